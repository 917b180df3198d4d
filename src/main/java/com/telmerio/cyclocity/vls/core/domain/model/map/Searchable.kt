package com.telmerio.cyclocity.vls.core.domain.model.map

import java.io.Serializable

/**
 * An item that the map search can find and return: a station or a place.
 */
interface Searchable : Serializable
