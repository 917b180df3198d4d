/*
 * Maps a transaction Status to the label text and the color resource that the label uses.
 */
package com.telmerio.vls.app.payments

import androidx.annotation.ColorRes
import com.telmerio.cyclocity.vls.domain.model.invoices.Status
import com.telmerio.vls.amiens.R

object TransactionStatusFormatter {

    /** "REJECTED" → "Rejected". */
    fun statusText(status: Status): CharSequence = status.name.lowercase().replaceFirstChar { it.titlecase() }

    @ColorRes
    fun statusColor(status: Status): Int = when (status) {
        Status.PAID -> R.color.status_paid
        Status.PENDING -> R.color.status_pending
        Status.REJECTED -> R.color.error
    }
}
