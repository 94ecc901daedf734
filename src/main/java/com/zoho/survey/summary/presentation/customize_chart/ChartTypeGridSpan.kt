/*
 * Turns a per-item span function into an index-based one that takes a span scope, passing that
 * scope as receiver along with items[index].
 */
package com.zoho.survey.summary.presentation.customize_chart

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.zoho.survey.summary.presentation.chart.util.PopupChartItem

private class ChartTypeGridSpan(
    private val span: LazyGridItemSpanScope.(PopupChartItem) -> GridItemSpan,
    private val items: List<PopupChartItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, items[index])
}
