/*
 * Keys and setters that put a trip and its departure and arrival station names into an intent.
 */
package extras

import android.content.Intent
import com.telmerio.cyclocity.vls.core.domain.model.trip.Trip

const val EXTRA_TRIP = "extras.TRIP"
const val EXTRA_TRIP_DEPARTURE_STATION = "extras.TRIP_DEPARTURE_STATION"
const val EXTRA_TRIP_ARRIVAL_STATION = "extras.TRIP_ARRIVAL_STATION"

/**
 * Stored under EXTRA_TRIP, which extensions.tripExtra reads back.
 */
fun Intent.setTripItem(trip: Trip): Intent = putExtra(EXTRA_TRIP, trip)

fun Intent.setTripDepartureStation(name: String): Intent = putExtra(EXTRA_TRIP_DEPARTURE_STATION, name)

fun Intent.setTripArrivalStation(name: String): Intent = putExtra(EXTRA_TRIP_ARRIVAL_STATION, name)
