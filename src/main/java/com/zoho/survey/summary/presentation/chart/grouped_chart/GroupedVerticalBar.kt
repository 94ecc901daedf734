/*
 * Renders the grouped bar chart upright by delegating to GroupedHorizontalBar with isHorizontal
 * set to false, which leaves the bars unrotated, caps values at 100 and uses rectangle legend
 * keys.
 */
package com.zoho.survey.summary.presentation.chart.grouped_chart

import androidx.compose.runtime.Composable
import com.zoho.survey.summary.data.local.chart.Multidimension
import java.util.ArrayList

@Composable
fun GroupedVerticalBar(
    flag: Boolean,
    xAxisLabel: ArrayList<String>,
    multiDimensionArray: ArrayList<Multidimension>,
    onChartSelected: () -> Unit,
    colList: ArrayList<ArrayList<Double>>?,
) {
    GroupedHorizontalBar(flag, xAxisLabel, multiDimensionArray, onChartSelected, isHorizontal = false, colList = colList)
}
