package com.telmerio.cyclocity.vls.core.domain.model.station

import com.telmerio.cyclocity.vls.core.domain.model.bike.Bike
import com.telmerio.cyclocity.vls.core.domain.model.opendata.OpenDataStation

/**
 * A station's live state: its open data as of now and the bikes at its docks.
 */
data class Station(val openData: OpenDataStation, val bikes: List<Bike>)
