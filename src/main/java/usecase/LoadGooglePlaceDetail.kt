package usecase

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.google.places.GooglePlaceDetails
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Loads the details, with the position, of a place that the place search found.
 */
class LoadGooglePlaceDetail @Inject constructor(private val api: VlsApi) {
    fun execute(placeId: String, session: String?): Single<GooglePlaceDetails> = api.getPlace(placeId, session)
}
