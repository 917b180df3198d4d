/*
 * Shows a user's riding statistics for one week, month or year as a bar chart, with a row of
 * buttons for choosing which statistic is plotted. onViewCreated restores the selected type,
 * period and end date from the saved bundle, moves the date to its period end, configures the
 * chart and asks the presenter for the interval's data. The view callbacks showLoading,
 * showStatistics and showError report the result; showStatistics adds derived calories, distance
 * and CO2 series, caches them in statsByType and redraws the chart for the adapter's selected
 * type. The previous, next and period buttons change period or statsIntervalEndDate, then
 * recompute the title and reload.
 */
package com.telmerio.vls.app.statistics

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import behavior.AccountBehavior
import bundles.writeEnum
import charts.LeftAxisFormatter
import charts.MonthAxisFormatter
import charts.ValueFormatter
import charts.WeekAxisFormatter
import charts.YearAxisFormatter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics.Period.MONTH
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics.Period.WEEK
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics.Period.YEAR
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BindingFragment
import com.telmerio.vls.app.statistics.StatisticsItem.Type.TRIPS_DURATION
import com.telmerio.vls.databinding.FragmentStatisticsBinding
import dates.isSameMonth
import dates.isSameYear
import drawables.DrawableResolver
import errors.ErrorMessages
import formatting.PriceFormatter
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.Month
import org.threeten.bp.Year
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.TemporalAdjusters
import views.setVisible

