/*
 * Drives a payment regularization screen. It loads the account to choose the next step, submits a
 * regularization for a transaction and, when asked, files a self-care case that says whether the
 * payment was settled. Each request runs through a use case from RegularizeDependencies, delivers
 * its result on the ui scheduler and reports to RegularizeView, with loading shown on subscribe.
 * initialize starts the account load, and regularize may chain into settlePayment once its result
 * arrives.
 */
package com.telmerio.vls.app.payments.regularize

import account.GetAccountUseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.AccountManager
import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.domain.model.Error
import com.telmerio.cyclocity.vls.core.domain.model.selfcare.SelfCareCreateCase
import com.telmerio.cyclocity.vls.core.domain.model.selfcare.SelfCareCreateCaseRegularizePayment
import com.telmerio.cyclocity.vls.domain.model.invoices.Transaction
import extensions.addTo
import regularization.RegularizeTransactionUseCase
import disposables.DisposableContainer
import selfcare.SendSelfCareUseCase
import java.util.UUID
import javax.inject.Inject

class RegularizePresenterImpl @Inject constructor(
    val view: RegularizeView,
    val useCases: RegularizeDependencies,
    private val accountManager: AccountManager,
    private val schedulers: SchedulerProvider
) : RegularizePresenter, LifecycleEventObserver {

    /**
     * Every subscription the presenter starts is added here, so all of them can be disposed
     * together.
     */
    override val disposables: DisposableContainer = DisposableContainer()

    private fun fetchAccount() {
        useCases.accountUseCase.execute(GetAccountUseCase.Params(accountManager.accountId as UUID))
            .unsubscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({ account ->
                view.onAccountLoaded(account)
                // A valid account moves the user on to the payment step; otherwise the view shows
                // an account error.
                if (account.isValid) {
                    view.showPaymentStep()
                } else {
                    view.showAccountError()
                }
            }, view::onError)
            .addTo(disposables)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_STOP is handled, and it forwards to stop(); every other lifecycle event is
        // ignored.
        when (event) {
            Lifecycle.Event.ON_STOP -> stop()
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * The call carries the account id, the motif "CREDIT_REGULARIZATION_MOTIF" and the
     * transaction. When settle is false, no self-care case is sent whatever the outcome.
     */
    override fun regularize(transaction: Transaction, settle: Boolean) {
        useCases.regularizeTransaction
            .execute(
                RegularizeTransactionUseCase.Params(
                    accountManager.accountId as UUID,
                    "CREDIT_REGULARIZATION_MOTIF",
                    transaction
                )
            )
            .unsubscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .doOnDispose { view.onRetry() }
            .subscribe({ result ->
                val isError = result.isError
                // A result with isError set is shown as an error and does not mark the step, but
                // it still counts as a finished call for the settle step below.
                if (isError) {
                    view.showError(Error(result.message))
                } else {
                    view.markRegularizedStep()
                }
                // With settle true, the case reflects the outcome: a clean result sends
                // SETTLE_PAYMENT and a result with isError sends SETTLE_PAYMENT_KO.
                if (settle) {
                    settlePayment(isError)
                }
            }, {
                view.onError(it)
                // A call that fails outright counts as a failed settlement, so the case is sent
                // with SETTLE_PAYMENT_KO.
                if (settle) {
                    settlePayment(true)
                }
            })
            .addTo(disposables)
    }

    override fun initialize() {
        fetchAccount()
    }

    override fun stop() {
        super.stop()
    }

    fun settlePayment(isError: Boolean) {
        // For example, regularize with settle true and a clean result calls this with false, which
        // sends SETTLE_PAYMENT. doFinally then calls view.onRetry after success, error or
        // disposal.
        val resolution =
            if (isError) SelfCareCreateCase.Resolution.SETTLE_PAYMENT_KO else SelfCareCreateCase.Resolution.SETTLE_PAYMENT
        useCases.selfCareUseCase
            .execute(
                SendSelfCareUseCase.Params(
                    accountManager.accountId as UUID,
                    SelfCareCreateCaseRegularizePayment(resolution = resolution)
                )
            )
            .unsubscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.onRetry() }
            .subscribe(
                { result ->
                    if (result.isError) {
                        view.onError(Error(result.message))
                    }
                },
                { view.onError(it) }
            )
            .addTo(disposables)
    }


}
