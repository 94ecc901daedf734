/*
 * Draws an area chart by handing every argument to LineChart unchanged, with the area fill always
 * switched on. The four previews show the same five month labels with the legend placed at the
 * top, bottom, left and right. The top and bottom previews pass one list of values. The left and
 * right previews pass an empty yAxisValue and two named series instead.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.line_chart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition

/**
 * The defaults give no series values, an empty series-name list, a legend along the bottom and a
 * 300 dp square. onChartSelected has no default, so every caller must supply it, even if only as
 * an empty lambda.
 */
@Composable
fun AreaChart(
	xAxisLabel: ArrayList<String>,
	yAxisValue: ArrayList<Double>,
	seriesValues: ArrayList<ArrayList<Double>>? = null,
	seriesNames: ArrayList<String>? = arrayListOf(),
	onChartSelected: () -> Unit,
	showGrid: Boolean = false,
	showAxis: Boolean = true,
	showLabels: Boolean = false,
	showValues: Boolean = false,
	position: LegendPosition = LegendPosition.BOTTOM,
	showLegend: Boolean = true,
	modifier: Modifier = Modifier.size(300.dp)
) {
	// showArea is hard-coded to true rather than exposed as a parameter, so callers of AreaChart
	// cannot turn the fill off.
	LineChart(
		xAxisLabel = xAxisLabel,
		yAxisValue = yAxisValue,
		seriesValues = seriesValues,
		seriesNames = seriesNames,
		onChartSelected = onChartSelected,
		showGrid = showGrid,
		showAxis = showAxis,
		showLabels = showLabels,
		showArea = true,
		showValues = showValues,
		position = position,
		showLegend = showLegend,
		modifier = modifier
	)
}

/**
 * Single-series preview: five labels line up with five values, for example "Apr" with 50.0, and
 * the legend sits above the chart.
 */
@Preview(showBackground = true)
@Composable
private fun AreaChartTopLegendPreview() {
	Box(
		contentAlignment = Alignment.TopStart,
		modifier = Modifier.padding(16.dp)
	) {
		val xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
		val yAxisValue = arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0)
		
		AreaChart(
			xAxisLabel = xAxisLabel,
			yAxisValue = yAxisValue,
			onChartSelected = {},
			showAxis = true,
			position = LegendPosition.TOP
		)
	}
}

/**
 * Matches the top-legend preview except for position, which here equals the default BOTTOM.
 */
@Preview(showBackground = true)
@Composable
private fun AreaChartBottomLegendPreview() {
	Box(
		contentAlignment = Alignment.TopStart,
		modifier = Modifier.padding(16.dp)
	) {
		val xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
		val yAxisValue = arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0)
		
		AreaChart(
			xAxisLabel = xAxisLabel,
			yAxisValue = yAxisValue,
			onChartSelected = {},
			showAxis = true,
			position = LegendPosition.BOTTOM
		)
	}
}

/**
 * Each series holds five values to match the five labels, and seriesNames names them in the same
 * order.
 */
@Preview(showBackground = true)
@Composable
private fun AreaChartLeftLegendPreview() {
	Box(
		contentAlignment = Alignment.TopStart,
		modifier = Modifier.padding(16.dp)
	) {
		val xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
		val yAxisValue = arrayListOf<Double>()
		val seriesValues = arrayListOf(
			arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
			arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
		)
		val seriesNames = arrayListOf("Positive", "Negative")
		
		AreaChart(
			xAxisLabel = xAxisLabel,
			yAxisValue = yAxisValue,
			seriesValues = seriesValues,
			seriesNames = seriesNames,
			onChartSelected = {},
			showAxis = true,
			position = LegendPosition.LEFT
		)
	}
}

/**
 * Uses the same data as the left-legend preview, so only the legend placement differs.
 */
@Preview(showBackground = true)
@Composable
private fun AreaChartRightLegendPreview() {
	Box(
		contentAlignment = Alignment.TopStart,
		modifier = Modifier.padding(16.dp)
	) {
		val xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
		val yAxisValue = arrayListOf<Double>()
		val seriesValues = arrayListOf(
			arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
			arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
		)
		val seriesNames = arrayListOf("Positive", "Negative")
		
		AreaChart(
			xAxisLabel = xAxisLabel,
			yAxisValue = yAxisValue,
			seriesValues = seriesValues,
			seriesNames = seriesNames,
			onChartSelected = {},
			showAxis = true,
			position = LegendPosition.RIGHT
		)
	}
}
