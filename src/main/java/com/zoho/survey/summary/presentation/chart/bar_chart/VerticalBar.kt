/*
 * Shows the same chart unrotated by calling HorizontalBarFor3D with isHorizontalBar fixed to
 * false, so this function's own isHorizontalBar argument has no effect.
 */
package com.zoho.survey.summary.presentation.chart.bar_chart

import androidx.compose.runtime.Composable
import com.zoho.survey.summary.data.local.chart.Multidimension

@Composable
fun VerticalBarFor3D(
    isPercent: Boolean,
    xAxisLabel: ArrayList<String>,
    multiDimensionArray: ArrayList<Multidimension>,
    isHorizontalBar: Boolean = true,
    onChartSelected: () -> Unit,
    colList: ArrayList<ArrayList<Double>>?
) {
    HorizontalBarFor3D(isPercent, xAxisLabel, multiDimensionArray, false, onChartSelected, colList)
}

/**
 * The body is empty, so this preview draws nothing.
 */
@androidx.compose.ui.tooling.preview.Preview(showBackground = true)
@Composable
fun VerticalBarPreview() {

}
