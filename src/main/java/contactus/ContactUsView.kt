/*
 * Display operations the contact-us presenter calls: contract fields and text, shop details and
 * selection, loading indicators, and contract or load errors. displayPhone accepts null, though
 * the presenter only passes non-null phones.
 */
package contactus

import base.BaseView
import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import contracts.Contract

interface ContactUsView : BaseView<ContactUsPresenter> {
    fun displayText(text: String)

    fun displayTitle(title: String)

    fun displayPhone(phone: String?)

    fun displayEmail(email: String)

    fun displayContract(contract: Contract)

    fun displayShopSelection(shop: Shop)

    fun showLoading()

    fun hideLoading()

    fun displayShop(shop: Shop)

    fun displayContractLoaded(contract: Contract)

    fun displayLoading()

    fun displayError(error: Throwable)

    fun displayLoadError(error: Throwable)
}
