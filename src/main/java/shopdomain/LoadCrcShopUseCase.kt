package shopdomain

import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import io.reactivex.rxjava3.core.Single

/**
 * Loads the contract's customer relations centre; fails when the contract has none.
 */
interface LoadCrcShopUseCase {
    fun execute(): Single<Shop>
}
