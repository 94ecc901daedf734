/*
 * Picks the radar spoke nearest a tap and toggles it in tappedIndex. The tap's distance from the
 * canvas centre rejects anything beyond the padded radius. Its angle, rotated so straight up is
 * zero and increasing clockwise, is then rounded to the nearest multiple of 360/n.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.radar_chart

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Tap handler for the Radar chart. Tap selects an index; tapping the same point again
 * deselects (toggle pattern). Hits outside the outer radius always clear selection.
 */
internal class RadarChartTapHandler(
    private val isToolTipEnabled: Boolean,
    private val isLoading: Boolean,
    private val onChartSelected: () -> Unit,
    private val padPx: Float,
    private val n: Int,
    private val tappedIndex: MutableIntState,
) : PointerInputEventHandler {
    override suspend operator fun PointerInputScope.invoke() {
        if (!isToolTipEnabled || isLoading) return
        // onChartSelected fires before the radius check, so taps outside the chart also call it.
        detectTapGestures(onTap = { offset ->
            onChartSelected()
            val cx = size.width / 2f
            val cy = size.height / 2f
            val dx = offset.x - cx
            val dy = offset.y - cy
            val dist = sqrt(dx * dx + dy * dy)
            val radius = min(size.width, size.height) / 2f - padPx

            if (dist > radius) {
                tappedIndex.intValue = -1
                return@detectTapGestures
            }

            val angleDeg = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat().let { if (it < 0f) it + 360f else it }
            val adjusted = (angleDeg - -90f + 360f) % 360f
            val step = 360f / n
            val nearestIndex = (((adjusted + step / 2f) / step).toInt()) % n

            val current = tappedIndex.intValue
            tappedIndex.intValue = if (current == nearestIndex) -1 else nearestIndex
        })
    }
}
