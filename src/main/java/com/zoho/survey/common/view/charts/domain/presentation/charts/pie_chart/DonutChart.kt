package com.zoho.survey.common.view.charts.domain.presentation.charts.pie_chart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition

import java.util.ArrayList

/**
 * Donut Chart Composable
 *
 * A circular chart with a hole in the center, drawn by [PieChart] in donut mode.
 *
 * **Features:**
 * - Configurable hole size (thickness of the donut)
 * - Interactive segment selection
 * - Optional labels, percentages, values, and tooltip
 * - Legend with flexible positioning (top, bottom, left, right)
 *
 * **Usage:**
 * ```kotlin
 * // Minimal usage
 * DonutChart(
 *     xAxisLabel = arrayListOf("Rating 1", "Rating 2", "Rating 3"),
 *     yAxisValue = arrayListOf(60.0, 25.0, 15.0),
 *     onChartSelected = { }
 * )
 *
 * // Full usage with all customizations
 * DonutChart(
 *     xAxisLabel = arrayListOf("Rating 1", "Rating 2", "Rating 3"),
 *     yAxisValue = arrayListOf(60.0, 25.0, 15.0),
 *     onChartSelected = { },
 *     showLabels = true,
 *     showPercentage = true,
 *     showValues = true,
 *     showTooltip = true,
 *     isInteractive = true,
 *     holeSize = 0.5f,
 *     title = "Rating Distribution",
 *     legendPosition = LegendPosition.RIGHT,
 *     isLegendVisible = true
 * )
 * ```
 *
 * @param xAxisLabel Labels for each segment
 * @param yAxisValue Values for each segment
 * @param onChartSelected Called when the chart is selected
 * @param showLabels Whether to show labels on segments
 * @param showValues Show raw values on segments
 * @param isInteractive Enable segment selection
 * @param holeSize Size of center hole
 * @param showPercentage Show percentage values on segments
 * @param showTooltip Show tooltip when segment is selected
 * @param title Optional title for the chart
 * @param legendPosition Position of the legend (TOP, BOTTOM, LEFT, RIGHT)
 * @param isLegendVisible Whether to show the legend (default true)
 * @param modifier Compose Modifier for layout
 */
@Composable
fun DonutChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit,
    showLabels: Boolean = false,
    showValues: Boolean = false,
    isInteractive: Boolean = true,
    holeSize: Float = 0.5f,
    showPercentage: Boolean = false,
    showTooltip: Boolean = false,
    title: String? = null,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    isLegendVisible: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // Every argument is passed through unchanged except isDonut, which is always true, so this
    // wrapper cannot draw a plain pie. Range checks on holeSize and any pairing of labels with
    // values are left to PieChart. A caller-supplied modifier replaces the default 300.dp size
    // rather than adding to it, so include a size in a custom modifier if the chart needs one.
    PieChart(
        xAxisLabel = xAxisLabel,
        yAxisValue = yAxisValue,
        onChartSelected = onChartSelected,
        showLabels = showLabels,
        showValues = showValues,
        isInteractive = isInteractive,
        isDonut = true,
        holeSize = holeSize,
        showPercentage = showPercentage,
        showTooltip = showTooltip,
        title = title,
        legendPosition = legendPosition,
        isLegendVisible = isLegendVisible,
        modifier = modifier
    )
}


/**
 * PreviewLightDark renders each preview twice, once in light theme and once in dark. The four
 * previews differ only in legendPosition, so they can be compared side by side.
 */
@PreviewLightDark
@Composable
private fun DonutChartLeftLegendPreview() {

    // The 16.dp padding keeps a LEFT or RIGHT legend from touching the preview edge.
    Box(Modifier.padding(16.dp)) {
        // The values add up to 100, so each raw value shown by showValues also reads as its share
        // of the ring. For example, 60 is 60%.
        DonutChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showLabels = true,
            showValues = true,
            showTooltip = false,
            legendPosition = LegendPosition.LEFT
        )
    }
}

@PreviewLightDark
@Composable
private fun DonutChartRightLegendPreview() {

    Box(Modifier.padding(16.dp)) {
        DonutChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showLabels = true,
            showValues = true,
            showTooltip = false,
            legendPosition = LegendPosition.RIGHT
        )
    }
}

@PreviewLightDark
@Composable
private fun DonutChartTopLegendPreview() {

    Box(Modifier.padding(16.dp)) {
        DonutChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showLabels = true,
            showValues = true,
            showTooltip = false,
            legendPosition = LegendPosition.TOP
        )
    }
}

@PreviewLightDark
@Composable
private fun DonutChartBottomLegendPreview() {

    Box(Modifier.padding(16.dp)) {
        DonutChart(
            xAxisLabel = arrayListOf("Positive", "Negative", "Neutral"),
            yAxisValue = arrayListOf(60.0, 25.0, 15.0),
            onChartSelected = {},
            showLabels = true,
            showValues = true,
            showTooltip = false,
            legendPosition = LegendPosition.BOTTOM
        )
    }
}
