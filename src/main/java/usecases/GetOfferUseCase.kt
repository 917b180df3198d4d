/*
 * Fetches one offer by passing its id straight to VlsApi.getOffer. Impl adds no mapping or error
 * handling and returns the api's Single unchanged.
 */
package usecases

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

interface GetOfferUseCase {
    fun execute(offerId: String): Single<Offer>

    class Impl @Inject constructor(private val api: VlsApi) : GetOfferUseCase {
        override fun execute(offerId: String): Single<Offer> = api.getOffer(offerId)
    }
}
