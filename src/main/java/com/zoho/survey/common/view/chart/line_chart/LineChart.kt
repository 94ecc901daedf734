/*
 * Renders a single-series line chart inside Compose by hosting a chart container view. The
 * composable creates the container, then builds the chart once the container has a measured size.
 * When the chart is built, the legend, tooltip and axes are configured, data is attached, the plot
 * options are adjusted and the entry animation starts. The setup order matters: the legend is set
 * up before the caller's legend flag is applied, and the data set is attached before the plot
 * options are changed. Helper functions build one colored line data set per series and can also
 * load several value columns against one shared label list.
 */
package com.zoho.survey.common.view.chart.line_chart

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.model.datasetoption.LineRadarDataSetOption
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.handlers.LinetooltipListener
import com.zoho.charts.plot.helper.LineAreaHelper
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.plotdata.LinePlotOption
import com.zoho.charts.plot.tooltip.TooltipView
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.plot.utils.MPPointF
import com.zoho.charts.plot.utils.Utils
import com.zoho.charts.shape.MarkerShape
import com.zoho.survey.common.view.R
import com.zoho.survey.common.view.chart.util.addValues
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.utils.StringUtils

@Composable
fun LineChart(
    isLegendEnabled: Boolean,
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected: () -> Unit
) {
    // Fixed at 410dp high; the container fills the width and height that Compose gives it.
    AndroidView(modifier = Modifier
        .height(410.dp),
        factory = { context ->
            ChartContainer(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        },update = {

            fun init(){
                // Each call to init makes a new chart from the container, so all of the setup
                // below applies to that chart.
                val chart = it.instantiate()
                setLineLegend(chart,it)
                // This must come after setLineLegend, which always turns the legend on; here the
                // caller's flag decides the final state.
                it.legend.setEnable(isLegendEnabled)
                createLineAxis(chart,ContextCompat.getColor(it.context, R.color.option1))
                // The labels and values are paired into entries, and the single series takes color
                // index 0.
                setSingleData(chart,createDataset(addValues(xAxisLabel, yAxisValue),0))
                prepareLinePlotOption(chart)
                chart.setOnClickListener {
                    onChartSelected()
                }
                chart.setDrawEntryLabels(true)
                LineAreaHelper.performInitialAnimationForArea(chart, null, 700L)
            }

            // The chart can only be built once the container has been measured
            if (!it.isLaidOut || it.isLayoutRequested) {
                // The listener removes itself on its first layout callback, so init runs once for
                // each listener that is added here.
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int,
                                                bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        view.removeOnLayoutChangeListener(this)
                        init()
                    }
                })
            }else{
                init()
            }

        })
}


fun prepareLinePlotOption(chart: ZChart) {
    // The cast is nullable, so if the chart has no LINE plot option the function changes nothing.
    val plotOption = chart.plotOptions[ZChart.ChartType.LINE] as LinePlotOption?
    if (plotOption != null) {
        plotOption.isStack = false
        plotOption.maxWidthZoomRestrictionPixel = 200f
    }
}

fun setLineLegend(chart: ZChart, container: ChartContainer) {
    container.legend.setPosition(LegendView.Position.BOTTOM)
    container.legend.setEnable(true)
    container.tooltipView.setType(TooltipView.ToolTipType.HORIZONTAL)
    container.tooltipView.setEnable(true)
    container.tooltipView.setTapListener(LinetooltipListener(chart))
}

fun createLineAxis(chart: ZChart,color: Int) {
    val xAxis = chart.xAxis
    xAxis.setLabelCount(20, AxisBase.LabelCountType.FORCED)
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.setScaleType(AxisBase.ScaleType.ORDINAL)
    xAxis.isDrawAxisLine = true
    xAxis.axisLineWidth = 1f
    xAxis.setAxisLineColor(color)
    xAxis.setGridColor(color)
    xAxis.setTextColor(color)

    // The axis is created on the left side and given index 0, which makes it the first Y axis.
    val yAxis = chart.createYAxis(YAxis.AxisDependency.LEFT)
    yAxis.axisIndex = 0
    yAxis.setLabelRotationAngle(0f)
    yAxis.setLabelCount(10, AxisBase.LabelCountType.AUTO)
    yAxis.isInverted = false
    yAxis.axisLineWidth = 1f
    yAxis.setAxisLineColor(color)
    yAxis.setGridColor(color)
    yAxis.setTextColor(color)
    yAxis.setScaleType(AxisBase.ScaleType.LINEAR)
}


/*Sets the data in the chart through DataSet
*/
fun setData(chart: ZChart, dataSets: ArrayList<DataSet>) {
    chart.isRotated = false
    chart.setData(ChartData(dataSets), true)
}

internal fun setSingleData(
    chart: ZChart,
    dataSet: DataSet
) {
    // This wraps one data set in a list so it goes through the same path as charts with several
    // series.
    setData(chart,  arrayListOf(dataSet) )
}

/**
 * Each inner list in colList becomes one series, and its i-th value is paired with the i-th label.
 * Series n is colored with palette index n. If a column is longer than the label list, or there
 * are more series than palette colors, an exception is thrown and logged, and no data is set.
 */
fun setColListLineData(
    chart: ZChart,
    xAxisLabel: ArrayList<String>,
    colList: ArrayList<ArrayList<Double>>
) {
    try {
        val dataSets = ArrayList<DataSet>()
        for (i in colList.indices) {
            val d = ArrayList<Entry>()
            for (j in colList[i].indices) {
                d.add(Entry(xAxisLabel[j], colList[i][j]))
            }
            dataSets.add(createDataset(d, i))
        }
        setData(chart,  dataSets )
    } catch (ex: Exception) {
        LoggerUtil.logException(ex)
    }
}

/**
 * The index chooses the series color from the chartsColorsReport array, so it must be smaller than
 * the number of colors in that array. For example, index 0 gives the first color.
 */
fun createDataset(values: List<Entry>, index: Int) : DataSet {
    val barDataSet = DataSet(values, "DataSet 1", ZChart.ChartType.LINE)
    barDataSet.setColor(StringUtils.getColorArray(R.array.chartsColorsReport).get(index))
    barDataSet.setDrawIcons(false)
    barDataSet.setDrawValues(true)
    barDataSet.isVisible = true
    // This moves the value labels 8 units along y, so they sit apart from the points they label.
    barDataSet.setValueOffset(MPPointF(0f, -8f))
    // The marker size is 8dp converted to pixels, and that value is used for both the width and
    // the height of the circle.
    val width = Utils.convertDpToPixel(8f)
    val lineRadarDataSetOption = LineRadarDataSetOption()
    lineRadarDataSetOption.lineWidth = 6
    lineRadarDataSetOption.mode = LineRadarDataSetOption.Mode.LINEAR
    lineRadarDataSetOption.drawFilled = false
    lineRadarDataSetOption.areaFllAlpha = 90
    lineRadarDataSetOption.setDrawShapeEnabled(false)
    val markerProperties = lineRadarDataSetOption.shapeProperties
    markerProperties.setFillColor(Color.BLUE)
    markerProperties.setType(MarkerShape.MarkerType.CIRCLE)
    markerProperties.setSize(FSize.getInstance(width, width))
    lineRadarDataSetOption.setShapeProperties(markerProperties)
    barDataSet.dataSetOption = lineRadarDataSetOption
    barDataSet.valueTextSize = 13f
    return barDataSet
}

@Preview
@Composable
fun LineChartPreview(){

}
