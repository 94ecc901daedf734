/*
 * Renders stacked bar charts in Compose by hosting a chart container view through AndroidView at a
 * fixed 410.dp height. The two public composables differ only in how input becomes data sets: the
 * first uses Double lists when colList is given and multidimension column counts otherwise, and
 * the second plots one value per label. Each builds the chart only once the container has a
 * layout, either at once in update or from a one-shot layout listener. Both paths then run the
 * same sequence: legend, axes, data, bar plot options and final styling. isHorizontal reaches
 * every step, rotating the chart, inverting the left Y axis and picking bar widths and label
 * counts.
 */
package com.zoho.survey.summary.presentation.chart.stacked_chart

import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.formatter.DefaultValueFormatter
import com.zoho.charts.plot.formatter.SIUnitFormat
import com.zoho.charts.plot.handlers.BarChartTooltipListener
import com.zoho.charts.plot.helper.LineAreaHelper
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.plotdata.BarPlotOptions
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.data.local.chart.Multidimension
import com.zoho.survey.summary.domain.model.summary.Column

@Composable
fun StackHorizontalBarChart(
    isEnabled: Boolean,
    xAxisLabel: ArrayList<String>,
    multiDimensionArray: ArrayList<Multidimension>,
    onChartSelected: () -> Unit,
    isHorizontal: Boolean = true,
    colList: ArrayList<ArrayList<Double>>? = null,
) {

    // update can run on every recomposition, and each run builds the chart again from the current
    // arguments, so the chart always reflects the latest lists.
    AndroidView(
        modifier = Modifier.height(410.dp),
        factory = { context ->
            ChartContainer(context).apply {
                // Fills its parent, so the Compose modifier's 410.dp height bounds the chart.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )

            }
        },
        update = { container ->
            if (container.isLaidOut && !container.isLayoutRequested) {
                // Building only when laid out and with no layout pending lets the chart be built
                // against a sized container; otherwise the same steps wait for the next layout
                // pass.
                val chart = container.instantiate()
                setLegend(chart, container, R.color.black)

                // Index 1 of the report palette colours the axis lines, grid and text; if that
                // slot is null, createAxis is skipped and the axes keep their default look.
                StringUtils.getColorArray(R.array.chartsColorsReport).get(1)?.let { lineAndTextColor ->
                    createAxis(
                        chart = chart,
                        lineAndTextColor = lineAndTextColor,
                        isHorizontal = isHorizontal
                    )
                }
                // A non-null colList takes priority, and multiDimensionArray is then ignored
                // entirely.
                if (colList != null) {
                    setColListData(chart, xAxisLabel, colList)
                } else {
                    setData(chart, xAxisLabel, multiDimensionArray)
                }

                preparePlotOption(chart, isHorizontal)
                customizeChart(chart, onChartSelected,isHorizontal)

            } else {
                // Build the chart once the container has been laid out
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first makes the deferred build happen once, not on
                        // every later layout change.
                        v.removeOnLayoutChangeListener(this)
                        val chart = container.instantiate()
                        setLegend(chart, container, R.color.black)
                        StringUtils.getColorArray(R.array.chartsColorsReport).get(1)?.let { lineAndTextColor ->
                            createAxis(
                                chart = chart,
                                lineAndTextColor = lineAndTextColor,
                                isHorizontal = isHorizontal
                            )
                        }
                        if (colList != null) {
                            setColListData(chart, xAxisLabel, colList)
                        } else {
                            setData(chart, xAxisLabel, multiDimensionArray)
                        }

                        preparePlotOption(chart, isHorizontal)
                        customizeChart(chart, onChartSelected, isHorizontal)

                    }
                })
            }
        }
    )
}

@Composable
fun StackHorizontalBarChartFor2D(
    isEnabled: Boolean,
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit,
    isHorizontal: Boolean = true,
) {
    AndroidView(
        modifier = Modifier.height(410.dp),
        factory = { context ->
            ChartContainer(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )

            }
        },
        update = { container ->
            if (container.isLaidOut && !container.isLayoutRequested) {
                val chart = container.instantiate()
                setLegend(chart, container, R.color.black)

                StringUtils.getColorArray(R.array.chartsColorsReport).get(1)?.let { lineAndTextColor ->
                    createAxis(
                        chart = chart,
                        lineAndTextColor = lineAndTextColor,
                        isHorizontal = isHorizontal
                    )
                }
                // Unlike the multidimension path, each value becomes its own single-entry data
                // set; see setDataFor2D.
                setDataFor2D(chart, xAxisLabel, yAxisValue)

                preparePlotOption(chart, isHorizontal)
                customizeChart(chart, onChartSelected,isHorizontal)

            } else {
                // Build the chart once the container has been laid out
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Same one-shot pattern as the multidimension chart, so a relayout does
                        // not rebuild the chart again.
                        v.removeOnLayoutChangeListener(this)
                        val chart = container.instantiate()
                        setLegend(chart, container, R.color.black)
                        StringUtils.getColorArray(R.array.chartsColorsReport).get(1)?.let { lineAndTextColor ->
                            createAxis(
                                chart = chart,
                                lineAndTextColor = lineAndTextColor,
                                isHorizontal = isHorizontal
                            )
                        }
                        setDataFor2D(chart, xAxisLabel, yAxisValue)
                        preparePlotOption(chart, isHorizontal)
                        customizeChart(chart, onChartSelected, isHorizontal)

                    }
                })
            }
        }
    )



}

