/*
 * Runs the account deletion screen as a stepper. onCreate inflates the layout, binds the email and
 * done step views and attaches the injected presenter. initContent registers the email input and
 * validate button with the stepper and starts it. When the stepper moves past the email step,
 * validateDeleteStep hands the email to the presenter and returns its StepResult, and the
 * presenter then drives the loading, invalid-email and completion callbacks.
 */
package com.telmerio.vls.app.account.delete

import android.os.Bundle
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActivityDeleteAccountBinding
import com.telmerio.vls.databinding.DeleteAccountStep12Binding
import com.telmerio.vls.databinding.DeleteAccountStep1Binding
import com.telmerio.vls.widget.stepper.OnStepLifecycle
import com.telmerio.vls.widget.stepper.StepAction
import com.telmerio.vls.widget.stepper.StepLifecycle
import navigation.navigateHome
import reactive.StepResult
import steps.Step
import javax.inject.Inject

/**
 * Activity used to allow the user to delete his account
 */
class DeleteAccountActivity : BaseActivity(), OnStepLifecycle.OnStepChangedListener, DeleteAccountView {

    @Inject
    lateinit var presenter: AccountDeletePresenter

    private lateinit var binding: ActivityDeleteAccountBinding

    private lateinit var emailStepBinding: DeleteAccountStep1Binding

    private lateinit var doneStepBinding: DeleteAccountStep12Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        // Both step bindings wrap views already inside the inflated layout, and initContent reads
        // them, so they must be assigned here first; reading a lateinit before then throws.
        emailStepBinding = DeleteAccountStep1Binding.bind(binding.deleteEmailStep.view)
        doneStepBinding = DeleteAccountStep12Binding.bind(binding.deleteAccountDoneStep.view)

        setContentView(binding.root)

        setupBinding(binding, true)
        attachPresenter(presenter, this)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        binding.stepperView.addNextViews(emailStepBinding.emailInput, emailStepBinding.validateButton)
        binding.stepperView.setOnStepChangedListener(this)

        binding.stepperView.start()
    }

    @StepAction(step = R.id.deleteEmailStep, work = StepLifecycle.Work.ON_NEXT)
    fun validateDeleteStep(): StepResult = presenter.deleteAccount(emailStepBinding.emailInput.text.trim().toString())

    override fun showLoading() {
        emailStepBinding.emailInput.showProgress()
    }

    override fun hideLoading() {
        emailStepBinding.emailInput.hideProgress()
    }

    override fun showInvalidEmail() {
        AndroidUtils.showMessage(this, R.string.mail_check_invalid)
            .setTitle(R.string.mail_invalid_title)
    }

    /**
     * Only the done step sets text; every other step change is ignored.
     */
    override fun onStepChanged(step: Step) {
        if (step.id == R.id.deleteAccountDoneStep) {
            doneStepBinding.deleteAccountDoneField.text = getString(R.string.delete_account_step_1_2_title)
        }
    }

    /**
     * Finishing after navigating home takes this screen off the back stack.
     */
    override fun onDeleteCompleted() {
        navigateHome()
        finish()
    }
}
