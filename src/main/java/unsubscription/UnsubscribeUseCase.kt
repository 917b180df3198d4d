/*
 * Fetches the account's subscriptions filtered by ACTIVE. It then sends an ENDED status change,
 * stamped with the current time, for the first one.
 */
package unsubscription

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import io.reactivex.rxjava3.core.Completable
import java.util.Date
import java.util.UUID
import javax.inject.Inject

/**
 * Ends the account's active subscription today; fails with NoSuchElementException when it has none.
 */
interface UnsubscribeUseCase {
    fun execute(accountId: UUID): Completable

    class Impl @Inject constructor(private val api: VlsApi) : UnsubscribeUseCase {
        /**
         * Only the first subscription in the list is ended; any others keep their status. Date()
         * is taken when the list arrives, not when execute is called.
         */
        override fun execute(accountId: UUID): Completable =
            api.getAccountSubscriptions(accountId.toString(), ACTIVE).flatMapCompletable { list ->
                api.updateSubscriptionStatus(list.first().id, VlsApi.SubscriptionStatusChange(ENDED, Date()))
            }
    }

    companion object {
        const val ACTIVE = "ACTIVE"
        const val ENDED = "ENDED"
    }
}
