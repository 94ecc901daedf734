/*
 * Hosts a chart view inside Compose through AndroidView and builds a line/area chart on it once
 * the view has been laid out. The update block either builds right away or defers to a one-shot
 * layout listener. Both paths run the same steps in the same order: instantiate, legend, click
 * handler, axis, data, plot options, then a 700 ms area animation. Data comes from colList when it
 * is non-null. Otherwise each Multidimension is turned into one DataSet by the private extension.
 */
package com.zoho.survey.summary.presentation.chart.line_chart

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.helper.LineAreaHelper
import com.zoho.survey.common.view.chart.line_chart.createAxis
import com.zoho.survey.common.view.chart.line_chart.createDataSet
import com.zoho.survey.common.view.chart.line_chart.prepareLineAreaPlotOption
import com.zoho.survey.common.view.chart.line_chart.set3DLineAreaData
import com.zoho.survey.common.view.chart.line_chart.setLineAreaData
import com.zoho.survey.common.view.chart.line_chart.setLineAreaLegend
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.data.local.chart.Multidimension
import com.zoho.survey.summary.domain.model.summary.Column

@Composable
fun MultiLineAreaChart(
    isEnabled: Boolean,
    xAxisLabel: ArrayList<String>,
    multiDimensionArray: ArrayList<Multidimension>,
    onChartSelected: () -> Unit,
    colList: ArrayList<ArrayList<Double>>?
) {
    val context = LocalContext.current
    AndroidView(
        modifier = Modifier.height(410.dp),
        factory = {
            val container = ChartContainer(it)
            container.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Swallows clicks on the container itself
            container.setOnClickListener {  }
            container
        }, update = { view ->
            if (!view.isLaidOut || view.isLayoutRequested) {
                // When the container is not laid out yet or a layout is pending, building waits
                // for the next layout change, so it runs after layout has set the container's
                // bounds.
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        changedView: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so it fires only once and later
                        // layout changes do not build the chart again.
                        changedView.removeOnLayoutChangeListener(this)
                        val chart = view.instantiate()

                        setLineAreaLegend(chart, view)
                        chart.setOnClickListener {
                            onChartSelected()
                        }
                        // The axis colour is the first entry of the report chart colour array.
                        createAxis(chart, StringUtils.getColorArray(R.array.chartsColorsReport)[0])

                        // A non-null colList always wins, and multiDimensionArray is read only
                        // when colList is null.
                        if (colList != null) {
                            set3DLineAreaData(chart, xAxisLabel, colList)
                        } else {
                            chart.setLineAreaData(xAxisLabel, multiDimensionArray)
                        }

                        prepareLineAreaPlotOption(chart)
                        // The animation starts only after the data and plot options are in place.
                        LineAreaHelper.performInitialAnimationForArea(
                            chart,
                            null,
                            700L
                        )
                    }
                })
            } else {
                // The view is already laid out with no pending request, so the chart is built at
                // once; this branch must stay in step with the listener body above.
                val chart = view.instantiate()

                setLineAreaLegend(chart, view)
                chart.setOnClickListener {
                    onChartSelected()
                }
                createAxis(chart, StringUtils.getColorArray(R.array.chartsColorsReport)[0])

                if (colList != null) {
                    set3DLineAreaData(chart, xAxisLabel, colList)
                } else {
                    chart.setLineAreaData(xAxisLabel, multiDimensionArray)
                }

                prepareLineAreaPlotOption(chart)
                LineAreaHelper.performInitialAnimationForArea(
                    chart,
                    null,
                    700L
                )
            }
        }
    )
}

/**
 * Each Multidimension becomes one DataSet, and its list index is passed to createDataSet. For
 * example, two dimensions with counts 4, 0, 2 give two data sets of three entries, labelled
 * xaxisLabel[0] to [2].
 */
private fun ZChart.setLineAreaData(
    xaxisLabel: ArrayList<String>,
    colList: ArrayList<Multidimension>
) {
    val dataSets = ArrayList<DataSet>()

    for (index in colList.indices) {
        val entries = ArrayList<Entry>()

        // The loop runs over this dimension's own value count, so xaxisLabel needs at least that
        // many labels. Each value is cast to Column, and any other type throws.
        for (column in 0 until colList[index].xAxisValues.size) {
            entries.add(Entry(xaxisLabel[column], (colList[index].xAxisValues[column] as Column).resCount.toDouble()))
        }

        dataSets.add(createDataSet(entries, index))
    }

    // The argument types resolve this call to the imported top-level function, not to this
    // extension.
    setLineAreaData(this, dataSets)
}
