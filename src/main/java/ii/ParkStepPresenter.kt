package ii

import base.BasePresenter
import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.domain.model.offers.OfferPackage
import com.telmerio.vls.widget.stepper.StepException
import disposables.DisposableContainer
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import reactive.StepResult
import usecases.GetOfferUseCase
import usecases.GetParksUseCase

/**
 * The park step of subscription: the park, and whether the e-bike opt-in is taken.
 */
class ParkStepPresenter @Inject constructor(
    private val view: ParkStepView,
    private val getParks: GetParksUseCase,
    private val getOffer: GetOfferUseCase,
    private val schedulers: SchedulerProvider
) : BasePresenter {

    override val disposables = DisposableContainer()

    private var ebikeOptin = false

    /** Loads the parks and the price of the e-bike opt-in. */
    fun initialize(): StepResult = getParks.execute()
        .zipWith(getOffer.execute(EBIKE_OPTIN_OFFER_ID)) { parks, optin -> parks to optin.price }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
        .doOnSuccess { (parks, price) ->
            view.showParks(parks)
            view.showPrice(price)
        }
        .ignoreElement()

    /** Passes with a park selected, handing the package on; else tells the user and stays. */
    fun validate(): StepResult {
        if (!view.isParkSelected()) {
            view.showError()
            return Completable.error(StepException.Validation())
        }
        view.onOfferSelected(OfferPackage(view.selectedPark(), ebikeOptin))
        return Completable.complete()
    }

    fun onOptinChanged(checked: Boolean) {
        ebikeOptin = checked
    }

    companion object {
        const val EBIKE_OPTIN_OFFER_ID = "ebike-optin"
    }
}
