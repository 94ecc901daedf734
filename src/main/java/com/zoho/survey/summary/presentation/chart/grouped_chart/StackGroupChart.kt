/*
 * Hosts a chart view inside Compose and fills it with a stacked, grouped bar chart of random
 * sample values. The composable places a ChartContainer in an AndroidView, and the remembered
 * build lambda creates a chart from that container. It then sets the legend and tooltip, the axes
 * coloured from a resource colour array, the four datasets and the bar plot options, and finally
 * starts the entry animation. If the container has no bounds yet, the same steps are deferred to a
 * one-shot layout change listener. Each chart comes from container.instantiate(), so that call
 * must come first; the later helpers all write into that chart.
 */
package com.zoho.survey.summary.presentation.chart.grouped_chart

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.zoho.charts.plot.components.LimitLine
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.handlers.BarChartTooltipListener
import com.zoho.charts.plot.helper.LineAreaHelper
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.plotdata.BarPlotOptions
import com.zoho.charts.plot.tooltip.TooltipView
import com.zoho.survey.common.util.CircularArrayList
import com.zoho.survey.summary.R

@Composable
internal fun StackGroupChart(x: Boolean, onChartSelected: () -> (Unit)) {
    val context = LocalContext.current
    // Keyed on context, so the same lambda is kept across recompositions. AndroidView calls it as
    // update after the factory, and on updates, and each call instantiates a new chart on the
    // container.
    val buildChart = remember(context) {
        { container: ChartContainer ->
            val containerView = container as View
            // Available bounds of the composable are unspecified during the first composition, a layout change listener
            // is needed to create chart after calculating bounds.
            if (containerView.isLaidOut && !containerView.isLayoutRequested) {
                val chart = container.instantiate()
                setLegend(
                    chart,
                    container
                )
                // Colours are copied in resource order from chartsColorsReport. Index 1 colours
                // the axes and the first dataset, and indices 2 to 4 colour the other three
                // datasets, so the array is read at positions 1 to 4.
                var optionsColor = CircularArrayList<Int>()
                val colors = context.resources.getIntArray(R.array.chartsColorsReport)
                for (color in colors) {
                    optionsColor!!.add(color)
                }
                // get returns a nullable value here, so the axes are only configured when a colour
                // exists at index 1. setData still runs either way.
                val axisColor = optionsColor.get(1)
                if (axisColor != null) {
                    createAxis(
                        chart,
                        axisColor
                    )
                }
                // The range sets how tall the random bars are. With 4.0f, the first dataset falls
                // in [15, 20), the second in [0, 5), and the third and fourth in [0, 6).
                setData(
                    chart,
                    optionsColor,
                    4.0f
                )
                preparePlotOption(chart)
                chart.setDrawEntryLabels(true)
                chart.selectEntry(null)
                LineAreaHelper.performInitialAnimationForArea(
                    chart,
                    null,
                    700
                )
            } else {
                // This branch runs when the container is not laid out, or has a pending layout.
                // The steps are the same as the branch above but use the bounds from the first
                // layout pass.
                containerView.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself before building, so later layout changes do
                        // not instantiate and populate another chart.
                        view?.removeOnLayoutChangeListener(this)
                        val chart = container.instantiate()
                        setLegend(chart, container)
                        val optionsColor = CircularArrayList<Int>()
                        val colors = context.resources.getIntArray(R.array.chartsColorsReport)
                        for (color in colors) {
                            optionsColor.add(color)
                        }
                        optionsColor.get(1)?.let {
                            createAxis(chart, it)
                        }
                        setData(chart, optionsColor, 4.0f)
                        preparePlotOption(chart)
                        chart.setDrawEntryLabels(true)
                        chart.selectEntry(null)
                        LineAreaHelper.performInitialAnimationForArea(chart, null, 700)
                    }
                })
            }
        }
    }

    // The fixed 410dp height gives the container bounds even though its layout params ask for
    // MATCH_PARENT in both directions.
    AndroidView(
        modifier = Modifier.height(410.dp),
        factory = { context ->
            ChartContainer(context).also { it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) }
        },
        update = buildChart
    )

}

