package ee

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Ends the booking of a bike, which then leaves its dock; fails when the bike is not booked.
 */
interface ReleaseBikeUseCase {
    fun execute(bikeId: Long): Completable

    class Impl @Inject constructor(private val api: VlsApi) : ReleaseBikeUseCase {
        override fun execute(bikeId: Long): Completable = api.releaseBike(bikeId)
    }
}
