package com.telmerio.cyclocity.vls.core.domain.model.statistics

import org.threeten.bp.LocalDate

/**
 * One series of the account's statistics over a [period]: its [total] and its value per day.
 */
data class Statistics(
    val type: Type,
    val total: Int,
    val period: Period,
    val values: Map<LocalDate, Int>
) {
    enum class Period { WEEK, MONTH, YEAR }

    enum class Type { TRIPS_NUMBER, TRIPS_DURATIONS, TRIPS_DISTANCE, TRIPS_CO2, TRIPS_CALORIES }
}
