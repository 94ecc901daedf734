/*
 * Shows one series of numbers as a filled line chart in Compose by hosting a chart library
 * ChartContainer view. The container is created once and sized to its parent. Each update that
 * runs configures the chart, either at once if the container is already laid out or, otherwise, on
 * its first layout change. The configuration always runs in the same order: legend and tooltip,
 * axes coloured with the first palette entry, data from addValues, the line plot option, then a
 * 700 ms area animation. set3DLineAreaData instead builds one data set per series, each coloured
 * by its index in the same palette.
 */
package com.zoho.survey.common.view.chart.line_chart

import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zoho.charts.model.data.BaseLine
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.model.datasetoption.LineRadarDataSetOption
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.formatter.DefaultValueFormatter
import com.zoho.charts.plot.formatter.SIUnitFormat
import com.zoho.charts.plot.helper.LineAreaHelper
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.plotdata.LinePlotOption
import com.zoho.charts.plot.tooltip.TooltipView
import com.zoho.charts.plot.handlers.LinetooltipListener
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.plot.utils.MPPointF
import com.zoho.charts.plot.utils.Utils
import com.zoho.charts.shape.MarkerShape
import com.zoho.survey.common.view.R
import com.zoho.survey.common.view.chart.util.addValues
import com.zoho.survey.resources.utils.StringUtils

@Composable
fun LineAreaChart(
    isEnabled: Boolean,
    xAxisLabel : ArrayList<String>,
    yAxisValue : ArrayList<Double>,
    onChartSelected : ()-> Unit
){
    val context = LocalContext.current
    // The height is fixed at 410dp, while the container inside fills whatever width and height
    // that gives it.
    AndroidView(
        modifier = Modifier.height(410.dp),
        factory = remember { {
                context: android.content.Context ->
            val chartContainer = ChartContainer(context)
            chartContainer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            chartContainer.setOnClickListener {}
            chartContainer
        } },
        update = remember(xAxisLabel, onChartSelected,yAxisValue) {{ chartContainer ->

            // The chart can only be built once the container has been laid out
            if(chartContainer.isLaidOut && !chartContainer.isLayoutRequested){

                // This build sequence is repeated in the layout listener below, so any change must
                // be made in both branches.
                val chart = chartContainer.instantiate()
                setLineAreaLegend(chart, chartContainer)
                chart.setOnClickListener {
                    onChartSelected.invoke()
                }
                val themeColors =
                    StringUtils.getColorArray(R.array.chartsColorsReport)[0]
                createAxis(
                    chart = chart,
                    themeBasedPrimaryTextColor = themeColors
                )
                // If the chart already holds data, the internal setLineAreaData returns early, so
                // new values do not replace data that was already set.
                setLineAreaData(chart, addValues(xAxisLabel, yAxisValue))
                prepareLineAreaPlotOption(chart)
                LineAreaHelper.performInitialAnimationForArea(chart,null, 700L)
            }else{
                chartContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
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
                        // The listener removes itself first, so the build runs on the first layout
                        // change only and not on every later one.
                        chartContainer.removeOnLayoutChangeListener(this)
                        val chart = chartContainer.instantiate()
                        setLineAreaLegend(chart, chartContainer)
                        chart.setOnClickListener {
                            onChartSelected.invoke()
                        }
                        val themeColors =
                            StringUtils.getColorArray(R.array.chartsColorsReport)[0]
                        createAxis(
                            chart = chart,
                            themeBasedPrimaryTextColor = themeColors
                        )
                        setLineAreaData(chart, addValues(xAxisLabel, yAxisValue))
                        prepareLineAreaPlotOption(chart)
                        LineAreaHelper.performInitialAnimationForArea(chart,null, 700L)
                    }
                })
            }
        }}
    )
}


/**
 * Turning stacking off for the LINE plot option keeps each data set at its own values rather than
 * adding it on top of earlier sets.
 */
internal fun prepareLineAreaPlotOption(chart: ZChart) {
    val lineOption: LinePlotOption =  chart.plotOptions[ZChart.ChartType.LINE] as LinePlotOption
    lineOption.isStack = false
}

/**
 * The legend is placed at the bottom but disabled, and tapping shows a horizontal tooltip handled
 * by LinetooltipListener.
 */
internal fun setLineAreaLegend(chart: ZChart, chartContainer: ChartContainer) {
    chart.isRotated = false
    chartContainer.legend.setPosition(LegendView.Position.BOTTOM)
    chartContainer.legend.setEnable(false)
    chartContainer.tooltipView.type = TooltipView.ToolTipType.HORIZONTAL
    chartContainer.tooltipView.setEnable(true)
    chartContainer.tooltipView.tapListener = LinetooltipListener(chart)

    val line = BaseLine()
    line.value = 30000.0
    line.lineWidth = 1

}

