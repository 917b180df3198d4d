/*
 * Checks the address locally, then runs the ChangeMail use case on the io scheduler and reports
 * progress and errors on the ui scheduler through the view. Both failure paths end in
 * StepException.Validation, which keeps the stepper on the mail step.
 */
package com.telmerio.vls.app.account.changeMail

import base.AccountManager
import base.SchedulerProvider
import com.telmerio.vls.widget.stepper.StepException
import disposables.DisposableContainer
import io.reactivex.rxjava3.core.Completable
import usecase.ChangeMail
import validation.Validators
import java.util.UUID
import javax.inject.Inject

class ChangeMailPresenterImpl @Inject constructor(
    val view: ChangeMailView,
    val useCases: ChangeMailUseCasesProvider,
    private val accountManager: AccountManager,
    private val schedulers: SchedulerProvider
) : ChangeMailPresenter {

    override val disposables: DisposableContainer = DisposableContainer()

    override fun submitEmailChange(email: String, redirected: Boolean): Completable {

        return if (Validators.isValidEmail(email)) {

            // The cast throws at once if accountId is not a UUID, before any Completable is
            // returned.
            val userId = accountManager.accountId as UUID

            useCases.changeMail.execute(
                ChangeMail.Params(userId, email, redirected)
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .doOnError { error -> view.showError(error) }
                // Told here: the stepper only stays on the step.
                .onErrorResumeNext { Completable.error(StepException.Validation()) }

        } else {
            view.showInvalidEmailError()

            // An invalid address fails at once without calling the use case.
            Completable.error(StepException.Validation())
        }
    }
}
