package com.telmerio.cyclocity.vls.domain.model.park

import java.io.Serializable

/** A park where a subscriber's bikes are kept; [hasEbikes] when it holds e-bikes too. */
data class Park(val id: Int, val name: String, val ebikes: Boolean) : Serializable {
    fun hasEbikes(): Boolean = ebikes
}
