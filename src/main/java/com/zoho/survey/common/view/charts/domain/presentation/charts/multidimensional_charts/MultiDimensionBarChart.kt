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
import com.zoho.survey.common.view.charts.domain.presentation.charts.grouped_bar_chart.HorizontalGroupedBarChart
import com.zoho.survey.common.view.charts.domain.presentation.charts.grouped_bar_chart.VerticalGroupedBarChart

/**
 * A horizontal grouped multi dimension bar chart with value labels and interactive legend.
 *
 * @param xAxisLabel Labels displayed along the X-axis.
 * @param yAxisValue List of datasets; each dataset contains values for each category.
 * @param legendLabels (Optional) Labels for each dataset, shown in the interactive legend.
 * @param onChartSelected Callback invoked when the chart is selected (when clicked).
 * @param showValues Whether to display numeric values above bars. Default is `false`.
 * @param showGridLines Whether to render horizontal grid lines. Default is `true`.
 * @param isAnimated Whether to animate the bars on first load. Default is `false`.
 * @param showAxisLabels Whether to show axis labels on X and Y axis. Default is `true`.
 * @param isStacked Whether the bars should be drawn stacked (`true`) or grouped (`false`).
 * @param legendPosition where the chart legend should be displayed. Default is `LegendPosition.BOTTOM`
 * @param showTooltip Whether to show tooltip when user hover point or click (on mobile). Default is `true`.
 * @param modifier Modifier to be applied to the chart container.
 */
@Composable
fun HorizontalMultiDimensionBarChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String>? = arrayListOf(),
    onChartSelected: () -> Unit,
    showValues: Boolean = false,
    showGridLines: Boolean = true,
    isAnimated: Boolean = false,
    showAxisLabels: Boolean = true,
    isStacked: Boolean = false,
    legendPosition: LegendPosition?= LegendPosition.BOTTOM,
    showTooltip: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // Arguments are passed by position, so this order must track HorizontalGroupedBarChart's
    // parameter list exactly. Five of them in a row are Booleans (showValues through isStacked),
    // so a reordering on either side still compiles and silently swaps flags instead of failing.
    HorizontalGroupedBarChart(xAxisLabel, yAxisValue, legendLabels, onChartSelected, showValues, showGridLines, isAnimated, showAxisLabels, isStacked, legendPosition, showTooltip, modifier)
}

/**
 * A vertical grouped multi dimension bar chart with value labels and interactive legend.
 *
 * @param xAxisLabel Labels displayed along the X-axis.
 * @param yAxisValue List of datasets; each dataset contains values for each category.
 * @param legendLabels (Optional) Labels for each dataset, shown in the interactive legend.
 * @param onChartSelected Callback invoked when the chart is selected (when clicked).
 * @param showValues Whether to display numeric values above bars. Default is `false`.
 * @param showGridLines Whether to render vertical grid lines. Default is `true`.
 * @param isAnimated Whether to animate the bars on first load. Default is `false`.
 * @param showAxisLabels Whether to show axis labels on X and Y axis. Default is `true`.
 * @param isStacked Whether the bars should be drawn stacked (`true`) or grouped (`false`).
 * @param legendPosition where the chart legend should be displayed. Default is `LegendPosition.BOTTOM`
 * @param showTooltip Whether to show tooltip when user hover point or click (on mobile). Default is `true`.
 * @param modifier Modifier to be applied to the chart container.
 */
@Composable
fun VerticalMultiDimensionBarChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String>? = arrayListOf(),
    onChartSelected: () -> Unit,
    showValues: Boolean = false,
    showGridLines: Boolean = true,
    isAnimated: Boolean = false,
    showAxisLabels: Boolean = true,
    isStacked: Boolean = false,
    legendPosition: LegendPosition?= LegendPosition.BOTTOM,
    showTooltip: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // Same positional pass-through as the horizontal variant. Keep this order aligned with
    // VerticalGroupedBarChart's parameters, since swapped Boolean flags would still compile.
    VerticalGroupedBarChart(xAxisLabel, yAxisValue, legendLabels, onChartSelected, showValues, showGridLines, isAnimated, showAxisLabels, isStacked, legendPosition, showTooltip, modifier)
}

