package com.zoho.survey.common.view.charts.domain.presentation.charts.multidimensional_charts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition

@Preview
@Composable
private fun HorizontalClusteredStackedBarChartTopLegendPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalMultiDimensionClusteredStackedBarChart(
            legendLabels = ArrayList(listOf("loe1", "loe2")),
            clusterLabels = previewClusterLabels,
            yAxisValue = previewYAxisValue,
            showLegend = true,
            showAxisLabels = false,
            legendPosition = LegendPosition.TOP,
            drilldown = {}
        )

    }
}

/**
 * Same data and flags as the top-legend preview; only legendPosition changes, so the two previews
 * can be compared side by side.
 */
@Preview
@Composable
private fun HorizontalClusteredStackedBarChartBottomLegendPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalMultiDimensionClusteredStackedBarChart(
            legendLabels = ArrayList(listOf("loe1", "loe2")),
            clusterLabels = previewClusterLabels,
            yAxisValue = previewYAxisValue,
            showLegend = true,
            showAxisLabels = false,
            legendPosition = LegendPosition.BOTTOM,
            drilldown = {}
        )

    }
}

/**
 * This is the only preview that passes animate = true. Its Box has no fillMaxWidth, so the box's
 * width depends on the chart's own size.
 */
@Preview
@Composable
private fun ClusteredStackedBarChartLoadingPreview() {
    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        VerticalMultiDimensionClusteredStackedBarChart(
            legendLabels = ArrayList(listOf("loe1", "loe2")),
            clusterLabels = previewClusterLabels,
            yAxisValue = previewYAxisValue,
            animate = true,
            legendPosition = LegendPosition.BOTTOM,
            drilldown = {}
        )

    }
}

/**
 * Ten outer entries, each holding one list of three values. Two rows alternate, so neighbouring
 * entries always differ.
 */
private val previewYAxisValue = arrayListOf(
    arrayListOf(arrayListOf(10.0, 20.0, 30.0)),
    arrayListOf(arrayListOf(4.0, 17.0, 45.0)),
    arrayListOf(arrayListOf(10.0, 20.0, 30.0)),
    arrayListOf(arrayListOf(4.0, 17.0, 45.0)),
    arrayListOf(arrayListOf(10.0, 20.0, 30.0)),
    arrayListOf(arrayListOf(4.0, 17.0, 45.0)),
    arrayListOf(arrayListOf(10.0, 20.0, 30.0)),
    arrayListOf(arrayListOf(4.0, 17.0, 45.0)),
    arrayListOf(arrayListOf(10.0, 20.0, 30.0)),
    arrayListOf(arrayListOf(4.0, 17.0, 45.0))
)

/**
 * Two labels, matching the two legend labels passed in every preview.
 */
private val previewClusterLabels = arrayListOf("fdf", "dsf")
