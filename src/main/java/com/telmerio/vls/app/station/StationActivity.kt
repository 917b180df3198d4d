/*
 * Acts as StationView for StationPresenterContract. onCreate attaches the presenter and wires the
 * bike list and the release button; the presenter then pushes station, account, offer, booking and
 * error states through the view callbacks. Two pieces of screen state live here: bookmarked, which
 * picks the menu label, and bookedBike, which the release button acts on. Several callbacks are
 * aliases of others, so different presenter paths end in the same widget.
 */
package com.telmerio.vls.app.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import com.telmerio.cyclocity.vls.core.app.VLSDialog
import com.telmerio.cyclocity.vls.core.app.adapter.recyclerview.RecyclerViewAdapter
import com.telmerio.cyclocity.vls.core.domain.model.TransactionState
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import com.telmerio.cyclocity.vls.core.domain.model.bike.Bike
import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.domain.model.station.Station
import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription
import com.telmerio.cyclocity.vls.core.utils.AndroidUtils
import com.telmerio.cyclocity.vls.domain.model.rewards.Configuration
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActivityStationBinding
import ee.LoadStationUseCase
import formatting.PriceFormatter.DateFormatHelper
import javax.inject.Inject
import ma.DialogMessage
import navigation.navigateHome
import reactive.ResultSingle
import validation.Validators
import views.setVisible

/**
 * A station: its availability, its docked bikes (a tap books one), the booked bike's release, the
 * account's offer and the station's bookmark (menu).
 */
class StationActivity : BaseActivity(), StationView {

