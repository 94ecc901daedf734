package com.zoho.survey.common.view.charts.domain.presentation.charts.multidimensional_charts

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.survey.common.view.charts.data.util.chart_helper.getClusteredStackedBarChartColors
import com.zoho.survey.common.view.charts.data.util.chart_helper.getLoaderContentColorAsInt
import com.zoho.survey.common.view.charts.data.util.constants.ChartOrientation
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegend
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegendEntry

import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Share of each category slot that the cluster group may fill. The rest is left as margin between
 * categories.
 */
private const val CLUSTER_FILL_FRACTION = 0.78f
/**
 * Number of grid intervals. The loop draws VALUE_TICK_COUNT + 1 lines, from 0 up to the top.
 */
private const val VALUE_TICK_COUNT = 4

private val previewYAxisValue = arrayListOf(
    arrayListOf(arrayListOf(0.0, 1.0), arrayListOf(1.0, 1.0), arrayListOf(1.0, 1.0), arrayListOf(1.0, 1.0)),
    arrayListOf(arrayListOf(2.0, 0.0), arrayListOf(1.0, 1.0), arrayListOf(1.0), arrayListOf(0.0, 1.0))
)
private val previewClusterLabels = arrayListOf("ipp1:drp1", "ipp1:drp2", "ipp2:drp1", "ipp2:drp2")

// Lighter shade of the base color per segment index, up to half way to white
private fun shadeColor(base: Color, index: Int, count: Int): Color {
    // A single segment keeps the base color. Otherwise the shade runs from the base color to half
    // way to white, so 3 segments get fractions 0, 0.25 and 0.5.
    if (count <= 1) return base
    val fraction = index.toFloat() / (count - 1).coerceAtLeast(1)
    return lerp(base, Color.White, fraction * 0.5f)
}

/**
 * Clustered stacked bar chart (optionally scrollable) with optional animation and selectable legend position.
 *
 * - Top-level categories (xAxisLabel) along the x-axis
 * - Each top-level category contains up to N clusters side-by-side (clusterLabels)
 * - Each cluster is a stacked bar of M segments (segmentLabels)
 *
 * Data shapes:
 * - xAxisLabel: labels for each top-level category
 * - clusterLabels: labels for each cluster slot
 * - yAxisValue: yAxisValue[xIndex][clusterIndex][segmentIndex]
 * - segmentLabels: labels for segments per cluster (shared across top-level categories)
 */
