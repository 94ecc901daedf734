/*
 * Routes stacked vertical bar charts to the horizontal stacked-chart composables. The multi-series
 * variant passes isHorizontal = false and forwards colListData as colList, while the 2D variant
 * forwards all its arguments positionally.
 */
package com.zoho.survey.summary.presentation.chart.stacked_chart

import androidx.compose.runtime.Composable
import com.zoho.survey.summary.data.local.chart.Multidimension

@Composable
fun StackVerticalBarChart(
    flag: Boolean,
    xAxisLabel: ArrayList<String>,
    multiDimensionArray: ArrayList<Multidimension>,
    onChartSelected: () -> Unit,
    colListData: ArrayList<ArrayList<Double>>?
) {
    // flag is passed as isEnabled and colListData as colList; only the orientation differs from a
    // direct horizontal call.
    StackHorizontalBarChart(
        isEnabled = flag,
        xAxisLabel = xAxisLabel,
        multiDimensionArray = multiDimensionArray,
        onChartSelected = onChartSelected,
        isHorizontal = false,
        colList = colListData
    )
}

@Composable
fun StackVerticalBarChart(){
}


@Composable
fun StackVerticalBarChartFor2D(
    flag: Boolean,
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit,
    isOpenEnded:Boolean = false
) {
        StackHorizontalBarChartFor2D(flag, xAxisLabel, yAxisValue, onChartSelected, isOpenEnded)
}
