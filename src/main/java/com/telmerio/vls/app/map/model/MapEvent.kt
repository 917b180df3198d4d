package com.telmerio.vls.app.map.model

/**
 * What a screen that returns to the map asks it to do.
 */
enum class MapEvent {
    /** Show the station or place that the search returned. */
    SEARCH
}
