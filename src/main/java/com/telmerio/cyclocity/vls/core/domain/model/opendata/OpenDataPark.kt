package com.telmerio.cyclocity.vls.core.domain.model.opendata

import com.telmerio.cyclocity.vls.core.domain.model.map.Location

/**
 * A bike park of the open data. [Availability.bikes] is null when the park does not report it.
 */
data class OpenDataPark(
    val position: Location,
    val isSecured: Boolean,
    val availability: Availability
) {
    data class Availability(val bikes: Int?)
}
