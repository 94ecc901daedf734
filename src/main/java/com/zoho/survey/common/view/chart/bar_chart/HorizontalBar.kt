/*
 * Renders a single-series bar chart inside Compose by hosting a chart container view and setting
 * it up as either horizontal or vertical bars. The composable's update step gets a chart from the
 * container and configures it in a fixed order: rotation, hidden legend and tooltip, axes, data,
 * click handler, then bar plot options. The three plain functions each take that chart and change
 * it in place, so the same steps apply whichever orientation is chosen.
 */
package com.zoho.survey.common.view.chart.bar_chart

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
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.formatter.DefaultAxisValueFormatter
import com.zoho.charts.plot.formatter.SIUnitFormat
import com.zoho.charts.plot.handlers.DefaultXAxisEventHandler
import com.zoho.charts.plot.handlers.DefaultYAxisEventHandler
import com.zoho.charts.plot.plotdata.BarPlotOptions
import com.zoho.charts.plot.utils.Utils
import com.zoho.survey.common.view.R
import com.zoho.survey.common.view.chart.util.addValues
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.utils.StringUtils
import java.util.ArrayList

/**
 * Draws a chart 410dp tall from parallel lists of labels and values, which are paired by
 * addValues, and calls onChartSelected on a tap. isHorizontalBar defaults to true, and VerticalBar
 * passes false.
 */
@Composable
fun HorizontalBar(
    isPercent: Boolean,
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    isHorizontalBar: Boolean = true,
    onChartSelected: () -> Unit
) {
    val context = LocalContext.current

    AndroidView(
        factory = { context ->
            ChartContainer(context).apply {
                // Match both parent dimensions so the chart view fills the fixed-height Compose
                // slot.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        },
        modifier = Modifier.height(410.dp),
        update = {
            if (it.isLaidOut && !it.isLayoutRequested) {
                // Reached only when the container has been laid out and has no pending layout
                // request; otherwise the else branch defers the same setup to the next layout
                // change.
                it.instantiate().apply {
                    setRotated(isHorizontalBar)
                    it.legend.setEnable(false)
                    it.tooltipView.setEnable(false)
                    setAxisProperties(this, isHorizontalBar, isPercent)
                    setData(this, addValues(xAxisLabel, yAxisValue))
                    setOnClickListener {
                        onChartSelected()
                    }
                    preparePlotOptions(this, isHorizontalBar)
                }
            } else {
                // Wait for next layout change
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removing the listener before configuring makes the deferred setup run
                        // once, not again on every later layout change.
                        v.removeOnLayoutChangeListener(this)
                        it.instantiate().apply {
                            setRotated(isHorizontalBar)
                            it.legend.setEnable(false)
                            it.tooltipView.setEnable(false)
                            setAxisProperties(this, isHorizontalBar, isPercent)
                            setData(this, addValues(xAxisLabel, yAxisValue))
                            setOnClickListener {
                                onChartSelected()
                            }
                            preparePlotOptions(this, isHorizontalBar)
                        }
                    }
                })
            }
        },
    )
}

/**
 * When the chart already holds a data set, the first set's values are replaced, it is bound to the
 * left axis, and both the data and the chart are notified. Otherwise a new set labelled "Dataset
 * 1" is built with the report colour array, value labels and text size 10. Any exception is logged
 * and not rethrown.
 */
fun setData(chart: ZChart, values: List<Entry>) {
    try {
        // Both checks are needed, because a new chart may have null data and a data object with
        // zero sets has no index 0.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val dataSet = chart.data.getDataSetByIndex(0)
            dataSet.values = values
            dataSet.axisDependency = YAxis.AxisDependency.LEFT
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged(true)
        } else {
            val set1 = DataSet(values, "Dataset 1", ZChart.ChartType.BAR).apply {
                colors = StringUtils.getColorArray(R.array.chartsColorsReport)
                setDrawValues(true)
            }
            val dataSets: ArrayList<DataSet> = ArrayList()
            dataSets.add(set1)
            val data = ChartData(dataSets)
            data.setValueTextSize(10f)
            chart.setData(data, true)
        }
    } catch (e: Exception) {
        LoggerUtil.logException(e)
    }
}

