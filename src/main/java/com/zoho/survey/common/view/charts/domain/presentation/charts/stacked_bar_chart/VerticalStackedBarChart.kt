/*
 * Draws a stacked bar chart with vertical orientation by passing every caller argument unchanged
 * to StackedBarChart and fixing only the orientation. The rest of the file holds four previews
 * that differ only in legend position (top, bottom, left, right) and share the same sample data
 * and settings. In that data, each of the two stack labels goes with one inner list of yAxisValue,
 * and each inner list holds four numbers for the four x-axis labels.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.stacked_bar_chart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.survey.common.view.charts.data.util.constants.ChartOrientation
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition

import java.util.ArrayList

/**
 * The defaults put the legend at the bottom, show labels, values and legend, leave the chart
 * non-interactive, disabled and not compact, and size it to a 300 dp square. position is nullable
 * and is passed on as given, so StackedBarChart decides what a null legend position means.
 */
@Composable
fun VerticalStackedBarChart(
    xAxisLabel: ArrayList<String>,
    stackEntryLabels: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    onChartSelected: () -> Unit,
    isEnabled: Boolean = false,
    showLabels: Boolean = true,
    isInteractive: Boolean = false,
    showValues: Boolean = true,
    isCompact: Boolean = false,
    position: LegendPosition? = LegendPosition.BOTTOM,
    showLegend: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // Orientation is the only value this wrapper sets itself. Any parameter added above has no
    // effect unless it is also passed through here.
    StackedBarChart(
        xAxisLabel = xAxisLabel,
        stackEntryLabels = stackEntryLabels,
        yAxisValue = yAxisValue,
        chartOrientation = ChartOrientation.VERTICAL,
        onChartSelected = onChartSelected,
        isEnabled = isEnabled,
        showLabels = showLabels,
        isInteractive = isInteractive,
        showValues = showValues,
        isCompact = isCompact,
        position = position,
        showLegend = showLegend,
        modifier = modifier
    )
}

/**
 * Shows the legend above the chart. Values are hidden, so the preview shows only bars, labels and
 * legend.
 */
@Preview
@Composable
private fun VerticalStackedBarChartTopLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Example data for the stacked bar chart
        val xAxisLabel: ArrayList<String> = arrayListOf("Q2 2024", "Q3 2024", "Q4 2024", "Q1 2025")
        // Two series labels, one for each inner list of yAxisValue below.
        val stackEntryLabels: ArrayList<String> = arrayListOf("Replied", "Unreplied")
        // Each inner list has four values, one for each entry in xAxisLabel. For example, 1.0 and
        // 5.0 are the two stacked parts for "Q2 2024".
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(1.0, 2.0, 3.0, 4.0),
            arrayListOf(5.0, 6.0, 7.0, 8.0)
        )
        // Only showValues and position are overridden. Everything else uses the defaults,
        // including the 300 dp square modifier, which the surrounding 16 dp padding does not
        // shrink.
        VerticalStackedBarChart(
            xAxisLabel = xAxisLabel,
            stackEntryLabels = stackEntryLabels,
            yAxisValue = yAxisValue,
            onChartSelected = {},
            showValues = false,
            position = LegendPosition.TOP
        )
    }
}

/**
 * Same data as the top-legend preview, with the legend at the bottom. This matches the wrapper's
 * default position.
 */
@Preview
@Composable
private fun VerticalStackedBarChartBottomLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Example data for the stacked bar chart
        val xAxisLabel: ArrayList<String> = arrayListOf("Q2 2024", "Q3 2024", "Q4 2024", "Q1 2025")
        val stackEntryLabels: ArrayList<String> = arrayListOf("Replied", "Unreplied")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(1.0, 2.0, 3.0, 4.0),
            arrayListOf(5.0, 6.0, 7.0, 8.0)
        )
        VerticalStackedBarChart(
            xAxisLabel = xAxisLabel,
            stackEntryLabels = stackEntryLabels,
            yAxisValue = yAxisValue,
            onChartSelected = {},
            showValues = false,
            position = LegendPosition.BOTTOM
        )
    }
}

/**
 * Same data, with the legend on the left. The legend and the bars then share the 300 dp width.
 */
@Preview
@Composable
private fun VerticalStackedBarChartLeftLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Example data for the stacked bar chart
        val xAxisLabel: ArrayList<String> = arrayListOf("Q2 2024", "Q3 2024", "Q4 2024", "Q1 2025")
        val stackEntryLabels: ArrayList<String> = arrayListOf("Replied", "Unreplied")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(1.0, 2.0, 3.0, 4.0),
            arrayListOf(5.0, 6.0, 7.0, 8.0)
        )
        VerticalStackedBarChart(
            xAxisLabel = xAxisLabel,
            stackEntryLabels = stackEntryLabels,
            yAxisValue = yAxisValue,
            onChartSelected = {},
            showValues = false,
            position = LegendPosition.LEFT
        )
    }
}

/**
 * Same data, with the legend on the right. This is the last of the four legend placements
 * previewed here.
 */
@Preview
@Composable
private fun VerticalStackedBarChartRightLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Example data for the stacked bar chart
        val xAxisLabel: ArrayList<String> = arrayListOf("Q2 2024", "Q3 2024", "Q4 2024", "Q1 2025")
        val stackEntryLabels: ArrayList<String> = arrayListOf("Replied", "Unreplied")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(1.0, 2.0, 3.0, 4.0),
            arrayListOf(5.0, 6.0, 7.0, 8.0)
        )
        VerticalStackedBarChart(
            xAxisLabel = xAxisLabel,
            stackEntryLabels = stackEntryLabels,
            yAxisValue = yAxisValue,
            onChartSelected = {},
            showValues = false,
            position = LegendPosition.RIGHT
        )
    }
}
