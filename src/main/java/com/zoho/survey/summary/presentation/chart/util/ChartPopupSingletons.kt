package com.zoho.survey.summary.presentation.chart.util

import androidx.compose.runtime.Composable
import com.zoho.survey.summary.R

/**
 * Fixed bar and pie chart menu items with no-op callbacks.
 */
internal object ChartPopupSingletons {
    /**
     * The bar item is always shown selected and the pie item unselected. Their callbacks ignore
     * input, so neither item ever changes state.
     */
    internal val barChartItem: @Composable () -> Unit = {
        ChartItem(
            onToggleChange = { },
            icon = R.drawable.bar_chart_selected,
            title = R.string.bar_chart,
            onMenuSelect = { },
            isMenuSelected = true
        )
    }

    internal val pieChartItem: @Composable () -> Unit = {
        ChartItem(
            onToggleChange = { },
            icon = R.drawable.pie_chart_icon_selector,
            title = R.string.pie_chart,
            onMenuSelect = { },
            isMenuSelected = false
        )
    }
}
