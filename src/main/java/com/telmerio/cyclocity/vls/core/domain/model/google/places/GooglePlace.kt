package com.telmerio.cyclocity.vls.core.domain.model.google.places

import com.telmerio.cyclocity.vls.core.domain.model.map.Searchable

/**
 * A place suggested for a search query. Its position comes with its [GooglePlaceDetails].
 */
data class GooglePlace(
    val id: String,
    val name: String,
    val address: String?
) : Searchable
