/*
 * Embeds the view-based NPSChartView in Compose through AndroidView at a fixed 300 dp size and
 * passes taps to onChartSelected. Each update call clamps the score and hands it to the view. If
 * the view has not been laid out yet, or a layout is pending, a one-shot layout listener delays
 * the hand-off until layout finishes.
 */
package com.zoho.survey.common.view.chart.nps_chart

import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun NPSChart(
    showAnnotations: Boolean,
    score: Int,
    onChartSelected: () -> Unit,
) {
    val context = LocalContext.current

    AndroidView(
        factory = { context ->
            NPSChartView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                setOnClickListener {
                    onChartSelected()
                }
            }
        },
        modifier = Modifier.size(300.dp),
        update = { view ->
            // Scores outside the NPS range of -100..100 are shown as 0
            if (!view.isLaidOut || view.isLayoutRequested) {
                // Waits for layout so the value is set once the view has real dimensions; for
                // example, a score of 150 is applied as 0 after layout.
                view.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removing the listener first makes it run only once, so later layouts
                            // do not reapply this score.
                            view.removeOnLayoutChangeListener(this)
                            view.setValueAndInvalidate(if (-100 > score || score > 100) 0 else score)
                            view.setOnClickListener {
                                onChartSelected()
                            }
                        }
                    }
                )
            } else {
                view.setValueAndInvalidate(if (-100 > score || score > 100) 0 else score)
                // Setting the listener again on every update makes taps call the latest
                // onChartSelected lambda.
                view.setOnClickListener {
                    onChartSelected()
                }
            }
        }
    )
}

/**
 * The preview body is empty, so it renders nothing.
 */
@Composable
@Preview
fun NPSChartPreview() {
}
