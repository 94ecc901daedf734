/*
 * Draws a radar chart of one data series inside Compose by hosting a ChartContainer in an
 * AndroidView. The factory only creates the container; the update block does the work, and it
 * waits for layout before building the chart. It then calls setLegend, createAxis, setData and
 * preparePlotOption in that order on the same ZChart. After that it turns on entry labels and
 * clears the selection. The axis colors and the value text color all come from index 1 of the
 * chartsColorsReport color array.
 */
package com.zoho.survey.common.view.chart

import android.graphics.Color
import android.graphics.Paint
import android.widget.LinearLayout
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.doOnLayout
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.model.datasetoption.LineRadarDataSetOption
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.formatter.DefaultAxisValueFormatter
import com.zoho.charts.plot.formatter.SIUnitFormat
import com.zoho.charts.plot.handlers.RadarXAxisEventHandler
import com.zoho.charts.plot.helper.CommonHelper
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.plotdata.RadarPlotOptions
import com.zoho.charts.plot.tooltip.TooltipView
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.plot.utils.MPPointF
import com.zoho.charts.plot.utils.Utils
import com.zoho.charts.shape.MarkerShape
import com.zoho.survey.common.view.R
import com.zoho.survey.common.view.chart.util.addValues
import com.zoho.survey.resources.utils.StringUtils

/**
 * A Composable function that handles only the Android View construction and data binding
 * of the chart view.
 */
@Composable
fun RadarChart(
    themeChanged: Boolean,
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit
) {
    val context = LocalContext.current
    // The factory creates the container to fill its parent, while the modifier fixes the
    // composable's height at 410dp.
    AndroidView(factory = { factoryContext ->
        // add chart container here
        ChartContainer(factoryContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )

        }
    },
        modifier = Modifier.height(410.dp),
        update = { chart ->
            // The chart can only be built once the container has been laid out
            chart.doOnLayout {
                // doOnLayout runs this block at once if the container is already laid out, and
                // otherwise on its next layout, so the chart is built only once the container has
                // a size.
                val zChart = chart.instantiate()
                // A click anywhere on the chart view calls onChartSelected.
                zChart.setOnClickListener {
                    onChartSelected()
                }
                // set legends
                setLegend(zChart, chart)
                // create axis for the chart
                StringUtils.getColorArray(R.array.chartsColorsReport)[1]?.let {
                    createAxis(zChart, it)
                }
                // set the data for the chart
                setData(zChart, addValues(xAxisLabel, yAxisValue))

                // Plot options are applied after setData, on the chart that already holds data.
                preparePlotOption(zChart)

                zChart.setDrawEntryLabels(true)
                zChart.selectEntry(null)


            }
        },
    )
}

fun preparePlotOption(zChart: ZChart) {
    // The cast is nullable, so if the chart has no radar plot options, neither setting is applied
    // and nothing fails.
    val radarPlotOptions = zChart.plotOptions[ZChart.ChartType.RADAR] as RadarPlotOptions?
    if (radarPlotOptions != null) {
        radarPlotOptions.isStack = false
    }
    if (radarPlotOptions != null) {
        // 630 degrees is one full turn plus 270 degrees.
        radarPlotOptions.mRotationAngle = 630F
    }
}

/**
 * Shows a discrete legend at the bottom and horizontal tooltips, all set on the container rather
 * than on the ZChart.
 */
fun setLegend(zChart: ZChart, customChartView: ChartContainer) {
    customChartView.legend.position = LegendView.Position.BOTTOM
    customChartView.legend.setEnable(true)
    customChartView.legend.setContinuousLegend(false)
    customChartView.legend.setEnable(true)
    customChartView.tooltipView.setEnable(true)
    customChartView.tooltipView.type = TooltipView.ToolTipType.HORIZONTAL
}

