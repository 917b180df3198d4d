/*
 * Hosts a stepper flow with an email step, a password-change step and a verify step. onCreate
 * inflates the layout and binds each step's included view. initContent then starts the stepper and
 * prefills the email. Validation is delegated to the presenter through the @StepAction methods,
 * which read the inputs and return its StepResult. The presenter calls back through
 * ResetPasswordView for progress, errors, focus and stepping back. When stepping finishes, a
 * success dialog is shown, and dismissing it navigates home and closes the activity.
 */
package com.telmerio.vls.app.account.reset

import android.os.Bundle
import com.telmerio.cyclocity.vls.core.app.VLSDialog
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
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
import extras.isDestination
import intents.originActivity
import navigation.navigateHome
import reactive.StepResult
import steps.Step
import javax.inject.Inject

class ResetPasswordActivity : BaseActivity(), OnStepLifecycle.OnStepChangedListener, ResetPasswordView {

    @Inject
    lateinit var presenter: ResetPasswordPresenter
    /**
     * All bindings are lateinit and set in onCreate, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityResetPasswordBinding
    private lateinit var actionBarBinding: ActionBarLayoutBinding

    private lateinit var bindingPasswordStep1: ResetPasswordStep1Binding
    private lateinit var bindingPasswordStep2: ResetPasswordStep2Binding
    private lateinit var bindingPasswordStep12: ResetPasswordStep12Binding

    /**
     * Set from the intent in setupSteps. When true, the email step's button submits the redirect
     * instead of advancing.
     */
    private var fromRedirect: Boolean = false

    /** The layout brings its own toolbar. */
    override val isToolbarEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views binding
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        // Each step binding wraps the view of an include in the main layout, so the main binding
        // must be inflated first.
        bindingPasswordStep1 = ResetPasswordStep1Binding.bind(binding.resetPasswordEnterEmailStep.view)
        bindingPasswordStep2 = ResetPasswordStep2Binding.bind(binding.resetPasswordChangeStep.view)
        bindingPasswordStep12 = ResetPasswordStep12Binding.bind(binding.resetPasswordVerifyStep.view)
        // The toolbar is looked up from the root of the main layout.
        actionBarBinding = ActionBarLayoutBinding.bind(binding.root)
        setContentView(binding.root)

        setupActionBar()
        attachPresenter(presenter, this)
    }

    private fun setupActionBar() {
        setSupportActionBar(actionBarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupSteps() {
        fromRedirect = intent.isDestination()
        binding.stepperView.addNextViews(bindingPasswordStep1.emailInput, bindingPasswordStep2.passwordInput)
        binding.stepperView.setOnStepChangedListener(this)
        binding.stepperView.start()
        bindingPasswordStep1.nextButton.setOnClickListener {
            // From a redirect, this button submits the redirect. Otherwise it asks for the next
            // step.
            if (fromRedirect) {
                presenter.submitRedirect()
            } else {
                binding.stepperView.next()
            }
        }
    }

    /**
     * Fills the email field from the intent when one is present. It runs after setupSteps, so
     * jumpTo acts on a stepper that has already been started.
     */
    private fun prefillEmail() {
        val email = intent.getEmail()
        if (email != null) {
            bindingPasswordStep1.emailInput.text = email.orEmpty()
        }

        // Opened from a redirection: go straight to the password change step
        if (intent.originActivity() == RedirectionActivity::class.java) {
            // The email is set again after the jump. With no email in the intent, the field ends
            // up empty.
            binding.stepperView.jumpTo(R.id.resetPasswordChangeStep)
            bindingPasswordStep1.emailInput.text = email.orEmpty()
        }
    }

    private fun closeScreen() {
        navigateHome()
        finish()
    }

    override fun showProgress() {
        bindingPasswordStep1.emailInput.showProgress()
        bindingPasswordStep2.passwordInput.showProgress()
    }

    override fun hideProgress() {
        bindingPasswordStep1.emailInput.hideProgress()
        bindingPasswordStep2.passwordInput.hideProgress()
    }

    override fun focusEmailInput() {
        bindingPasswordStep1.emailInput.focus()
    }

    override fun showInvalidMailDialog() {
        VLSDialog.Builder(this)
            .setTitle(R.string.mail_invalid_title)
            .setMessage(getString(R.string.mail_check_invalid))
            .setOkButton(R.string.ok)
            .show()
    }

    override fun clearEmailError() {
        bindingPasswordStep1.emailInput.clearError()
    }

    override fun focusPasswordInput() {
        bindingPasswordStep2.passwordInput.focus()
    }

    /**
     * Unlike the email dialog, this also marks the password input in error, and clearPasswordError
     * removes the mark.
     */
    override fun showInvalidPasswordDialog() {
        VLSDialog.Builder(this)
            .setTitle(R.string.password_invalid_title)
            .setMessage(getString(R.string.password_check_invalid))
            .setOkButton(R.string.ok)
            .show()
        bindingPasswordStep2.passwordInput.showError()
    }

    override fun clearPasswordError() {
        bindingPasswordStep2.passwordInput.clearError()
    }

    /**
     * Overrides the title on the dialog that AndroidUtils.showErrorDialog returns.
     */
    override fun showRecoveryError(error: Throwable) {
        AndroidUtils.showErrorDialog(this, error)
            .setTitle(R.string.reset_password_fail_title)
    }

    /**
     * Dismissing the dialog with any result calls closeScreen, which goes home and finishes this
     * activity.
     */
    override fun onSteppingFinished() {
        VLSDialog.Builder(this)
            .setTitle(R.string.reset_password_success_title)
            .setMessage(R.string.reset_password_success_message)
            .setOkButton(R.string.ok)
            .setResultListener { _, _ -> closeScreen() }
            .show()
    }

    /**
     * setupSteps must run before prefillEmail, because prefillEmail may jump the stepper to the
     * password change step.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        setupSteps()
        prefillEmail()
    }

    override fun onStepChanged(step: Step) {
        // Entering the verify step copies the trimmed email into emailText, so "  name " becomes
        // "name".
        if (step.id == R.id.resetPasswordVerifyStep) {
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
        // The email is trimmed, but the password is passed exactly as typed.
        val password = bindingPasswordStep2.passwordInput.text

        return presenter.changePassword(email, password)
    }

    @StepAction(
        step = R.id.resetPasswordEnterEmailStep,
        work = StepLifecycle.Work.VALIDATE
    )
    @Suppress("unused")
    fun validateEmailStep(): StepResult {
        val previousEmail = intent.getEmail()
        val email = bindingPasswordStep1.emailInput.text.trim().toString()
        return presenter.validateEmail(previousEmail, email)
    }

    override fun goToPreviousStep() {
        binding.stepperView.previous()
    }
}
