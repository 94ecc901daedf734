/*
 * Maps a tap on the full pie or donut to the slice under it and stores the index in
 * tappedSliceIndex. The distance from the canvas centre rejects taps beyond the padded radius or
 * inside the hole. The angle, rotated so 12 o'clock is zero, is compared with running sums of the
 * fraction-scaled sweeps.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.pie_chart

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Tap hit-test for the Pie/Donut chart. The tap position is computed relative to the centre and
 * matched against cumulative sweep-angle boundaries.
 *
 * `tappedSliceIndex` holds the selection; taps outside the ring (or inside the donut hole) set it
 * to `-1`, clearing the selection.
 */
internal class PieChartTapHandler(
    private val isToolTipEnabled: Boolean,
    private val isLoading: Boolean,
    private val onChartSelected: () -> Unit,
    private val padPx: Float,
    private val innerRadiusPercent: Float,
    private val sweepAngles: List<Float>,
    private val tappedSliceIndex: MutableIntState,
    private val fraction: Float,
) : PointerInputEventHandler {
    override suspend operator fun PointerInputScope.invoke() {
        // When tooltips are off or data is loading, no tap detector is installed. Taps then
        // neither select a slice nor call onChartSelected.
        if (!isToolTipEnabled || isLoading) return
        detectTapGestures(onTap = { offset ->
            onChartSelected()
            val cx = size.width / 2f
            val cy = size.height / 2f
            val dx = offset.x - cx
            val dy = offset.y - cy
            val dist = sqrt(dx * dx + dy * dy)
            val radius = min(size.width, size.height) / 2f - padPx
            val innerRadius = radius * innerRadiusPercent

            if (dist > radius || (innerRadiusPercent > 0f && dist < innerRadius)) {
                tappedSliceIndex.intValue = -1
                return@detectTapGestures
            }

            val angleDeg = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat().let { if (it < 0f) it + 360f else it }
            val adj = (angleDeg - 270f + 360f) % 360f
            var accumulated = 0f
            var index = -1
            for ((i, sweep) in sweepAngles.withIndex()) {
                accumulated += sweep * fraction
                // Slices run clockwise from the top. A tap right of the centre has an atan2 angle
                // of 0° and an adj of 90. With sweeps [120, 240] at fraction 1, the totals are 120
                // and 360, so the index is 0. The strict less-than puts a tap exactly on a
                // boundary into the next slice.
                if (adj < accumulated) {
                    index = i
                    break
                }
            }
            tappedSliceIndex.intValue = index
        })
    }
}
