/*
 * Hosts a chart-library ChartContainer inside Compose at a fixed 410dp height and builds a bar
 * chart in it, rotated into horizontal bars when isHorizontalBar is true. On each update pass, the
 * chart is configured at once if the container is already laid out; otherwise a one-time layout
 * listener runs the same steps after the next layout. The steps run in order: instantiate the
 * chart, set rotation, hide legend and tooltip, set axes, load data, attach the click callback,
 * then prepare plot options.
 */
package com.zoho.survey.summary.presentation.chart.bar_chart

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.survey.common.view.chart.bar_chart.preparePlotOptions
import com.zoho.survey.common.view.chart.bar_chart.setAxisProperties
import com.zoho.survey.common.view.chart.bar_chart.setData
import com.zoho.survey.common.view.chart.util.addColListValues
import com.zoho.survey.summary.data.local.chart.Multidimension
import com.zoho.survey.summary.presentation.chart.util.addMultiDimensionValues

@Composable
fun HorizontalBarFor3D(
    isPercent: Boolean,
    xAxisLabel: ArrayList<String>,
    multiDimensionArray: ArrayList<Multidimension>,
    isHorizontalBar: Boolean = true,
    onChartSelected: () -> Unit,
    colList: ArrayList<ArrayList<Double>>?
) {
    val context = LocalContext.current
    AndroidView(factory = { context ->
        ChartContainer(context).apply {
            // The container fills its parent, so its visible height comes from the 410dp modifier
            // below.
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
        }
    }, modifier = Modifier
        .height(410.dp),
        update = { view ->
            if (view.isLaidOut && !(view.isLayoutRequested)) {
                // Runs only when the container has a layout and no relayout is pending, so the
                // chart is built immediately in this update.
                val chartView = view.instantiate() // Base Chart
                // True rotates the bars horizontal; VerticalBarFor3D passes false.
                chartView.isRotated = isHorizontalBar
                view.legend.setEnable(false) // Used to hide legend
                view.tooltipView.setEnable(false) // Used to hide tooltiPView
                setAxisProperties(chartView, isHorizontalBar, isPercent)
                // A non-null colList always wins, even when it is empty, and multiDimensionArray
                // is then ignored.
                if(colList!=null){
                    setData(chartView, addColListValues(xAxisLabel, colList))
                }else{
                    setData(chartView,
                        addMultiDimensionValues(
                            xAxisLabel,
                            multiDimensionArray
                        )
                    )
                }
                // Any tap on the chart fires the callback, with no information about which bar was
                // hit.
                chartView.setOnClickListener {
                    onChartSelected()
                }
                preparePlotOptions(chartView, isHorizontalBar)
            } else {
                // Runs when update comes before layout is complete; each such update pass
                // registers its own listener.
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself first, so each registration configures the
                        // chart once instead of on every later layout change.
                        v.removeOnLayoutChangeListener(this)
                        // Repeats the immediate branch step for step, so any change must be made
                        // in both places.
                        val chartView = view.instantiate() // Base Chart
                        chartView.isRotated = isHorizontalBar
                        view.legend.setEnable(false)// Used to hide legend
                        view.tooltipView.setEnable(false)// Used to hide tooltiPView
                        setAxisProperties(chartView, isHorizontalBar, isPercent)
                        if(colList!=null){
                            setData(chartView, addColListValues(xAxisLabel, colList))
                        }else{
                            setData(chartView,
                                addMultiDimensionValues(
                                    xAxisLabel,
                                    multiDimensionArray
                                )
                            )
                        }
                        chartView.setOnClickListener {
                            onChartSelected()
                        }
                        preparePlotOptions(chartView, isHorizontalBar)
                    }
                })
            }
        })
}
