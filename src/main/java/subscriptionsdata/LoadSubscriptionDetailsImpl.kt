/*
 * Loads the account's subscriptions and keeps the one with the latest startDate. Subscriptions
 * with a null startDate sort first. An empty list makes last() throw NoSuchElementException, which
 * fails the Single.
 */
package subscriptionsdata

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import javax.inject.Inject
import subscriptions.LoadSubscriptionDetailsUseCase

class LoadSubscriptionDetailsImpl @Inject constructor(private val api: VlsApi) : LoadSubscriptionDetailsUseCase {
    override fun execute(accountId: UUID): Single<Subscription> =
        api.getAccountSubscriptions(accountId.toString(), null).map { list -> list.sortedBy { it.startDate }.last() }
}
