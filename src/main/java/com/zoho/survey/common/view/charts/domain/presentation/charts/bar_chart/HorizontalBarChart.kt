/*
 * Draws a horizontal bar chart by passing every argument through to BarChart with the orientation
 * fixed to HORIZONTAL, so layout, drawing and selection handling all happen there. No state is
 * kept here, and each recomposition passes the caller's lists straight through. Four previews
 * render the same three-bar sample and differ only in which side the legend sits on.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.bar_chart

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

/**
 * Two parameters are renamed on the way through: onChartSelected is passed as onChartSelect, and
 * position as legendPosition. By default, labels, values and a bottom legend are shown, with no
 * grid and no animation, in a 300 dp square.
 */
@Composable
fun HorizontalBarChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit,
    animate: Boolean = false,
    showLabels: Boolean = true,
    showGrid: Boolean = false,
    showValues: Boolean = true,
    position: LegendPosition = LegendPosition.BOTTOM,
    showLegend : Boolean = true,
    modifier: Modifier = Modifier.size(300.dp),
) {
    // Orientation is the only argument fixed here rather than taken from the caller, and it is
    // what makes this chart horizontal.
    return BarChart(
        xAxisLabel = xAxisLabel,
        yAxisValue = yAxisValue,
        chartOrientation = ChartOrientation.HORIZONTAL,
        onChartSelect = onChartSelected,
        animate = animate,
        showLabels = showLabels,
        showGrid = showGrid,
        showValues = showValues,
        legendPosition = position,
        showLegend = showLegend,
        modifier = modifier
    )
}

/**
 * Preview with the legend on top. showValues is false in all four previews, so they differ only in
 * legend position.
 */
@Preview
@Composable
private fun HorizontalBarChartTopLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Three labels with three scores, both lists the same length, give one score per label.
        val socialMedia = arrayListOf("Google", "Yelp", "Facebook")
        val scores = arrayListOf(85.0, 62.0, 91.0)

        HorizontalBarChart(
            xAxisLabel = socialMedia,
            yAxisValue = scores,
            onChartSelected = {},
            showValues = false,
            position = LegendPosition.TOP
        )
    }
}

/**
 * Preview with the legend below the chart, which is also the default position.
 */
@Preview
@Composable
private fun HorizontalBarChartBottomLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val socialMedia = arrayListOf("Google", "Yelp", "Facebook")
        val scores = arrayListOf(85.0, 62.0, 91.0)

        HorizontalBarChart(
            xAxisLabel = socialMedia,
            yAxisValue = scores,
            onChartSelected = {},
            showValues = false,
            position = LegendPosition.BOTTOM
        )
    }
}

/**
 * Preview with the legend on the left of the chart.
 */
@Preview
@Composable
private fun HorizontalBarChartLeftLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val socialMedia = arrayListOf("Google", "Yelp", "Facebook")
        val scores = arrayListOf(85.0, 62.0, 91.0)

        HorizontalBarChart(
            xAxisLabel = socialMedia,
            yAxisValue = scores,
            onChartSelected = {},
            showValues = false,
            position = LegendPosition.LEFT
        )
    }
}

/**
 * Preview with the legend on the right of the chart.
 */
@Preview
@Composable
private fun HorizontalBarChartRightLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val socialMedia = arrayListOf("Google", "Yelp", "Facebook")
        val scores = arrayListOf(85.0, 62.0, 91.0)

        HorizontalBarChart(
            xAxisLabel = socialMedia,
            yAxisValue = scores,
            onChartSelected = {},
            showValues = false,
            position = LegendPosition.RIGHT
        )
    }
}