/**
 * Runs last, after data and plot options are set, so the animation and click handling apply to the
 * finished chart.
 */
private fun customizeChart(
    chart: ZChart,
    onChartSelected: () -> Unit,
    isHorizontal: Boolean
) {
    // Rotation is only turned on, never off; the vertical layout relies on the chart's initial
    // setting.
    if (isHorizontal){
        chart.isRotated = true
    }

    chart.setDrawEntryLabels(true)
    // Passing null selects no entry, so the chart starts with nothing highlighted.
    chart.selectEntry(null)
    LineAreaHelper.performInitialAnimationForArea(chart, null, 700)

    // Any click on the chart view calls onChartSelected; it carries no information about which bar
    // was hit.
    chart.setOnClickListener {
        onChartSelected()
    }
}

/**
 * If the chart has no BAR plot options, the function changes nothing.
 */
private fun preparePlotOption(chart: ZChart, isHorizontal: Boolean) {
    val barPlotOptions = chart.plotOptions[ZChart.ChartType.BAR] as BarPlotOptions?
    if (barPlotOptions != null) {
        barPlotOptions.barMaxWidPx = 130f
        barPlotOptions.barSpacePx = 10f
        // Stacking is set on both layouts, so data sets that share a category label are drawn as
        // segments of one bar.
        barPlotOptions.isStack = true
        if (isHorizontal) {
            barPlotOptions.barMinWidPx = 100f
            barPlotOptions.setDrawValueAboveBar(false)
        }else{
            barPlotOptions.setDrawValueAboveBar(false)
            barPlotOptions.barMinWidPx = 70f
            barPlotOptions.showStackSumValue = true
        }
    }
}

/**
 * The legend text colour is resolved from a colour resource through the container's context, so
 * R.color.black becomes an actual colour here.
 */
private fun setLegend(
    chart: ZChart,
    container: ChartContainer,
    @ColorRes lineAndTextColor: Int
) {
    container.legend.labelProp.color = ContextCompat.getColor(container.context, lineAndTextColor)
    container.legend.setPosition(LegendView.Position.BOTTOM)
    container.tooltipView.setTapListener(BarChartTooltipListener(chart))
}

/**
 * The same colour is used for the axis line, grid and text on both axes, although grid lines are
 * turned off on both.
 */
private fun createAxis(
    chart: ZChart,
    @ColorRes lineAndTextColor: Int = R.color.black,
    isHorizontal: Boolean
) {
    val xAxis = chart.xAxis
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.setDrawGridLines(false)
    xAxis.setAxisLineColor(lineAndTextColor)
    xAxis.setGridColor(lineAndTextColor)
    xAxis.setTextColor(lineAndTextColor)

    // A new left Y axis is created on each build with index 0, a linear scale and about five
    // automatically chosen labels.
    val leftYAxis = chart.createYAxis(YAxis.AxisDependency.LEFT)
    leftYAxis.axisIndex = 0
    leftYAxis.scaleType = AxisBase.ScaleType.LINEAR
    leftYAxis.setLabelCount(5, AxisBase.LabelCountType.AUTO)
    leftYAxis.setDrawGridLines(false)
    leftYAxis.setAxisLineColor(lineAndTextColor)
    leftYAxis.setGridColor(lineAndTextColor)
    leftYAxis.setTextColor(lineAndTextColor)

    // Horizontal charts force up to 15 category labels with limited tick size and no rotation, and
    // invert the value axis; vertical charts force 10 labels.
    if (isHorizontal) {
        xAxis.setLabelCount(15, AxisBase.LabelCountType.FORCED)
        xAxis.setMaxTickWidth(100f)
        xAxis.setMaxTickHeight(80f)
        xAxis.setLabelRotationAngle(0.0f)

        leftYAxis.isInverted = true

    }else{
        xAxis.setLabelCount(10, AxisBase.LabelCountType.FORCED)
    }
}

