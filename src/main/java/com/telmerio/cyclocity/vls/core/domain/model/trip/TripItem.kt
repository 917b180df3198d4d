package com.telmerio.cyclocity.vls.core.domain.model.trip

import com.telmerio.cyclocity.vls.core.domain.model.offers.Offer
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation

/**
 * A trip with what its details show: its stations and its offer, when known.
 */
data class TripItem(
    val trip: Trip,
    val departureStation: OpenDataStation?,
    val arrivalStation: OpenDataStation?,
    val offer: Offer?
)
