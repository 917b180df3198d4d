/*
 * Drives the station screen: it shows the station passed in at once, then in onStart loads the
 * station's live state and the signed-in account as two independent requests, and once the account
 * arrives loads an offer for it. The loaded station, account and bookmark flag live in fields that
 * the user actions read, so bookmarking and booking only work after those loads have succeeded.
 * Every request is added to disposables, runs on the io scheduler and reports on the ui scheduler.
 */
package com.telmerio.vls.app.station

import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.domain.model.TransactionState
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import com.telmerio.cyclocity.vls.core.domain.model.bike.Bike
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.domain.model.station.Station
import com.telmerio.vls.amiens.R
import disposables.DisposableContainer
import ee.BookBikeUseCase
import ee.BookmarkUseCase
import extensions.addTo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import ma.DialogMessage

/**
 * Shows the station handed over to the screen, then its live state, the signed-in account and the
 * offer of its subscription; books, releases and bookmarks on the user's demand.
 */
class StationPresenter @Inject constructor(
    private val view: StationView,
    private val openData: OpenDataStation,
    private val useCases: StationUseCases,
    private val schedulers: SchedulerProvider
) : StationPresenterContract {

    override val disposables = DisposableContainer()
    /**
     * Set through setLoading by the station load, booking and release, and read back by isLoading.
     */
    private var loading = false
    private var account: Account? = null
    private var station: Station? = null
    /**
     * Filled by the station load; toggleBookmark sends its negation and flips it only when that
     * request succeeds.
     */
    private var bookmarked = false

    override fun onStart() {
        view.showOpenDataStation(openData)
        useCases.loadStation.execute(openData.id).onUi()
            .doOnSubscribe { setLoading(true) }
            .doOnTerminate { hideLoading() }
            .subscribe({ result ->
                station = result.station
                bookmarked = result.isBookmarked
                view.showStationLoaded(result)
                // Rebuilds the options menu now that the bookmark state is known.
                view.invalidateOptionsMenu()
            }, view::showLoadDataError)
            .addTo(disposables)
        useCases.authenticate.execute().onUi()
            .subscribe({ account ->
                this.account = account
                view.showAccount(account)
                // The offer request needs the account id, so it starts only after authentication
                // succeeds.
                loadOffer(account)
            }, view::showAuthenticationError)
            .addTo(disposables)
    }

    /**
     * Takes the offerId of the first subscription that has one and loads that offer; with none,
     * Maybe.empty completes without a value, and completion reaches showOffersEmpty. Scheduling is
     * chained by hand because neither onUi overload applies to the flatMapMaybe result.
     */
    private fun loadOffer(account: Account) {
        view.showOffersLoading()
        useCases.loadData.execute(account.id)
            .flatMapMaybe { subscriptions ->
                subscriptions.firstNotNullOfOrNull { it.offerId }?.let { useCases.offer.execute(it).toMaybe() } ?: Maybe.empty()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(view::showOffer, view::showLoadDataError, view::showOffersEmpty)
            .addTo(disposables)
    }

    override fun toggleBookmark() {
        // Without an account nothing is sent and the login prompt is shown, which also happens
        // while authentication is still running.
        val accountId = account?.id ?: return view.showLoginPrompt()
        useCases.bookmark.execute(BookmarkUseCase.Params(accountId, openData.id, !bookmarked)).onUi()
            .subscribe({
                // Example: with bookmarked false the request asks for true, and on success the
                // flag becomes true and the added message is shown.
                bookmarked = !bookmarked
                if (bookmarked) view.showBookmarkAdded() else view.showBookmarkRemoved()
                view.invalidateOptionsMenu()
            }, { view.showDialog(DialogMessage(R.string.error_title, R.string.station_bookmark_error)) })
            .addTo(disposables)
    }

    /** Books [booking] at this station for the signed-in account. */
    override fun showBike(booking: Bike) {
        val accountId = account?.id ?: return view.showLoginPrompt()
        // Until the station load has succeeded, the request is silently skipped.
        val station = station ?: return
        useCases.bookBike.execute(BookBikeUseCase.Params(booking.id, accountId, openData.id)).onUi()
            .doOnSubscribe { setLoading(true) }
            .doOnTerminate { hideLoading() }
            .subscribe({
                view.showBikeBooked(booking, station)
                view.showTransactionState(TransactionState.BOOKED)
            }, view::showBookingError)
            .addTo(disposables)
    }

    /** Releases the booked bike [booking] from its dock. */
    override fun showReleasedBike(booking: Bike) {
        // Unlike booking, release needs neither the account nor the loaded station, only the
        // bike's id.
        useCases.releaseBike.execute(booking.id).onUi()
            .doOnSubscribe { setLoading(true) }
            .doOnTerminate { hideLoading() }
            .subscribe({
                view.showBikeReleased()
                view.showTransactionState(TransactionState.RELEASED)
            }, view::showReleaseError)
            .addTo(disposables)
    }

    /** Back drops the running requests. */
    override fun onBackPressed() {
        disposables.clear()
        // A dropped request never reaches doOnTerminate, so the progress has to be hidden here.
        hideLoading()
    }

    override fun isLoading(): Boolean = loading

    override fun setLoading(loading: Boolean) {
        this.loading = loading
        if (loading) view.showProgress() else view.hideProgress()
    }

    override fun hideLoading() = setLoading(false)

    /**
     * Work runs on the io scheduler and results arrive on the ui scheduler, where the view may be
     * touched.
     */
    private fun <T : Any> Single<T>.onUi(): Single<T> = subscribeOn(schedulers.io()).observeOn(schedulers.ui())

    private fun Completable.onUi(): Completable = subscribeOn(schedulers.io()).observeOn(schedulers.ui())
}
