/*
 * Tests the statistics screen. The first test shows one week from the backend and checks the five
 * summary buttons and the chart. The second replaces the presenter with one that only records the
 * requested periods, then checks that previous, next, month and year ask for whole calendar ranges
 * and that next stops at the current period. `open` waits for the contract and for the first load
 * to end. A load counts as ended when the loading bar is gone.
 */
package com.telmerio.vls.app.statistics

import android.view.View
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics.Period
import com.telmerio.vls.databinding.ItemStatisticsButtonBinding
import com.telmerio.vls.testing.waitForContract
import com.telmerio.vls.testing.waitUntil
import disposables.DisposableContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.TemporalAdjusters
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StatisticsFragmentTest {

    /**
     * The activity hosts exactly one fragment, and `single` fails if that is not so.
     */
    private fun open(): StatisticsFragment {
        waitForContract()
        val activity = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get()
        return (activity.supportFragmentManager.fragments.single() as StatisticsFragment).also { it.waitForLoad() }
    }

    private fun StatisticsFragment.waitForLoad() = waitUntil { binding.loadingBar.visibility == View.GONE }

    /**
     * Midnight at the start of the day, in UTC, as a Date.
     */
    private fun utc(day: LocalDate): Date = DateTimeUtils.toDate(day.atStartOfDay(ZoneOffset.UTC).toInstant())

    @Test
    @Config(qualifiers = "w640dp") // all five buttons in view
    fun showsTheWeekFromTheBackendWithTheSeriesDerivedFromWholeHours() {
        val fragment = open()
        // Backend: 150 and 45 minutes on 5 and 7 January 2026, 2 and 1 trips.
        fragment.presenter.loadStatistics(Period.WEEK, utc(LocalDate.of(2026, 1, 5)), Date(utc(LocalDate.of(2026, 1, 12)).time - 1))
        fragment.waitForLoad()
        // The five button rows must be laid out, which the wider qualifier allows.
        val buttons = (0 until 5).map { fragment.binding.recycler.findViewHolderForAdapterPosition(it)!!.itemView }
        val shown = buttons.map { ItemStatisticsButtonBinding.bind(it).run { label.text.toString() to value.text.toString() } }
        // 195 minutes: 3 whole hours, 45 km, 4 kg of CO2, 840 kcal
        assertEquals(listOf("Trips" to "3", "Duration" to "195", "Distance" to "45", "CO2 saved" to "4", "Calories" to "840"), shown)

        // The fifth button is Calories, and it switches the chart to that series.
        buttons[4].performClick()
        // Each bar is a pair of (day of month, value), from the first data set.
        val bars = fragment.binding.barChart.data.getDataSetByIndex(0).values.map { it.x to it.y }
        // 150 minutes → 2 hours → 560 kcal; 45 minutes → 0
        assertEquals(listOf(5f to 560f, 7f to 0f), bars)
        assertEquals("kcal", fragment.binding.statsTitleUnit.text)
    }

    @Test
    fun periodsSpanWholeWeeksMonthsAndYearsAndNextStopsAtTheCurrentOne() {
        val fragment = open()
        val loads = mutableListOf<Triple<Period, Date, Date>>()
        // Swapped after `open`, so from here clicks only record the range they ask for and load
        // nothing.
        fragment.presenter = object : StatisticsPresenter {
            override val disposables = DisposableContainer()
            override fun loadStatistics(period: Period, start: Date, end: Date) {
                loads += Triple(period, start, end)
            }
        }
        fun assertLoaded(period: Period, first: LocalDate, last: LocalDate) =
            assertEquals(Triple(period, utc(first), Date(utc(last.plusDays(1)).time - 1)), loads.last())

        val today = LocalDate.now()
        // Weeks run Monday to Sunday, so the current week ends on the Sunday on or after today.
        val sunday = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
        with(fragment.binding) {
            previousButton.performClick()
            // One step back from the current week: from the Sunday 13 days before to the one 7
            // days before.
            assertLoaded(Period.WEEK, sunday.minusDays(13), sunday.minusDays(7))
            assertTrue(nextButton.isEnabled)
            nextButton.performClick()
            assertLoaded(Period.WEEK, sunday.minusDays(6), sunday)
            // The current period's next stays enabled only on its last day.
            assertEquals(sunday == today, nextButton.isEnabled)

            // The month follows the period shown, here the current week, so it is the month of
            // that Sunday.
            monthButton.performClick()
            val month = YearMonth.from(sunday)
            assertLoaded(Period.MONTH, month.atDay(1), month.atEndOfMonth())
            previousButton.performClick()
            assertLoaded(Period.MONTH, month.minusMonths(1).atDay(1), month.minusMonths(1).atEndOfMonth())

            yearButton.performClick()
            // The year follows the month shown before the switch, which may fall in the previous
            // year.
            val year = sunday.minusMonths(1).year
            assertLoaded(Period.YEAR, LocalDate.of(year, 1, 1), LocalDate.of(year, 12, 31))
            assertTrue(yearButton.isSelected && !monthButton.isSelected)
        }
    }
}
