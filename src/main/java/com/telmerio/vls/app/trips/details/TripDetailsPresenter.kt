package com.telmerio.vls.app.trips.details

import base.BasePresenter

/**
 * A [BasePresenter] for managing a [TripDetailsView].
 */
interface TripDetailsPresenter : BasePresenter {

    /**
     * Returns `true` if the trip is loaded, `false` otherwise.
     */
    fun isTripLoaded(): Boolean

    /**
     * Shows the loading spinner
     */
    fun showLoading()

    /**
     * Hides the loading spinner
     */
    fun hideLoading()

    /**
     * Loads the trip's stations and route and shows the trip.
     */
    fun loadTrip()

    /**
     * Returns `true` if a trip without both stations shows the anonymous map.
     */
    fun isAnonymousMapEnabled(): Boolean

    /**
     * Opens the help about the trip.
     */
    fun onHelpClick()

    /**
     * Loads the reward configurations and shows them.
     */
    fun loadRewardConfigurations()
}
