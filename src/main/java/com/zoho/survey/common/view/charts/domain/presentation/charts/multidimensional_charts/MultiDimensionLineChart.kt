package com.zoho.survey.common.view.charts.domain.presentation.charts.multidimensional_charts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.common.view.charts.domain.presentation.charts.line_chart.AreaChart
import com.zoho.survey.common.view.charts.domain.presentation.charts.line_chart.LineChart
import com.zoho.survey.common.view.charts.domain.presentation.charts.line_chart.SplineChart

/**
 * Renders several series as lines on one chart by passing every argument unchanged to LineChart.
 * Each inner list of yAxisValue is one series. The wrapper checks nothing, so mismatched lengths
 * between series, xAxisLabel and legendLabels reach LineChart as given. The default modifier fixes
 * the size at 300.dp. A caller who passes any other modifier drops that size and must set one
 * itself.
 */
@Composable
fun MultiDimensionLineChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String> = arrayListOf(),
    onChartSelected: () -> Unit,
    showAxes: Boolean = false,
    showGrid: Boolean = true,
    showValues: Boolean = false,
    showLegend: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showLegendTitle: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // yAxisLabel is always an empty list here, so callers cannot supply y-axis labels through this
    // wrapper. yAxisValue is handed over as values.
    LineChart(
        xAxisLabel = xAxisLabel,
        yAxisLabel = arrayListOf(),
        values = yAxisValue,
        legendLabels = legendLabels,
        onChartSelected = onChartSelected,
        showAxes = showAxes,
        showGrid = showGrid,
        showValues = showValues,
        showLegend = showLegend,
        legendPosition = legendPosition,
        showLegendTitle = showLegendTitle,
        modifier = modifier
    )
}

/**
 * A composable function that renders a multidimension area chart using the provided data.
 *
 * @param xAxisLabel A list of strings representing the labels for the x-axis of the chart.
 * @param yAxisValue A list of lists of floating-point values representing the y-axis values
 * for each data series in the chart.
 * @param legendLabels A list of strings representing the labels for the legend of the chart.
 * @param onChartSelected A function that is called when a chart is selected.
 * @param showAxes A boolean value indicating whether to show the axes of the chart.
 * @param showGrid A boolean value indicating whether to show the grid of the chart.
 * @param showValues A boolean value indicating whether to show the values of each data point in the chart.
 * @param showLegend A boolean value indicating whether to show the legend of the chart.
 * @param legendPosition An enum value indicating the position of the legend of the chart.
 * @param showLegendTitle A boolean value indicating whether to show the title of the legend.
 * @param modifier The modifier to be applied to the chart.
 */
@Composable
fun MultiDimensionAreaChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String> = arrayListOf(),
    onChartSelected: () -> Unit,
    showAxes: Boolean = false,
    showGrid: Boolean = true,
    showValues: Boolean = false,
    showLegend: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showLegendTitle: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // Same forwarding as MultiDimensionLineChart, only the target differs. yAxisLabel is again
    // always empty, and no showPoints option is exposed for area charts.
    AreaChart(
        xAxisLabel = xAxisLabel,
        yAxisLabel = arrayListOf(),
        values = yAxisValue,
        legendLabels = legendLabels,
        onChartSelected = onChartSelected,
        showAxes = showAxes,
        showGrid = showGrid,
        showValues = showValues,
        showLegend = showLegend,
        legendPosition = legendPosition,
        showLegendTitle = showLegendTitle,
        modifier = modifier
    )
}

/**
 * A Composable that draws a multidimension spline chart.
 *
 * @param xAxisLabel The labels to be displayed on the X-axis of the chart.
 * @param yAxisValue The values to be plotted on the Y-axis of the chart.
 * @param legendLabels The labels to be displayed in the legend of the chart.
 * @param onChartSelected The function to be called when a chart is selected.
 * @param showAxes A boolean indicating whether the X and Y axes should be displayed.
 * @param showGrid A boolean indicating whether the grid lines should be displayed.
 * @param showValues A boolean indicating whether the values should be displayed on the chart.
 * @param showPoints A boolean indicating whether the points should be displayed on the chart.
 * @param showLegend A boolean indicating whether the legend should be displayed.
 * @param legendPosition The position of the legend on the chart.
 * @param showLegendTitle A boolean indicating whether the title of the legend should be displayed.
 * @param modifier A [Modifier] to be applied to the chart.
 */
