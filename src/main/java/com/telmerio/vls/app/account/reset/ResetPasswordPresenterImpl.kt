/*
 * Runs the password reset steps. validateEmail checks the address and asks for a reset mail.
 * changePassword checks the new password and saves it. submitRedirect files a self-care case.
 * Failures are shown to the user here and returned to the stepper only as a validation error, so
 * the stepper stays on its step.
 */
package com.telmerio.vls.app.account.reset

import base.AccountManager
import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.domain.model.selfcare.SelfCareCreateCase
import com.telmerio.vls.widget.stepper.StepException
import disposables.DisposableContainer
import extensions.addTo
import reactive.StepResult
import selfcare.SendSelfCareUseCase
import user.ResetPasswordUseCase
import user.UpdateUserUseCase
import validation.Validators
import java.util.UUID
import javax.inject.Inject

class ResetPasswordPresenterImpl @Inject constructor(
    private val view: ResetPasswordView,
    private val useCases: ResetUseCases,
    private val accountManager: AccountManager,
    private val schedulers: SchedulerProvider
) : ResetPasswordPresenter {

    /**
     * Holds the self-care call started by submitRedirect.
     */
    override val disposables: DisposableContainer = DisposableContainer()

    /**
     * Asks for a reset link mailed to [email]; none is asked for again when the screen was opened
     * by the link of this very address ([previousEmail]).
     */
    override fun validateEmail(previousEmail: String?, email: String): StepResult {
        // An invalid address stops the step here, before any backend call.
        if (!Validators.isValidEmail(email)) {
            view.showInvalidMailDialog()
            view.focusEmailInput()
            return StepResult.error(StepException.Validation())
        }
        // Clears any earlier error once the address passes the check.
        view.clearEmailError()
        if (email == previousEmail) return StepResult.complete()
        // The address is the one that was validated above.
        return request(useCases.resetPasswordUseCase.execute(ResetPasswordUseCase.Params(email)))
    }

    override fun changePassword(email: String, password: String): StepResult {
        // Passwords under 8 characters fail, e.g. "abc"; a blank one fails too, whatever its
        // length.
        if (password.isBlank() || password.length < MIN_PASSWORD_LENGTH) {
            view.showInvalidPasswordDialog()
            view.focusPasswordInput()
            return StepResult.error(StepException.Validation())
        }
        view.clearPasswordError()
        // The password is sent together with the email it belongs to.
        return request(useCases.updateUserUseCase.execute(UpdateUserUseCase.Params(email, password)))
    }

    /**
     * Opened by a link: tells the support of the reset through a self-care case, then goes back.
     */
    override fun submitRedirect() {
        // Uses the base case type with the RESET_PASSWORD code, not a subclass.
        val case = SelfCareCreateCase(RESET_PASSWORD_CASE)
        // A result flagged isError is shown with its message; only a clean result goes back to the
        // previous step.
        useCases.sendSelfCareUseCase.execute(SendSelfCareUseCase.Params(accountManager.accountId as UUID, case))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showProgress() }
            .doFinally { view.hideProgress() }
            .subscribe({ result ->
                if (result.isError) view.showRecoveryError(IllegalStateException(result.message))
                else view.goToPreviousStep()
            }, view::showRecoveryError)
            .addTo(disposables)
    }

    /** A failure is told here, so the stepper only stays on the step. */
    private fun request(call: StepResult): StepResult = call
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
        .doOnSubscribe { view.showProgress() }
        .doFinally { view.hideProgress() }
        .onErrorResumeNext { error ->
            view.showRecoveryError(error)
            // Keeps the stepper on this step without a second message.
            StepResult.error(StepException.Validation())
        }

    private companion object {
        /**
         * The minimum length changePassword accepts.
         */
        const val MIN_PASSWORD_LENGTH = 8
        /**
         * The type code of the self-care case that submitRedirect sends.
         */
        const val RESET_PASSWORD_CASE = "RESET_PASSWORD"
    }
}