class StatisticsFragment :
    BindingFragment<FragmentStatisticsBinding>(),
    StatisticsView {

    companion object {
        /**
         * Used when the saved bundle has no period or selected type.
         */
        private val DEFAULT_PERIOD = WEEK
        private val DEFAULT_TYPE = StatisticsItem.Type.TRIPS_NUMBER

        /**
         * Returns the last day of the period containing date, with weeks ending on Sunday: a
         * Wednesday maps to the following Sunday and a Sunday stays itself.
         */
        private fun toPeriodEnd(date: LocalDate, period: Statistics.Period): LocalDate {
            return when (period) {
                WEEK -> date.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
                MONTH -> date.with(TemporalAdjusters.lastDayOfMonth())
                YEAR -> date.with(TemporalAdjusters.lastDayOfYear())
            }
        }

        /**
         * Counterpart of toPeriodEnd: the Monday on or before date, or the first day of its month
         * or year. Together they give the inclusive range that loadStatistics requests and the
         * title shows.
         */
        private fun toPeriodStart(date: LocalDate, period: Statistics.Period): LocalDate {
            return when (period) {
                WEEK -> date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                MONTH -> date.with(TemporalAdjusters.firstDayOfMonth())
                YEAR -> date.with(TemporalAdjusters.firstDayOfYear())
            }
        }
    }

    /**
     * Assigned in onViewCreated; setStatistics, showLoading and the save-state code read it, so
     * reaching them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var statisticsButtonAdapter: StatisticsButtonAdapter

    @Inject
    lateinit var behavior: AccountBehavior

    @Inject
    lateinit var presenter: StatisticsPresenter

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentStatisticsBinding =
        FragmentStatisticsBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on attach, so the presenter is bound before onViewCreated issues the first
        // loadStatistics call.
        bindPresenter(presenter, this)
    }

    // region Data
    private var period: Statistics.Period = DEFAULT_PERIOD

    /**
     * Any date inside the displayed period. loadStatistics and updateTitle re-derive both bounds
     * from it, so it need not stay on the last day; plusMonths from the 31st can land on the 30th
     * or earlier.
     */
    private lateinit var statsIntervalEndDate: LocalDate

    /**
     * Per-date values keyed by statistic type. It is null before the first result and after an
     * error, and updateSelectedType treats null as an empty map.
     */
    private var statsByType: Map<Statistics.Type, Map<LocalDate, Int>>? = null

    /**
     * Returns the input unchanged when there is no TRIPS_DURATIONS entry. Otherwise integer
     * division keeps only whole hours: 150 minutes gives 2 hours, so 560 calories, distance 30 and
     * CO2 30*103/1000 = 3. Totals come from the duration total, not from the summed per-date
     * values, so two days of 90 minutes give per-date calories 280 + 280 but a total of 180/60*280
     * = 840.
     */
    private fun addDerivedStatistics(statistics: List<Statistics>): List<Statistics> {
        val baseDuration = statistics.find { it.type == Statistics.Type.TRIPS_DURATIONS } ?: return statistics

        // Calories and distance are estimated from whole hours of riding, CO2 from the distance
        val calculatedCalories = baseDuration.values.mapValues { (_, minutes) ->
            (minutes / 60) * 280
        }

        // Same per-date keys as the duration map, 15 distance units per whole hour.
        val baseDistance = baseDuration.values.mapValues { (_, minutes) ->
            (minutes / 60) * 15
        }

        // CO2 per date is derived from the per-date distance, not directly from minutes.
        val calculatedCo2 = baseDistance.mapValues { (_, meters) ->
            (meters * 103) / 1000
        }

        // Inside run, total and period resolve to baseDuration's properties, because the lambda
        // receiver takes precedence over the fragment's own period field.
        val caloriesStatistics = baseDuration.run {
            Statistics(Statistics.Type.TRIPS_CALORIES, total / 60 * 280, period, calculatedCalories)
        }
        val distanceStatistics = baseDuration.run {
            Statistics(Statistics.Type.TRIPS_DISTANCE, total / 60 * 15, period, baseDistance)
        }
        // The CO2 total is computed from the distance total, so it carries the same whole-hour
        // truncation.
        val co2Statistics = distanceStatistics.run {
            Statistics(Statistics.Type.TRIPS_CO2, (total * 103) / 1000, baseDuration.period, calculatedCo2)
        }

        // Derived entries are appended after the input, in the order distance, CO2, calories.
        return statistics + distanceStatistics + co2Statistics + caloriesStatistics
    }
    // endregion

    // region Presentation
    fun trackScreen() {

        AnalyticsTracker.trackEvent(javaClass.simpleName, "Stats", "Action", "Statistics")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, including recreation after a configuration change.
        trackScreen()

        // Read saved instance
        val selectedType = savedInstanceState?.getString("selectedStatsType")
            ?.let { StatisticsItem.Type.valueOf(it) }
            ?: DEFAULT_TYPE
        // Values were written by writeEnum and are read back by name; a name that matches no
        // constant makes valueOf throw IllegalArgumentException.
        period = savedInstanceState?.getString("statsPeriod")
            ?.let { Statistics.Period.valueOf(it) }
            ?: DEFAULT_PERIOD
        // Falls back to today when the key is missing or holds something other than a LocalDate.
        statsIntervalEndDate = savedInstanceState?.getSerializable("statsEndDate") as? LocalDate
            ?: LocalDate.now()

        // Align to the end of the period
        statsIntervalEndDate = toPeriodEnd(statsIntervalEndDate, period)

        // Adapter
        statisticsButtonAdapter = StatisticsButtonAdapter().apply {
            setSupportedTypes(behavior.contract.configuration.statisticsTypes)
            // Preselects the restored or default type.
            selectItem { it.type == selectedType }
            // Clicks on TRIPS_DURATION leave the chart as it is; any other type redraws from the
            // cached statsByType without reloading.
            setOnClickListener { _, statistic, _ ->
                if (statistic.type != TRIPS_DURATION) {
                    updateSelectedType(statistic.type)
                }
            }
        }

        // Bar Chart
        binding.barChart.apply {
            // Text the chart library draws when it has no data.
            setNoDataText(getString(R.string.stats_exception_stats_not_found))
            description.isEnabled = false
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            // Initial value only; showBarChart resets the count for each period.
            xAxis.setLabelCount(7, true)
            axisLeft.valueFormatter = LeftAxisFormatter()
            axisLeft.setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
            axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            axisLeft.axisLineColor = ContextCompat.getColor(context, R.color.dark_gray)
            axisLeft.setDrawLabels(true)
            axisRight.isEnabled = false
            legend.isEnabled = false
            setDrawValueAboveBar(true)
            setHighlightPerTapEnabled(true)
            setDoubleTapToZoomEnabled(false)
            setPinchZoom(false)
            setDrawMarkers(true)
        }

        // Runs before any data arrives, so statsByType is still null and the chart gets an empty
        // data set.
        updateSelectedType(selectedType)
        updateTitle()

        // Bind
        binding.apply {
            recycler.adapter = statisticsButtonAdapter
            previousButton.setOnClickListener { shiftInterval(-1) }
            nextButton.setOnClickListener { shiftInterval(1) }
            // Sets the button states directly instead of calling selectPeriod, which would trigger
            // a second load; showBarChart sets the matching x-axis formatter.
            weekButton.isSelected = period == WEEK
            monthButton.isSelected = period == MONTH
            yearButton.isSelected = period == YEAR
            weekButton.setOnClickListener { selectPeriod(WEEK) }
            monthButton.setOnClickListener { selectPeriod(MONTH) }
            yearButton.setOnClickListener { selectPeriod(YEAR) }
        }

        // First request, covering the restored or default period.
        loadStatistics()
    }

    override fun showStatistics(statistics: List<Statistics>) {
        // The cache and chart are refreshed before the loading indicator is hidden.
        setStatistics(statistics)
        with(binding) {
            loadingBar.hide()
        }
        statisticsButtonAdapter.setLoading(false)
    }

    override fun showLoading() {
        with(binding) {
            loadingBar.show()
        }
        statisticsButtonAdapter.setLoading(true)
    }

    override fun showError(error: Throwable) {
        // Passing null clears the cached statistics, so the chart and buttons show no data
        // alongside the error message.
        setStatistics(null)
        with(binding) {
            loadingBar.showMessage(
                message = ErrorMessages.getErrorMessage(error, requireContext(), R.string.loading_error),
                messageButton = null
            )
        }
        statisticsButtonAdapter.setLoading(false)
    }

    // endregion

    // region Interaction

    private fun shiftInterval(relative: Long) {
        // A relative value of 0 leaves the date unchanged and only refreshes the title and data;
        // selectPeriod relies on this.
        statsIntervalEndDate = when (period) {
            WEEK -> statsIntervalEndDate.plusWeeks(relative)
            MONTH -> statsIntervalEndDate.plusMonths(relative)
            YEAR -> statsIntervalEndDate.plusYears(relative)
        }

        updateTitle()
        loadStatistics()
    }

    private fun loadStatistics() {
        // Both bounds are built in UTC, not the device zone. For a week this is Monday
        // 00:00:00.000 UTC; the end uses LocalTime.MAX, which toEpochMilli truncates to Sunday
        // 23:59:59.999 UTC.
        val start = Date(
            toPeriodStart(statsIntervalEndDate, period)
                .atStartOfDay()
                .toInstant(ZoneOffset.UTC)
                .toEpochMilli()
        )

        val end = Date(
            toPeriodEnd(statsIntervalEndDate, period)
                .atTime(LocalTime.MAX)
                .toInstant(ZoneOffset.UTC)
                .toEpochMilli()
        )

        presenter.loadStatistics(period, start, end)
    }

    /**
     * Clears all three period buttons, then selects the one that matches the new period and picks
     * its x-axis formatter.
     */
    override fun selectPeriod(period: Statistics.Period) {
        with(binding) {
            weekButton.isSelected = false
            monthButton.isSelected = false
            yearButton.isSelected = false

            val axisFormatter: IAxisValueFormatter = when (period) {
                WEEK -> {
                    weekButton.isSelected = true
                    WeekAxisFormatter()
                }

                MONTH -> {
                    monthButton.isSelected = true
                    MonthAxisFormatter()
                }

                YEAR -> {
                    yearButton.isSelected = true
                    YearAxisFormatter()
                }
            }

            // The qualifier is needed because the parameter has the same name as the field.
            this@StatisticsFragment.period = period
            barChart.xAxis.valueFormatter = axisFormatter

            // The end date is not moved to the new period's end. Switching from year to week shows
            // the week that contains the stored date.
            shiftInterval(0)
        }
    }

    private fun updateSelectedType(type: StatisticsItem.Type) {
        // Maps the button type to its statistic type. A missing cache or type becomes an empty
        // map, so the chart gets an empty data set rather than null.
        val stats = statsByType?.get(type.statisticsType).orEmpty()

        with(binding) {
            showBarChart(type.label, stats)

            selectedStatLabel.text = type.label
            // Some types have no unit; the unit label is then hidden.
            statsTitleUnit.text = type.unit?.let { getString(it.nameRes) }
            statsTitleUnit.setVisible(type.unit != null)
            statIcon.setImageDrawable(
                DrawableResolver.getDrawable(requireContext(), type.iconRes)
            )
        }

        // Notify data has changed
        binding.barChart.data?.notifyDataChanged()
        // The data recomputes its own bounds first, then the chart recomputes its axes, then
        // invalidate redraws using both.
        binding.barChart.notifyDataSetChanged()

        // Refresh
        binding.barChart.invalidate()
    }

    /**
     * A null list means an error and clears everything.
     */
    private fun setStatistics(statistics: List<Statistics>?) {
        // Add row with calculated statistics (distance, co2 emitted and lost calories)
        val newStatistics = statistics?.let(::addDerivedStatistics)
        // If the list holds two entries with the same type, associate keeps the last one.
        statsByType = newStatistics?.associate { it.type to it.values }

        statisticsButtonAdapter.updateStatistics(newStatistics)

        // Redraws the current selection with the new data. If the adapter has no selected type,
        // the chart is left as it was.
        statisticsButtonAdapter.selectedType?.let(this::updateSelectedType)
    }

    // endregion

    // region Helpers
    private fun toBarEntries(data: Map<LocalDate, Int>): List<BarEntry> {
        // For a year, x is the month number: a date in March gives 3. For weeks and months, x is
        // the day of the month: the 15th gives 15.
        return data.map { (date, value) ->
            val x = if (period == YEAR) {
                date.monthValue.toFloat()
            } else {
                date.dayOfMonth.toFloat()
            }

            BarEntry(x, value.toFloat())
        }
    }

    private fun updateTitle() {
        // The title is computed from the aligned period end, not from the raw stored date.
        val end = toPeriodEnd(statsIntervalEndDate, period)
        val today = LocalDate.now()

        when (period) {
            WEEK -> {
                val start = toPeriodStart(end, period)
                val isMonthSpanning = !end.isSameMonth(start)
                val isYearSpanning = !end.isSameYear(start)
                // Controls whether the end date shows its year; the start shows a year only when
                // the week crosses into a new year.
                val isOtherYear = !today.isSameYear(end)

                binding.title.text = formatDateRange(
                    start = start,
                    end = end,
                    isMonthSpanning = isMonthSpanning,
                    isYearSpanning = isYearSpanning,
                    isOtherYear = isOtherYear
                )
            }

            MONTH -> {
                binding.title.text = monthRangeLabel()
            }

            YEAR -> {
                binding.title.text = Year.from(end).toString()
            }
        }

        binding.nextButton.apply {
            // Next is enabled only when the period ends today or earlier, and it is dimmed to 30%
            // opacity when disabled.
            isEnabled = !end.isAfter(today)
            alpha = if (isEnabled) 1F else .3F
        }
    }

    private fun formatDateRange(
        start: LocalDate,
        end: LocalDate,
        isMonthSpanning: Boolean,
        isYearSpanning: Boolean,
        isOtherYear: Boolean
    ): String {
        // A week within one month in the current year uses the patterns "d" and "d MMM" joined by
        // "-". A week spanning two months uses "d MMM", then " - ", then the end date.
        val startFormat = when {
            isYearSpanning -> "d MMM yyyy"
            isMonthSpanning -> "d MMM"
            else -> "d"
        }
        val endFormat = if (isOtherYear) "d MMM yyyy" else "d MMM"
        val dash = if (isMonthSpanning || isYearSpanning) " - " else "-"

        return buildString {
            append(PriceFormatter.DateFormatHelper.formatDate(start, startFormat))
            append(dash)
            append(PriceFormatter.DateFormatHelper.formatDate(end, endFormat))
        }
    }

    /**
     * Always shows day 1 to the month's last day, then the short month name in the default locale.
     * When the month is not in the current year, it shows "MMM yyyy" instead.
     */
    private fun monthRangeLabel(): String {
        val now = LocalDate.now()
        val isOtherYear = !now.isSameYear(statsIntervalEndDate)
        return buildString {
            append(YearMonth.from(statsIntervalEndDate).atDay(1).format(DateTimeFormatter.ofPattern("d")))
            append(" - ")
            append(YearMonth.from(statsIntervalEndDate).atEndOfMonth().format(DateTimeFormatter.ofPattern("d")))
            append(" ")
            if (isOtherYear) {
                append(YearMonth.from(statsIntervalEndDate).format(DateTimeFormatter.ofPattern("MMM yyyy")))
            } else {
                append(Month.from(statsIntervalEndDate).getDisplayName(TextStyle.SHORT, Locale.getDefault()))
            }
        }
    }

    private fun showBarChart(
        dataSetLabel: String,
        stats: Map<LocalDate, Int>?
    ) {
        // Null stats set the chart data to null; an empty map still produces an empty data set.
        val entries = stats?.let { toBarEntries(it) }
        if (entries != null) {
            val dataSet = BarDataSet(entries, dataSetLabel).apply {
                color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                valueFormatter = ValueFormatter()
                valueTextColor = ContextCompat.getColor(requireContext(), R.color.dark_gray)
                isHighlightEnabled = true
                setDrawValues(true)
            }

            // Label count and formatter are set here on every draw, so a restored period gets the
            // right formatter without selectPeriod having run.
            when (period) {
                WEEK -> binding.barChart.xAxis.setLabelCount(7, true)
                MONTH -> binding.barChart.xAxis.setLabelCount(6, true)
                YEAR -> binding.barChart.xAxis.setLabelCount(12, true)
            }

            val axisFormatter: IAxisValueFormatter = when (period) {
                WEEK -> WeekAxisFormatter()
                MONTH -> MonthAxisFormatter()
                YEAR -> YearAxisFormatter()
            }

            binding.barChart.xAxis.valueFormatter = axisFormatter
            // Set before the data is assigned.
            updateLeftAxisLabelCount(stats)

            binding.barChart.data = BarData(dataSet)
        } else {
            binding.barChart.data = null
        }
    }

    /**
     * A maximum of 4 gives 4 labels, 1 gives 0, and 10 is capped at 6. Null stats or an empty map
     * fall back to 6.
     */
    private fun updateLeftAxisLabelCount(stats: Map<LocalDate, Int>?) {
        // Adjust labels count with respect to highest value
        val max = stats?.values?.maxOrNull() ?: 6
        val labelCount = when {
            max < 2 -> 0
            max < 6 -> max
            else -> 6
        }
        binding.barChart.axisLeft.labelCount = labelCount
    }
    // endregion

    // region State
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The type, period and end date written here are the keys that onViewCreated reads back.
        outState.writeEnum("selectedStatsType", statisticsButtonAdapter.selectedType)
        outState.writeEnum("statsPeriod", period)
        // The end date is stored as the threetenbp LocalDate itself and read back with
        // getSerializable.
        outState.putSerializable("statsEndDate", statsIntervalEndDate)
    }
    // endregion
}