/**
 * Builds one data set per Multidimension, each holding one entry per column, labelled by position
 * from xAxisLabel. For example, two items of three columns each give two sets of three entries,
 * which stack into three bars with two segments each.
 */
private fun setData(
    chart: ZChart,
    xAxisLabel: ArrayList<String>,
    colList: ArrayList<Multidimension>
) {
    val dataSets = java.util.ArrayList<DataSet>()
    val colorsAsList = StringUtils.getColorArray(R.array.chartsColorsReport)
    for (i in colList.indices) {
        val values = java.util.ArrayList<Entry>()
        // Entry j takes its label from xAxisLabel[j], so xAxisLabel needs at least as many items
        // as the longest xAxisValues list.
        for (j in 0 until colList[i].xAxisValues.size) {
            values.add(
                Entry(
                    xAxisLabel[j],
                    (colList[i].xAxisValues[j] as Column).resCount.toDouble()
                )
            )
        }
        // The set's name comes from the msg of its first column.
        val set = DataSet(
            values,
            (colList[i].xAxisValues[0] as Column).msg,
            ZChart.ChartType.BAR
        )
        // Each set receives the whole palette rather than one colour.
        set.colors = colorsAsList

        dataSets.add(set)
    }
    val data = ChartData(dataSets)
    data.setValueTextSize(10f)

    // The SI formatter is applied after the data is set and formats the value text of every set.
    chart.setData(data, true)
    val valueFormatter = SIUnitFormat()
    chart.setDefaultValueFormatter(DefaultValueFormatter(valueFormatter))
}

/**
 * Builds one set per inner list, and every entry in that set uses the same label xAxisLabel[x], so
 * all of a set's values share one category.
 */
private fun setColListData(
    chart: ZChart,
    xAxisLabel: ArrayList<String>,
    colList: ArrayList<ArrayList<Double>>
) {
    val dataSets: java.util.ArrayList<DataSet> = java.util.ArrayList<DataSet>()
    val colorsAsList = StringUtils.getColorArray(R.array.chartsColorsReport)
    // Any exception while building is logged, and the sets completed before it are still plotted;
    // if none were completed, the chart gets empty data.
    try {
        for (x in colList.indices) {
            val values: java.util.ArrayList<Entry> = java.util.ArrayList<Entry>()
            for (i in 0 until colList[x].size) {
                values.add(
                    Entry(
                        xAxisLabel[x],
                        colList[x][i]
                    )
                )
            }
            // The set is named after the text of its own first value, e.g. a list starting with
            // 3.0 gives the name "3.0".
            val set: DataSet = DataSet(
                values,
                colList[x][0].toString(),
                ZChart.ChartType.BAR
            )
            set.setColors(colorsAsList)

            dataSets.add(set)
        }
    } catch (e: Exception) {
        LoggerUtil.logException(e)
    }
    val data = ChartData(dataSets)
    data.setValueTextSize(10f)
    chart.setData(data, true)
    val valueFormatter = SIUnitFormat()
    chart.setDefaultValueFormatter(DefaultValueFormatter(valueFormatter))
}

/**
 * Makes one single-entry set per value, named by the label at the same index. For example, values
 * [4.0, 6.0] with labels ["Yes", "No"] give sets "Yes" (4.0) and "No" (6.0).
 */
private fun setDataFor2D(
    chart: ZChart,
    xAxisLabel: ArrayList<String>,
    yAxis: ArrayList<Double>
) {
    val dataSets = java.util.ArrayList<DataSet>()
    val colorsAsList = StringUtils.getColorArray(R.array.chartsColorsReport)
    for (i in yAxis.indices) {
        val values = java.util.ArrayList<Entry>()
        // The entry label is empty, so the category text appears only as the set's name.
        values.add(
            Entry(
                "",
                yAxis[i]
            )
        )
        val set = DataSet(
            values,
            xAxisLabel[i],
            ZChart.ChartType.BAR
        )
        // Each set gets one solid colour from the palette at its own index, so neighbouring values
        // differ in colour; yAxis may not hold more values than the palette has colours.
        set.color =  colorsAsList[i]!!
        dataSets.add(set)
    }
    val data = ChartData(dataSets)
    data.setValueTextSize(10f)

    chart.setData(data, true)
    val valueFormatter = SIUnitFormat()
    chart.setDefaultValueFormatter(DefaultValueFormatter(valueFormatter))
}

/**
 * Overload with no parameters whose body is empty, so calling it emits nothing.
 */
@Composable
fun StackHorizontalBarChart() {

}
