/*
 * Email step of the sign-up stepper. The stepper calls the VALIDATE step action, which hands the
 * trimmed input to the presenter and returns its StepResult. The presenter then answers through
 * the SignUpView callbacks, which drive the input's progress and error state and the message below
 * it.
 */
package com.telmerio.vls.app.signup.step.email

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BindingFragment
import com.telmerio.vls.databinding.SignUpEmailStepBinding
import com.telmerio.vls.widget.stepper.StepAction
import com.telmerio.vls.widget.stepper.StepLifecycle
import javax.inject.Inject
import reactive.StepResult
import signup.SignUpPresenterImpl
import signup.SignUpView

/**
 * The email step of sign-up: the address may be used only if no user of this contract has it.
 */
class SignUpEmailFragment : BindingFragment<SignUpEmailStepBinding>(), SignUpView {

    @Inject
    lateinit var presenter: SignUpPresenterImpl

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SignUpEmailStepBinding =
        SignUpEmailStepBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound on attach, so the presenter is ready before the stepper can call the validate
        // action.
        bindPresenter(presenter, this)
    }

    @StepAction(work = StepLifecycle.Work.VALIDATE)
    fun validateEmailStep(): StepResult = presenter.validateEmail(binding.emailInput.text.trim())

    override fun showProgress() = binding.emailInput.showProgress()

    override fun hideProgress() = binding.emailInput.hideProgress()

    /**
     * Marks the input as being in error. displayEmail is what clears that error again.
     */
    override fun displayInvalidEmail() = binding.emailInput.showError()

    override fun displayEmail(email: String) {
        binding.emailInput.clearError()
        // The checking message names the address that was submitted.
        binding.emailMessage.text = getString(R.string.sign_up_email_checking, email)
    }

    override fun displayEmailInUse(contractId: String) {
        // The message names the contract id that already uses this email.
        binding.emailMessage.text = getString(R.string.sign_up_email_in_use, contractId)
    }

    /**
     * Identity lookup failures go to the shared failure display, not to the input's own error.
     */
    override fun displayIdentityError(error: Throwable) = showFailure(error)

    override fun displayNewUser() {
        binding.emailMessage.setText(R.string.sign_up_email_already_user)
    }
}
