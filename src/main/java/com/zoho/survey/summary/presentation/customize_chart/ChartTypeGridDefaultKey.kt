/*
 * A per-item function that maps every item to null.
 */
package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.summary.presentation.chart.util.PopupChartItem

private object ChartTypeGridDefaultKey : (PopupChartItem) -> Nothing? {
    override fun invoke(item: PopupChartItem) = null
}
