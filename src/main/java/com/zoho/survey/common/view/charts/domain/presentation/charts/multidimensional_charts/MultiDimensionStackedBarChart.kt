/*
 * Two public composables wrap the horizontal and vertical stacked bar charts, passing every
 * argument straight through so callers get one call per orientation. Neither wrapper holds state
 * or transforms data; each call goes directly to the matching stacked bar chart in the same
 * composition. The only change along the way is that the parameter `position` becomes
 * `legendPosition`. Eight private previews render both orientations with each legend position.
 * They use the same two-series data shape, with tooltips turned off.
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
import com.zoho.survey.common.view.charts.domain.presentation.charts.stacked_bar_chart.HorizontalStackedBarChart
import com.zoho.survey.common.view.charts.domain.presentation.charts.stacked_bar_chart.VerticalStackedBarChart

/**
 * The horizontal wrapper takes labels and a nested list of values. In the previews, the outer list
 * holds one series per entry in `legendLabels`, and each inner list holds one value per entry in
 * `xAxisLabel`. Its defaults are labels off, values shown, grid off, tooltip on, not selectable,
 * legend at the bottom, animation on, and a fixed 300.dp square.
 */
@Composable
fun HorizontalMultiDimensionStackedBarChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String> = arrayListOf(),
    onChartSelected: () -> Unit,
    showLabels: Boolean = false,
    showValues: Boolean = true,
    showGrid: Boolean = false,
    showTooltip: Boolean = true,
    isSelectable: Boolean = false,
    position: LegendPosition? = LegendPosition.BOTTOM,
    animate: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // Arguments are passed by name, so listing `legendLabels` before `yAxisValue` changes nothing.
    // A null `position` is forwarded unchanged as `legendPosition`. A caller-supplied modifier
    // replaces the default in full, so it also drops the 300.dp size unless the caller sets a
    // size.
    HorizontalStackedBarChart(
        xAxisLabel = xAxisLabel,
        legendLabels = legendLabels,
        yAxisValue = yAxisValue,
        onChartSelected = onChartSelected,
        showLabels = showLabels,
        showValues = showValues,
        showGrid = showGrid,
        showTooltip = showTooltip,
        isSelectable = isSelectable,
        legendPosition = position,
        animate = animate,
        modifier = modifier
    )
}

/**
 * The vertical wrapper has the same signature and defaults as the horizontal one. The two differ
 * only in which stacked bar chart they call, so a new parameter must be added to both to keep them
 * in step.
 */
@Composable
fun VerticalMultiDimensionStackedBarChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String> = arrayListOf(),
    onChartSelected: () -> Unit,
    showLabels: Boolean = false,
    showValues: Boolean = true,
    showGrid: Boolean = false,
    showTooltip: Boolean = true,
    isSelectable: Boolean = false,
    position: LegendPosition? = LegendPosition.BOTTOM,
    animate: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // animate is forwarded as given, the same as in the horizontal version
    VerticalStackedBarChart(
        xAxisLabel = xAxisLabel,
        legendLabels = legendLabels,
        yAxisValue = yAxisValue,
        onChartSelected = onChartSelected,
        showLabels = showLabels,
        showValues = showValues,
        showGrid = showGrid,
        showTooltip = showTooltip,
        isSelectable = isSelectable,
        legendPosition = position,
        animate = animate,
        modifier = modifier
    )
}

// HORIZONTAL MULTI DIMENSIONAL STACKED BAR CHART - Top Legend
@Preview
@Composable
private fun HorizontalMultiDimensionStackedBarChartTopLegendPreview() {
    // The 16.dp padding and top-start alignment are shared by every preview, so only the legend
    // position and orientation vary between them.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // This preview has three labels and two series of three values each. For example, the
        // first label receives 60.0 from the first series and 25.0 from the second. Tooltips are
        // disabled while selection keeps its default of off.
        HorizontalMultiDimensionStackedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(60.0, 45.0, 70.0), // Replied
                arrayListOf(25.0, 30.0, 20.0)  // Unreplied
            ),
            legendLabels = arrayListOf("Replied", "Unreplied"),
            onChartSelected = {},
            showTooltip = false,
            position = LegendPosition.TOP
        )
    }
}

// HORIZONTAL MULTI DIMENSIONAL STACKED BAR CHART - Bottom Legend
@Preview
@Composable
private fun HorizontalMultiDimensionStackedBarChartBottomLegendPreview() {
    // The data and settings match the top-legend preview, so any difference in the render comes
    // from the bottom legend placement.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // `LegendPosition.BOTTOM` repeats the wrapper's default, so this render matches one that
        // omits `position`.
        HorizontalMultiDimensionStackedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(60.0, 45.0, 70.0), // Replied
                arrayListOf(25.0, 30.0, 20.0)  // Unreplied
            ),
            legendLabels = arrayListOf("Replied", "Unreplied"),
            onChartSelected = {},
            showTooltip = false,
            position = LegendPosition.BOTTOM
        )
    }
}

