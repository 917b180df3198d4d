package com.telmerio.cyclocity.vls.core.domain.model.bike

import java.io.Serializable

/**
 * A bike of the fleet.
 */
data class Bike(val id: Long, val number: Int?, val type: Type?) : Serializable {
    enum class Type {
        MECHANICAL,
        ELECTRICAL
    }
}
