/*
 * Fetches the account's bookmarks for one station, then deletes them one at a time through the
 * API.
 */
package stations

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import io.reactivex.rxjava3.core.Completable
import java.util.UUID
import javax.inject.Inject

/**
 * Drops every bookmark of a station that an account holds.
 */
interface DeleteStationBookmarksUseCase {
    data class DeleteStationBookmarksRequest(val uuid: UUID, val stationId: Long)

    fun execute(request: DeleteStationBookmarksRequest): Completable

    class DeleteStationBookmarksUseCaseImpl @Inject constructor(private val api: VlsApi) : DeleteStationBookmarksUseCase {
        /**
         * concat runs the deletes in order and stops at the first failure. An empty list completes
         * at once. A bookmark with a null id fails the whole Completable with
         * IllegalStateException before any delete is sent.
         */
        override fun execute(request: DeleteStationBookmarksRequest): Completable =
            api.getBookmarks(request.uuid, request.stationId).flatMapCompletable { bookmarks ->
                Completable.concat(bookmarks.map { api.deleteBookmark(checkNotNull(it.id)) })
            }
    }
}
