/*
 * Exposes a vertical bar chart composable that forwards every setting to the shared BarChart with
 * the orientation fixed to ChartOrientation.VERTICAL, so callers never choose orientation. Four
 * private previews then render the same four-month data set, one per LegendPosition value, each
 * with labels hidden and the remaining options left at their defaults.
 */
package com.zoho.survey.core.charts.domain.presentation.charts.bar_chart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.charts.data.util.constants.ChartOrientation
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.common.view.charts.domain.presentation.charts.bar_chart.BarChart

/**
 * Labels and values are paired by list position, as both lists go to BarChart unchanged; the
 * default modifier sizes the chart to a 300 dp square, and passing any other modifier replaces
 * that size rather than adding to it.
 */
@Composable
fun VerticalBarChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit,
    isStacked: Boolean = false,
    showValues: Boolean = true,
    showGrid: Boolean = false,
    showLabels: Boolean = true,
    position: LegendPosition = LegendPosition.BOTTOM,
    showTooltip: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // Arguments are passed by position, so their order must match BarChart's parameter list; the
    // orientation constant sits third, between the values and the selection callback.
    BarChart(
        xAxisLabel,
        yAxisValue,
        ChartOrientation.VERTICAL,
        onChartSelected,
        isStacked,
        showValues,
        showGrid,
        showLabels,
        position,
        showTooltip,
        modifier
    )
}

// ─────────────────────────────────────────────────────────
// Vertical Preview — All Legend Positions
// ─────────────────────────────────────────────────────────

@Preview(name = "VBar 1 — Legend TOP", showBackground = true)
@Composable
private fun VerticalBarChartTopLegendPreview() {
    // The 16 dp padding keeps the chart and its legend off the preview frame's edges.
    Box(modifier = Modifier.padding(16.dp)) {
        VerticalBarChart(
            xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr"),
            yAxisValue = arrayListOf(120.0, 340.0, 210.0, 480.0),
            onChartSelected = {},
            showLabels = false,
            position = LegendPosition.TOP
        )
    }
}

@Preview(name = "VBar 1 — Legend BOTTOM", showBackground = true)
@Composable
private fun VerticalBarChartBottomLegendPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        VerticalBarChart(
            xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr"),
            yAxisValue = arrayListOf(120.0, 340.0, 210.0, 480.0),
            onChartSelected = {},
            showLabels = false,
            position = LegendPosition.BOTTOM
        )
    }
}

@Preview(name = "VBar 1 — Legend LEFT", showBackground = true)
@Composable
private fun VerticalBarChartLeftLegendPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        VerticalBarChart(
            xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr"),
            yAxisValue = arrayListOf(120.0, 340.0, 210.0, 480.0),
            onChartSelected = {},
            showLabels = false,
            position = LegendPosition.LEFT
        )
    }
}

/**
 * Only the legend position differs across the four previews, so they can be compared side by side;
 * in each, Jan to Apr map to 120, 340, 210 and 480.
 */
@Preview(name = "VBar 1 — Legend RIGHT", showBackground = true)
@Composable
private fun VerticalBarChartRightLegendPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        VerticalBarChart(
            xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr"),
            yAxisValue = arrayListOf(120.0, 340.0, 210.0, 480.0),
            onChartSelected = {},
            showLabels = false,
            position = LegendPosition.RIGHT
        )
    }
}
