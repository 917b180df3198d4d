/*
 * Loads a station by zipping three backend calls: the open-data station, its bikes and, for a
 * signed-in account, that account's bookmarks for the station. The result pairs a Station built
 * from the first two with a bookmarked flag.
 */
package ee

import base.AccountManager
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.bike.Bike
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.domain.model.station.Station
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * A station's live state, and whether the signed-in account bookmarked it.
 */
interface LoadStationUseCase {
    data class LoadStationResult(val station: Station, val isBookmarked: Boolean)

    fun execute(stationId: Long): Single<LoadStationResult>

    class Impl @Inject constructor(private val api: VlsApi, private val accountManager: AccountManager) : LoadStationUseCase {
        /**
         * zip emits only when all three succeed, so any failure fails the whole load. Without a
         * signed-in account the third source is just false and no bookmark request is made; a
         * non-empty bookmark list means bookmarked.
         */
        override fun execute(stationId: Long): Single<LoadStationResult> = Single.zip(
            api.getStation(stationId),
            api.getBikes(stationId),
            accountManager.accountId?.let { api.getBookmarks(it, stationId).map { bookmarks -> bookmarks.isNotEmpty() } }
                ?: Single.just(false)
        ) { openData: OpenDataStation, bikes: List<Bike>, bookmarked: Boolean ->
            LoadStationResult(Station(openData, bikes), bookmarked)
        }
    }
}