// Region: Horizontal Multi Dimension Bar Chart Preview
@Preview(showBackground = true)
@Composable
private fun HorizontalMultiDimensionBarChartTopLegendPreview() {
    // The 16dp padding insets the chart from the preview edges; the chart itself keeps its default
    // 300dp square size because no modifier is passed.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // Data shape: one inner list per dataset, each holding one value per category in
        // xAxisLabel order. Here 2 datasets × 3 categories, so every inner list has 3 entries and
        // legendLabels has 2, one per dataset in the same order.
        HorizontalMultiDimensionBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(85.0, 62.0, 91.0),
                arrayListOf(40.0, 55.0, 70.0)
            ),
            legendLabels = arrayListOf("This month", "Last month"),
            onChartSelected = {},
            showAxisLabels = false,
            legendPosition = LegendPosition.TOP
        )
    }
}
/**
 * Same data and flags as the top-legend preview; only legendPosition changes, so any difference
 * between these previews comes from legend placement alone.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalMultiDimensionBarChartBottomLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        HorizontalMultiDimensionBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(85.0, 62.0, 91.0),
                arrayListOf(40.0, 55.0, 70.0)
            ),
            legendLabels = arrayListOf("This month", "Last month"),
            onChartSelected = {},
            showAxisLabels = false,
            legendPosition = LegendPosition.BOTTOM
        )
    }
}
/**
 * Left placement of the legend, with data identical to the other horizontal previews.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalMultiDimensionBarChartLeftLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        HorizontalMultiDimensionBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(85.0, 62.0, 91.0),
                arrayListOf(40.0, 55.0, 70.0)
            ),
            legendLabels = arrayListOf("This month", "Last month"),
            onChartSelected = {},
            showAxisLabels = false,
            legendPosition = LegendPosition.LEFT
        )
    }
}

/**
 * Right placement of the legend, with data identical to the other horizontal previews.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalMultiDimensionBarChartRightLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        HorizontalMultiDimensionBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(85.0, 62.0, 91.0),
                arrayListOf(40.0, 55.0, 70.0)
            ),
            legendLabels = arrayListOf("This month", "Last month"),
            onChartSelected = {},
            showAxisLabels = false,
            legendPosition = LegendPosition.RIGHT
        )
    }
}
// EndRegion: Horizontal Multi Dimension Bar Chart Preview

// Region: Vertical Multi Dimension Bar Chart Preview
@Preview(showBackground = true)
@Composable
private fun VerticalMultiDimensionBarChartTopLegendPreview() {
    // The padding and alignment match the horizontal previews, so the two orientations render in
    // the same frame.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // Three datasets of three values each, matching the three years in xAxisLabel. The three
        // legendLabels follow the outer list's order, so "Positive" names the first inner list
        // (120, 200, 180).
        VerticalMultiDimensionBarChart(
            xAxisLabel = arrayListOf("2023", "2024", "2025"),
            yAxisValue = arrayListOf(
                arrayListOf(120.0, 200.0, 180.0),
                arrayListOf(80.0, 150.0, 210.0),
                arrayListOf(50.0, 90.0, 130.0)
            ),
            legendLabels = arrayListOf("Positive", "Neutral", "Negative"),
            onChartSelected = {},
            showAxisLabels = false,
            legendPosition = LegendPosition.TOP
        )
    }
}

/**
 * Same data and flags as the top-legend vertical preview; only legendPosition differs.
 */
@Preview(showBackground = true)
@Composable
private fun VerticalMultiDimensionBarChartBottomLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        VerticalMultiDimensionBarChart(
            xAxisLabel = arrayListOf("2023", "2024", "2025"),
            yAxisValue = arrayListOf(
                arrayListOf(120.0, 200.0, 180.0),
                arrayListOf(80.0, 150.0, 210.0),
                arrayListOf(50.0, 90.0, 130.0)
            ),
            legendLabels = arrayListOf("Positive", "Neutral", "Negative"),
            onChartSelected = {},
            showAxisLabels = false,
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

/**
 * Left placement of the legend, with data identical to the other vertical previews.
 */
@Preview(showBackground = true)
@Composable
private fun VerticalMultiDimensionBarChartLeftLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        VerticalMultiDimensionBarChart(
            xAxisLabel = arrayListOf("2023", "2024", "2025"),
            yAxisValue = arrayListOf(
                arrayListOf(120.0, 200.0, 180.0),
                arrayListOf(80.0, 150.0, 210.0),
                arrayListOf(50.0, 90.0, 130.0)
            ),
            legendLabels = arrayListOf("Positive", "Neutral", "Negative"),
            onChartSelected = {},
            showAxisLabels = false,
            legendPosition = LegendPosition.LEFT
        )
    }
}

/**
 * Right placement of the legend, with data identical to the other vertical previews.
 */
@Preview(showBackground = true)
@Composable
private fun VerticalMultiDimensionBarChartRightLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        VerticalMultiDimensionBarChart(
            xAxisLabel = arrayListOf("2023", "2024", "2025"),
            yAxisValue = arrayListOf(
                arrayListOf(120.0, 200.0, 180.0),
                arrayListOf(80.0, 150.0, 210.0),
                arrayListOf(50.0, 90.0, 130.0)
            ),
            legendLabels = arrayListOf("Positive", "Neutral", "Negative"),
            onChartSelected = {},
            showAxisLabels = false,
            legendPosition = LegendPosition.RIGHT
        )
    }
}
// EndRegion: Vertical Multi Dimension Bar Chart Preview
