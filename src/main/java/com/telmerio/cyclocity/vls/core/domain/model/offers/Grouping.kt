package com.telmerio.cyclocity.vls.core.domain.model.offers

import java.io.Serializable

/**
 * A group of offers; the backend's offers name their group by [id].
 */
data class Grouping(
    val id: String,
    val title: String
) : Serializable
