/*
 * The view contract for rendering a shop and opening a route to it.
 */
package com.telmerio.vls.app.shop.detail

import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import base.BaseView

interface ShopView : BaseView<ShopPresenter> {
    fun showShop(shop: Shop)
    fun openItinerary(shop: Shop)
}
