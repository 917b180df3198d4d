package usecase

import com.google.android.gms.maps.model.LatLng
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip
import com.telmerio.cyclocity.vls.core.domain.model.trip.TripItem
import com.telmerio.cyclocity.vls.domain.model.rewards.Configuration
import io.reactivex.rxjava3.core.Single

/** Loads what the details of a trip show: its stations and its offer. */
interface LoadDataUseCase {
    fun execute(trip: Trip): Single<TripItem>
}

/** Loads the points of a trip's route. */
interface GetTripRouteUseCase {
    fun execute(trip: Trip): Single<List<LatLng>>
}

/** Loads the ways to earn reward points. */
interface LoadRewardConfigurationsUseCase {
    fun execute(): Single<List<Configuration>>
}
