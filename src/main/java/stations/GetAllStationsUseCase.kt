/*
 * Fetches the account's bookmarks and all stations together. It keeps only the stations that some
 * bookmark points to.
 */
package stations

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import javax.inject.Inject

/**
 * The stations that an account bookmarked.
 */
interface GetAllStationsUseCase {
    data class GetAllStationsRequest(val uuid: UUID)

    fun execute(request: GetAllStationsRequest): Single<List<OpenDataStation>>

    class GetAllStationsUseCaseImpl @Inject constructor(private val api: VlsApi) : GetAllStationsUseCase {
        /**
         * Each station is checked against every bookmark. The result follows the order of the
         * stations list and lists a station once, even if it is bookmarked twice. An error from
         * either call fails the Single.
         */
        override fun execute(request: GetAllStationsRequest): Single<List<OpenDataStation>> =
            Single.zip(api.getBookmarks(request.uuid, null), api.getStations()) { bookmarks: List<StationBookmark>, stations: List<OpenDataStation> ->
                stations.filter { station -> bookmarks.any { it.stationId == station.id } }
            }
    }
}
