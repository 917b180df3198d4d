/*
 * Operations the station presenter calls on its screen. StationModule binds StationActivity to
 * this interface, and BaseView ties it to StationPresenterContract. Most methods are one-way
 * commands that show or hide a state: progress, empty, error, booking, release and bookmark
 * feedback. The build* methods instead return a ResultSingle, so the presenter gets back a value
 * produced by the view: a location, a chosen subscription, or a Boolean for a configuration.
 */
package com.telmerio.vls.app.station

import com.telmerio.cyclocity.vls.core.domain.model.TransactionState
import com.telmerio.cyclocity.vls.core.domain.model.account.Account
import com.telmerio.cyclocity.vls.core.domain.model.bike.Bike
import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.domain.model.station.Station
import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription
import com.telmerio.cyclocity.vls.domain.model.rewards.Configuration
import base.BaseView
import ee.LoadStationUseCase
import ma.DialogMessage
import reactive.ResultSingle

interface StationView : BaseView<StationPresenterContract> {
    fun showAccount(account: Account)
    fun showMap()
    fun showOpenDataDetails(station: OpenDataStation)
    fun showSubscriptions()
    fun showNavigation()
    fun showAccountDetails(account: Account)
    fun showRefresh()

    fun showProgress()
    fun hideProgress()

    fun showLoginPrompt()
    fun showContent()
    fun showOpenDataStation(station: OpenDataStation)
    /**
     * Takes the result type nested in LoadStationUseCase directly, so changing that type changes
     * this signature.
     */
    fun showStationLoaded(result: LoadStationUseCase.LoadStationResult)
    fun showEmptyState()
    fun showErrorState()
    fun showRetryAction()
    fun hideLoadingIndicator()
    fun buildLocationResult(): ResultSingle<Location>
    /**
     * Receives both the subscriptions and the offers lists, and yields a single Subscription.
     */
    fun buildSubscriptionsResult(subscriptions: List<Subscription>, offers: List<Offer>): ResultSingle<Subscription>
    fun buildConfigurationResult(configuration: Configuration): ResultSingle<Boolean>
    fun showSubscriptionsEmpty()
    fun showSubscriptionsLoading()
    fun showTransactionState(state: TransactionState)
    fun showDialog(message: DialogMessage)
    fun showOffer(offer: Offer)
    fun invalidateOptionsMenu()
    fun showBikeBooked(bike: Bike, station: Station)
    fun showBikeReturned(bike: Bike, station: Station)
    fun showBikeReleased()
    fun showOffersLoading()
    fun showOffersEmpty()
    /**
     * The error callbacks take the raw Throwable and leave it to the view to turn into a message.
     */
    fun showLoadDataError(error: Throwable)
    fun showReleaseError(error: Throwable)
    fun showBookingError(error: Throwable)
    fun showBookingSuccess()
    fun showBookmarkAdded()
    fun showBookmarkRemoved()
    fun showAuthenticationScreen()
    fun showAuthenticationError(error: Throwable)
}
