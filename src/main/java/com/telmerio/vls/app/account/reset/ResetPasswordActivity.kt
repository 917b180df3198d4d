package com.telmerio.vls.app.account.reset

import android.os.Bundle
import com.telmerio.cyclocity.vls.core.app.VLSDialog
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.redirect.RedirectionActivity
import com.telmerio.vls.databinding.ActionBarLayoutBinding
import com.telmerio.vls.databinding.ActivityResetPasswordBinding
import com.telmerio.vls.databinding.ResetPasswordStep12Binding
import com.telmerio.vls.databinding.ResetPasswordStep1Binding
import com.telmerio.vls.databinding.ResetPasswordStep2Binding
import com.telmerio.vls.widget.stepper.OnStepLifecycle
import com.telmerio.vls.widget.stepper.StepAction
import com.telmerio.vls.widget.stepper.StepLifecycle
import extensions.getEmail
import extensions.getPrefilledEmail
import extensions.isFromRedirect
import extensions.navigate
import intents.ActivityClassResolver
import reactive.StepResult
import steps.Step
import javax.inject.Inject

class ResetPasswordActivity : BaseResetActivity(), OnStepLifecycle.OnNextClickListener, ResetPasswordView {

    @Inject
    lateinit var presenter: ResetPasswordPresenter
    private lateinit var binding: ActivityResetPasswordBinding
    private lateinit var actionBarBinding: ActionBarLayoutBinding

    private lateinit var bindingPasswordStep1: ResetPasswordStep1Binding
    private lateinit var bindingPasswordStep2: ResetPasswordStep2Binding
    private lateinit var bindingPasswordStep12: ResetPasswordStep12Binding

    private var fromRedirect: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views binding
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        // Each step layout is bound from the inflated root before setContentView, so every binding
        // exists before setup runs.
        bindingPasswordStep1 = ResetPasswordStep1Binding.bind(binding.resetPasswordEnterEmailStep.view)
        bindingPasswordStep2 = ResetPasswordStep2Binding.bind(binding.resetPasswordChangeStep.view)
        bindingPasswordStep12 = ResetPasswordStep12Binding.bind(binding.resetPasswordVerifyStep.view)
        actionBarBinding = ActionBarLayoutBinding.bind(binding.root)
        setContentView(binding.root)

        setupActionBar()
        // Attached last, once all bindings and the action bar are ready.
        attachPresenter(presenter, this)
    }

    private fun setupActionBar() {
        setSupportActionBar(actionBarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupSteps() {
        // Read here so the flag is set before the step-one button listener can fire.
        fromRedirect = intent.isFromRedirect
        binding.stepperView.setRequiredViews(bindingPasswordStep1.emailInput, bindingPasswordStep2.passwordInput)
        binding.stepperView.setOnStepChangedListener(this)
        binding.stepperView.goTo()
        bindingPasswordStep1.nextButton.setOnClickListener {
            // From a redirect, this button submits the redirect. Otherwise it only steps the
            // stepper back.
            if (fromRedirect) {
                presenter.submitRedirect()
            } else {
                binding.stepperView.previous()
            }
        }
    }

    private fun prefillEmail() {
        val email = intent.getPrefilledEmail()
        if (email != null) {
            bindingPasswordStep1.emailInput.setText(email)
        }

        // Opened from a redirection: go straight to the password change step
        if (ActivityClassResolver.resolve(intent) == RedirectionActivity::class.java) {
            binding.stepperView.jumpTo(R.id.resetPasswordChangeStep)
            bindingPasswordStep1.emailInput.setText(email)
        }
    }

    private fun closeScreen() {
        navigate()
        finish()
    }

    override fun focusEmailInput() {
        bindingPasswordStep1.emailInput.focus()
    }

    override fun showInvalidMailDialog() {
        VLSDialog.Builder(this)
            .title(R.string.mail_invalid_title)
            .message(getString(R.string.mail_check_invalid))
            .positiveButton(R.string.ok)
            .show()
    }

    override fun clearEmailError() {
        bindingPasswordStep1.emailInput.clearError()
    }

    override fun focusPasswordInput() {
        bindingPasswordStep2.passwordInput.focus()
    }

    override fun showInvalidPasswordDialog() {
        VLSDialog.Builder(this)
            .title(R.string.password_invalid_title)
            .message(getString(R.string.password_check_invalid))
            .positiveButton(R.string.ok)
            .show()
        // Unlike the email case, the password field is also flagged besides the dialog.
        bindingPasswordStep2.passwordInput.showError()
    }

    override fun clearPasswordError() {
        bindingPasswordStep2.passwordInput.clearError()
    }

    override fun showRecoveryError(error: Throwable) {
        AndroidUtils.showErrorDialog(this, error)
            .setTitle(R.string.reset_password_fail_title)
    }

    /**
     * The screen closes only when the user confirms the success dialog.
     */
    override fun onSteppingFinished() {
        VLSDialog.Builder(this)
            .title(R.string.reset_password_success_title)
            .message(R.string.reset_password_success_message)
            .positiveButton(R.string.ok)
            .onAction { _, _ -> closeScreen() }
            .show()
    }

    /**
     * Order matters: steps must exist before prefillEmail can jump between them.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        setupSteps()
        prefillEmail()
    }

    override fun onStepChanged(step: Step) {
        // Copies the trimmed email into the verify step's summary each time that step is shown.
        if (step.id() == R.id.resetPasswordVerifyStep) {
            bindingPasswordStep12.emailText.text = bindingPasswordStep1.emailInput.text.trim().toString()
        }
    }

    @StepAction(
        step = R.id.resetPasswordChangeStep,
        work = StepLifecycle.Work.VALIDATE
    )
    @Suppress("unused")
    fun validateChangePasswordStep(): StepResult {
        val email = bindingPasswordStep1.emailInput.text.trim().toString()
        // The email is trimmed, but the password is passed exactly as typed, spaces included.
        val password = bindingPasswordStep2.passwordInput.text

        return presenter.changePassword(email, password)
    }

    @StepAction(
        step = R.id.resetPasswordEnterEmailStep,
        work = StepLifecycle.Work.VALIDATE
    )
    @Suppress("unused")
    fun validateEmailStep(): StepResult {
        // May be null, which the presenter's String? parameter allows.
        val previousEmail = intent.getEmail()
        val email = bindingPasswordStep1.emailInput.text.trim().toString()
        return presenter.validateEmail(previousEmail, email)
    }

    override fun goToPreviousStep() {
        binding.stepperView.previous()
    }
}
