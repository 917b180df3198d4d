/*
 * A map point given by its latitude and longitude, serializable so it can be passed along.
 */
package com.telmerio.cyclocity.vls.core.domain.model.map

import java.io.Serializable

data class Location(
    val latitude: Double,
    val longitude: Double
) : Serializable
