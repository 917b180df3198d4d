/*
 * Holds a place found by search, now with its address and its map position.
 */
package com.telmerio.cyclocity.vls.core.domain.model.google.places

import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import java.io.Serializable

data class GooglePlaceDetails(
    val id: String,
    val name: String,
    val address: String?,
    val location: Location
) : Serializable
