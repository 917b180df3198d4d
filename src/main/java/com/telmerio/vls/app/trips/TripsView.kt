/*
 * Screen side of the trips list: loading, the loaded trips, or an error.
 */
package com.telmerio.vls.app.trips

import base.BaseView
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip

interface TripsView : BaseView<TripsContract> {
    fun showLoading()

    fun showTrips(trips: List<Trip>)

    fun showError(error: Throwable)
}
