/*
 * Contact-us presenter contract: commands that show contract details, a message, an empty state or
 * a selected shop.
 */
package contactus

import base.BasePresenter
import com.telmerio.cyclocity.vls.domain.model.shops.Shop

interface ContactUsPresenter : BasePresenter {
    fun showAddress()
    fun showContract()
    fun showPhone()
    fun showSchedule()
    fun showEmail()
    fun showMessage(message: String)
    fun showEmptyState()
    fun onShopSelected(shop: Shop)
}
