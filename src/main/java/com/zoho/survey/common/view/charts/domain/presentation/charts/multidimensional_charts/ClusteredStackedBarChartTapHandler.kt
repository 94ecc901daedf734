package com.zoho.survey.common.view.charts.domain.presentation.charts.multidimensional_charts

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

/**
 * Tap gesture handler used on [ClusteredStackedBarChart].
 *
 * Maps a tap position to a [Pair] of `(group, cluster)` indices,
 * or `(-1, -1)` to deselect when the same bar is tapped again.
 * Handles both vertical and horizontal bar orientations.
 */
internal class ClusteredStackedBarChartTapHandler(
    private val onChartSelected: () -> Unit,
    private val isToolTipEnabled: Boolean,
    private val isLoading: Boolean,
    private val padLeft: Float,
    private val padRight: Float,
    private val padTop: Float,
    private val padBottom: Float,
    private val isHorizontal: Boolean,
    private val n: Int,
    private val numClusters: Int,
    private val canvasSize: MutableState<IntSize>,
    /**
     * Hit state as a [Pair] of `(group, cluster)` indices. `-1` indicates deselected.
     */
    private val tapped: MutableState<Pair<Int, Int>>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { tapPos ->
            onChartSelected()

            // onChartSelected has already run, so taps still report while loading or with tooltips
            // off; only the selection is skipped.
            if (isToolTipEnabled && !isLoading) {
                val (touchStackState, touchCategory) = run {
                    // Clamped to 1 so padding wider than the canvas cannot give a zero or negative
                    // plot size.
                    val plotW = (canvasSize.value.width - padLeft - padRight).coerceAtLeast(1f)
                    val plotH = (canvasSize.value.height - padTop - padBottom).coerceAtLeast(1f)
                    if (isHorizontal) {
                        val groupH = plotH / n
                        val usableH = groupH * 0.78f
                        val barH = (usableH / numClusters).coerceAtLeast(1f)
                        val cy = (tapPos.y - padTop).coerceIn(0f, plotH)
                        // n and numClusters must be at least 1, since coerceIn(0, n - 1) throws
                        // when n is 0.
                        val ci = (cy / groupH).toInt().coerceIn(0, n - 1)
                        // Half of the unused group space sits before the first bar
                        val yi = ((cy - ci * groupH - groupH * (1f - 0.78f) / 2f) / barH).toInt().coerceIn(0, numClusters - 1)
                        if (tapped.value == (ci to yi)) (-1 to -1) else ci to yi
                    } else {
                        val groupW = plotW / n
                        val usableW = groupW * 0.78f
                        // Bars fill 78% of each group. With groupW 100 and 3 clusters, barW is 26
                        // after an 11 gap; cx 150 gives ci 1 and xi (50 - 11) / 26 = 1.
                        val barW = (usableW / numClusters).coerceAtLeast(1f)
                        // Taps outside the plot or in the gaps between bars clamp to the nearest
                        // edge bar.
                        val cx = (tapPos.x - padLeft).coerceIn(0f, plotW)
                        val ci = (cx / groupW).toInt().coerceIn(0, n - 1)
                        // Half of the unused group space sits before the first bar
                        val xi = ((cx - ci * groupW - groupW * (1f - 0.78f) / 2f) / barW).toInt().coerceIn(0, numClusters - 1)
                        if (tapped.value == (ci to xi)) (-1 to -1) else ci to xi
                    }
                }
                tapped.value = touchStackState to touchCategory
            }
        }
    }
}
