/*
 * Turns a bookmark flag into a backend call. True posts a new station bookmark for the account;
 * false hands the account and station to the delete-bookmarks use case.
 */
package ee

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import io.reactivex.rxjava3.core.Completable
import stations.DeleteStationBookmarksUseCase
import stations.StationBookmark
import java.util.UUID
import javax.inject.Inject

/**
 * Bookmarks a station for an account when [Params.bookmarked], else drops its bookmark.
 */
interface BookmarkUseCase {
    /**
     * bookmarked is the state wanted after the call: true adds, false removes.
     */
    data class Params(val accountId: UUID, val stationId: Long, val bookmarked: Boolean)

    fun execute(params: Params): Completable

    class Impl @Inject constructor(
        private val api: VlsApi,
        private val deleteBookmarks: DeleteStationBookmarksUseCase.DeleteStationBookmarksUseCaseImpl
    ) : BookmarkUseCase {
        /**
         * The new bookmark gets null as its first argument, with the account and station after it.
         */
        override fun execute(params: Params): Completable =
            if (params.bookmarked) api.addBookmark(StationBookmark(null, params.accountId, params.stationId))
            else deleteBookmarks.execute(DeleteStationBookmarksUseCase.DeleteStationBookmarksRequest(params.accountId, params.stationId))
    }
}
