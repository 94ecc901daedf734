package com.zoho.survey.summary.presentation.default_listing

import kotlinx.coroutines.Job

/**
 * Chart type click handler bound to a list position
 * */
internal class ChartTypeClick(
    private val handleChartClick: (Int, String) -> Job,
    private val position: Int
) : (String) -> Unit {
    /**
     * The returned Job is discarded; the click neither waits for nor cancels it.
     */
    override fun invoke(chartType: String) {
        handleChartClick(position, chartType)
    }
}
