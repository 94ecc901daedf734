/*
 * Draws a curved-line chart by handing every argument to LineChart unchanged, except isCurved,
 * which is always set to true. The four previews render the chart once for each legend position.
 * The top and bottom previews pass one series through yAxisValue. The left and right previews
 * leave yAxisValue empty and pass two named series through seriesValues.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.line_chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition

/**
 * Callers cannot turn off curving here, because isCurved is not a parameter. seriesValues defaults
 * to null and seriesNames to an empty list, so a call with only labels and yAxisValue draws a
 * single series. The default modifier gives a 300 by 300 dp chart.
 */
@Composable
fun SplineChart(
    xAxisLabel:ArrayList<String>,
    yAxisValue:ArrayList<Double>,
    seriesValues:ArrayList<ArrayList<Double>>? = null,
    seriesNames : ArrayList<String> = arrayListOf(),
    onChartSelected: () -> Unit,
    showMarkers:Boolean=false,
    showGrid:Boolean = true,
    showAxisTitles:Boolean=false,
    showDataLabels:Boolean = false,
    showTooltips: Boolean = false,
    position: LegendPosition = LegendPosition.BOTTOM,
    showLegend:Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
){
    // Arguments are passed by name, so the parameter order here does not need to match LineChart's
    // declaration order.
    LineChart(
       xAxisLabel = xAxisLabel,
        yAxisValue = yAxisValue,
        seriesValues = seriesValues,
        seriesNames = seriesNames,
        onChartSelected = onChartSelected,
        showMarkers = showMarkers,
        showGrid = showGrid,
        showAxisTitles = showAxisTitles,
        showDataLabels = showDataLabels,
        isCurved = true,
        showTooltips = showTooltips,
        position = position,
        showLegend = showLegend,
        modifier = modifier
    )
}

/**
 * Previews a single series with the legend placed above the chart.
 */
@Composable
@Preview(showBackground = true)
private fun SplineChartTopLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val x = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        // Each value lines up with the label at the same index, so "Mar" is paired with 20.0; both
        // lists hold five entries.
        val y = arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0)
        SplineChart(
            xAxisLabel = x,
            yAxisValue = y,
            showGrid = true,
            position = LegendPosition.TOP,
            onChartSelected = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun SplineChartBottomLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val x = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val y = arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0)
        // This preview differs from the top-legend one only in the legend position and in turning
        // on data labels.
        SplineChart(
            xAxisLabel = x,
            yAxisValue = y,
            showGrid = true,
            showDataLabels = true,
            position = LegendPosition.BOTTOM,
            onChartSelected = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun SplineChartLeftLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val x = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        // The empty list shows the multi-series case, where the plotted data comes from
        // seriesValues instead.
        val y = arrayListOf<Double>()
        val s = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        // Names follow the row order of s, so "Positive" labels the first row and "Negative" the
        // second.
        val names = arrayListOf("Positive", "Negative")
        SplineChart(
            xAxisLabel = x,
            yAxisValue = y,
            seriesValues = s,
            seriesNames = names,
            showGrid = true,
            position = LegendPosition.LEFT,
            onChartSelected = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun SplineChartRightLegendPreview() {
    // The background is applied before the padding, so the surface colour also fills the 16 dp
    // padded margin around the chart.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val x = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val y = arrayListOf<Double>()
        val s = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val names = arrayListOf("Positive", "Negative")
        SplineChart(
            xAxisLabel = x,
            yAxisValue = y,
            seriesValues = s,
            seriesNames = names,
            showGrid = true,
            position = LegendPosition.RIGHT,
            onChartSelected = {}
        )
    }
}