// HORIZONTAL MULTI DIMENSIONAL STACKED BAR CHART - Left Legend
@Preview
@Composable
private fun HorizontalMultiDimensionStackedBarChartLeftLegendPreview() {
    // The data and settings match the horizontal top-legend preview, with the legend placed on the
    // left.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // The same three-label, two-series data is used here.
        HorizontalMultiDimensionStackedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(60.0, 45.0, 70.0), // Replied
                arrayListOf(25.0, 30.0, 20.0)  // Unreplied
            ),
            legendLabels = arrayListOf("Replied", "Unreplied"),
            onChartSelected = {},
            showTooltip = false,
            position = LegendPosition.LEFT
        )
    }
}

// HORIZONTAL MULTI DIMENSIONAL STACKED BAR CHART - Right Legend
@Preview
@Composable
private fun HorizontalMultiDimensionStackedBarChartRightLegendPreview() {
    // This preview differs from the other horizontal previews only in putting the legend on the
    // right.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // A right-hand legend shares the fixed 300.dp width with the bars.
        HorizontalMultiDimensionStackedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(60.0, 45.0, 70.0), // Replied
                arrayListOf(25.0, 30.0, 20.0)  // Unreplied
            ),
            legendLabels = arrayListOf("Replied", "Unreplied"),
            onChartSelected = {},
            showTooltip = false,
            position = LegendPosition.RIGHT
        )
    }
}

// VERTICAL MULTI DIMENSIONAL STACKED BAR CHART - Top Legend
@Preview
@Composable
private fun VerticalMultiDimensionStackedBarChartTopLegendPreview() {
    // Vertical previews use four labels, so each series holds four values.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // The first label receives 1.0 from the first series and 5.0 from the second. The last
        // label receives 4.0 and 8.0.
        VerticalMultiDimensionStackedBarChart(
            xAxisLabel = arrayListOf("Q2 2024", "Q3 2024", "Q4 2024", "Q1 2025"),
            yAxisValue = arrayListOf(
                arrayListOf(1.0, 2.0, 3.0, 4.0), // Replied
                arrayListOf(5.0, 6.0, 7.0, 8.0)  // Unreplied
            ),
            legendLabels = arrayListOf("Replied", "Unreplied"),
            onChartSelected = {},
            showTooltip = false,
            position = LegendPosition.TOP
        )
    }
}

// VERTICAL MULTI DIMENSIONAL STACKED BAR CHART - Bottom Legend
@Preview
@Composable
private fun VerticalMultiDimensionStackedBarChartBottomLegendPreview() {
    // The data matches the vertical top-legend preview, with the legend at the bottom.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // The bottom position is also the default, so it is passed here only to make it explicit.
        VerticalMultiDimensionStackedBarChart(
            xAxisLabel = arrayListOf("Q2 2024", "Q3 2024", "Q4 2024", "Q1 2025"),
            yAxisValue = arrayListOf(
                arrayListOf(1.0, 2.0, 3.0, 4.0), // Replied
                arrayListOf(5.0, 6.0, 7.0, 8.0)  // Unreplied
            ),
            legendLabels = arrayListOf("Replied", "Unreplied"),
            onChartSelected = {},
            showTooltip = false,
            position = LegendPosition.BOTTOM
        )
    }
}

// VERTICAL MULTI DIMENSIONAL STACKED BAR CHART - Left Legend
@Preview
@Composable
private fun VerticalMultiDimensionStackedBarChartLeftLegendPreview() {
    // The data matches the other vertical previews, with the legend on the left.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // The four inner values must line up with the four labels by index.
        VerticalMultiDimensionStackedBarChart(
            xAxisLabel = arrayListOf("Q2 2024", "Q3 2024", "Q4 2024", "Q1 2025"),
            yAxisValue = arrayListOf(
                arrayListOf(1.0, 2.0, 3.0, 4.0), // Replied
                arrayListOf(5.0, 6.0, 7.0, 8.0)  // Unreplied
            ),
            legendLabels = arrayListOf("Replied", "Unreplied"),
            onChartSelected = {},
            showTooltip = false,
            position = LegendPosition.LEFT
        )
    }
}

// VERTICAL MULTI DIMENSIONAL STACKED BAR CHART - Right Legend
@Preview
@Composable
private fun VerticalMultiDimensionStackedBarChartRightLegendPreview() {
    // The data matches the other vertical previews, with the legend on the right.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // This is the last of the eight orientation and legend-position combinations.
        VerticalMultiDimensionStackedBarChart(
            xAxisLabel = arrayListOf("Q2 2024", "Q3 2024", "Q4 2024", "Q1 2025"),
            yAxisValue = arrayListOf(
                arrayListOf(1.0, 2.0, 3.0, 4.0), // Replied
                arrayListOf(5.0, 6.0, 7.0, 8.0)  // Unreplied
            ),
            legendLabels = arrayListOf("Replied", "Unreplied"),
            onChartSelected = {},
            showTooltip = false,
            position = LegendPosition.RIGHT
        )
    }
}