/**
 * Min and max bar width are both 60px, so every bar is drawn at exactly 60px. Bars are 10px apart
 * and groups 30px apart, and isStack turns the grouping from setStackGrouping into stacked bars.
 */
private fun preparePlotOption(chart: ZChart){
    (chart.plotOptions[ZChart.ChartType.BAR] as BarPlotOptions).run {
        barMaxWidPx = 60f
        barMinWidPx = 60f
        barSpacePx = 10f
        groupSpacePx = 30f
        isStack = true
        setDrawValueAboveBar(false)
    }
}

/**
 * Legend and tooltip belong to the container, but the tap listener is bound to the chart passed
 * in. Each newly instantiated chart therefore needs this call again to get tooltips on tap.
 */
private fun setLegend(chart: ZChart, container: ChartContainer){
    val legend = container.legend
    with(container.legend){
        position = LegendView.Position.BOTTOM
        setEnable(true)
    }
    with(container.tooltipView){
        type = TooltipView.ToolTipType.HORIZONTAL
        setEnable(true)
        tapListener = BarChartTooltipListener(chart)

    }
}

/**
 * Configures an ordinal X axis along the bottom and a left linear Y axis. Lines, grid and text on
 * both use the single axisColor.
 */
private fun createAxis(chart: ZChart,axisColor: Int){
    val xAxis = chart.xAxis
    with(xAxis){
        scaleType = AxisBase.ScaleType.ORDINAL
        position = XAxis.XAxisPosition.BOTTOM
        setDrawGridLines(true)
        granularity = 1f
        // Granularity is set to 1 but left disabled, so the library does not enforce it.
        isGranularityEnabled = false
        setLabelCount(10, AxisBase.LabelCountType.AUTO)
        setAvoidFirstLastClipping(false)
        setInverted(false)
        axisTitle = "XAXIS"
        axisLineColor = axisColor
        gridColor = axisColor
        textColor = axisColor
    }
    val llXAxis = LimitLine(45f, "45")
    with(llXAxis){
        lineWidth = 1.2f
        lineColor = Color.GREEN
        textColor = axisColor
        enableDashedLine(10f,10f,0f)
        textSize = 15f
    }
    // The left axis is given index 0; setSpaceTop(15f) adds headroom above the tallest stack.
    val y =  chart.createYAxis(YAxis.AxisDependency.LEFT)
    val leftAxis = y
    with(leftAxis){
        axisIndex = 0
        scaleType = AxisBase.ScaleType.LINEAR
        setInverted(false)
        setLabelCount(5, AxisBase.LabelCountType.AUTO)
        position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        setSpaceTop(15f)
        setDrawGridLines(true)
        axisTitle = "YAxis"
        axisLineColor = axisColor
        gridColor = axisColor
        textColor = axisColor
    }
}

/**
 * Builds four datasets of 16 entries each, one per ordinal label, and then groups them into two
 * stacks per label.
 */
