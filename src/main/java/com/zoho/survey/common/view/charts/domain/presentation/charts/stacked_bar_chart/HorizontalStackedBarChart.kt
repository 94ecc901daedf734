/*
 * Shows a horizontal stacked bar chart by wrapping StackedBarChart, and adds four design-time
 * previews. The public composable passes every argument through unchanged and adds only
 * chartOrientation = HORIZONTAL. Layout, legend, animation, tooltip and selection behaviour
 * therefore all come from StackedBarChart. The previews draw the same data set and differ only in
 * legend position, one preview each for TOP, BOTTOM, LEFT and RIGHT.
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

/**
 * Callers must supply the labels, the values and the selection callback, and every display flag
 * has a default. A caller's modifier replaces the default one completely, so the 300 dp size is
 * lost unless the caller sets a size. position is nullable, and a null value is forwarded as it
 * is.
 */
@Composable
fun HorizontalStackedBarChart(
    xAxisLabel: ArrayList<String>,
    stackEntryLabels: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    onChartSelected: () -> Unit,
    showValues: Boolean = false,
    showAnimation: Boolean = true,
    showTooltip: Boolean = false,
    showBorder: Boolean = true,
    isSelectable: Boolean = false,
    position: LegendPosition? = LegendPosition.BOTTOM,
    showAxisLabels: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // Orientation is the only value this wrapper decides. Changing any default above changes the
    // chart for every caller that leaves that argument out.
    StackedBarChart(
        xAxisLabel = xAxisLabel,
        stackEntryLabels = stackEntryLabels,
        yAxisValue = yAxisValue,
        chartOrientation = ChartOrientation.HORIZONTAL,
        onChartSelected = onChartSelected,
        showValues = showValues,
        showAnimation = showAnimation,
        showTooltip = showTooltip,
        showBorder = showBorder,
        isSelectable = isSelectable,
        position = position,
        showAxisLabels = showAxisLabels,
        modifier = modifier
    )
}

/**
 * Legend above the chart. showBorder is turned off, and the other flags keep their defaults.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalStackedBarChartTopLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalStackedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            stackEntryLabels = arrayListOf("Replied","Unreplied"),
            yAxisValue = arrayListOf(
                arrayListOf(60.0, 45.0, 70.0),
                arrayListOf(25.0, 30.0, 20.0)
            ),
            onChartSelected = {},
            showBorder = false,
            position = LegendPosition.TOP
        )
    }
}

/**
 * Legend below the chart. This matches the wrapper's default position, but the preview still
 * passes it explicitly.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalStackedBarChartBottomLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalStackedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            stackEntryLabels = arrayListOf("Replied","Unreplied"),
            yAxisValue = arrayListOf(
                arrayListOf(60.0, 45.0, 70.0),
                arrayListOf(25.0, 30.0, 20.0)
            ),
            onChartSelected = {},
            showBorder = false,
            position = LegendPosition.BOTTOM
        )
    }
}

/**
 * Legend to the left of the chart, with the same data and border setting as the other previews.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalStackedBarChartLeftLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalStackedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            stackEntryLabels = arrayListOf("Replied","Unreplied"),
            yAxisValue = arrayListOf(
                arrayListOf(60.0, 45.0, 70.0),
                arrayListOf(25.0, 30.0, 20.0)
            ),
            onChartSelected = {},
            showBorder = false,
            position = LegendPosition.LEFT
        )
    }
}

/**
 * Legend to the right of the chart, which completes one preview per LegendPosition used here.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalStackedBarChartRightLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalStackedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            stackEntryLabels = arrayListOf("Replied","Unreplied"),
            yAxisValue = arrayListOf(
                arrayListOf(60.0, 45.0, 70.0),
                arrayListOf(25.0, 30.0, 20.0)
            ),
            onChartSelected = {},
            showBorder = false,
            position = LegendPosition.RIGHT
        )
    }
}
