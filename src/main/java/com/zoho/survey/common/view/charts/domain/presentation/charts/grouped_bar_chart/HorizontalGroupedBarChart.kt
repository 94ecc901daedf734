package com.zoho.survey.common.view.charts.domain.presentation.charts.grouped_bar_chart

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
 * Horizontal Grouped Bar Chart Component
 *
 * @param xAxisLabel X-axis category labels (e.g., ["Product A", "Product B", "Product C"])
 * @param yAxisValue 2D Y-axis values for each series (e.g., [[10, 20, 30], [15, 25, 20]] for Q1 and Q2)
 * @param legendLabels Series labels for legend (e.g., ["2024", "2025"])
 * @param onChartSelected Callback when chart is tapped
 * @param enableGrid Whether to show background grid
 * @param enableAxis Whether to show axes lines
 * @param enableLabelsOnXAxis Whether to show category labels on X-axis
 * @param enableLabelsOnYAxis Whether to show value labels on Y-axis
 * @param enableLegend Whether to show legend
 * @param legendPosition Position of legend (TOP, BOTTOM, LEFT, RIGHT)
 * @param enableAnimation Whether to animate on initial load
 * @param modifier Modifier for sizing and positioning the chart
 */
@Composable
fun HorizontalGroupedBarChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String> = arrayListOf(),
    onChartSelected: () -> Unit,
    enableGrid: Boolean = false,
    enableAxis: Boolean = true,
    enableLabelsOnXAxis: Boolean = false,
    enableLabelsOnYAxis: Boolean = true,
    enableLegend: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    enableAnimation: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // Orientation is fixed to HORIZONTAL and every other argument is passed through explicitly, so
    // the defaults declared on this function are the ones callers get, whatever defaults
    // GroupedBarChart declares.
    GroupedBarChart(
        xAxisLabel = xAxisLabel,
        yAxisValue = yAxisValue,
        legendLabels = legendLabels,
        orientation = ChartOrientation.HORIZONTAL,
        onChartSelected = onChartSelected,
        enableGrid = enableGrid,
        enableAxis = enableAxis,
        enableLabelsOnXAxis = enableLabelsOnXAxis,
        enableLabelsOnYAxis = enableLabelsOnYAxis,
        enableLegend = enableLegend,
        legendPosition = legendPosition,
        enableAnimation = enableAnimation,
        modifier = modifier
    )
}

// region Previews

@Preview(showBackground = true)
@Composable
private fun HorizontalGroupedBarChartBottomLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // Rows of yAxisValue are series and columns are categories: two rows match the two legend
        // labels, and each row holds three values, one per xAxisLabel entry. For the first
        // category the bars are 85.0 (first series) and 40.0 (second series). The modifier is not
        // passed, so the chart takes the default 300.dp size inside the 16.dp padding.
        HorizontalGroupedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(85.0, 62.0, 91.0),
                arrayListOf(40.0, 55.0, 70.0)
            ),
            legendLabels = arrayListOf("This month", "Last month"),
            onChartSelected = {},
            enableLabelsOnYAxis = false,
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

/**
 * Same data and flags as the bottom-legend preview, so only the legend placement differs between
 * the two.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalGroupedBarChartTopLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        HorizontalGroupedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(85.0, 62.0, 91.0),
                arrayListOf(40.0, 55.0, 70.0)
            ),
            legendLabels = arrayListOf("This month", "Last month"),
            onChartSelected = {},
            enableLabelsOnYAxis = false,
            legendPosition = LegendPosition.TOP
        )
    }
}

/**
 * Same data as the other previews, with legendPosition set to LEFT, so only the legend placement
 * changes.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalGroupedBarChartLeftLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        HorizontalGroupedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(85.0, 62.0, 91.0),
                arrayListOf(40.0, 55.0, 70.0)
            ),
            legendLabels = arrayListOf("This month", "Last month"),
            onChartSelected = {},
            enableLabelsOnYAxis = false,
            legendPosition = LegendPosition.LEFT
        )
    }
}

/**
 * Same data as the other previews, with legendPosition set to RIGHT, so only the legend placement
 * changes.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalGroupedBarChartRightLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        HorizontalGroupedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(85.0, 62.0, 91.0),
                arrayListOf(40.0, 55.0, 70.0)
            ),
            legendLabels = arrayListOf("This month", "Last month"),
            onChartSelected = {},
            enableLabelsOnYAxis = false,
            legendPosition = LegendPosition.RIGHT
        )
    }
}

// endregion
