/*
 * Fetches an account's subscriptions filtered by status, passing the UUID in its string form.
 */
package ee

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import javax.inject.Inject

/**
 * The active subscriptions of an account, whose offer the station screen shows.
 */
interface LoadDataUseCase {
    fun execute(accountId: UUID): Single<List<Subscription>>

    class Impl @Inject constructor(private val api: VlsApi) : LoadDataUseCase {
        // The status filter is the literal ACTIVE, so subscriptions in other statuses are never
        // requested.
        override fun execute(accountId: UUID): Single<List<Subscription>> =
            api.getAccountSubscriptions(accountId.toString(), "ACTIVE")
    }
}
