package extensions

import android.content.Intent
import extras.EXTRA_TRIP

/** The trip that [extras.setTripItem] handed over. */
fun Intent.tripExtra(): Any? = getSerializableExtra(EXTRA_TRIP)
