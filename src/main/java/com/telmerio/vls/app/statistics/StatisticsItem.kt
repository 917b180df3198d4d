/*
 * Maps each statistics type the app can show to its label, unit and icon, and pairs one of them
 * with the total of the shown period.
 */
package com.telmerio.vls.app.statistics

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics
import com.telmerio.vls.amiens.R

/**
 * A statistics button: its [type] and the total of the shown period, null while none is known.
 */
data class StatisticsItem(val type: Type, val value: Int? = null) {

    /**
     * Each entry names exactly one domain Statistics.Type; the adapter matches by that domain
     * name, so a domain type without an entry here never gets a button.
     */
    enum class Type(
        val statisticsType: Statistics.Type,
        val label: String,
        val unit: MeasureUnit?,
        @DrawableRes val iconRes: Int
    ) {
        /**
         * A trip count is a plain number, so it has no unit.
         */
        TRIPS_NUMBER(Statistics.Type.TRIPS_NUMBER, "Trips", null, R.drawable.ic_stats_trips),
        /**
         * The domain side calls this type TRIPS_DURATIONS; matching goes through statisticsType,
         * not this entry's own name.
         */
        TRIPS_DURATION(Statistics.Type.TRIPS_DURATIONS, "Duration", MeasureUnit.MINUTES, R.drawable.ic_stats_duration),
        TRIPS_DISTANCE(Statistics.Type.TRIPS_DISTANCE, "Distance", MeasureUnit.KILOMETERS, R.drawable.ic_stats_distance),
        TRIPS_CO2(Statistics.Type.TRIPS_CO2, "CO2 saved", MeasureUnit.KILOGRAMS, R.drawable.ic_stats_co2),
        TRIPS_CALORIES(Statistics.Type.TRIPS_CALORIES, "Calories", MeasureUnit.KILOCALORIES, R.drawable.ic_stats_calories)
    }

    /**
     * Holds only the string resource of each unit's name.
     */
    enum class MeasureUnit(@StringRes val nameRes: Int) {
        MINUTES(R.string.stats_unit_minutes),
        KILOMETERS(R.string.stats_unit_kilometers),
        KILOGRAMS(R.string.stats_unit_kilograms),
        KILOCALORIES(R.string.stats_unit_kilocalories)
    }
}
