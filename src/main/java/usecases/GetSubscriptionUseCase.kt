/*
 * Fetches one subscription by id. Impl forwards the id to VlsApi.getSubscription and returns that
 * Single unchanged, so its errors reach callers as the api emits them.
 */
package usecases

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

interface GetSubscriptionUseCase {
    fun execute(subscriptionId: String): Single<Subscription>

    class Impl @Inject constructor(private val api: VlsApi) : GetSubscriptionUseCase {
        override fun execute(subscriptionId: String): Single<Subscription> = api.getSubscription(subscriptionId)
    }
}