@Composable
fun MultiDimensionSplineChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String> = arrayListOf(),
    onChartSelected: () -> Unit,
    showAxes: Boolean = false,
    showGrid: Boolean = true,
    showValues: Boolean = false,
    showPoints: Boolean = false,
    showLegend: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showLegendTitle: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    // This is the only wrapper that forwards showPoints. It defaults to false, so points appear
    // only when a caller asks for them. Adding a parameter to any wrapper means adding it to this
    // named call as well, or the target's own default is used silently.
    SplineChart(
        xAxisLabel = xAxisLabel,
        yAxisLabel = arrayListOf(),
        values = yAxisValue,
        legendLabels = legendLabels,
        onChartSelected = onChartSelected,
        showAxes = showAxes,
        showGrid = showGrid,
        showValues = showValues,
        showPoints = showPoints,
        showLegend = showLegend,
        legendPosition = legendPosition,
        showLegendTitle = showLegendTitle,
        modifier = modifier
    )
}

/**
 * The previews are grouped by chart type, line then area then spline, and differ mainly in
 * legendPosition. They all use the same data, so any change in a rendering reflects the wrapper or
 * its options rather than the data.
 */
@Preview(showBackground = true)
@Composable
private fun MultiDimensionLineChartTopLegendPreview() {

    // The 16.dp padding surrounds the chart's default 300.dp size, because no modifier is passed
    // to the wrapper. TopStart pins the chart to the corner instead of centring it.
    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // There are five x labels, one per point. Both series below have exactly five values, so
        // each label lines up with one index in every series.
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        // There are two series with values from 5.0 to 50.0. They trade the lead three times.
        // Between Feb and Mar, series two goes from 15 below 35 to 45 above 20. Between Mar and
        // Apr, series one goes from 20 below to 50 above 25. Between Apr and May, series two goes
        // from 25 below to 40 above 30. These crossings show how overlapping lines and filled
        // areas draw over one another.
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        // There are two legend labels, one for each inner list of yAxisValue, given in the same
        // order as the series.
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        // The first three arguments are positional. Reordering xAxisLabel, yAxisValue or
        // legendLabels in the wrapper signature would break every preview call. onChartSelected
        // has no default, so it must be given even here, where a no-op is enough.
        MultiDimensionLineChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.TOP
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionLineChartBottomLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionLineChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionLineChartLeftLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionLineChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.LEFT
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionLineChartRightLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionLineChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.RIGHT
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionAreaChartTopLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionAreaChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.TOP
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionAreaChartBottomLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionAreaChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionAreaChartLeftLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionAreaChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.LEFT
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionAreaChartRightLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionAreaChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.RIGHT
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionSplineChartTopLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionSplineChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.TOP
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionSplineChartBottomLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionSplineChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

/**
 * Renders MultiDimensionSplineChart with showPoints = true and the legend at the bottom. It is the
 * only preview that turns points on, so a visible data marker at each of the five x positions is
 * expected here alone.
 */
@Preview(showBackground = true)
@Composable
private fun MultiDimensionSplineAreaChartPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionSplineChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            showPoints = true,
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionSplineChartLeftLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionSplineChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.LEFT
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MultiDimensionSplineChartRightLegendPreview() {

    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val xAxisLabel: ArrayList<String> = arrayListOf("Jan", "Feb", "Mar", "Apr", "May")
        val yAxisValue: ArrayList<ArrayList<Double>> = arrayListOf(
            arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
        )
        val legendLabels: ArrayList<String> = arrayListOf("Positive", "Negative")

        MultiDimensionSplineChart(
            xAxisLabel,
            yAxisValue,
            legendLabels,
            onChartSelected = {},
            legendPosition = LegendPosition.RIGHT
        )
    }
}