@Composable
fun ClusteredStackedBarChart(
    xAxisLabel: ArrayList<String>,
    clusterLabels: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<ArrayList<Double>>>,
    segmentLabels: ArrayList<ArrayList<String>> = arrayListOf(),
    orientation: ChartOrientation = ChartOrientation.VERTICAL,
    onChartSelected: () -> Unit,
    isPercentage: Boolean = false,
    isLegendVisible: Boolean = true,
    isSegmentLegend: Boolean = false,
    isScrollable: Boolean = false,
    isAnimationNeeded: Boolean = false,
    isLoading: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showTooltip: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp),
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val isHorizontal = orientation == ChartOrientation.HORIZONTAL

    // At least one slot, so slotWidth never divides by zero even with no labels.
    val xCount = xAxisLabel.size.coerceAtLeast(1)
    val xToValues = yAxisValue

    // Infer the cluster count from data when labels are not provided
    val clusterCount = if (clusterLabels.isNotEmpty()) clusterLabels.size else xToValues.maxOfOrNull { it.size } ?: 1
    // With no labels and empty data (or only empty rows), this falls back to a single cluster.
    val stackCount = clusterCount.coerceAtLeast(1)
    // Palette by cluster
    val loaderHex = getLoaderContentColorAsInt()
    // The palette must be non-empty and its entries non-null. Lookups below wrap with modulo and
    // use `!!`.
    val paletteArgb = remember(isLoading, loaderHex) { getClusteredStackedBarChartColors(context, isLoading, loaderHex) }
    val paletteColors = remember(paletteArgb, stackCount) {
        (0 until stackCount).map { k -> Color(paletteArgb[k % paletteArgb.size]!!) }
    }

    // Totals per (x, cluster)
    val totalsXC = remember(xToValues, xCount, stackCount) {
        // Missing x rows or cluster lists count as a total of 0.
        List(xCount) { xi ->
            List(stackCount) { ci ->
                val segments = xToValues.getOrNull(xi)?.getOrNull(ci) ?: emptyList()
                segments.sum()
            }
        }
    }
    val targetMax = remember(totalsXC, isPercentage) {
        // Percentage mode fixes the axis at 100. Otherwise the largest stack, at least 1, gets 10%
        // headroom, so a max total of 20 gives an axis of 22.
        if (isPercentage) 100.0 else (totalsXC.flatten().maxOrNull() ?: 1.0).coerceAtLeast(1.0) * 1.1
    }

    // Animation progress for cluster heights
    val progress = remember { Animatable(if (isAnimationNeeded) 0f else 1f) }
    // Keyed on the data as well, so new values replay the animation.
    LaunchedEffect(yAxisValue, isAnimationNeeded) {
        if (!isAnimationNeeded) {
            // Ensure immediately fully visible if disabled later at runtime
            progress.snapTo(1f)
        } else {
            // Resets to 0 first, so a rerun starts from empty bars rather than from the previous
            // height.
            progress.snapTo(0f)
            // Wait a frame to let layout appear before animating
            withFrameMillis { }
            progress.animateTo(1f, tween(durationMillis = 1000, easing = FastOutSlowInEasing))
        }
    }
    // Reading the value here recomposes on every animation frame, which redraws the Canvas.
    val progressValue = progress.value

    // Tooltip state: (x, cluster), (-1, -1) when hidden
    var tipCategory by remember { mutableStateOf(-1 to -1) }
    var chartSize by remember { mutableStateOf(IntSize.Zero) }

    // Colors
    val gridColor = MaterialTheme.colorScheme.outlineVariant
    val surfaceColor = MaterialTheme.colorScheme.surfaceContainerHighest
    val labelTextColor = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()
    val tipTextColor = MaterialTheme.colorScheme.onPrimary.toArgb()

    // Paddings
    val leftPadPx = with(density) { (if (isHorizontal) 80.dp else 52.dp).toPx() }
    val rightPadPx = with(density) { (if (isHorizontal) 52.dp else 16.dp).toPx() }
    val topPadPx = with(density) { 8.dp.toPx() }
    val basePadPx = with(density) { (if (isHorizontal) 8.dp else 40.dp).toPx() }
    val labelTextSizePx = with(density) { 11.sp.toPx() }
    val labelPadPx = with(density) { 6.dp.toPx() }
    val cornerRadius = with(density) { 3.dp.toPx() }
    val categoryWidthPx = with(density) { 18.dp.toPx() }

    val legendItems = remember(stackCount, paletteColors, clusterLabels, isSegmentLegend, segmentLabels, xToValues) {
        if (!isSegmentLegend) {
            // Legend by cluster (dimension 2)
            (0 until stackCount).map { idx ->
                val label = if (idx < clusterLabels.size) clusterLabels[idx] else "Cluster ${idx + 1}"
                ChartLegendEntry(paletteColors[idx], label, null)
            }
        } else {
            // Legend by segment (dimension 3), use a lighter shade per segment to differentiate
            (0 until stackCount).flatMap { ci ->
                val segmentCount = segmentLabels.getOrNull(ci)?.size
                    ?: (xToValues.maxOfOrNull { it.getOrNull(ci)?.size ?: 0 } ?: 0)
                (0 until segmentCount).map { si ->
                    val label = segmentLabels.getOrNull(ci)?.getOrNull(si) ?: "Segment ${si + 1}"
                    ChartLegendEntry(shadeColor(paletteColors[ci], si, segmentCount), label, null)
                }
            }
        }
    }

    val legendContent: @Composable (Boolean) -> Unit = { isHorizontalLegend ->
        if (isLegendVisible && legendItems.isNotEmpty()) {
            ChartLegend(legendItems, Modifier.padding(8.dp), isHorizontalLegend)
        }
    }

    val scrollState = rememberScrollState()

    // Sizing
    val clusterSpacingPx = with(density) { (stackCount * 24).coerceAtLeast(56).dp.toPx() }
    val chartWidthDp = with(density) { (leftPadPx + rightPadPx + xCount * clusterSpacingPx).toDp() }

    var selectedIndex by remember { mutableStateOf(0) }

    val chartContent: @Composable (Modifier) -> Unit = { chartModifier ->
        Box(modifier = if (isScrollable) chartModifier.horizontalScroll(scrollState) else chartModifier) {
            Canvas(
                modifier = Modifier
                    .then(if (isScrollable) Modifier.width(chartWidthDp) else Modifier.fillMaxWidth())
                    .fillMaxHeight()
                    .onSizeChanged { chartSize = it }
                    .pointerInput(xCount, leftPadPx, rightPadPx, onChartSelected) {
                        detectTapGestures { offset ->
                            val contentWidth = size.width - (leftPadPx + rightPadPx)
                            val slotWidth = contentWidth / xCount
                            // Check which category was tapped
                            val xi = floor((offset.x - leftPadPx) / slotWidth).toInt()
                            // Taps outside the categories hide the tooltip without selecting
                            // anything or calling onChartSelected.
                            if (xi !in 0 until xCount) {
                                tipCategory = -1 to -1
                                return@detectTapGestures
                            }
                            selectedIndex = xi
                            // Tapping the category that is already shown hides the tooltip. The
                            // cluster part is always -1 here.
                            tipCategory = if (tipCategory.first == xi) -1 to -1 else xi to -1
                            onChartSelected()
                        }
                    }
            ) {
                val contentWidth = size.width - (leftPadPx + rightPadPx)
                val contentHeight = size.height - (topPadPx + basePadPx)
                // Must match the slot math in the tap handler, or taps would select the wrong
                // category.
                val slotWidth = contentWidth / xCount

                val labelPaint = android.graphics.Paint().apply {
                    color = labelTextColor
                    textSize = labelTextSizePx
                    isAntiAlias = true
                }

                // Value grid lines and labels
                for (i in 0..VALUE_TICK_COUNT) {
                    val fraction = i / VALUE_TICK_COUNT.toFloat()
                    val y = topPadPx + contentHeight * (1f - fraction)
                    drawLine(
                        color = gridColor,
                        start = Offset(leftPadPx, y),
                        end = Offset(leftPadPx + contentWidth, y),
                        strokeWidth = 1f,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f), 0f)
                    )
                    val label = if (isPercentage) {
                        "${(fraction * 100f).roundToInt()}%"
                    } else {
                        (targetMax * fraction).roundToInt().toString()
                    }
                    val bgWidth = labelPaint.measureText(label) + labelPadPx * 2
                    val bgHeight = labelPaint.fontSpacing + labelPadPx
                    // The label pill is kept from starting left of the canvas edge.
                    val bgLeft = (leftPadPx - bgWidth - labelPadPx).coerceAtLeast(0f)
                    drawRoundRect(
                        color = surfaceColor,
                        topLeft = Offset(bgLeft, y - bgHeight / 2),
                        size = Size(bgWidth, bgHeight),
                        cornerRadius = CornerRadius(bgHeight / 2, bgHeight / 2)
                    )
                    drawIntoCanvas { canvas ->
                        canvas.nativeCanvas.drawText(
                            label,
                            bgLeft + labelPadPx,
                            y - (labelPaint.descent() + labelPaint.ascent()) / 2,
                            labelPaint
                        )
                    }
                }

                // X category labels
                labelPaint.textAlign = android.graphics.Paint.Align.CENTER
                xAxisLabel.forEachIndexed { index, category ->
                    val xPos = leftPadPx + slotWidth * index + slotWidth / 2
                    drawIntoCanvas { canvas ->
                        canvas.nativeCanvas.drawText(
                            category,
                            xPos,
                            topPadPx + contentHeight + labelPadPx - labelPaint.ascent(),
                            labelPaint
                        )
                    }
                }

                // Clusters per category side-by-side
                val clusterGapPx = categoryWidthPx * 0.25f
                // The bar shares the filled part of the slot minus the gaps, capped at 18dp and
                // never below 1px. With a 100px slot, 3 clusters and a 4.5px gap this gives (78 -
                // 9) / 3 = 23, capped to 18.
                val barWidth = min(
                    categoryWidthPx,
                    ((slotWidth * CLUSTER_FILL_FRACTION - clusterGapPx * (stackCount - 1)) / stackCount).coerceAtLeast(1f)
                )
                val groupWidth = barWidth * stackCount + clusterGapPx * (stackCount - 1)

                for (xi in 0 until xCount) {
                    // Centers the group of bars inside its category slot.
                    val groupStartX = leftPadPx + slotWidth * xi + (slotWidth - groupWidth) / 2

                    for (ci in 0 until stackCount) {
                        val segments = xToValues.getOrNull(xi)?.getOrNull(ci) ?: emptyList()
                        val segX = groupStartX + (barWidth + clusterGapPx) * ci
                        var yAccum = 0.0

                        segments.forEachIndexed { si, value ->
                            if (value <= 0.0) return@forEachIndexed
                            val baseFrac = (yAccum / targetMax).coerceIn(0.0, 1.0).toFloat()
                            val heightFrac = (value / targetMax).coerceIn(0.0, 1.0).toFloat()
                            val segHeightPx = contentHeight * heightFrac * progressValue
                            // Both the base and the height scale with progress, so the whole stack
                            // grows up from the axis together.
                            val segY = topPadPx + contentHeight - contentHeight * baseFrac * progressValue - segHeightPx
                            drawRoundRect(
                                color = shadeColor(paletteColors[ci], si, segments.size),
                                topLeft = Offset(segX, segY),
                                size = Size(barWidth, segHeightPx),
                                cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                            )

                            // Thin divider between stacked segments
                            if (yAccum > 0.0) {
                                drawRect(
                                    color = surfaceColor,
                                    topLeft = Offset(segX, segY + segHeightPx - 1f),
                                    size = Size(barWidth, 2f)
                                )
                            }

                            yAccum += value
                        }
                    }
                }

                // Draw tooltip when tapped on a category
                val (tipX, _) = tipCategory
                if (showTooltip && tipX in 0 until xCount) {
                    val title = xAxisLabel.getOrNull(tipX) ?: ""
                    val sub = (0 until stackCount).joinToString(" | ") { ci ->
                        val total = xToValues.getOrNull(tipX)?.getOrNull(ci)?.sum() ?: 0.0
                        // Whole totals print without decimals and others with one. String.format
                        // uses the default locale, so the decimal separator can vary.
                        if (total % 1.0 == 0.0) total.toLong().toString() else "%.1f".format(total)
                    }
                    val text = "$title: $sub"

                    val padding = 8.dp.toPx()
                    val verticalPadding = 4.dp.toPx()
                    val radius = 6.dp.toPx()

                    val textPaint = android.graphics.Paint().apply {
                        color = tipTextColor
                        textSize = 12.sp.toPx()
                        isAntiAlias = true
                    }
                    val bubblePaint = android.graphics.Paint().apply {
                        // The bubble is filled with the label text color, paired with onPrimary
                        // text.
                        color = labelTextColor
                        isAntiAlias = true
                    }

                    val bubbleWidth = textPaint.measureText(text) + padding * 2
                    val bubbleHeight = textPaint.fontMetrics.run { descent - ascent } + verticalPadding * 2

                    // Centered over the tapped slot, then clamped so the bubble stays inside the
                    // canvas when it fits.
                    val x = (leftPadPx + slotWidth * tipX + slotWidth / 2 - bubbleWidth / 2)
                        .coerceIn(0f, (size.width - bubbleWidth).coerceAtLeast(0f))
                    val y = topPadPx

                    drawIntoCanvas { canvas ->
                        canvas.nativeCanvas.drawRoundRect(
                            x,
                            y,
                            x + bubbleWidth,
                            y + bubbleHeight,
                            radius,
                            radius,
                            bubblePaint
                        )
                        canvas.nativeCanvas.drawText(
                            text,
                            x + padding,
                            y + verticalPadding - textPaint.ascent(),
                            textPaint
                        )
                    }
                }
            }
        }
    }

    // Top and bottom legends are laid out horizontally. Left and right legends are laid out
    // vertically.
    when (legendPosition) {
        LegendPosition.TOP -> {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                legendContent(true)
                chartContent(modifier)
            }
        }
        LegendPosition.BOTTOM -> {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                chartContent(modifier)
                legendContent(true)
            }
        }
        LegendPosition.LEFT -> {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                legendContent(false)
                chartContent(modifier)
            }
        }
        LegendPosition.RIGHT -> {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                chartContent(modifier)
                legendContent(false)
            }
        }
    }
}
