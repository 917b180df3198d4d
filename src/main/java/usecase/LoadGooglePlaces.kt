package usecase

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlace
import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import kotlin.math.cos

/**
 * Finds the places that match a query, nearest to [Params.location] first when it is given. The
 * place search of the backend stands in for the Google one.
 */
class LoadGooglePlaces @Inject constructor(private val api: VlsApi) {

    class Params(val query: String, val location: Location?, val session: String?)

    fun execute(params: Params): Single<List<GooglePlace>> =
        api.searchPlaces(params.query, params.session).map { places ->
            val origin = params.location
            val sorted = if (origin == null) places else places.sortedBy { place ->
                val dLat = place.location.latitude - origin.latitude
                val dLng = (place.location.longitude - origin.longitude) * cos(Math.toRadians(origin.latitude))
                dLat * dLat + dLng * dLng
            }
            sorted.map { GooglePlace(it.id, it.name, it.address) }
        }
}
