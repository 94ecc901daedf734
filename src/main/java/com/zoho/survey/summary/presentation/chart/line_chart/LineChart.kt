/*
 * Renders a multi-series line chart inside Compose by hosting a chart container view through
 * AndroidView. If the container is already laid out, the update block builds the chart at once;
 * otherwise it defers the same build steps to a one-shot layout listener. The build runs in this
 * order: legend, axis, data, plot options, click and label settings, then the area animation. Data
 * comes from colList when it is non-null; otherwise setLineData turns each Multidimension into one
 * dataset of response counts.
 */
package com.zoho.survey.summary.presentation.chart.line_chart

import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.helper.LineAreaHelper
import com.zoho.survey.common.view.chart.line_chart.createDataset
import com.zoho.survey.common.view.chart.line_chart.createLineAxis
import com.zoho.survey.common.view.chart.line_chart.prepareLinePlotOption
import com.zoho.survey.common.view.chart.line_chart.setColListLineData
import com.zoho.survey.common.view.chart.line_chart.setData
import com.zoho.survey.common.view.chart.line_chart.setLineLegend
import com.zoho.survey.summary.R
import com.zoho.survey.summary.data.local.chart.Multidimension
import com.zoho.survey.summary.domain.model.summary.Column

@Composable
fun MultiLineChart(
    flag: Boolean,
    xAxisLabel: ArrayList<String>,
    onChartSelected: () -> Unit,
    multiDimensionArray: ArrayList<Multidimension>,
    colList: ArrayList<ArrayList<Double>>?
) {
    val context = LocalContext.current
    AndroidView(
        modifier = Modifier.height(410.dp),
        factory = { context ->
            ChartContainer(context).apply {
                // Fills the AndroidView's bounds, whose height the modifier fixes at 410 dp.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
        },
        update = { view ->

            // The chart can only be built once the container has been measured and laid out
            if (view.isLaidOut && !view.isLayoutRequested) {

                // Each run of this block calls instantiate again and repeats every setup step
                // below on its result.
                val chart = view.instantiate()
                setLineLegend(chart, view)
                createLineAxis(chart, ContextCompat.getColor(view.context, R.color.option1))

                // colList takes priority whenever it is non-null, even if it is empty;
                // multiDimensionArray is read only when colList is null.
                if (colList != null)
                    setColListLineData(chart, xAxisLabel, colList)
                else
                    setLineData(chart, xAxisLabel, multiDimensionArray)

                prepareLinePlotOption(chart)
                chart.setOnClickListener { onChartSelected() }
                chart.setDrawEntryLabels(true)

                LineAreaHelper.performInitialAnimationForArea(chart, null, 700)
            } else {
                // The container is not measured yet, so the identical build waits for the next
                // layout change.
                val listener =
                    object : View.OnLayoutChangeListener {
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

                            // Removed first so the build runs only once; without this, every later
                            // layout change would rebuild the chart.
                            v.removeOnLayoutChangeListener(this)

                            val chart = view.instantiate()

                            setLineLegend(chart, view)
                            createLineAxis(chart, ContextCompat.getColor(view.context, R.color.option1))

                            if (colList != null)
                                setColListLineData(chart, xAxisLabel, colList)
                            else
                                setLineData(chart, xAxisLabel, multiDimensionArray)

                            prepareLinePlotOption(chart)
                            chart.setOnClickListener { onChartSelected() }
                            chart.setDrawEntryLabels(true)

                            LineAreaHelper.performInitialAnimationForArea(chart, null, 700)

                        }
                    }
                // Every update call that lands in this branch attaches its own listener, and each
                // one builds once on the next layout.
                view.addOnLayoutChangeListener(listener)
            }

        }
    )
}

/**
 * Entry i pairs xAxisLabel[i] with the resCount of xAxisValues[i] cast to Column, so xAxisLabel
 * needs at least as many items as each xAxisValues list, and every value must be a Column, or the
 * indexing or the cast throws; two elements with three Columns each give two datasets of three
 * entries.
 */
private fun setLineData(
    chart: ZChart,
    xAxisLabel: ArrayList<String>,
    colList: ArrayList<Multidimension>
) {

    val dataSets = ArrayList<DataSet>()
    for (j in colList.indices) {
        val values = ArrayList<Entry>()
        for (i in colList[j].xAxisValues.indices) {
            values.add(Entry(xAxisLabel[i], (colList[j].xAxisValues[i] as Column).resCount.toDouble()))
        }
        dataSets.add(createDataset(values, 0))
    }
    setData(chart, dataSets)
}