private fun setData(chart: ZChart, optionColor: CircularArrayList<Int>, range: Float){
    var iBarDataSet1: DataSet
    var iBarDataSet2: DataSet
    var iBarDataSet3: DataSet
    var iBarDataSet4: DataSet
    var cDataSet: ChartData

    val values1: ArrayList<Entry> = ArrayList()
    val values2: ArrayList<Entry> = ArrayList()
    val values3: ArrayList<Entry> = ArrayList()
    val values4: ArrayList<Entry> = ArrayList()

    val labels1 = arrayOf("ordinal1", "ordinal2", "ordinal3", "ordinal4", "ordinal5", "ordinal6", "ordinal7", "ordinal8", "ordinal9", "ordinal10", "ordinal11", "ordinal12", "ordinal13", "ordinal14", "ordinal15", "ordinal16")
    val labels2 = arrayOf("ordinal1", "ordinal2", "ordinal3", "ordinal4", "ordinal5", "ordinal6", "ordinal7", "ordinal8", "ordinal9", "ordinal10", "ordinal11", "ordinal12", "ordinal13", "ordinal14", "ordinal15", "ordinal16")
    val labels3 = arrayOf("ordinal1", "ordinal2", "ordinal3", "ordinal4", "ordinal5", "ordinal6", "ordinal7", "ordinal8", "ordinal9", "ordinal10", "ordinal11", "ordinal12", "ordinal13", "ordinal14", "ordinal15", "ordinal16")
    val labels4 = arrayOf("ordinal1", "ordinal2", "ordinal3", "ordinal4", "ordinal5", "ordinal6", "ordinal7", "ordinal8", "ordinal9", "ordinal10", "ordinal11", "ordinal12", "ordinal13", "ordinal14", "ordinal15", "ordinal16")

    // f is incremented before use, so f - 1 walks the labels from index 0 to 15. The loop ends
    // after exactly 16 entries; the three loops below follow the same pattern.
    var f = 0
    while (f < 16) {
        f++
        values1.add(Entry(labels1[f - 1] , (Math.random() * (range + 1)).toFloat() + 15))
    }
    f = 0
    while (f < 16) {
        f++
        values2.add(Entry(labels2[f - 1], (Math.random() * (range + 1)).toFloat()))
    }
    f = 0
    while (f < 16) {
        f++
        values3.add(Entry(labels3[f - 1], (Math.random() * (range + 2)).toFloat()))
    }
    f = 0
    while (f < 16) {
        f++
        values4.add(Entry(labels4[f - 1], (Math.random() * (range + 2)).toFloat()))
    }

    // create a dataset and give it a type
    iBarDataSet1 = DataSet(values1, "The year 2017", ZChart.ChartType.BAR)
    // Colours come from positions 1 to 4 of optionColor, matching the axis colour taken at
    // position 1.
    iBarDataSet1.color = optionColor.get(1)
    iBarDataSet1.isDrawValues = false
    // create a dataset and give it a type
    iBarDataSet2 = DataSet(values2, "The year 2018", ZChart.ChartType.BAR)
    iBarDataSet2.color = optionColor.get(2)
    iBarDataSet2.isDrawValues = false
    // create a dataset and give it a type
    iBarDataSet3 = DataSet(values3, "The year 2019", ZChart.ChartType.BAR)
    iBarDataSet3.color = optionColor.get(3)
    iBarDataSet3.isDrawValues = false
    // create a dataset and give it a type
    iBarDataSet4 = DataSet(values4, "The year 2020", ZChart.ChartType.BAR)
    iBarDataSet4.color = optionColor.get(4)
    iBarDataSet4.isDrawValues = false

    // The order of insertion sets each dataset's index, and setStackGrouping below refers to those
    // indices.
    val dataSets: ArrayList<DataSet> = ArrayList<DataSet>()
    dataSets.add(iBarDataSet1);
    dataSets.add(iBarDataSet2);
    dataSets.add(iBarDataSet3);
    dataSets.add(iBarDataSet4);

    cDataSet = ChartData(dataSets);
    // Datasets 0 and 1 (2017 and 2018) stack into one bar, and 2 and 3 (2019 and 2020) into a
    // second bar beside it. For example, an ordinal with values 17 and 3 in the first pair draws a
    // stack 20 high.
    val groupArray = arrayOf(intArrayOf(0, 1), intArrayOf(2, 3))
    cDataSet.setValueTextSize(10f);
    cDataSet.setStackGrouping(groupArray);
    chart.setData(cDataSet, true);
}

/**
 * Preview entry with an empty body, so the preview renders nothing from this file.
 */
@Preview(showBackground = true)
@Composable
fun StackGroupChart() {
}
