/*
 * Turns a per-item content-type function into an index-based one by looking up items[index].
 */
package com.zoho.survey.summary.presentation.customize_chart

import com.zoho.survey.summary.presentation.chart.util.PopupChartItem

private class ChartTypeGridContentType(
    private val contentType: (PopupChartItem) -> Any?,
    private val items: List<PopupChartItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
