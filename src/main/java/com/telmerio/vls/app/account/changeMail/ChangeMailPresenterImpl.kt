package com.telmerio.vls.app.account.changeMail

import base.AccountManager
import base.SchedulerProvider
import com.telmerio.vls.widget.stepper.StepException
import subscriptions.DisposableContainer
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

    override fun submitEmailChange(email: String, redirected: Boolean): co.a_2 {

        // An invalid address never reaches the use case.
        return if (Validators.isValidEmail(email)) {

            // The cast throws if userId is null or not a UUID.
            val userId = accountManager.userId as UUID

            // Loading, hide and error callbacks on the view are chained onto the use-case result.
            useCases.changeMail.execute(
                ChangeMail.Params(userId, email, redirected)
            )
                .q(schedulers.io())
                .o { view.showLoading() }
                .j { view.hideLoading() }
                .m { error -> view.showError(error) }

        } else {
            // The dialog is shown right away, before the failed result is returned.
            view.showInvalidEmailError()

            co.a_2.p(StepException.Validation())
        }
    }
}
