package com.telmerio.vls.app.subscribe

import com.telmerio.cyclocity.vls.core.domain.model.offers.OfferPackage

/** The subscription screen, which receives the offer package that its steps put together. */
interface ChangeBadgeView {
    fun onOfferSelected(pkg: OfferPackage)
}