/**
 * The x axis asks for up to 20 labels and the y axis for up to 9, both with AUTO counting, and
 * axis lines, grid and text all take the one colour passed in.
 */
internal fun createAxis(
    chart: ZChart,
    themeBasedPrimaryTextColor: Int
) {
    val xAxis = chart.xAxis
    xAxis.setLabelCount(20, AxisBase.LabelCountType.AUTO)
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.setScaleType(AxisBase.ScaleType.LINEAR)

    xAxis.setAxisLineColor(themeBasedPrimaryTextColor)
    xAxis.setGridColor(themeBasedPrimaryTextColor)
    xAxis.setTextColor(themeBasedPrimaryTextColor)

    // The y axis is created with AxisDependency.LEFT and axis index 0, not rotated, not inverted,
    // and with grid lines drawn.
    val rightAxis = chart.createYAxis(YAxis.AxisDependency.LEFT)
    rightAxis.axisIndex = 0
    rightAxis.labelRotationAngle = 0f
    rightAxis.setLabelCount(9, AxisBase.LabelCountType.AUTO)
    rightAxis.setInverted(false)
    rightAxis.setScaleType(AxisBase.ScaleType.LINEAR)
    rightAxis.setAxisLineColor(themeBasedPrimaryTextColor)
    rightAxis.setGridColor(themeBasedPrimaryTextColor)
    rightAxis.setTextColor(themeBasedPrimaryTextColor)
    rightAxis.isDrawGridLines = true
}

internal fun setLineAreaData(
    chart: ZChart,
    colList: List<Entry>
) {
    // Data is only set on a chart with no data sets yet; any existing set makes this a no-op.
    if (chart.data != null && chart.data.dataSetCount > 0) {
        return
    } else {
        val dataSets = ArrayList<DataSet>()
        val dataSet = createDataSet(colList, 0)
        dataSets.add(dataSet)
        setLineAreaData(chart, dataSets)
    }
}

/**
 * The value text size is set on the data before it is applied again, and values are formatted with
 * SI unit prefixes.
 */
fun setLineAreaData(chart: ZChart, dataSets: java.util.ArrayList<DataSet>) {
    val data = ChartData(dataSets)
    chart.setData(data, true)

    data.setValueTextSize(10f)
    chart.setData(data, true)
    chart.setDefaultValueFormatter(DefaultValueFormatter(SIUnitFormat()))
}

/**
 * Each row j of colList becomes one data set, and point i of every row takes xAxisLabel[i] as its
 * label. For example, two rows of three values give two sets of three entries, coloured with
 * palette entries 0 and 1. Every row must be no longer than xAxisLabel, and the row count must not
 * exceed the palette size.
 */
internal fun set3DLineAreaData(
    chart: ZChart,
    xAxisLabel: ArrayList<String>,
    colList: ArrayList<ArrayList<Double>>
) {
    val dataSets = ArrayList<DataSet>()
    for (j in colList.indices) {
        val values = ArrayList<Entry>()
        for (i in colList[j].indices) {
            values.add(Entry(xAxisLabel[i], colList[j][i]))
        }

        val dataSet = createDataSet(values, j)
        dataSets.add(dataSet)
    }
    setLineAreaData(chart, dataSets)
}

/**
 * Every set is named "DataSet 1" and drawn as a 4-wide straight line with the area below filled.
 * Values are hidden, and the 4dp circle markers are configured but turned off by
 * setDrawShapeEnabled(false).
 */
internal fun createDataSet(values: List<Entry>, index: Int): DataSet {
    val dataSet = DataSet(values, "DataSet 1", ZChart.ChartType.LINE)
    dataSet.isDrawIcons = false
    dataSet.isDrawValues = false
    dataSet.isVisible = true
    dataSet.valueOffset = MPPointF(0f, 4f)
    val initcol = StringUtils.getColorArray(R.array.chartsColorsReport)[index]
    dataSet.color = initcol
    val pointRadius = Utils.convertDpToPixel(4f)
    val option = LineRadarDataSetOption()
    option.lineWidth = 4
    option.mode = LineRadarDataSetOption.Mode.LINEAR
    val properties = option.shapeProperties
    properties.setFillColor(dataSet.color)
    properties.setType(MarkerShape.MarkerType.CIRCLE)
    properties.setSize(FSize.getInstance(pointRadius, pointRadius))
    option.shapeProperties = properties
    option.drawFilled = true
    option.setDrawShapeEnabled(false)
    dataSet.dataSetOption = option
    return dataSet
}
@Composable
fun LineAreaChart(){

}
