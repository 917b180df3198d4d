/*
 * Drives the contact-us screen from the account's contract and a remotely loaded CRC shop. The
 * show methods read fields from behavior.contract and push the non-null ones to the view. onStart
 * checks that the account behavior is initialized, displays the contract, then starts loadShop.
 * The loaded shop reaches the view through ContactUsShopConsumer and failures through
 * ContactUsErrorConsumer, and the subscription is kept in disposables.
 */
package contactus

import behavior.AccountBehavior
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.domain.contracts.exception.ContractException
import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import disposables.DisposableContainer
import javax.inject.Inject
import extensions.addTo

class ContactUsPresenterImpl @Inject constructor(
    val view: ContactUsView,
    val useCases: ContactUsUseCases,
    private val behavior: AccountBehavior,
    private val schedulers: SchedulerProvider
) : ContactUsPresenter, LifecycleEventObserver {

    override val disposables = DisposableContainer()

    /**
     * Only ON_STOP is acted on; all other events, ON_START included, fall to the no-op branch.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    override fun showAddress() {
        // A null address shows nothing; phone, schedule and email below follow the same rule.
        behavior.contract.settings.address?.let { view.displayText(it) }
    }

    override fun showContract() {
        view.displayContract(behavior.contract)
    }

    override fun showPhone() {
        behavior.contract.settings.phone?.let { view.displayPhone(it) }
    }

    override fun showSchedule() {
        behavior.contract.settings.schedule?.let { view.displayText(it) }
    }

    override fun showEmail() {
        behavior.contract.settings.email?.let { view.displayEmail(it) }
    }

    override fun showMessage(message: String) {
        view.displayTitle(message)
    }

    override fun showEmptyState() {
        view.displayLoading()
    }

    override fun onShopSelected(shop: Shop) {
        view.displayShopSelection(shop)
    }

    override fun onStart() {
        // Reading behavior.contract is gated on isInitialized; otherwise the view gets a
        // NotInitialized error and no shop load starts.
        if (behavior.isInitialized) {
            view.displayContractLoaded(behavior.contract)
            loadShop()
        } else {
            view.displayError(ContractException.NotInitialized())
        }
    }

    fun loadShop() {
        // Work runs on the io scheduler and results land on ui; doFinally hides the loader after
        // success, error or disposal.
        useCases.getLoadCrcShop()
            .execute()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe(
                ContactUsShopConsumer(view),
                ContactUsErrorConsumer(view)
            )
            .addTo(disposables)
    }
}
