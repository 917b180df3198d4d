package com.telmerio.vls.app.trips.details

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A row of the trip infos: an icon, a label and a value; [showInfo] marks a row that tells more
 * when clicked.
 */
class TripInfo(
    val id: Long,
    @DrawableRes val icon: Int,
    @StringRes val label: Int,
    val showInfo: Boolean? = null
) {
    var value: String? = null
}
