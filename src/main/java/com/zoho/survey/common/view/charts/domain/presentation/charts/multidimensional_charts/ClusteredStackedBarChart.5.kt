package com.zoho.survey.common.view.charts.domain.presentation.charts.multidimensional_charts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition

// Previews of the vertical clustered stacked bar chart with a bottom, left and right legend.
private lateinit var previewClusterLabels: ArrayList<String>
private lateinit var previewYAxisValue: ArrayList<ArrayList<ArrayList<Double>>>

/**
 * The three previews pass identical data and flags and differ only in legendPosition, so legend
 * placement is the only thing that changes between them.
 */
@Preview(showBackground = true)
@Composable
private fun VerticalClusteredStackedBarChartBottomLegendPreview() {
    // The 16dp padding keeps the chart off the preview edges, and TopStart pins it to the top-left
    // corner of the Box.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // onBarClicked is an empty lambda because a static preview receives no taps.
        VerticalMultiDimensionClusteredStackedBarChart(
            xAxisLabels = arrayListOf("loe1", "loe2"),
            clusterLabels = previewClusterLabels,
            yAxisValues = previewYAxisValue,
            onBarClicked = {},
            provideLegend = true,
            showPercentage = false,
            legendPosition = LegendPosition.BOTTOM,
        )
    }
}

/**
 * Same inputs as the bottom-legend preview, with the legend on the left.
 */
@Composable
@Preview(showBackground = true)
private fun VerticalClusteredStackedBarChartLeftLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        VerticalMultiDimensionClusteredStackedBarChart(
            xAxisLabels = arrayListOf("loe1", "loe2"),
            clusterLabels = previewClusterLabels,
            yAxisValues = previewYAxisValue,
            onBarClicked = {},
            provideLegend = true,
            showPercentage = false,
            legendPosition = LegendPosition.LEFT,
        )
    }
}

/**
 * Same inputs as the bottom-legend preview, with the legend on the right.
 */
@Preview(showBackground = true)
@Composable
private fun VerticalClusteredStackedBarChartRightLegendPreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        VerticalMultiDimensionClusteredStackedBarChart(
            xAxisLabels = arrayListOf("loe1", "loe2"),
            clusterLabels = previewClusterLabels,
            yAxisValues = previewYAxisValue,
            onBarClicked = {},
            provideLegend = true,
            showPercentage = false,
            legendPosition = LegendPosition.RIGHT,
        )
    }
}
