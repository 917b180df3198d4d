/*
 * Callbacks the offers presenter drives: loading first, then either the offers or the error.
 */
package com.telmerio.vls.app.offers

import base.BaseView
import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer

interface OffersView : BaseView<OffersPresenter> {
    fun showLoading()

    fun showOffers(offers: List<Offer>)

    fun showError(error: Throwable)
}
