/*
 * Renders a grouped bar chart in vertical orientation by passing every argument unchanged to
 * GroupedBarChart and fixing only the orientation. The previews below call this wrapper with one
 * shared sample data set. They differ only in legend position, so the four placements can be
 * compared side by side.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.grouped_bar_chart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.charts.data.util.constants.ChartOrientation
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition

/**
 * Defaults turn grid and tooltips on and axis and value labels off, draw bars unstacked and
 * animated, put the legend at the bottom and size the chart to 300 dp square. legendLabels,
 * position and modifier are nullable, so a caller may pass null explicitly; GroupedBarChart
 * decides how such a null is handled.
 */
@Composable
fun VerticalGroupedBarChart(

    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String>? = arrayListOf(),
    onChartSelected: () -> Unit,
    showValues: Boolean = false,
    showGrid: Boolean = true,
    showAxis: Boolean = false,
    showTooltips: Boolean = true,
    isStacked: Boolean = false,
    position: LegendPosition? = LegendPosition.BOTTOM,
    animate: Boolean = true,
    modifier: Modifier? = Modifier.size(300.dp)
) {
    // Orientation is the only argument this wrapper sets itself, so editing a default above
    // changes behaviour only for callers that omit that argument.
    GroupedBarChart(
        xAxisLabel = xAxisLabel,
        yAxisValue = yAxisValue,
        legendLabels = legendLabels,
        onChartSelected = onChartSelected,
        showValues = showValues,
        showGrid = showGrid,
        showAxis = showAxis,
        showTooltips = showTooltips,
        isStacked = isStacked,
        orientation = ChartOrientation.VERTICAL,
        position = position,
        animate = animate,
        modifier = modifier
    )
}

/**
 * The sample has three x-axis labels, three inner value lists of three numbers each and three
 * legend labels. The counts therefore agree whichever dimension GroupedBarChart pairs with the
 * labels. Tooltips are switched off in every preview.
 */
@Preview
@Composable
private fun VerticalGroupedBarChartTopLegendPreview() {
    Box(Modifier.padding(16.dp)) {
        VerticalGroupedBarChart(
            xAxisLabel = arrayListOf("2023", "2024", "2025"),
            yAxisValue = arrayListOf(
                arrayListOf(120.0, 200.0, 180.0),
                arrayListOf(80.0, 150.0, 210.0),
                arrayListOf(50.0, 90.0, 130.0)
            ),
            legendLabels = arrayListOf("Positive", "Neutral", "Negative"),
            onChartSelected = {},
            showTooltips = false,
            position = LegendPosition.TOP
        )
    }
}

/**
 * Same data as the top-legend preview, with the legend at the bottom, which is also the default
 * position.
 */
@Preview
@Composable
private fun VerticalGroupedBarChartBottomLegendPreview() {
    Box(Modifier.padding(16.dp)) {
        VerticalGroupedBarChart(
            xAxisLabel = arrayListOf("2023", "2024", "2025"),
            yAxisValue = arrayListOf(
                arrayListOf(120.0, 200.0, 180.0),
                arrayListOf(80.0, 150.0, 210.0),
                arrayListOf(50.0, 90.0, 130.0)
            ),
            legendLabels = arrayListOf("Positive", "Neutral", "Negative"),
            onChartSelected = {},
            showTooltips = false,
            position = LegendPosition.BOTTOM
        )
    }
}

/**
 * Same data with the legend on the left side.
 */
@Preview
@Composable
private fun VerticalGroupedBarChartLeftLegendPreview() {
    Box(Modifier.padding(16.dp)) {
        VerticalGroupedBarChart(
            xAxisLabel = arrayListOf("2023", "2024", "2025"),
            yAxisValue = arrayListOf(
                arrayListOf(120.0, 200.0, 180.0),
                arrayListOf(80.0, 150.0, 210.0),
                arrayListOf(50.0, 90.0, 130.0)
            ),
            legendLabels = arrayListOf("Positive", "Neutral", "Negative"),
            onChartSelected = {},
            showTooltips = false,
            position = LegendPosition.LEFT
        )
    }
}

/**
 * Same data with the legend placed on the right.
 */
@Preview
@Composable
private fun VerticalGroupedBarChartRightLegendPreview() {
    Box(Modifier.padding(16.dp)) {
        VerticalGroupedBarChart(
            xAxisLabel = arrayListOf("2023", "2024", "2025"),
            yAxisValue = arrayListOf(
                arrayListOf(120.0, 200.0, 180.0),
                arrayListOf(80.0, 150.0, 210.0),
                arrayListOf(50.0, 90.0, 130.0)
            ),
            legendLabels = arrayListOf("Positive", "Neutral", "Negative"),
            onChartSelected = {},
            showTooltips = false,
            position = LegendPosition.RIGHT
        )
    }
}
