/*
 * Fetches the account's raw daily statistics for a date range and groups them into one Statistics
 * per type for the requested period. The view is told it is loading when the request is subscribed
 * and then receives either the list or the error.
 */
package com.telmerio.vls.app.statistics

import base.AccountManager
import base.SchedulerProvider
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.VlsApi
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics
import disposables.DisposableContainer
import extensions.addTo
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import java.util.Date
import javax.inject.Inject

class StatisticsPresenterImpl @Inject constructor(
    private val view: StatisticsView,
    private val api: VlsApi,
    private val accountManager: AccountManager,
    private val schedulers: SchedulerProvider
) : StatisticsPresenter {

    override val disposables = DisposableContainer()

    /**
     * The backend answers one value per type and day; each type becomes one series of the period.
     * A load still running for another period is dropped.
     */
    override fun loadStatistics(period: Statistics.Period, start: Date, end: Date) {
        disposables.clear()
        // LocalDate.toString gives each bound in the yyyy-MM-dd form.
        api.getStatistics(accountManager.accountId, start.toDay().toString(), end.toDay().toString())
            .map { days ->
                days.groupBy { it.type }.map { (type, values) ->
                    val perDay = values.groupingBy { LocalDate.parse(it.date) }.fold(0) { sum, day -> sum + day.value }
                    // The total is the sum over all days of the type, e.g. days of 5 and 4 give 9.
                    Statistics(type, perDay.values.sum(), period, perDay)
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .subscribe(view::showStatistics, view::showError)
            .addTo(disposables)
    }

    /**
     * Takes the calendar day in UTC rather than the device's zone, so a local time near midnight
     * may fall on the neighboring day.
     */
    private fun Date.toDay(): LocalDate = DateTimeUtils.toInstant(this).atOffset(ZoneOffset.UTC).toLocalDate()
}