fun createAxis(zChart: ZChart, mainAxisColor: Int) {
    // Creates a linear value axis with index 0, four labels placed outside the chart, and ticks
    // and grid lines drawn in the main axis color.
    val yAxis: YAxis = zChart.createYAxis()
    yAxis.setScaleType(AxisBase.ScaleType.LINEAR)
    yAxis.setVisible(true)
    yAxis.setTickMarkSizeInPx(30f)
    yAxis.setGridLineWidth(1f)
    yAxis.setDrawTickMark(true)
    yAxis.setDrawLabels(true)
    yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
    yAxis.setDrawGridLines(true)
    yAxis.setAxisIndex(0)
    yAxis.setLabelCount(4)
    yAxis.setAxisLineWidth(1f)
    // Offsets of 5dp on each side are converted to pixels, so label spacing follows screen
    // density.
    yAxis.getLabelOffset().set(
        Utils.convertDpToPixel(5f),
        Utils.convertDpToPixel(5f),
        Utils.convertDpToPixel(5f),
        Utils.convertDpToPixel(5f)
    )
    yAxis.setAxisLineColor(mainAxisColor)
    yAxis.gridColor = mainAxisColor
    yAxis.textColor = mainAxisColor

    val xAxis = zChart.xAxis
    // The polar ordinal scale sets the category axis around the radar.
    xAxis.setScaleType(AxisBase.ScaleType.POLAR_ORDINAL)
    xAxis.setEnabled(true)
    xAxis.setDrawGridLines(true)
    xAxis.getLabelOffset().set(
        Utils.convertDpToPixel(5f),
        Utils.convertDpToPixel(5f),
        Utils.convertDpToPixel(5f),
        Utils.convertDpToPixel(5f)
    )
    // FORCED makes the axis use 10 labels instead of letting the library choose how many.
    xAxis.setLabelCount(10, AxisBase.LabelCountType.FORCED)
    xAxis.setLabelRotationAngle(0f)
    xAxis.setDrawAxisLine(true)
    xAxis.setDrawLabels(true)
    xAxis.setDrawTickMark(true)
    val siUnitFormat = SIUnitFormat()
    // Numeric labels are formatted in SI units.
    xAxis.valueFormatter = DefaultAxisValueFormatter(siUnitFormat)
    xAxis.setAxisLineWidth(1f)
    xAxis.setTickMarkSizeInPx(20f)
    xAxis.setGridLineWidth(1f)
    val xEventHandler = RadarXAxisEventHandler()
    // Taps on the category axis are handled by RadarXAxisEventHandler.
    xAxis.tapEventListener.handler = xEventHandler
    xAxis.setAxisLineColor(mainAxisColor)
    xAxis.setGridColor(mainAxisColor)
    xAxis.setTextColor(mainAxisColor)


}

/**
 * Wraps all entries in a single radar dataset named "Dataset 1", styles its line and markers, and
 * hands it to the chart with an initial animation.
 */
fun setData(zChart: ZChart, dVal: List<Entry>) {
    // Specify the type of dataSet while creating it
    val dataSet = DataSet(dVal, "Dataset 1", ZChart.ChartType.RADAR)
    // Value labels are shifted 5 units along y from each point.
    dataSet.setValueOffset(MPPointF.getInstance(0f, -5f))
    // Modify styling options specific to each chart type using the specific OptionClass
    val lineDataSetOption = LineRadarDataSetOption()
    lineDataSetOption.lineWidth = 5
    lineDataSetOption.mode = LineRadarDataSetOption.Mode.MONOTONE
    val markerSize = Utils.convertDpToPixel(8f)

    val markerProperties = lineDataSetOption.shapeProperties

    markerProperties.fillColor = Color.WHITE
    markerProperties.strokeColor = Color.rgb(193, 37, 82)
    // 255 and 0xff is 255, so fill and stroke are fully opaque.
    markerProperties.fillAlpha = 255 and 0xff
    markerProperties.strokeAlpha = 255 and 0xff
    markerProperties.style = Paint.Style.FILL_AND_STROKE
    markerProperties.type = MarkerShape.MarkerType.CIRCLE
    // The marker is an 8dp by 8dp circle, converted to pixels.
    markerProperties.size = FSize.getInstance(markerSize, markerSize)

    lineDataSetOption.setShapeProperties(markerProperties)
    lineDataSetOption.drawFilled = false
    lineDataSetOption.areaFllAlpha = 50

    dataSet.setDataSetOption(lineDataSetOption)

    dataSet.valueTextSize = 15f
    // The !! throws if the color at index 1 is null, whereas RadarChart guards the same lookup
    // with ?.let.
    dataSet.valueTextColor =
        StringUtils.getColorArray(R.array.chartsColorsReport)[1]!!
    val data = ChartData(dataSet)
    // Value text is styled above, but point values are not drawn.
    data.setDrawValues(false)

    zChart.setData(data, true)

    // Starts the library's initial axis-chart animation with a null second argument and 700.
    CommonHelper.performInitialAnimationForAxisCharts(
        zChart,
        null,
        700
    )


}

/**
 * The preview has an empty body, so it renders nothing.
 */
@Preview
@Composable
fun RadarChartPreview() {

}
