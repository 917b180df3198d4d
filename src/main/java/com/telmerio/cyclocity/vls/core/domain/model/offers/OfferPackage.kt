package com.telmerio.cyclocity.vls.core.domain.model.offers

import com.telmerio.cyclocity.vls.domain.model.park.Park
import java.io.Serializable

/** What a subscription is made of: its park, with or without the e-bike opt-in. */
data class OfferPackage(val park: Park, val ebikeOptin: Boolean) : Serializable
