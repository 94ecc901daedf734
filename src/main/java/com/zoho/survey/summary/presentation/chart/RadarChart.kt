/*
 * Shows a radar chart of labelled values inside Compose by hosting a charting container view,
 * 410dp tall, through AndroidView. The update step builds the chart: it instantiates a chart from
 * the container, routes clicks to onChartSelected, then configures legend and tooltip, axes, data
 * and radar plot options in that order, and finally enables entry labels and clears any selection.
 * Because the chart needs a measured container, building runs at once if the view is already laid
 * out, or else from a one-shot layout listener.
 */
package com.zoho.survey.summary.presentation.chart

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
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
import com.zoho.survey.common.view.chart.util.addValues
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R

@Composable
fun RadarChart(isRtl: Boolean,xAxisLabel: ArrayList<String>, yAxisValue: ArrayList<Double>,onChartSelected:()->Unit) {
    val context = LocalContext.current
    AndroidView(
        factory = { context ->
            ChartContainer(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        },
        modifier = androidx.compose.ui.Modifier.height(410.dp),

        update = { view ->
            // The chart can only be built once the container has a size
            val listener = object : View.OnLayoutChangeListener {
                // Removes itself first, so the chart is built only on the first layout change
                // after registration and not again on later resizes.
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    val chart: ZChart = view.instantiate()

                    chart.setOnClickListener {
                        onChartSelected.invoke()
                    }

                    setLegend(chart, view)
                    // The axis color is the second entry of the report palette; if it is null, the
                    // axes are left unconfigured.
                    StringUtils.getColorArray(R.array.chartsColorsReport)
                        .get(1)?.let { createAxis(chart, it) }
                    setData(chart, addValues(xAxisLabel, yAxisValue))

                    preparePlotOption(chart)

                    chart.setDrawEntryLabels(true)
                    chart.selectEntry(null)

                }
            }
            if (view.isLaidOut && !view.isLayoutRequested) {
                val chart: ZChart = view.instantiate()

                chart.setOnClickListener {
                    onChartSelected.invoke()
                }

                setLegend(chart, view)
                StringUtils.getColorArray(R.array.chartsColorsReport)
                    .get(1)?.let { createAxis(chart, it) }
                setData(chart, addValues(xAxisLabel, yAxisValue))

                preparePlotOption(chart)

                chart.setDrawEntryLabels(true)
                chart.selectEntry(null)
            } else {
                view.addOnLayoutChangeListener(listener)
            }

        }
    )


}

/**
 * Turns off stacking and sets the rotation angle on the radar plot options; if no radar options
 * are registered (null), both steps are skipped.
 */
private fun preparePlotOption(chart: ZChart) {
    val plotOptions =
        chart.plotOptions.get(ZChart.ChartType.RADAR) as RadarPlotOptions?

    plotOptions?.isStack = false

    plotOptions?.mRotationAngle = 630f
}


/**
 * Puts a discrete legend below the chart and enables a horizontal tooltip, with all settings
 * applied to the container's legend and tooltip views.
 */
private fun setLegend(chart: ZChart, view: ChartContainer) {
    val legend = view.legend
    legend.position = LegendView.Position.BOTTOM
    legend.setEnable(true)
    legend.setContinuousLegend(false)
    legend.setEnable(true)
    val tooltip = view.tooltipView
    tooltip.setEnable(true)
    tooltip.type = TooltipView.ToolTipType.HORIZONTAL
}
/**
 * Styles a linear value axis with four labels outside the plot and a polar ordinal category axis
 * with ten forced labels, giving axis lines, grid lines and text the same color.
 */
private fun createAxis(chart: ZChart, axisColor: Int) {
    val y = chart.createYAxis()
    y.scaleType = AxisBase.ScaleType.LINEAR
    y.isVisible = true
    y.tickMarkSizeInPx = 30f
    y.gridLineWidth = 1f
    y.isDrawTickMark = true
    y.isDrawLabels = true
    y.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
    y.isDrawGridLines = true
    y.axisIndex = 0
    y.labelCount = 4
    y.axisLineWidth = 1f
    // The indexed assignment calls the offset's set operator with four values, each 5dp converted
    // to pixels.
    y.labelOffset[Utils.convertDpToPixel(5f), Utils.convertDpToPixel(5f), Utils.convertDpToPixel(5f)] =
        Utils.convertDpToPixel(5f)
    y.setAxisLineColor(axisColor)
    y.setGridColor(axisColor)
    y.setTextColor(axisColor)

    val x = chart.getXAxis()
    x.setScaleType(AxisBase.ScaleType.POLAR_ORDINAL)
    x.setEnabled(true)
    x.setDrawGridLines(true)
    x.labelOffset[Utils.convertDpToPixel(5f), Utils.convertDpToPixel(5f), Utils.convertDpToPixel(5f)] =
        Utils.convertDpToPixel(5f)
    x.setLabelCount(10, AxisBase.LabelCountType.FORCED)
    x.labelRotationAngle = 0f
    x.setDrawAxisLine(true)
    x.setDrawLabels(true)
    x.setDrawTickMark(true)
    // Category labels pass through SI unit formatting before display.
    x.valueFormatter = DefaultAxisValueFormatter(SIUnitFormat())
    x.axisLineWidth = 1f
    x.tickMarkSizeInPx = 20f
    x.gridLineWidth = 1f
    x.tapEventListener.handler = RadarXAxisEventHandler()
    x.setAxisLineColor(axisColor)
    x.setGridColor(axisColor)
    x.setTextColor(axisColor)
}

/**
 * Wraps the entries in one radar data set drawn as a 5-wide monotone line with 8dp white circle
 * markers and a fixed RGB stroke, and hands it to the chart with an initial animation of 700.
 */
private fun setData(chart: ZChart, values: List<Entry>) {

    val dataSet = DataSet(values, "Dataset 1", ZChart.ChartType.RADAR)
    dataSet.valueOffset = MPPointF.getInstance(0f, -5f)

    val radarDataSetOption = LineRadarDataSetOption()
    radarDataSetOption.lineWidth = 5
    radarDataSetOption.mode = LineRadarDataSetOption.Mode.MONOTONE
    val markerRadius = Utils.convertDpToPixel(8f)
    val properties = radarDataSetOption.shapeProperties
    properties.fillColor = Color.WHITE
    properties.strokeColor = Color.rgb(193, 37, 82)
    properties.fillAlpha = 255
    properties.strokeAlpha = 255
    properties.style = Paint.Style.FILL_AND_STROKE
    properties.setType(MarkerShape.MarkerType.CIRCLE)
    properties.setSize(FSize.getInstance(markerRadius, markerRadius))
    radarDataSetOption.shapeProperties = properties
    // Area fill is off, so the fill alpha set below applies only when drawFilled is turned on.
    radarDataSetOption.drawFilled = false
    radarDataSetOption.areaFllAlpha = 50

    dataSet.dataSetOption = radarDataSetOption
    dataSet.valueTextSize = 15f
    // Unlike the axis setup, the non-null assertion here throws if the palette's second color is
    // null.
    dataSet.setValueTextColor(StringUtils.getColorArray(R.array.chartsColorsReport).get(1)!!)

    val data = ChartData(dataSet)
    // Value labels are not drawn, so the value text size and color above take effect only if this
    // is enabled.
    data.setDrawValues(false)

    chart.setData(data, true)
    CommonHelper.performInitialAnimationForAxisCharts(chart, null, 700)
}

/**
 * Renders nothing; the preview body is empty.
 */
@Preview(showBackground = true)
@Composable
fun RadarChartPreview() {
}
