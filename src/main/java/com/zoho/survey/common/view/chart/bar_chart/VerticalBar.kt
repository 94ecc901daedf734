/*
 * Shows the same chart with upright bars by calling HorizontalBar with isHorizontalBar set to
 * false, so all setup is shared.
 */
package com.zoho.survey.common.view.chart.bar_chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import java.util.ArrayList

@Composable
fun VerticalBar(
    isPercent: Boolean, xAxisLabel: ArrayList<String>, yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit
) {
    HorizontalBar(isPercent, xAxisLabel, yAxisValue, false, onChartSelected)
}

@Preview
@Composable
fun VerticalBarPreview() {

}
