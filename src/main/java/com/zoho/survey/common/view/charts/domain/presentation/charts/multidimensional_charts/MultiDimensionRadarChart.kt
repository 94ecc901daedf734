/*
 * Wraps RadarChart for charts that show several series over the same axes. The caller's list of
 * series goes to RadarChart as its multidimensional values, the single-series values are left
 * empty, and every display option is forwarded unchanged. Four previews draw the same two-series,
 * five-axis sample, one for each legend position.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.multidimensional_charts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.common.view.charts.domain.presentation.charts.radar_chart.RadarChart

/**
 * Each inner list of yAxisValue is one series, and position i in a series pairs with
 * xAxisLabel[i]. In the previews, five labels meet five values in each of two series, with one
 * legend label per series in the same order. The 300.dp size is only the default modifier, so a
 * caller who passes any modifier replaces it and must set a size as well.
 */
@Composable
fun MultiDimensionRadarChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String> = ArrayList(),
    onChartSelected: () -> Unit,
    isHighlighted: Boolean = false,
    showAxisLabels: Boolean = true,
    showValueLabels: Boolean = true,
    isSelectable: Boolean = false,
    isStacked: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showLegend: Boolean = true,
    modifier: Modifier = Modifier
        .size(300.dp)
) {
    // Single-series values stay empty; the series are passed as multidimensional values
    val defaultValues = ArrayList<Double>()
    // Every parameter is passed by name, including those left at their defaults here. So when a
    // caller omits an option, RadarChart gets this function's default, such as a BOTTOM legend,
    // and not its own.
    RadarChart(
        isHighlighted = isHighlighted,
        xAxisLabel = xAxisLabel,
        yAxisValue = defaultValues,
        multidimensionalValue = yAxisValue,
        legendLabels = legendLabels,
        onChartSelected = onChartSelected,
        showAxisLabels = showAxisLabels,
        showValueLabels = showValueLabels,
        isSelectable = isSelectable,
        isStacked = isStacked,
        legendPosition = legendPosition,
        showLegend = showLegend,
        modifier = modifier
    )
}

/**
 * The four previews differ only in legendPosition. Each keeps isHighlighted true and wraps the
 * default 300.dp chart in a 16.dp padded Box, so the legend placements can be compared side by
 * side.
 */
@Preview(showBackground = true)
@Composable
private fun MultiDimensionRadarChartTopLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        val xAxisLabel = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
        // Two series over the five axes above. Under TOP, the legend labels the first series "This
        // month" and the second "Last month".
        val yAxisValue = arrayListOf(
            arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0),
            arrayListOf(60.0, 75.0, 50.0, 85.0, 40.0)
        )
        val legendLabels = arrayListOf("This month", "Last month")
        MultiDimensionRadarChart(
            xAxisLabel = xAxisLabel,
            yAxisValue = yAxisValue,
            legendLabels = legendLabels,
            onChartSelected = {},
            isHighlighted = true,
            legendPosition = LegendPosition.TOP
        )
    }
}

/**
 * Uses the same sample data as the top-legend preview, with the legend placed below, which is also
 * the function's default position.
 */
@Preview(showBackground = true)
@Composable
private fun MultiDimensionRadarChartBottomLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        val xAxisLabel = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
        val yAxisValue = arrayListOf(
            arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0),
            arrayListOf(60.0, 75.0, 50.0, 85.0, 40.0)
        )
        val legendLabels = arrayListOf("This month", "Last month")
        MultiDimensionRadarChart(
            xAxisLabel = xAxisLabel,
            yAxisValue = yAxisValue,
            legendLabels = legendLabels,
            onChartSelected = {},
            isHighlighted = true,
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

/**
 * Uses the same sample data with the legend on the left, so it shares horizontal space with the
 * chart inside the 300.dp default size.
 */
@Preview(showBackground = true)
@Composable
private fun MultiDimensionRadarChartLeftLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        val xAxisLabel = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
        val yAxisValue = arrayListOf(
            arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0),
            arrayListOf(60.0, 75.0, 50.0, 85.0, 40.0)
        )
        val legendLabels = arrayListOf("This month", "Last month")
        MultiDimensionRadarChart(
            xAxisLabel = xAxisLabel,
            yAxisValue = yAxisValue,
            legendLabels = legendLabels,
            onChartSelected = {},
            isHighlighted = true,
            legendPosition = LegendPosition.LEFT
        )
    }
}

/**
 * Uses the same sample data with the legend on the right, the mirror of the left-legend preview.
 */
@Preview(showBackground = true)
@Composable
private fun MultiDimensionRadarChartRightLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        val xAxisLabel = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
        val yAxisValue = arrayListOf(
            arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0),
            arrayListOf(60.0, 75.0, 50.0, 85.0, 40.0)
        )
        val legendLabels = arrayListOf("This month", "Last month")
        MultiDimensionRadarChart(
            xAxisLabel = xAxisLabel,
            yAxisValue = yAxisValue,
            legendLabels = legendLabels,
            onChartSelected = {},
            isHighlighted = true,
            legendPosition = LegendPosition.RIGHT
        )
    }
}
