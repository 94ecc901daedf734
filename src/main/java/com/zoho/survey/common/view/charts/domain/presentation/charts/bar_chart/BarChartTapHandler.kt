/*
 * Turns taps on a bar chart canvas into a selected bar index. The caller shares canvasSize, which
 * must hold the measured canvas before taps arrive, and tappedIndex, which this handler toggles
 * and the chart reads. Each tap is shifted by the padding and placed in one of barCount equal
 * bands along the bar axis.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.bar_chart

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

/**
 * Pointer-gesture helper for [BarChart].
 *
 * Every tap reports [onChartSelected]; the tapped bar index is only tracked when
 * [isToolTipEnabled] is true. Tapping the already selected bar clears the selection (-1).
 */
internal class BarChartTapHandler(
    private val onChartSelected: () -> Unit,
    private val isToolTipEnabled: Boolean,
    private val padLeft: Float,
    private val padRight: Float,
    private val padTop: Float,
    private val padBottom: Float,
    private val isHorizontal: Boolean,
    private val barCount: Int,
    private val canvasSize: MutableState<IntSize>,
    private val tappedIndex: MutableIntState
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = { offset ->
                onChartSelected()
                if (!isToolTipEnabled) return@detectTapGestures
                val (w, h) = canvasSize.value
                val chartW = (w - padLeft - padRight).coerceAtLeast(1f)
                val chartH = (h - padTop - padBottom).coerceAtLeast(1f)

                val index = if (isHorizontal) {
                    // Horizontal bars stack vertically, so y picks the band: chartH 300 with 3
                    // bars gives bands of 100, and y 250 maps to index 2.
                    val y = (offset.y - padTop).coerceIn(0f, chartH)
                    (y / (chartH / barCount)).toInt().coerceIn(0, barCount - 1)
                } else {
                    // Taps in the padding clamp to the plot edge; x equal to chartW would give
                    // barCount, so the final coerceIn keeps it on the last bar.
                    val x = (offset.x - padLeft).coerceIn(0f, chartW)
                    (x / (chartW / barCount)).toInt().coerceIn(0, barCount - 1)
                }
                tappedIndex.intValue = if (tappedIndex.intValue == index) -1 else index
            }
        )
    }
}
