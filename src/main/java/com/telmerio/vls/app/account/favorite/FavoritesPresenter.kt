package com.telmerio.vls.app.account.favorite

import base.BasePresenter

interface FavoritesPresenter : BasePresenter {
    fun loadFavorites()

    fun deleteStationBookmark(stationId: Long, position: Int)

    /** Drops the running load and deletes. */
    fun dispose() = onStop()
}
