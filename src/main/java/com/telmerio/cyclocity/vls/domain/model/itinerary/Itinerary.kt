package com.telmerio.cyclocity.vls.domain.model.itinerary

import com.telmerio.cyclocity.vls.core.domain.model.map.Location

/**
 * A route of a given [type], as the list of its points.
 */
data class Itinerary(
    val type: Type,
    val points: List<Location>
) {
    enum class Type {
        RECOMMENDED,
        BIS,
        FASTER,
        SAFER,
        DIRECT,
        RIDE,
        VISIT
    }
}