    @Inject
    lateinit var presenter: StationPresenterContract
    private lateinit var binding: ActivityStationBinding
    /**
     * Inner adapter, so its rows can call the activity's getString.
     */
    private val bikes = BikesAdapter()
    /**
     * Set by showStationLoaded, showBookmarkAdded and showBookmarkRemoved. It is read only when
     * the options menu is built.
     */
    private var bookmarked = false
    /**
     * Set by showBikeBooked and cleared by showBikeReturned and showBikeReleased. While it is
     * null, the release button does nothing.
     */
    private var bookedBike: Bike? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)
        // Attached before the list and the button are wired, since their handlers call the
        // presenter.
        attachPresenter(presenter, this)
        binding.bikesList.adapter = bikes
        // Hands the tapped bike to presenter.showBike; the booking result comes back through
        // showBikeBooked or showBookingError.
        bikes.setOnItemClickListener { _, bike, _ -> presenter.showBike(bike) }
        // If no bike is booked, the tap is ignored.
        binding.releaseButton.setOnClickListener { bookedBike?.let(presenter::showReleasedBike) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_station, menu)
        // The label comes from bookmarked at build time: the remove text if the station is already
        // bookmarked, the add text otherwise.
        menu.findItem(R.id.action_bookmark).setTitle(if (bookmarked) R.string.station_bookmark_remove else R.string.station_bookmark_add)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item goes to the superclass unchanged.
        if (item.itemId != R.id.action_bookmark) return super.onOptionsItemSelected(item)
        // The flag is not flipped here; it changes only when the presenter calls showBookmarkAdded
        // or showBookmarkRemoved.
        presenter.toggleBookmark()
        return true
    }

    /** Back first stops a running request. */
    override fun onBackPressed() {
        // While a request is loading, back goes to the presenter and the screen stays open.
        if (presenter.isLoading()) presenter.onBackPressed() else super.onBackPressed()
    }

    override fun showAccount(account: Account) {
        // Joins the non-null name parts. If both are null, the empty result falls back to the
        // email.
        binding.accountText.text = listOfNotNull(account.firstName, account.lastName).joinToString(" ").ifEmpty { account.email }
    }

    override fun showAccountDetails(account: Account) = showAccount(account)

    override fun showMap() = navigateHome()

    override fun showNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun showOpenDataStation(station: OpenDataStation) {
        // The action bar shows only the formatted name, while the header line adds the formatted
        // station number.
        title = DateFormatHelper.formatStationName(station.name)
        binding.nameText.text = getString(
            R.string.station_title,
            DateFormatHelper.formatStationNumber(station.name, station.number),
            DateFormatHelper.formatStationName(station.name)
        )
        binding.availabilityText.text =
            getString(R.string.station_availability, station.status.availability.bikes, station.status.availability.places)
    }

    override fun showOpenDataDetails(station: OpenDataStation) = showOpenDataStation(station)

    override fun showStationLoaded(result: LoadStationUseCase.LoadStationResult) {
        showOpenDataStation(result.station.openData)
        // The bookmark flag comes from the load result; the menu label uses it the next time the
        // menu is built.
        bookmarked = result.isBookmarked
        bikes.setItems(result.station.bikes)
        // An empty docked-bike list shows the empty text; otherwise that text is hidden.
        if (result.station.bikes.isEmpty()) showEmptyState() else showContent()
    }

    /**
     * Both states only toggle the empty text; the bike list itself stays visible.
     */
    override fun showContent() = binding.emptyText.setVisible(false)

    override fun showEmptyState() = binding.emptyText.setVisible(true)

    override fun showProgress() = binding.loadingBar.show()

    override fun hideProgress() = binding.loadingBar.hide()

    /**
     * hideLoadingIndicator and showRefresh reuse the same loading bar as hideProgress and
     * showProgress.
     */
    override fun hideLoadingIndicator() = hideProgress()

    override fun showRefresh() = showProgress()

    override fun showErrorState() = binding.loadingBar.showMessage(getString(R.string.error_generic))

    /**
     * Same generic message as the error state, with the close text passed as a second label.
     */
    override fun showRetryAction() = binding.loadingBar.showMessage(getString(R.string.error_generic), getString(R.string.close))

    override fun showLoadDataError(error: Throwable) = binding.loadingBar.showError(error)

    override fun showLoginPrompt() {
        AndroidUtils.showMessage(this, R.string.station_sign_in)
    }

    override fun showAuthenticationScreen() = showLoginPrompt()

    override fun showAuthenticationError(error: Throwable) {
        // The error itself is not shown; the account line is replaced by the sign-in prompt text.
        binding.accountText.setText(R.string.station_sign_in)
    }

    /** The location the app knows without a position: the contract's default. */
    override fun buildLocationResult(): ResultSingle<Location> =
        ResultSingle.create { it.onNext(Validators.getDefaultLocation()) }

    /** The first subscription whose offer is known. */
    override fun buildSubscriptionsResult(subscriptions: List<Subscription>, offers: List<Offer>): ResultSingle<Subscription> =
        ResultSingle.create { emitter ->
            subscriptions.firstOrNull { subscription -> offers.any { it.id == subscription.offerId } }
                ?.let(emitter::onNext) ?: emitter.onError(NoSuchElementException("No subscription with a known offer"))
        }

    /** Asks whether to take part in the reward [configuration]. */
    override fun buildConfigurationResult(configuration: Configuration): ResultSingle<Boolean> =
        ResultSingle.create { emitter ->
            VLSDialog.Builder(this).setTitle(configuration.name).setOkButton(R.string.ok).setCancelButton(R.string.cancel)
                .setResultListener { action, _ -> emitter.onNext(action == VLSDialog.Action.OK) }
                .show()
        }

    /**
     * Makes the offer line visible. The offer and subscription states below only change its text.
     */
    override fun showSubscriptions() = binding.offerText.setVisible(true)

    /**
     * The empty and loading states for subscriptions reuse the offer line's texts.
     */
    override fun showSubscriptionsEmpty() = showOffersEmpty()

    override fun showSubscriptionsLoading() = showOffersLoading()

    override fun showOffersLoading() = binding.offerText.setText(R.string.loading)

    override fun showOffersEmpty() = binding.offerText.setText(R.string.station_no_offer)

    override fun showOffer(offer: Offer) {
        binding.offerText.text = getString(R.string.station_offer, offer.name)
    }

    /**
     * Any state other than BOOKED shows the released text.
     */
    override fun showTransactionState(state: TransactionState) = binding.stateText.setText(
        if (state == TransactionState.BOOKED) R.string.station_state_booked else R.string.station_state_released
    )

    override fun showDialog(message: DialogMessage) {
        AndroidUtils.showMessage(this, message.message).setTitle(message.title)
    }

    override fun showBikeBooked(bike: Bike, station: Station) {
        // Remembered so that the release button can release this bike.
        bookedBike = bike
        binding.bookingText.text = getString(R.string.station_bike_booked, bike.number, DateFormatHelper.formatStationName(station.openData.name))
        binding.releaseButton.setVisible(true)
    }

    override fun showBikeReturned(bike: Bike, station: Station) {
        // Returning a bike clears the booked bike and hides the release button, the same as a
        // release.
        bookedBike = null
        binding.bookingText.text = getString(R.string.station_bike_returned, bike.number, DateFormatHelper.formatStationName(station.openData.name))
        binding.releaseButton.setVisible(false)
    }

    override fun showBikeReleased() {
        bookedBike = null
        binding.bookingText.setText(R.string.station_bike_released)
        binding.releaseButton.setVisible(false)
    }

    /**
     * Only the state line is updated; the booking text comes from showBikeBooked.
     */
    override fun showBookingSuccess() = showTransactionState(TransactionState.BOOKED)

    override fun showBookingError(error: Throwable) = showFailure(error)

    override fun showReleaseError(error: Throwable) = showFailure(error)

    override fun showBookmarkAdded() {
        // Only the flag changes; the menu label follows the next time the menu is built.
        bookmarked = true
    }

    override fun showBookmarkRemoved() {
        bookmarked = false
    }

    private inner class BikesAdapter : RecyclerViewAdapter<Bike>() {

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapter<Bike>.ViewHolder =
            BikeViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

        inner class BikeViewHolder(private val row: TextView) : ViewHolder(row) {
            override fun bind(item: Bike, position: Int) {
                // The row shows the station_bike string filled with the bike number and its kind:
                // the electrical text for Bike.Type.ELECTRICAL, and the mechanic text for any
                // other type.
                row.text = getString(
                    R.string.station_bike,
                    item.number,
                    getString(if (item.type == Bike.Type.ELECTRICAL) R.string.electrical_bike else R.string.mechanic_bike)
                )
            }
        }
    }
}
