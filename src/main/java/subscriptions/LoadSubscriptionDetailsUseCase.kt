package subscriptions

import com.telmerio.cyclocity.vls.core.domain.model.subscriptions.Subscription
import io.reactivex.rxjava3.core.Single
import java.util.UUID

/**
 * The account's latest subscription; fails with NoSuchElementException when it has none.
 */
interface LoadSubscriptionDetailsUseCase {
    fun execute(accountId: UUID): Single<Subscription>
}
