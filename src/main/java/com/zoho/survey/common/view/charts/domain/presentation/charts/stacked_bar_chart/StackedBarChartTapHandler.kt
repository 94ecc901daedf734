/*
 * Maps a tap on the chart canvas to a category index. Compose runs the handler as a pointer-input
 * block, and each tap goes to handleTap. That method splits the padded plot area into n equal
 * bands along the category axis and writes the chosen band to shared MutableState that the owning
 * composable reads.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.stacked_bar_chart

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

/**
 * Encapsulates tap-gesture handling for the stacked bar chart.
 * On tap: always invokes onChartSelected, then computes the tapped category index
 * and toggles the tooltip state unless the chart is in a loading or tooltip-disabled state.
 */
class StackedBarChartTapHandler(
    private val onChartSelected: () -> Unit,
    private val isToolTipEnabled: Boolean,
    private val isLoading: Boolean,
    private val padLeft: Float,
    private val padRight: Float,
    private val padTop: Float,
    private val padBottom: Float,
    private val isHorizontal: Boolean,
    private val n: Int,
    private val canvasSize: MutableState<IntSize>,
    private val tappedCategoryIndex: MutableState<Int>
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { offset ->
            handleTap(offset)
        })
    }

    private fun handleTap(offset: Offset) {
        onChartSelected()
        if (!isToolTipEnabled || isLoading) return
        val canvasW = canvasSize.value.width.toFloat()
        val canvasH = canvasSize.value.height.toFloat()
        // Clamping to at least 1 keeps each band size above zero when the padding is larger than
        // the canvas, such as a zero size before layout.
        val plotW = (canvasW - padLeft - padRight).coerceAtLeast(1f)
        val plotH = (canvasH - padTop - padBottom).coerceAtLeast(1f)
        val idx = if (isHorizontal) {
            val touchY = (offset.y - padTop).coerceIn(0f, plotH)
            // Example: plotH 300 and n 3 give bands of 100, so a tap 250 below padTop gives 2. A
            // tap on the bottom edge gives 3, which is clamped back to 2.
            val bandH = plotH / n
            (touchY / bandH).toInt().coerceIn(0, n - 1)
        } else {
            val touchX = (offset.x - padLeft).coerceIn(0f, plotW)
            val bandW = plotW / n
            (touchX / bandW).toInt().coerceIn(0, n - 1)
        }
        // Tapping the selected category again clears the selection to -1, so one tap shows the
        // tooltip and the next hides it.
        tappedCategoryIndex.value = if (tappedCategoryIndex.value == idx) -1 else idx
    }
}
