/*
 * Shows a donut chart by passing the same four arguments to PieChart, with true as its last
 * argument.
 */
package com.zoho.survey.common.view.chart.pie_chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun DonutChart(
    isPrivateShare: Boolean,
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit
) {

    PieChart(isPrivateShare, xAxisLabel, yAxisValue, onChartSelected, true)

}
@Composable
@Preview
fun DonutChart() {
}
