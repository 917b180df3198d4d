/*
 * Checks the email and either returns the deletion request as a StepResult or fails the step.
 * Lifecycle events are forwarded so that ON_START and ON_STOP reach onStart and onStop, and all
 * other events are ignored. A valid email leads to a request run on the io scheduler and observed
 * on the ui scheduler, with view callbacks attached.
 */
package com.telmerio.vls.app.account.delete

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.vls.widget.stepper.StepException
import base.SchedulerProvider
import disposables.DisposableContainer
import reactive.StepResult
import usecase.DeleteAccount
import validation.Validators
import javax.inject.Inject

class DeleteAccountPresenterImpl @Inject constructor(
    val view: DeleteAccountView,
    val useCases: DeleteAccountUseCases,
    private val schedulers: SchedulerProvider
) : AccountDeletePresenter, LifecycleEventObserver {

    override val disposables: DisposableContainer = DisposableContainer()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {

            }
        }
    }

    override fun onStart() {}

    override fun deleteAccount(email: String): StepResult = when (Validators.isValidEmail(email)) {
        true -> {

            // The chain is returned unsubscribed, so loading shows only once it is subscribed, and
            // doFinally hides it after completion, error or disposal.
            useCases.deleteAccount
                .execute(DeleteAccount.Request(email))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .doOnComplete { view.onDeleteCompleted() }

        }
        // An invalid email sends no request and fails the step with a validation error.
        false -> {
            view.showInvalidEmail()

            StepResult.error(StepException.Validation())
        }
    }
}
