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
}
