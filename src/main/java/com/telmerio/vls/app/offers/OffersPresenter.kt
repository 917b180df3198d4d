package com.telmerio.vls.app.offers

import base.BasePresenter
import com.telmerio.cyclocity.vls.core.domain.model.offers.Grouping

interface OffersPresenter : BasePresenter {
    /** The offers of [grouping], or all offers without one. */
    fun loadOffers(grouping: Grouping?)
}
