/*
 * Operations a view can call on the station presenter: back handling, the loading flag, showing
 * booked or released bikes, and toggling the bookmark.
 */
package com.telmerio.vls.app.station

import com.telmerio.cyclocity.vls.core.domain.model.bike.Bike
import base.BasePresenter

interface StationPresenterContract : BasePresenter {
    fun onBackPressed()
    fun isLoading(): Boolean
    fun setLoading(loading: Boolean)
    fun showBike(booking: Bike)
    fun showReleasedBike(booking: Bike)
    fun hideLoading()
    fun toggleBookmark()
}
