/*
 * Loads the contract's shops for "CRC" and keeps the first. An empty list fails the Single with
 * NoSuchElementException from first().
 */
package shopdata

import behavior.AccountBehavior
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import shopdomain.LoadCrcShopUseCase

class LoadCrcShopImpl @Inject constructor(
    private val api: VlsApi,
    private val behavior: AccountBehavior
) : LoadCrcShopUseCase {
    override fun execute(): Single<Shop> = api.getShops(behavior.contractId(), "CRC").map { it.first() }
}
