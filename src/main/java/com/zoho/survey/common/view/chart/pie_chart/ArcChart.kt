/*
 * Shows a half-ring pie chart in Compose by hosting a ChartContainer view at a fixed height of 410
 * dp. The update block waits until the container has been laid out. It then creates a chart, turns
 * on tooltips, pairs the labels with their values as entries, attaches them as a single data set,
 * applies the half-ring plot options, sends clicks to onChartSelected and runs the opening
 * animation. If layout is still pending, a layout-change listener runs the same steps once, after
 * the next layout pass.
 */
package com.zoho.survey.common.view.chart.pie_chart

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
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.handlers.PieTooltipListener
import com.zoho.charts.plot.helper.PieHelper
import com.zoho.charts.plot.plotdata.PiePlotOptions
import com.zoho.charts.plot.tooltip.TooltipView
import com.zoho.survey.common.view.R
import com.zoho.survey.resources.utils.StringUtils

@Composable
fun ArcChart(
   isPrivateShare: Boolean,
   xAxisLabel: ArrayList<String>,
   yAxisValue: ArrayList<Double>,
   onChartSelected: () -> Unit
) {

   val context = LocalContext.current

   AndroidView(
       factory = {
           ChartContainer(it).apply {
               layoutParams = LinearLayout.LayoutParams(
                   ViewGroup.LayoutParams.MATCH_PARENT,
                   ViewGroup.LayoutParams.MATCH_PARENT
               )
               // Taps on the container call the callback, and the chart built later gets its own
               // click listener as well.
               setOnClickListener { onChartSelected() }
           }
       },

        modifier = Modifier.height(410.dp),

        update = {
            // The chart can only be built once the container has been laid out
            when (it.isLaidOut && !it.isLayoutRequested) {
                // The container already has its size, so the chart is built at once.
                true -> {
                    val chart = it.instantiate()
                    setLegend(chart, it)
                    val entryList = addEntries(xAxisLabel, yAxisValue)
                    setData(entryList, chart)
                    prepareArcPlotOption(chart)

                    chart.setOnClickListener {
                        onChartSelected()
                    }

                    val animationDuration = 700L
                    PieHelper.performInitialAnimation(chart, null, animationDuration)
                }
                // Layout has not happened yet, so setup waits for the next layout change.
                false -> it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first so that it runs only once and a later
                        // relayout does not build the chart again.
                        view.removeOnLayoutChangeListener(this)
                        // Here it is the same ChartContainer the listener was added to, so the
                        // captured value and view refer to one object.
                        val chart = it.instantiate()
                        setLegend(chart, it)
                        val entryList = addEntries(xAxisLabel, yAxisValue)
                        setData(entryList, chart)
                        prepareArcPlotOption(chart)

                        chart.setOnClickListener {
                            onChartSelected()
                        }

                        val animationDuration = 700L
                        PieHelper.performInitialAnimation(chart, null, animationDuration)
                    }
                })
            }
        },
    )

}

/**
 * Pairs label i with value i and keeps only values above zero. For example, labels A, B, C with
 * values 3.0, 0.0, -1.0 give the single entry (A, 3.0). The loop runs over the label count, so
 * yAxisValue needs at least that many items or indexing throws. Empty lists give an empty result.
 */
fun addEntries(xAxisLabel: ArrayList<String>, yAxisValue: ArrayList<Double>): ArrayList<Entry> {
    val entryList = ArrayList<Entry>()
    for (i in 0 until xAxisLabel.size) {
        if (yAxisValue[i] > 0.0) {
            val `val` = yAxisValue[i]
            entryList.add(Entry(xAxisLabel[i], `val`))
        }
    }
    return entryList
}

/**
 * Sets the chart's PIE plot options: no outer or inner ring, a center circle with hole radius
 * 0.6f, a 180-degree sweep rotated by 180 degrees, 4 px between slices, and both x and y values
 * outside the slices.
 */
fun prepareArcPlotOption(chart: ZChart) {
    val plotOptions = chart.plotOptions[ZChart.ChartType.PIE] as PiePlotOptions
    with(plotOptions) {
        isOuterRingEnabled = false
        isInnerRingEnabled = false
        isCenterCircleEnabled = true;
        mHoleRadiusPercent = 0.6f
        setmXValuePosition(PiePlotOptions.ValuePosition.OUTSIDE_SLICE)
        setmYValuePosition(PiePlotOptions.ValuePosition.OUTSIDE_SLICE)
        mRotationAngle = 180f
        setMaxAngle(180f)
        sliceSpaceInPx = 4
        isClockWiseDirection = true
    }
}

/**
 * Despite its name, this sets up horizontal tooltips on the container, with taps handled by a
 * PieTooltipListener. It also marks the chart rotated and hides the x axis.
 */
private fun setLegend(chart: ZChart, container: ChartContainer) {

    chart.isRotated = true
    val tooltipView = container.tooltipView
    tooltipView.isEnable = true;
    tooltipView.type = TooltipView.ToolTipType.HORIZONTAL
    tooltipView.tapListener = PieTooltipListener(chart)
    chart.xAxis.isEnabled = false
}

/**
 * Puts all entries into one PIE data set colored from the chartsColorsReport array, with value
 * text size 15f and values drawn, then hands it to the chart.
 */
private fun setData(
    values: List<Entry>,
    chart: ZChart
) {
    val set1: DataSet = DataSet(values, "Dataset 1", ZChart.ChartType.PIE)
    set1.colors = StringUtils.getColorArray(R.array.chartsColorsReport)
    set1.valueTextSize = 15f
    val data: ChartData = ChartData(set1)
    data.setDrawValues(true);
    chart.setData(data, true)
}


@Composable
@Preview
fun ArcChart() {
}
