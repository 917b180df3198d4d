/*
 * Passes each shop emitted by the load pipeline to the view's shop display.
 */
package contactus

import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import io.reactivex.rxjava3.functions.Consumer

internal class ContactUsShopConsumer(private val view: ContactUsView) : Consumer<Shop> {
    override fun accept(t: Shop) = onShopLoaded(t)

    private fun onShopLoaded(shop: Shop) {
        view.displayShop(shop)
    }
}
