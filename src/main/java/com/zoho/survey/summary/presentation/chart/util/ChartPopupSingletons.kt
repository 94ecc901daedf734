/*
 * Holds two prebuilt composable lambdas that render ChartItem entries for the bar and pie chart
 * choices, created once with the object so every caller reuses the same lambda instances.
 */
package com.zoho.survey.summary.presentation.chart.util

import androidx.compose.runtime.Composable
import com.zoho.survey.summary.R

/**
 * Fixed bar and pie chart menu items with no-op callbacks.
 */
internal object ChartPopupSingletons {
    /**
     * Passes isSelected = true with its selected drawable, and its click and dismiss do nothing.
     */
    internal val barChartItem: @Composable () -> Unit = {
        ChartItem(
            onItemClick = { },
            iconRes = R.drawable.bar_chart_selected,
            labelRes = R.string.bar_chart,
            onDismiss = { },
            isSelected = true
        )
    }

    /**
     * Passes isSelected = false, so of the two entries only the bar entry is marked selected.
     */
    internal val pieChartItem: @Composable () -> Unit = {
        ChartItem(
            onItemClick = { },
            iconRes = R.drawable.pie_chart_icon_selector,
            labelRes = R.string.pie_chart,
            onDismiss = { },
            isSelected = false
        )
    }
}
