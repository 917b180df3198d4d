/*
 * Models an open-data station and its live state: the open, connected and overflow flags, and
 * counts held in status.availability. Being Searchable, a station can come back as a map search
 * result.
 */
package com.telmerio.cyclocity.vls.core.domain.model.opendata

import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import com.telmerio.cyclocity.vls.core.domain.model.map.Searchable
import java.io.Serializable

/**
 * A station of the open data, with its live state.
 */
data class OpenDataStation(
    val id: Long,
    val number: Int,
    val name: String?,
    val position: Location,
    val isOpen: Boolean,
    val isConnected: Boolean,
    val hasOverflow: Boolean,
    val status: Status
) : Searchable {

    /**
     * Wraps the availability, so the counts are reached as status.availability.
     */
    data class Status(val availability: Availability) : Serializable

    /**
     * Counts of the station's bikes, split by kind, plus its places count.
     */
    data class Availability(
        val bikes: Int,
        val mechanicalBikes: Int,
        val electricalRemovableBatteryBikes: Int,
        val electricalBikes: Int,
        val cargos: Int,
        val places: Int
    ) : Serializable
}
