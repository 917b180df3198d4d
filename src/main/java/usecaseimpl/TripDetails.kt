/*
 * API-backed implementations of two trip use cases. One turns a trip's route points into map
 * LatLng values; the other returns reward configurations unchanged.
 */
package usecaseimpl

import com.google.android.gms.maps.model.LatLng
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import com.telmerio.cyclocity.vls.domain.model.rewards.Configuration
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import usecase.GetTripRouteUseCase
import usecase.LoadRewardConfigurationsUseCase

class GetTripRouteUseCaseImpl @Inject constructor(private val api: VlsApi) : GetTripRouteUseCase {
    /**
     * The points keep the route's order, so a line drawn through them follows the trip. An empty
     * route gives an empty list.
     */
    override fun execute(trip: Trip): Single<List<LatLng>> =
        api.getTripRoute(trip.id).map { route -> route.points.map { LatLng(it.latitude, it.longitude) } }
}

class LoadRewardConfigurationsUseCaseImpl @Inject constructor(private val api: VlsApi) : LoadRewardConfigurationsUseCase {
    override fun execute(): Single<List<Configuration>> = api.getRewardConfigurations()
}
