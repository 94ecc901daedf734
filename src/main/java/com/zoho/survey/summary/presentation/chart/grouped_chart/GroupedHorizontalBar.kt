/*
 * Shows survey response counts as a grouped bar chart inside Compose by hosting a charting-library
 * ChartContainer view through AndroidView. Once the container has a size, the update block builds
 * a chart and runs a fixed sequence: legend and tooltip, axes, data, bar sizing, then a 700 ms
 * initial animation and a pan handler. Data comes either from colList, with one series per inner
 * list, or from the Multidimension list, with one series per item. The isHorizontal value is
 * passed to every helper and switches rotation, legend markers, axis range and value-label
 * placement.
 */
package com.zoho.survey.summary.presentation.chart.grouped_chart

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.ShapeGenerator.RectMarkerRenderer
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.formatter.DefaultAxisValueFormatter
import com.zoho.charts.plot.formatter.DefaultValueFormatter
import com.zoho.charts.plot.formatter.SIUnitFormat
import com.zoho.charts.plot.handlers.BarChartTooltipListener
import com.zoho.charts.plot.handlers.DefaultXAxisEventHandler
import com.zoho.charts.plot.handlers.SingleMultiBarPanHandler
import com.zoho.charts.plot.helper.CommonHelper
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.plotdata.BarPlotOptions
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.shape.MarkerShape
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.data.local.chart.Multidimension
import java.util.ArrayList

@Composable
fun GroupedHorizontalBar(
    flag: Boolean,
    xAxisLabel: ArrayList<String>,
    multiDimensionArray: ArrayList<Multidimension>,
    onChartSelected: () -> Unit,
    isHorizontal: Boolean = true,
    colList: ArrayList<ArrayList<Double>>?,
) {
    // The host is fixed at 410dp tall, and the container fills it, so the chart gets its size from
    // this modifier.
    AndroidView(
        modifier = Modifier.height(410.dp),
        factory = { context ->
            ChartContainer(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        },
        update = { v ->
            if (v.isLaidOut && !v.isLayoutRequested) {
                val chart = v.instantiate()
                chart.setOnClickListener {
                    onChartSelected()
                }
                setLegend(chart, v, ContextCompat.getColor(v.context, R.color.black_text_color), isHorizontal)
                createAxis(chart, ContextCompat.getColor(v.context, R.color.black_text_color), isHorizontal)
                // colList takes priority whenever it is non-null, even if multiDimensionArray also
                // has items.
                if (colList != null) {
                    setColListData(chart, xAxisLabel, colList)
                } else {
                    setData(chart, xAxisLabel, multiDimensionArray)
                }
                preparePlotOption(chart, isHorizontal)
                CommonHelper.performInitialAnimationForAxisCharts(chart, null, 700)
                chart.scrollEventListener.handler = SingleMultiBarPanHandler()
            } else {
                // Build the chart once the container has been laid out
                v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself first so it fires only once; if it stayed
                        // registered, every later layout change would rebuild the chart. The steps
                        // below mirror the immediate branch above, so a change to one branch must
                        // also be made in the other.
                        view.removeOnLayoutChangeListener(this)
                        val chart = v.instantiate()
                        chart.setOnClickListener {
                            onChartSelected()
                        }
                        setLegend(chart, v, ContextCompat.getColor(v.context, R.color.black_text_color), isHorizontal)
                        createAxis(chart, ContextCompat.getColor(v.context, R.color.black_text_color), isHorizontal)
                        if (colList != null) {
                            setColListData(chart, xAxisLabel, colList)
                        } else {
                            setData(chart, xAxisLabel, multiDimensionArray)
                        }
                        preparePlotOption(chart, isHorizontal)
                        CommonHelper.performInitialAnimationForAxisCharts(chart, null, 700)
                        chart.scrollEventListener.handler = SingleMultiBarPanHandler()
                    }
                })
            }
        })
}

private fun preparePlotOption(chart: ZChart, isHorizontal: Boolean) {
    // If the BAR entry is missing or has another type, the cast gives null and no bar sizing is
    // applied.
    val plotOptions = chart.getPlotOptions()[ZChart.ChartType.BAR] as BarPlotOptions?
    plotOptions?.let {
        // Sizes are in pixels: bars are 60 to 70 px wide, with 10 px between bars in a group and
        // 80 px between groups.
        it.barMaxWidPx = 70f
        it.barMinWidPx = 60f
        it.barSpacePx = 10f
        it.groupSpacePx = 80f
        if (isHorizontal.not()) {
            // In vertical mode, value labels are not placed above the bars.
            it.setDrawValueAboveBar(false)
        }
    }
}

