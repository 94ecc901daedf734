/*
 * Turns taps on a grouped bar chart into a selected category index, where each category is one
 * band holding its group of bars. The caller shares canvasSize with the measured canvas and
 * tappedCategoryIndex, which this handler toggles. isLoading is copied at construction, so a
 * change only takes effect once a new handler is built, for example by keying the pointer-input
 * block on it.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.grouped_bar_chart

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

/**
 * Pointer-gesture helper for [GroupedBarChart].
 *
 * Every tap reports [onChartSelected]; the tapped category index is only tracked when
 * [isToolTipEnabled] is true and the chart is not loading. Tapping the already selected
 * category clears the selection (-1).
 */
internal class GroupedBarChartTapHandler(
    private val onChartSelected: () -> Unit,
    private val isToolTipEnabled: Boolean,
    private val isLoading: Boolean,
    private val padLeft: Float,
    private val padRight: Float,
    private val padTop: Float,
    private val padBottom: Float,
    private val isHorizontal: Boolean,
    private val barCount: Int,
    private val canvasSize: MutableState<IntSize>,
    private val tappedCategoryIndex: MutableState<Int>
) {
    /**
     * onChartSelected still fires while loading or with tooltips off; only the index update is
     * skipped.
     */
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = { offset ->
                onChartSelected()
                if (!isToolTipEnabled || isLoading) return@detectTapGestures
                val (w, h) = canvasSize.value
                val chartW = (w - padLeft - padRight).coerceAtLeast(1f)
                val chartH = (h - padTop - padBottom).coerceAtLeast(1f)

                val index = if (isHorizontal) {
                    // With 4 categories and a chartH of 200, each band is 50 tall, so a tap 120
                    // below the top padding selects category 2.
                    val y = (offset.y - padTop).coerceIn(0f, chartH)
                    (y / (chartH / barCount)).toInt().coerceIn(0, barCount - 1)
                } else {
                    val x = (offset.x - padLeft).coerceIn(0f, chartW)
                    (x / (chartW / barCount)).toInt().coerceIn(0, barCount - 1)
                }
                tappedCategoryIndex.value =
                    if (tappedCategoryIndex.value == index) -1 else index
            }
        )
    }
}
