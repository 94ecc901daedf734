/*
 * Turns a tap on the half-disc arc chart into a slice index stored in tappedSliceIndex, or -1 when
 * the tap misses the ring. The tap's distance from a centre on the padded bottom edge is checked
 * against the outer and inner radii. Its angle is then compared with running totals of the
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
 * Tap hit-test for the ArcChart (half-disc). The centre sits on the bottom edge (less padding);
 * taps outside the ring clear the selection, same shape as [PieChartTapHandler].
 */
internal class ArcChartTapHandler(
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
        if (!isToolTipEnabled || isLoading) return
        // onChartSelected runs on every tap, whether it hits or misses, before any geometry is
        // tested.
        detectTapGestures(onTap = { offset ->
            onChartSelected()
            val cx = size.width / 2f
            val cy = size.height.toFloat() - padPx
            val dx = offset.x - cx
            val dy = offset.y - cy
            val dist = sqrt(dx * dx + dy * dy)
            val radius = min(size.width / 2f, size.height.toFloat()).toDouble() - padPx
            val innerRadius = radius * innerRadiusPercent

            if (dist > radius || (innerRadiusPercent > 0f && dist < innerRadius)) {
                tappedSliceIndex.intValue = -1
                return@detectTapGestures
            }

            val angleDeg = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat().let { if (it < 0f) it + 360f else it }
            val adj = (angleDeg - 180f + 360f) % 360f
            var accumulated = 0f
            var index = -1
            for ((i, sweep) in sweepAngles.withIndex()) {
                // fraction scales every boundary, so sweeps [90, 90] at fraction 0.5 put the
                // boundaries at 45 and 90.
                accumulated += sweep * fraction
                // adj is measured from the left end of the baseline, going over the top. A tap
                // straight above the centre has an atan2 angle of 270° and an adj of 90. With
                // sweeps [90, 90] at fraction 1, adj first falls below the second total, 180, so
                // the index is 1. Taps below the baseline give an adj above 180 and stay -1.
                if (adj < accumulated) {
                    index = i
                    break
                }
            }
            tappedSliceIndex.intValue = index
        })
    }
}
