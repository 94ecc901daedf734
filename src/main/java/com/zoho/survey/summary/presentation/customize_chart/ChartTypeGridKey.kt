/*
 * Turns a per-item key function into an index-based one by applying it to items[index].
 */
package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.summary.presentation.chart.util.PopupChartItem

private class ChartTypeGridKey(
    private val key: (PopupChartItem) -> Any?,
    private val items: List<PopupChartItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
