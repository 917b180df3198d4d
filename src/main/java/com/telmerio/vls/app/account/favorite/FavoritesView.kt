/*
 * Callbacks the favorites presenter drives: one set for loading the station list, one for deleting
 * a bookmark, each with progress, result and error.
 */
package com.telmerio.vls.app.account.favorite

import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import base.BaseView

interface FavoritesView : BaseView<FavoritesPresenter> {
    fun showLoading()
    fun showStations(stations: List<OpenDataStation>)
    fun onLoadError(throwable: Throwable)

    fun showDeleteProgress()
    fun onStationDeleted(position: Int)
    fun onDeleteFinished()
    fun onDeleteError(throwable: Throwable)
}
