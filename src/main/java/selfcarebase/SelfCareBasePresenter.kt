/*
 * Base presenter for self-care screens. It loads the signed-in account's subscription when the
 * screen starts.
 */
package selfcarebase

import base.AccountManager
import base.SchedulerProvider
import disposables.DisposableContainer
import extensions.addTo
import io.reactivex.rxjava3.core.Single

abstract class SelfCareBasePresenter(
    open val view: SelfCareView,
    open val useCases: SelfCareUseCases,
    private val schedulers: SchedulerProvider,
    private val accountManager: AccountManager
) : SelfCarePresenter {

    override val disposables = DisposableContainer()

    override fun onStart() {
        // defer reads accountId only at subscription. A null id becomes an IllegalStateException
        // that reaches displayError, instead of being thrown from onStart.
        Single.defer { useCases.getLoadSubscriptionDetails().execute(checkNotNull(accountManager.accountId)) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .subscribe(view::displaySubscription, view::displayError)
            .addTo(disposables)
    }
}
