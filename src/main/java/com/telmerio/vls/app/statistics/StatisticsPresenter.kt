package com.telmerio.vls.app.statistics

import base.BasePresenter
import com.telmerio.cyclocity.vls.core.domain.model.statistics.Statistics
import java.util.Date

interface StatisticsPresenter : BasePresenter {
    /**
     * Loads the signed-in account's statistics of the days from [start] to [end] (UTC).
     */
    fun loadStatistics(period: Statistics.Period, start: Date, end: Date)
}
