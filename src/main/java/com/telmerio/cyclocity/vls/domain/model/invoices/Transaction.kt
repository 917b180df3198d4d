package com.telmerio.cyclocity.vls.domain.model.invoices

import java.io.Serializable
import java.util.Date
import java.util.UUID

enum class Status {
    PAID, PENDING, REJECTED
}

data class Sale(val label: String, val price: Double) : Serializable

/**
 * A payment of the account: what was sold, when, and how the payment went.
 */
data class Transaction(
    val id: UUID,
    val sales: List<Sale>,
    val date: Date,
    val time: Date,
    val status: Status,
    val paymentFailure: String?,
    val offerId: String?,
    val subscriptionId: String?
) : Serializable