private fun setLegend(chart: ZChart, container: ChartContainer, color: Int, isHorizontal: Boolean) {
    container.legend.labelProp.color = color
    container.legend.setPosition(LegendView.Position.BOTTOM)
    // Taps on the tooltip go to a bar-chart listener bound to this chart.
    container.tooltipView.setTapListener(BarChartTooltipListener(chart))
    if (isHorizontal) {
        // Horizontal bars come from rotating the same bar chart rather than from a different chart
        // type.
        chart.setRotated(true)
    } else {
        // In vertical mode, legend keys are drawn as custom rectangles sized 20 by 50.
        container.legend.formProperties.type = MarkerShape.MarkerType.CUSTOM
        container.legend.formProperties.size = FSize.getInstance(20f, 50f)
        container.legend.formProperties.setCustomMarkerRenderer(RectMarkerRenderer())
    }
}

private fun createAxis(chart: ZChart, axisColor: Int, isHorizontal: Boolean) {
    val xAxis = chart.getXAxis()
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setDrawGridLines(true)
    xAxis.setLabelCount(10, AxisBase.LabelCountType.AUTO)
    xAxis.setLabelRotationAngle(0.0f)
    xAxis.apply {
        setAxisLineColor(axisColor)
        setGridColor(axisColor)
        textColor = axisColor
    }
    xAxis.tapEventListener.handler = DefaultXAxisEventHandler()
    // There is a single left value axis, with index 0 and a floor of 0, so bars grow from the
    // baseline.
    val yAxis = chart.createYAxis(YAxis.AxisDependency.LEFT)
    yAxis.axisIndex = 0
    yAxis.setScaleType(AxisBase.ScaleType.LINEAR)
    yAxis.setLabelCount(5, AxisBase.LabelCountType.AUTO)
    yAxis.setCustomAxisMinimum(0.0)
    yAxis.setDrawGridLines(true)
    yAxis.apply {
        setAxisLineColor(axisColor)
        setGridColor(axisColor)
        textColor = axisColor
    }
    // Horizontal charts leave 15 of headroom above the top value. Vertical charts fix the axis at
    // 0 to 100 and format ticks with SI units.
    if (isHorizontal) {
        yAxis.setSpaceTop(15f)
    } else {
        yAxis.setCustomAxisMaximum(100.0)
        yAxis.setValueFormatter(DefaultAxisValueFormatter(SIUnitFormat()))
    }
}

private fun setData(chart: ZChart, xAxisLabel: ArrayList<String>, multiDimensionArray: ArrayList<Multidimension>) {
    val dataSetArray: ArrayList<DataSet> = ArrayList()
    // Each Multidimension becomes one series, and entry i is labelled xAxisLabel[i]. So xAxisLabel
    // must be at least as long as every xAxisValues list, or an IndexOutOfBoundsException is
    // thrown.
    multiDimensionArray.indices.forEach { index ->
        val yVals: ArrayList<Entry> = ArrayList()
        multiDimensionArray[index].xAxisValues.indices.forEach {
            yVals.add(Entry(xAxisLabel[it],multiDimensionArray[index].xAxisValues[it].resCount.toDouble()))
        }
        // The series name comes from the first value's msg, so an empty xAxisValues list throws
        // here.
        val set1 = DataSet(yVals, multiDimensionArray[index].xAxisValues[0].msg, ZChart.ChartType.BAR)
        // Colours are picked by series index from chartsColorsReport, so more series than colours
        // throws. Unlike setColListData, this function catches no errors.
        set1.setColor(StringUtils.getColorArray(R.array.chartsColorsReport)[index] as Int)
        dataSetArray.add(set1)
    }
    val data = ChartData(dataSetArray)
    data.setValueTextSize(10f)
    chart.setData(data, true)
    chart.setDefaultValueFormatter(DefaultValueFormatter(SIUnitFormat()))
}

private fun setColListData(chart: ZChart, yVals: ArrayList<String>, colList: ArrayList<ArrayList<Double>>) {
    val dataSetArray: ArrayList<DataSet> = ArrayList()
    try {
        // Example: colList [[3.0, 5.0], [1.0, 2.0]] with labels [A, B] gives two series. The first
        // has A=3.0 and B=5.0 and is named "3.0", which is the text of its first value.
        colList.indices.forEach { index ->
            val yVals1: ArrayList<Entry> = ArrayList()
            colList[index].indices.forEach {
                yVals1.add(Entry(yVals[it], colList[index][it].toDouble()))
            }
            val set1 = DataSet(yVals1, "${colList[index][0]}", ZChart.ChartType.BAR)
            set1.setColor(StringUtils.getColorArray(R.array.chartsColorsReport)[index] as Int)
            dataSetArray.add(set1)
        }
    } catch (e: Exception) {
        LoggerUtil.logException(e)
    }
    val data = ChartData(dataSetArray)
    data.setValueTextSize(10f)
    chart.setData(data, true)
    chart.setDefaultValueFormatter(DefaultValueFormatter(SIUnitFormat()))
}
