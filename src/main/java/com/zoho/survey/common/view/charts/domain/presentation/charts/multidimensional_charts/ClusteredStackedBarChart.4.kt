package com.zoho.survey.common.view.charts.domain.presentation.charts.multidimensional_charts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.charts.data.util.constants.ChartOrientation
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition

/**
 * Must be assigned before the preview below is composed, because reading an unset lateinit throws.
 */
private lateinit var previewYAxisValue: ArrayList<ArrayList<ArrayList<Double>>>

private lateinit var previewClusterLabels: ArrayList<String>

/**
 * Thin wrapper that fixes orientation to HORIZONTAL and passes every other argument through
 * unchanged. The defaults are an empty stackLabels list, a BOTTOM legend and a 300.dp square
 * modifier.
 */
@Composable
fun HorizontalMultiDimensionClusteredStackedBarChart(
    xAxisLabel: ArrayList<String>,
    clusterLabels: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<ArrayList<Double>>>,
    stackLabels: ArrayList<ArrayList<String>>? = arrayListOf(),
    onChartSelected: () -> Unit,
    showLabels: Boolean = false,
    showGrid: Boolean = true,
    showAxis: Boolean = false,
    animate: Boolean = false,
    showValues : Boolean = true,
    isHighlighted: Boolean = false,
    position : LegendPosition? = LegendPosition.BOTTOM,
    showLegend: Boolean = true,
    modifier: Modifier? = Modifier.size(300.dp)
) {
    ClusteredStackedBarChart(
        xAxisLabel = xAxisLabel,
        clusterLabels = clusterLabels,
        yAxisValue = yAxisValue,
        stackLabels = stackLabels,
        orientation = ChartOrientation.HORIZONTAL,
        showValues = showValues,
        showAxis = showAxis,
        showGrid = showGrid,
        showLabels = showLabels,
        animate = animate,
        onChartSelected = onChartSelected,
        isHighlighted = isHighlighted,
        position = position,
        showLegend = showLegend,
        modifier = modifier
    )
}

/**
 * Same as the horizontal variant except the orientation is VERTICAL. Keep both parameter lists and
 * defaults in step.
 */
@Composable
fun VerticalMultiDimensionClusteredStackedBarChart(
    xAxisLabel: ArrayList<String>,
    clusterLabels: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<ArrayList<Double>>>,
    stackLabels: ArrayList<ArrayList<String>>? = arrayListOf(),
    onChartSelected: () -> Unit,
    showLabels: Boolean = false,
    showGrid: Boolean = true,
    showAxis: Boolean = false,
    animate: Boolean = false,
    showValues : Boolean = true,
    isHighlighted: Boolean = false,
    position : LegendPosition? = LegendPosition.BOTTOM,
    showLegend: Boolean = true,
    modifier: Modifier? = Modifier.size(300.dp)
) {
    ClusteredStackedBarChart(
        xAxisLabel = xAxisLabel,
        clusterLabels = clusterLabels,
        yAxisValue = yAxisValue,
        stackLabels = stackLabels,
        orientation = ChartOrientation.VERTICAL,
        showValues = showValues,
        onChartSelected = onChartSelected,
        showLabels = showLabels,
        showAxis = showAxis,
        showGrid = showGrid,
        animate = animate,
        isHighlighted = isHighlighted,
        position = position,
        showLegend = showLegend,
        modifier = modifier
    )
}

@Composable
private fun VerticalClusteredStackedBarChartTopLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        VerticalMultiDimensionClusteredStackedBarChart(
            xAxisLabel = arrayListOf("loe1", "loe2"),
            clusterLabels = previewClusterLabels,
            position = LegendPosition.TOP,
            yAxisValue = previewYAxisValue,
            onChartSelected = remember { {} },
            showLabels = true,
            showValues = false
        )
    }
}
