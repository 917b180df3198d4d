package com.telmerio.cyclocity.vls.domain.model.shops

import com.telmerio.cyclocity.vls.core.domain.model.map.Location
import org.threeten.bp.DayOfWeek
import java.io.Serializable
import java.util.Locale

/**
 * A shop of the operator, e.g. its customer relations centre (CRC).
 */
data class Shop(
    val id: String,
    val name: String?,
    val address: Address?,
    val services: List<Service>,
    val businessHours: List<BusinessHour>,
    val contents: List<Content>,
    val location: Location?
) : Serializable {

    data class Address(val street: String?, val postalCode: String?, val city: String?, val country: String?) : Serializable

    /** The shop's description in one language. */
    data class Content(val locale: Locale?, val text: String?) : Serializable
}

enum class Service { BATTERIES, VLD }

/** The opening hours of one day, e.g. "09:00" to "18:00". */
data class BusinessHour(val day: DayOfWeek, val opening: String, val closing: String) : Serializable