/**
 * The category axis is ordinal with up to 25 auto labels and no grid lines. The value axis is
 * created on the left, linear, with 5 auto labels, grid lines and 15 units of space above the top
 * value.
 */
fun setAxisProperties(chart: ZChart, isHorizontalBar: Boolean, isPercent: Boolean) {
    val xAxis = chart.xAxis
    xAxis.scaleType = AxisBase.ScaleType.ORDINAL
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.setDrawGridLines(false)
    xAxis.granularity = 1f
    xAxis.isGranularityEnabled = false
    xAxis.setLabelCount(25, AxisBase.LabelCountType.AUTO)
    xAxis.setAvoidFirstLastClipping(false)
    xAxis.setInverted(false)
    xAxis.labelRotationAngle = 0f
    xAxis.setTruncateTick(true)
    xAxis.tapEventListener.handler = DefaultXAxisEventHandler()
    val yAxis = chart.createYAxis(YAxis.AxisDependency.LEFT)
    yAxis.axisIndex = 0
    yAxis.scaleType = AxisBase.ScaleType.LINEAR
    yAxis.setLabelCount(5, AxisBase.LabelCountType.AUTO)
    yAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
    yAxis.spaceTop = 15f
    yAxis.setDrawGridLines(true)
    yAxis.setInverted(false)
    // Horizontal bars invert the value axis and limit category labels to a width of 100 with zero
    // height. Vertical bars instead give category labels a height of 80 and no width cap.
    if (isHorizontalBar) {
        xAxis.maxTickWidth = 100f
        xAxis.maxTickHeight = 0f
        yAxis.setInverted(true)
    } else {
        xAxis.maxTickHeight = 80f
        xAxis.maxTickWidth = Float.NaN
        // Percent data fixes the value axis maximum at 100, so a value of 40 reaches 40% of the
        // axis rather than being scaled to the largest bar.
        if (isPercent) {
            yAxis.customAxisMaximum = 100.0
        }
        yAxis.labelRotationAngle = 0f
        yAxis.setDrawGridLines(true)
        yAxis.maxTickWidth = 100f
        yAxis.setTruncateTick(true)
        yAxis.setValueFormatter(DefaultAxisValueFormatter(SIUnitFormat()))
        // Each label offset component is 5dp converted to pixels. The title offset uses 5dp only
        // in its first and last components.
        yAxis.getLabelOffset().set(
            Utils.convertDpToPixel(5f),
            Utils.convertDpToPixel(5f),
            Utils.convertDpToPixel(5f),
            Utils.convertDpToPixel(5f)
        )
        yAxis.axisTitleOffset.set(
            Utils.convertDpToPixel(5f),
            0f,
            0f,
            Utils.convertDpToPixel(5f)
        )
        yAxis.tapEventListener.handler = DefaultYAxisEventHandler()
    }
}

/**
 * The nullable cast makes the block a no-op when no bar options exist. Bars are kept between 60
 * and 90 px wide with 30 px between them, and values are not drawn above the bars.
 */
fun preparePlotOptions(chart: ZChart, isHorizontalBar: Boolean) {
    val plotOptions = chart.plotOptions.get(ZChart.ChartType.BAR) as BarPlotOptions?
    plotOptions?.apply {
        barMaxWidPx = 90f
        barMinWidPx = 60f
        barSpacePx = 30f
        setDrawValueAboveBar(false)
        if (!isHorizontalBar) {
            // Vertical bars are drawn with 3px between segments and keep their actual values.
            segmentSpacePx = 3f
            isPercentStack = false
        }
    }
}

/**
 * The body is empty, so the preview renders nothing.
 */
@Preview
@Composable
fun HorizontalBarPreview() {

}
