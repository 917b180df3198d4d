/*
 * Screen side of statistics: it receives the per-type results, loading and errors, and can be told
 * which period to select.
 */
package com.telmerio.vls.app.statistics

import base.BaseView
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics

interface StatisticsView : BaseView<StatisticsPresenter> {
    fun showStatistics(statistics: List<Statistics>)

    fun showLoading()

    fun showError(error: Throwable)

    fun selectPeriod(period: Statistics.Period)
}
