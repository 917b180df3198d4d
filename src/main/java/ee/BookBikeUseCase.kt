package ee

import com.google.gson.annotations.SerializedName
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import io.reactivex.rxjava3.core.Completable
import java.util.UUID
import javax.inject.Inject

/**
 * Books a docked bike for an account; a bike booked already can't be booked again.
 */
interface BookBikeUseCase {
    /** A booking is known by its bike's id. */
    data class Params(@SerializedName("id") val bikeId: Long, val accountId: UUID, val stationId: Long)

    fun execute(params: Params): Completable

    class Impl @Inject constructor(private val api: VlsApi) : BookBikeUseCase {
        override fun execute(params: Params): Completable = api.bookBike(params)
    }
}
