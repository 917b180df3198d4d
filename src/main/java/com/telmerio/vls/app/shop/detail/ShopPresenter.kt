/*
 * The presenter contract for the shop screen, with an itinerary action.
 */
package com.telmerio.vls.app.shop.detail

import base.BasePresenter

interface ShopPresenter : BasePresenter {
    fun onItineraryClicked()
}
