/*
 * Ends the signed-in account's subscription on the io scheduler and reports the outcome to the
 * view on the ui scheduler.
 */
package unsubscription

import base.AccountManager
import base.SchedulerProvider
import disposables.DisposableContainer
import extensions.addTo
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class UnsubscribePresenterImpl @Inject constructor(
    private val view: UnsubscribeView,
    private val unsubscribeUseCase: UnsubscribeUseCase,
    private val accountManager: AccountManager,
    private val schedulers: SchedulerProvider
) : UnsubscribePresenter {

    override val disposables = DisposableContainer()

    override fun unsubscribe() {
        // defer reads accountId at subscription. A missing id becomes an IllegalStateException
        // delivered to onError, not a crash in unsubscribe.
        Completable.defer { unsubscribeUseCase.execute(checkNotNull(accountManager.accountId)) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(view::onUnsubscribeSuccess, view::onError)
            .addTo(disposables)
    }
}
