package com.telmerio.vls.app.trips.details

import base.BaseView
import com.google.android.gms.maps.model.LatLng
import com.telmerio.cyclocity.vls.core.domain.model.trip.TripItem
import com.telmerio.cyclocity.vls.domain.model.rewards.Configuration

/**
 * A [BaseView] for displaying trip details.
 */
interface TripDetailsView : BaseView<TripDetailsPresenter> {

    /**
     * Shows the trip information into the view.
     *
     * @param trip the [TripItem] to display.
     */
    fun showTrip(trip: TripItem)

    /**
     * Shows details about the trip.
     */
    fun showTripDetails(trip: TripItem)

    /**
     * Shows an error to the view.
     *
     * @param error the [Throwable] to display.
     */
    fun showError(error: Throwable)

    /**
     * Shows the loading indicator.
     */
    fun showLoading()

    /**
     * Hides the loading indicator.
     */
    fun hideLoading()

    /**
     * Shows an error that occurred while retrieving the route of the trip.
     */
    fun showRouteError(error: Throwable)

    /**
     * Shows reward configurations for a trip.
     *
     * @param configurations the configurations to show.
     */
    fun showRewardConfigurations(configurations: List<Configuration>)

    /**
     * Shows the route of the trip.
     *
     * @param route the points of the route
     */
    fun showRoute(route: List<LatLng>)
}
