/*
 * A subscription to an offer, with its dates and status; only its id must be present.
 */
package com.telmerio.cyclocity.vls.core.domain.model.subscriptions

import java.io.Serializable
import java.util.Date

data class Subscription(
    val id: String,
    val externalId: String?,
    val offerId: String?,
    val accountId: String?,
    val startDate: Date?,
    val endDate: Date?,
    val status: String?
) : Serializable
