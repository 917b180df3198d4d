package com.telmerio.vls.app.map.model

/**
 * The groups of map items, one per kind of [MapItem] shown together.
 */
enum class MapGroup {
    STATIONS,
    PARKS,
    SHOPS,
    ITINERARIES
}
