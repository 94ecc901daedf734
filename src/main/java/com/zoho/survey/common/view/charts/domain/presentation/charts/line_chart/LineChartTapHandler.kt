/*
 * Maps a tap on a line chart to the nearest data point using only its x position, ignoring height.
 * The caller shares canvasSize and tappedIndex; points are taken as evenly spaced across the
 * padded width, with pointCount - 1 gaps between them.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.line_chart

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * Pointer-gesture helper for [LineChart].
 *
 * Snaps to the nearest data-point column based on the tap x-position.
 * Tapping the already selected point clears the selection (-1).
 */
internal class LineChartTapHandler(
    private val onChartSelected: () -> Unit,
    private val isToolTipEnabled: Boolean,
    private val padLeft: Float,
    private val padRight: Float,
    private val pointCount: Int,
    private val canvasSize: MutableState<IntSize>,
    private val tappedIndex: MutableIntState
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        // Rounding snaps to the closer point: with chartW 300 and 4 points the step is 100, so
        // tapX 160 rounds to index 2; a single point uses chartW as the step, so every tap gives
        // index 0.
        scope.detectTapGestures(
            onTap = { offset ->
                onChartSelected()
                if (!isToolTipEnabled) return@detectTapGestures
                val (w, _) = canvasSize.value
                val chartW = (w - padLeft - padRight).coerceAtLeast(1f)
                val step = if (pointCount > 1) chartW / (pointCount - 1) else chartW

                val tapX = (offset.x - padLeft).coerceIn(0f, chartW)
                val index = (tapX / step).roundToInt().coerceIn(0, pointCount - 1)
                tappedIndex.intValue =
                    if (tappedIndex.intValue == index) -1 else index
            }
        )
    }
}
