/*
 * Shows a pie or donut chart in Compose by hosting an inflated chart-container view in
 * AndroidView. The labels and values become a remembered data set. On each update the container
 * builds a chart, then legend and axis settings, the data and the pie options are applied in that
 * order. Setup runs right away only if the container has finished layout; otherwise a one-shot
 * layout listener runs the same steps later. Tapping the chart calls onChartSelected.
 */
package com.zoho.survey.common.view.chart.pie_chart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.formatter.DefaultValueFormatter
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.plotdata.PiePlotOptions
import com.zoho.survey.common.view.R
import com.zoho.survey.common.view.chart.util.createDataSet
import com.zoho.survey.common.view.chart.util.formatter.CustomSIFormatter

/**
 * xAxisLabel and yAxisValue go to createDataSet as the slice labels and values; chartHeight fixes
 * the host height and fills the full width.
 */
@Composable
fun PieChart(
    enabled: Boolean,
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    onChartSelected : () -> Unit = {} ,
    isDonutChart: Boolean = false,
    chartHeight: Dp = 410.dp
) {
    val context = LocalContext.current
    //get a new data set to show
    val dataSet = remember(xAxisLabel, yAxisValue) {
        // remember is keyed on xAxisLabel and yAxisValue, so the data set is rebuilt whenever
        // those lists change.
        mutableStateOf(createDataSet(xAxisLabel, yAxisValue))
    }

    //Put chart in AndroidView Composable
    AndroidView(modifier = Modifier
        .height(chartHeight)
        .fillMaxWidth(),

        factory = { context ->

            //create a inflater for the xml (context)
            val inflater = LayoutInflater.from(context)
            //inflate the xml
            val view = inflater.inflate(R.layout.chartcontainer, null, false)
            val lp = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            view.layoutParams = lp

            // return inflated view
            return@AndroidView view
        },
        update = {
            val container = it.findViewById<ChartContainer>(R.id.container)
            if (container.isLaidOut && !container.isLayoutRequested) {

                // This branch runs only when the container has been laid out and has no pending
                // layout request, so the chart is built against a measured container.
                val chart: ZChart = container.instantiate()

                chart.setOnClickListener {

                    onChartSelected.invoke()
                }

                // Same three steps as the deferred branch, in the same order.
                setLegend(chart, container)
                setData(chart, dataSet.value)
                preparePiePlotOptions(chart, isDonutChart)
            } else {
                // Before layout the chart cannot be built yet, so the setup is deferred to the
                // next layout change of the container.
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the chart is built and set up once
                        // rather than again on every later layout change.
                        v.removeOnLayoutChangeListener(this)

                        val chart: ZChart = container.instantiate()

                        chart.setOnClickListener {

                            onChartSelected.invoke()
                        }

                        setLegend(chart, container)
                        setData(chart, dataSet.value)
                        preparePiePlotOptions(chart, isDonutChart)
                    }
                })
            }
        })
}
/**
 * Does nothing if the chart has no pie plot options. Otherwise it turns off the outer ring, inner
 * ring and center circle, puts the x and y values inside the slices, and sets a 270f clockwise
 * starting angle.
 */
fun preparePiePlotOptions(mChart: ZChart, isDonutChart: Boolean) {

    val plotOptions = mChart.plotOptions[ZChart.ChartType.PIE] as PiePlotOptions?
    if (plotOptions != null) {
        plotOptions.setOuterRingEnabled(false)
        plotOptions.setInnerRingEnabled(false)
        plotOptions.setCenterCircleEnabled(false)
        plotOptions.setmXValuePosition(PiePlotOptions.ValuePosition.INSIDE_SLICE)
        plotOptions.setmYValuePosition(PiePlotOptions.ValuePosition.INSIDE_SLICE)
        plotOptions.mRotationAngle = 270f
        plotOptions.isClockWiseDirection = true

        // Donut mode only adds a hole with radius percent 0.5f and a 4 px gap between slices; the
        // default pie keeps the options set above.
        if(isDonutChart) {
            plotOptions.mDrawHole = true
            plotOptions.mHoleRadiusPercent = 0.5f
            plotOptions.sliceSpaceInPx = 4
        }
    }
}
/**
 * Besides the legend, this rotates the chart, turns off the tooltip and x axis, and formats values
 * with CustomSIFormatter. The orientation is set even though the legend is disabled.
 */
private fun setLegend(mChart: ZChart, container: ChartContainer) {
        mChart.setRotated(true)
        val mLegendView = container.legend
        mLegendView.isEnable = false
        container.tooltipView.isEnable = false
        mLegendView.orientation = LegendView.Orientation.HORIZONTAL_ZIGZAG
        mChart.xAxis.isEnabled = false
        mChart.setDefaultValueFormatter(DefaultValueFormatter(CustomSIFormatter()))


}
/**
 * Wraps the single data set in ChartData and draws its values but not the entry labels, then hands
 * the data to the chart with true.
 */
internal fun setData(mChart: ZChart, dataSet: DataSet) {
        val data = ChartData(dataSet)
        data.setDrawValues(true)
        mChart.setDrawEntryLabels(false)
        mChart.setData(data, true)
}
/**
 * Reads LocalDensity, so it can only be called during composition; the result is in pixels for the
 * current screen density.
 */
@Composable
fun dpToPx(dp: Dp): Float {
    val density = LocalDensity.current
    return with(density) { dp.toPx() }
}
@Preview(showBackground = true)
@Composable
fun PieChartPreview() {


}
