/*
 * An offer with its price; its name and description may be absent.
 */
package com.telmerio.cyclocity.vls.core.domain.model.offers

import java.io.Serializable

data class Offer(
    val id: String,
    val name: String?,
    val price: Double,
    val description: String?
) : Serializable
