package com.telmerio.cyclocity.vls.core.domain.model.trip

import com.telmerio.cyclocity.vls.core.domain.model.map.Location

/** The points that the trip of id [id] went through. */
class TripRoute(val id: Long, val points: List<Location>)
