/*
 * Draws clustered stacked bar charts on a Compose Canvas from values nested as
 * [category][cluster][segment]: each category slot holds side-by-side clusters, and each cluster
 * stacks its segments in lighter shades of one palette colour. The public composable sums each
 * cluster to set the value-axis maximum and drives an Animatable that scales bar heights from 0 to
 * 1. In one draw pass it paints the grid, labels, bars and a tap tooltip, and it places a legend
 * around the canvas by LegendPosition; the Horizontal and Vertical wrappers only fix its
 * orientation. The internal overload reads a DataVisualisationStyleConfig with fallbacks and hands
 * drawing to drawClusteredStackedBarChart, which maps those settings onto
 * drawClusteredStackedBars. In that path one MutableState pair of (category, cluster) is shared by
 * the tap handler, the drawing and a Compose tooltip, and canvasSize is filled from the canvas's
 * measured size for the tap handler.
 */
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
import androidx.compose.ui.input.pointer.PointerInputScope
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
import android.graphics.Paint
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue
import kotlin.collections.ArrayList
import kotlin.collections.List
import kotlin.ranges.coerceAtLeast

/**
 * Share of each category slot's width that the cluster group may occupy; the remainder is split
 * evenly as margin on both sides, so a 100px slot leaves at most 78px for bars and gaps and 11px
 * on each side.
 */
private const val CLUSTER_FILL_FRACTION = 0.78f
/**
 * Number of value-axis intervals; the grid loop runs 0..VALUE_TICK_COUNT inclusive, so 4 gives
 * five lines at 0%, 25%, 50%, 75% and 100% of the content height.
 */
private const val VALUE_TICK_COUNT = 4

/**
 * Two categories of four clusters each; the second category's third cluster holds a single
 * segment, so the previews show clusters with different segment counts side by side.
 */
private val previewYAxisValue = arrayListOf(
    arrayListOf(arrayListOf(0.0, 1.0), arrayListOf(1.0, 1.0), arrayListOf(1.0, 1.0), arrayListOf(1.0, 1.0)),
    arrayListOf(arrayListOf(2.0, 0.0), arrayListOf(1.0, 1.0), arrayListOf(1.0), arrayListOf(0.0, 1.0))
)
/**
 * One label per cluster slot, matching the four clusters in each category of previewYAxisValue.
 */
private val previewClusterLabels = arrayListOf("ipp1:drp1", "ipp1:drp2", "ipp2:drp1", "ipp2:drp2")

// Lighter shade of the base color per segment index, up to half way to white
private fun shadeColor(base: Color, index: Int, count: Int): Color {
    // A single segment keeps the palette colour unchanged, so clusters with one value show the
    // base colour.
    if (count <= 1) return base
    // With count 3, indices 0, 1 and 2 give fractions 0, 0.5 and 1, which blend 0%, 25% and 50%
    // toward white; the last segment of any stack is the lightest.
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
    // Needed by getClusteredStackedBarChartColors to resolve the palette.
    val context = LocalContext.current
    val density = LocalDensity.current
    // In this composable the orientation chooses only the paddings below: wider left and right
    // margins and a narrower base margin when horizontal.
    val isHorizontal = orientation == ChartOrientation.HORIZONTAL

    // The category count follows the labels, not the data rows; a floor of 1 keeps contentWidth /
    // xCount finite when no labels are given. Rows missing from yAxisValue read as empty through
    // getOrNull.
    val xCount = xAxisLabel.size.coerceAtLeast(1)
    // Alias of the input; all lookups into it go through getOrNull, so short or ragged nesting
    // draws nothing rather than failing.
    val xToValues = yAxisValue

    // Infer the cluster count from data when labels are not provided
    val clusterCount = if (clusterLabels.isNotEmpty()) clusterLabels.size else xToValues.maxOfOrNull { it.size } ?: 1
    // Floor of 1 for the divisors in bar sizing; for example, no labels and an empty yAxisValue
    // make maxOfOrNull return null, so the count falls back to 1, and a list of empty rows gives
    // 0, which is raised to 1.
    val stackCount = clusterCount.coerceAtLeast(1)
    // Palette by cluster
    val loaderHex = getLoaderContentColorAsInt()
    // Recomputed only when the loading flag or the loader colour changes, so ordinary
    // recompositions reuse the same palette.
    val paletteArgb = remember(isLoading, loaderHex) { getClusteredStackedBarChartColors(context, isLoading, loaderHex) }
    // Palette entries repeat by modulo: with 3 entries and 5 clusters, clusters 3 and 4 reuse
    // entries 0 and 1.
    val paletteColors = remember(paletteArgb, stackCount) {
        (0 until stackCount).map { k -> Color(paletteArgb[k % paletteArgb.size]!!) }
    }

    // Totals per (x, cluster)
    val totalsXC = remember(xToValues, xCount, stackCount) {
        // Builds an xCount × stackCount grid of stack totals; a missing cluster sums to 0.0. For
        // previewYAxisValue the first category gives [1, 2, 2, 2].
        List(xCount) { xi ->
            List(stackCount) { ci ->
                val segments = xToValues.getOrNull(xi)?.getOrNull(ci) ?: emptyList()
                segments.sum()
            }
        }
    }
    // Percentage mode fixes the axis at 100, and segment values are then scaled against 100 as
    // given rather than normalised per cluster. Otherwise the largest stack total, floored at 1.0,
    // gets 10% headroom: a maximum of 2.0 gives 2.2, a maximum of 100 gives 110, and all-zero data
    // gives 1.1.
    val targetMax = remember(totalsXC, isPercentage) {
        if (isPercentage) 100.0 else (totalsXC.flatten().maxOrNull() ?: 1.0).coerceAtLeast(1.0) * 1.1
    }

    // Animation progress for cluster heights
    val progress = remember { Animatable(if (isAnimationNeeded) 0f else 1f) }
    // Compose compares these keys with equals, so a new list with the same contents does not
    // restart the animation, while changed data or a toggled flag does.
    LaunchedEffect(yAxisValue, isAnimationNeeded) {
        if (!isAnimationNeeded) {
            // Ensure immediately fully visible if disabled later at runtime
            progress.snapTo(1f)
        } else {
            // Resetting to zero first makes every new dataset replay the growth from empty bars
            // instead of continuing from the last position.
            progress.snapTo(0f)
            // Wait a frame to let layout appear before animating
            withFrameMillis { }
            // One-second eased growth from 0 to 1; the Canvas multiplies both segment heights and
            // stack bases by this value.
            progress.animateTo(1f, tween(durationMillis = 1000, easing = FastOutSlowInEasing))
        }
    }
    // Reading the value during composition makes each animation frame recompose, so the Canvas
    // lambda captures the latest fraction.
    val progressValue = progress.value

    // Tooltip state: (x, cluster), (-1, -1) when hidden
    var tipCategory by remember { mutableStateOf(-1 to -1) }
    var chartSize by remember { mutableStateOf(IntSize.Zero) }

    // Colors
    val gridColor = MaterialTheme.colorScheme.outlineVariant
    val surfaceColor = MaterialTheme.colorScheme.surfaceContainerHighest
    // Label and tooltip colours become ARGB ints because the text is drawn through
    // android.graphics.Paint on the native canvas.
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
    // Cap on a single bar's width; the gap between clusters is a quarter of it, which is 4.5dp.
    val categoryWidthPx = with(density) { 18.dp.toPx() }

    // Cluster mode yields one entry per cluster; segment mode flattens one entry per segment of
    // every cluster into a single list.
    val legendItems = remember(stackCount, paletteColors, clusterLabels, isSegmentLegend, segmentLabels, xToValues) {
        // Clusters without a label are named "Cluster n", counting from 1.
        if (!isSegmentLegend) {
            // Legend by cluster (dimension 2)
            (0 until stackCount).map { idx ->
                val label = if (idx < clusterLabels.size) clusterLabels[idx] else "Cluster ${idx + 1}"
                // The legend colour is the cluster's unshaded palette colour, matching the first
                // segment of each stack.
                ChartLegendEntry(paletteColors[idx], label, null)
            }
        } else {
            // Legend by segment (dimension 3), use a lighter shade per segment to differentiate
            (0 until stackCount).flatMap { ci ->
                val segmentCount = segmentLabels.getOrNull(ci)?.size
                    ?: (xToValues.maxOfOrNull { it.getOrNull(ci)?.size ?: 0 } ?: 0)
                (0 until segmentCount).map { si ->
                    val label = segmentLabels.getOrNull(ci)?.getOrNull(si) ?: "Segment ${si + 1}"
                    // The segment count comes from that cluster's labels, or else from the longest
                    // stack of that cluster across categories; with the preview data and no
                    // labels, cluster 0 yields two entries. The shade uses the same index/count
                    // pair as the bars, so entries match the drawn colours.
                    ChartLegendEntry(shadeColor(paletteColors[ci], si, segmentCount), label, null)
                }
            }
        }
    }

    // The flag selects a horizontal or vertical legend layout; nothing is emitted when the legend
    // is hidden or has no items.
    val legendContent: @Composable (Boolean) -> Unit = { isHorizontalLegend ->
        if (isLegendVisible && legendItems.isNotEmpty()) {
            ChartLegend(legendItems, Modifier.padding(8.dp), isHorizontalLegend)
        }
    }

    // Kept across recompositions so the scroll offset survives redraws; it is attached only when
    // isScrollable is true.
    val scrollState = rememberScrollState()

    // Sizing
    val clusterSpacingPx = with(density) { (stackCount * 24).coerceAtLeast(56).dp.toPx() }
    // Total scrollable width; a vertical chart with 2 categories and 4 clusters gets 52 + 16 + 2 ×
    // 96 = 260dp. It is applied only when isScrollable, otherwise the canvas fills the available
    // width.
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
                        // Hit testing uses only the x coordinate: any tap inside a category's
                        // column selects that category, whatever its height.
                        detectTapGestures { offset ->
                            val contentWidth = size.width - (leftPadPx + rightPadPx)
                            // Uses the same inset formula as the draw block, so tapped slots line
                            // up with drawn slots.
                            val slotWidth = contentWidth / xCount
                            // Check which category was tapped
                            val xi = floor((offset.x - leftPadPx) / slotWidth).toInt()
                            // Taps in the paddings, outside every slot, hide the tooltip and do
                            // not notify the caller.
                            if (xi !in 0 until xCount) {
                                tipCategory = -1 to -1
                                return@detectTapGestures
                            }
                            selectedIndex = xi
                            // A second tap on the same category hides the tooltip; the cluster
                            // half stays -1 because the tooltip summarises the whole category.
                            tipCategory = if (tipCategory.first == xi) -1 to -1 else xi to -1
                            // Called for every in-range tap, including the one that hides the
                            // tooltip.
                            onChartSelected()
                        }
                    }
            ) {
                // Geometry is recomputed from the canvas's real size on every draw, so layout
                // changes need no extra state.
                val contentWidth = size.width - (leftPadPx + rightPadPx)
                val contentHeight = size.height - (topPadPx + basePadPx)
                val slotWidth = contentWidth / xCount

                // One Paint is shared by the value-axis labels and then the category labels, which
                // depends on the order of those two loops.
                val labelPaint = android.graphics.Paint().apply {
                    color = labelTextColor
                    textSize = labelTextSizePx
                    isAntiAlias = true
                }

                // Value grid lines and labels
                for (i in 0..VALUE_TICK_COUNT) {
                    // For i = 1 the fraction is 0.25, so the line sits a quarter of the content
                    // height above the base.
                    val fraction = i / VALUE_TICK_COUNT.toFloat()
                    // Fraction 0 maps to the bottom of the content area (topPadPx + contentHeight)
                    // and 1 maps to topPadPx.
                    val y = topPadPx + contentHeight * (1f - fraction)
                    drawLine(
                        color = gridColor,
                        start = Offset(leftPadPx, y),
                        end = Offset(leftPadPx + contentWidth, y),
                        strokeWidth = 1f,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f), 0f)
                    )
                    // Non-percentage labels round targetMax × fraction; for targetMax 110 they
                    // read 0, 28, 55, 83, 110, since 27.5 and 82.5 round half up.
                    val label = if (isPercentage) {
                        "${(fraction * 100f).roundToInt()}%"
                    } else {
                        (targetMax * fraction).roundToInt().toString()
                    }
                    // The pill spans the text plus labelPadPx on each side and one line of font
                    // spacing plus labelPadPx vertically.
                    val bgWidth = labelPaint.measureText(label) + labelPadPx * 2
                    val bgHeight = labelPaint.fontSpacing + labelPadPx
                    // Right-aligns the pill to end labelPadPx before the plot edge, clamped at 0
                    // so a label wider than the left padding stays on the canvas.
                    val bgLeft = (leftPadPx - bgWidth - labelPadPx).coerceAtLeast(0f)
                    drawRoundRect(
                        color = surfaceColor,
                        topLeft = Offset(bgLeft, y - bgHeight / 2),
                        size = Size(bgWidth, bgHeight),
                        cornerRadius = CornerRadius(bgHeight / 2, bgHeight / 2)
                    )
                    // ascent is negative, so subtracting (descent + ascent) / 2 moves the baseline
                    // down far enough to centre the glyphs on the grid line.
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
                // The paint was switched to centred alignment just above, which is why these
                // labels come after the value-axis loop. Each label sits at its slot centre, its
                // top labelPadPx below the content area, because subtracting the negative ascent
                // drops the baseline by the text's height above it.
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
                // With 1px per dp, a 100px slot and 4 clusters give a gap of 4.5 and (78 − 13.5) /
                // 4 = 16.125, below the 18 cap; a very narrow slot is floored at 1px, so the group
                // can spill past its slot.
                val barWidth = min(
                    categoryWidthPx,
                    ((slotWidth * CLUSTER_FILL_FRACTION - clusterGapPx * (stackCount - 1)) / stackCount).coerceAtLeast(1f)
                )
                // Actual width of the cluster group, used to centre it: with the numbers above, 4
                // × 16.125 + 3 × 4.5 = 78.
                val groupWidth = barWidth * stackCount + clusterGapPx * (stackCount - 1)

                for (xi in 0 until xCount) {
                    // Centres the group in its slot: (100 − 78) / 2 = 11px from the slot's left
                    // edge.
                    val groupStartX = leftPadPx + slotWidth * xi + (slotWidth - groupWidth) / 2

                    for (ci in 0 until stackCount) {
                        val segments = xToValues.getOrNull(xi)?.getOrNull(ci) ?: emptyList()
                        // Clusters follow each other left to right at a pitch of one bar width
                        // plus one gap.
                        val segX = groupStartX + (barWidth + clusterGapPx) * ci
                        // Running sum of the values already drawn in this stack; it fixes each
                        // segment's base.
                        var yAccum = 0.0

                        // Zero and negative values are skipped and add nothing to yAccum, but they
                        // still count in segments.size, so each shade stays tied to the segment's
                        // position in the list.
                        segments.forEachIndexed { si, value ->
                            if (value <= 0.0) return@forEachIndexed
                            // Base and height are each clamped to [0, 1] of the axis; with
                            // targetMax 2.2 and segments [1, 1], the first starts at 0 with height
                            // 0.4545 and the second starts at 0.4545.
                            val baseFrac = (yAccum / targetMax).coerceIn(0.0, 1.0).toFloat()
                            val heightFrac = (value / targetMax).coerceIn(0.0, 1.0).toFloat()
                            // Scaling both the height and the base (next line) by progress makes
                            // the whole stack grow from the axis while segments keep their
                            // proportions.
                            val segHeightPx = contentHeight * heightFrac * progressValue
                            // Canvas y grows downward, so the segment's top is the content bottom
                            // minus its scaled base minus its own height.
                            val segY = topPadPx + contentHeight - contentHeight * baseFrac * progressValue - segHeightPx
                            drawRoundRect(
                                color = shadeColor(paletteColors[ci], si, segments.size),
                                topLeft = Offset(segX, segY),
                                size = Size(barWidth, segHeightPx),
                                cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                            )

                            // Thin divider between stacked segments
                            if (yAccum > 0.0) {
                                // A 2px strip in the surface colour straddles the boundary with
                                // the segment below; the yAccum check leaves the first drawn
                                // segment without one.
                                drawRect(
                                    color = surfaceColor,
                                    topLeft = Offset(segX, segY + segHeightPx - 1f),
                                    size = Size(barWidth, 2f)
                                )
                            }

                            // Only positive values reach this line, so later segments stack on the
                            // drawn ones only.
                            yAccum += value
                        }
                    }
                }

                // Draw tooltip when tapped on a category
                val (tipX, _) = tipCategory
                // The cluster half of the tip state is ignored here; only the category index
                // drives the tooltip.
                if (showTooltip && tipX in 0 until xCount) {
                    val title = xAxisLabel.getOrNull(tipX) ?: ""
                    // One total per cluster, joined by " | "; for the first preview category this
                    // gives "1 | 2 | 2 | 2", and missing clusters show 0.
                    val sub = (0 until stackCount).joinToString(" | ") { ci ->
                        val total = xToValues.getOrNull(tipX)?.getOrNull(ci)?.sum() ?: 0.0
                        // Whole totals print without decimals, others with one decimal through
                        // String.format, which uses the default locale's decimal separator.
                        if (total % 1.0 == 0.0) total.toLong().toString() else "%.1f".format(total)
                    }
                    val text = "$title: $sub"

                    // DrawScope is a Density, so dp and sp convert to pixels directly inside the
                    // draw block.
                    val padding = 8.dp.toPx()
                    val verticalPadding = 4.dp.toPx()
                    val radius = 6.dp.toPx()

                    val textPaint = android.graphics.Paint().apply {
                        color = tipTextColor
                        textSize = 12.sp.toPx()
                        isAntiAlias = true
                    }
                    // The bubble is filled with the label colour and its text uses onPrimary,
                    // giving a dark pill with light text on light themes.
                    val bubblePaint = android.graphics.Paint().apply {
                        color = labelTextColor
                        isAntiAlias = true
                    }

                    val bubbleWidth = textPaint.measureText(text) + padding * 2
                    // Height is the font's ascent-to-descent span plus vertical padding on top and
                    // bottom.
                    val bubbleHeight = textPaint.fontMetrics.run { descent - ascent } + verticalPadding * 2

                    // Centred over the tapped slot, then clamped inside the canvas; the inner
                    // coerceAtLeast(0f) keeps the range valid when the bubble is wider than the
                    // canvas, because coerceIn throws if its maximum is below its minimum.
                    val x = (leftPadPx + slotWidth * tipX + slotWidth / 2 - bubbleWidth / 2)
                        .coerceIn(0f, (size.width - bubbleWidth).coerceAtLeast(0f))
                    // The bubble is pinned to the top padding, over the tallest bars, whatever the
                    // bar heights.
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
                        // The baseline sits one ascent below the top padding, so the text's top
                        // edge lines up with verticalPadding.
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

    // Top and bottom legends stack in a Column with a horizontal legend layout; left and right
    // legends sit in a Row with a vertical one. The caller's modifier goes only to the chart
    // content.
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

/**
 * Configurable overload: reads its styling from
 * DataVisualisationStyleConfig.ClusteredStackedBarChart with per-field fallbacks and draws through
 * drawClusteredStackedBarChart instead of the inline Canvas code above.
 */
@Composable
internal fun ClusteredStackedBarChart(
    categories: ArrayList<String>,
    values: ArrayList<ArrayList<ArrayList<Double>>>,
    isHighlighted: Boolean,
    onTap: () -> Unit,
    maxValue: Double,
    style: DataVisualisationStyleConfig?,
    reduceMotion: Boolean?,
    modifier: Modifier,
) {

    // Any other config subtype or null gives null here, so every setting below takes its default.
    val chartStyleConfig = style as? DataVisualisationStyleConfig.ClusteredStackedBarChart
    // Hex strings are parsed with android.graphics.Color.parseColor, which throws
    // IllegalArgumentException on an unrecognised string; without a configured list the
    // InsightsThemeColors palette is used.
    val colors              = chartStyleConfig?.segmentColorList?.parseHexColors()
        ?: Color.parseHexColors(InsightsThemeColors.segmentColorList)
    val segmentLabels: List<List<String>> = chartStyleConfig?.segmentLabels ?: emptyList()
    // The first parsed colour is passed to the drawing as its track colour, so the colour list
    // must not be empty.
    val barColor            = colors[0]
    // Defaults: no tooltip and no percentages; the orientation is horizontal only when the config
    // explicitly says HORIZONTAL.
    val showTooltip         = chartStyleConfig?.showTooltip ?: false
    val showPercent         = chartStyleConfig?.showPercentage ?: false
    val isHorizontal        = chartStyleConfig?.orientation == Orientation.HORIZONTAL
    // Animation is on unless reduceMotion is true, and a null reduceMotion also leaves it on.
    val animate             = reduceMotion?.not() ?: true
    val clusterNames: List<String>  = chartStyleConfig?.categoryNames ?: emptyList()
    val density             = LocalDensity.current
    // 20dp converted to pixels; the horizontal layout replaces it with 90dp below.
    val tooltipOffset       = with(LocalDensity.current) { 20.dp.toPx() }
    // Full opacity, so the axis colour equals the label colour.
    val opacity             = 1f

    // values must hold at least one category with at least one cluster, since first() throws
    // NoSuchElementException on an empty list; the segment count of that first stack sets how many
    // default labels exist.
    val defaultLabels = remember(values.first().first().size) {
        values.first().first().mapIndexed { i, _ -> "Segment ${i + 1}" }
    }
    // Without configured labels, every cluster of the first category receives the same "Segment n"
    // list.
    val resolvedSegmentLabels = remember(segmentLabels, defaultLabels) {
        if (segmentLabels.isNotEmpty()) segmentLabels else {
            val numClusters = values.firstOrNull()?.size ?: 0
            List(numClusters) { defaultLabels }
        }
    }
    // Without configured names, clusters are named "Cluster n" from the first category's cluster
    // count.
    val resolvedClusterNames = remember(clusterNames, values) {
        if (clusterNames.isNotEmpty()) clusterNames
        else values.firstOrNull()?.mapIndexed { index, _ -> "Cluster ${index + 1}" } ?: emptyList()
    }
    // Remembered by orientation and base offset, so the dp conversion runs only when one of them
    // changes.
    val resolvedTooltipOffset = remember(isHorizontal, tooltipOffset) {
        if (isHorizontal) with(density) { 90.dp.toPx() } else tooltipOffset
    }

    // Each style number falls back to a fixed value when unset; these are raw numbers passed on
    // without density conversion.
    val strokeWidth   = chartStyleConfig?.getStrokeWidthPx() ?: 2f
    val barWidth      = chartStyleConfig?.barWidth ?: 10f
    val barSpacing    = chartStyleConfig?.barSpacing ?: 4f
    val groupSpacing  = chartStyleConfig?.groupSpacing ?: 8f
    val cornerRadius  = chartStyleConfig?.barRoundRadius ?: 6f
    // Falls back to the gray in Labels when no label colour is configured.
    val labelColor    = chartStyleConfig?.labelColor?.parseHexColor() ?: Labels

    // Used as both the left and the bottom inset of the plot, and passed to the tap handler with
    // the same value.
    val axisPadding = chartStyleConfig?.getAxisPaddingPx() ?: 50f

    // Configured names decide the cluster count; otherwise it is the first category's cluster
    // count, so 4 clusters in values[0] give 4.
    val clusterCount   = clusterNames.ifEmpty { values.firstOrNull()?.mapIndexed { i, _ -> "" } ?: emptyList() }.size
    // Rows and categories are the same count here.
    val categoryCount = categories.size
    val rowCount      = categories.size
    // Cluster count of the first category, independent of any configured names.
    val columnCount   = values.firstOrNull()?.size ?: 0

    // The canvas is never narrower than 200dp.
    val minWidth  = 200.dp
    // Filled by the canvas's onSizeChanged and handed to the tap handler.
    val canvasSize= remember              { mutableStateOf  (IntSize.Zero) }

    // (category, cluster) of the current selection, (-1, -1) when nothing is selected; shared by
    // the tap handler, the drawing and the tooltip below.
    val selected  = remember { mutableStateOf(-1 to -1) }
    val scrollState = rememberScrollState()
    // Measured width of the outer Box; the canvas takes this width floored at 200dp, so a 150dp
    // container yields a 200dp canvas that scrolls by 50dp.
    val widthState  = remember { mutableStateOf(0) }

    // Chart body: a horizontally scrolling canvas with the selection tooltip on top.
    val chartContent: @Composable (Modifier) -> Unit = { mod ->
        val chartWidth    = density.run { widthState.value.toDp().coerceAtLeast(minWidth) }

        Box(
            modifier = mod
                .onSizeChanged { widthState.value = it.width }
        ) {
            // Only the canvas scrolls:
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .horizontalScroll(scrollState)
            ) {
                // Sits inside the scrolling Box, so taps arrive in canvas coordinates that include
                // the scrolled-away part.
                Canvas(
                    modifier = Modifier
                        .width(chartWidth)
                        .fillMaxHeight()
                        .onSizeChanged { canvasSize.value = it }
                        .pointerInput(categoryCount, clusterCount, showTooltip, isHighlighted, axisPadding) {
                            // Receives axisPadding and CHART_INSET in the same roles the drawing
                            // uses for its insets, with both counts floored at 1, plus the shared
                            // canvasSize and selected states.
                            val handler = ClusteredStackedBarChartTapHandler(
                                onTap, showTooltip, false, axisPadding, CHART_INSET, CHART_INSET, axisPadding,
                                isHorizontal, categoryCount.coerceAtLeast(1), clusterCount.coerceAtLeast(1), canvasSize, selected
                            )
                            with(handler) { invoke() }
                        },
                    onDraw = {
                            drawClusteredStackedBarChart(barWidth, barSpacing, groupSpacing, cornerRadius, isHighlighted, barColor, categoryCount, clusterCount, categories, strokeWidth, axisPadding, isHorizontal, labelColor, opacity, resolvedTooltipOffset, values, colors, showPercent, maxValue, rowCount, columnCount, showTooltip, animate, 1f, selected, this)
                    },
                )
            }

            // tooltip
            val (hoverCat, hoverSeg) = selected.value
            // The tooltip appears only for a vertical chart and only when both halves of the
            // selection index an existing category and cluster.
            if (showTooltip && !isHorizontal && hoverCat in categories.indices && hoverSeg in 0 until clusterCount) {
                val categoryName = categories[hoverCat]
                // Names beyond the resolved list fall back to "Cluster n", counting from 1.
                val groupName = if (hoverSeg < resolvedClusterNames.size) resolvedClusterNames[hoverSeg] else "Cluster ${hoverSeg + 1}"
                val segments = values.getOrNull(hoverCat)?.getOrNull(hoverSeg) ?: emptyList()
                // The floor of 1.0 keeps the percentage division finite when every segment is
                // zero, in which case all lines read 0%.
                val sumSegments = segments.sum().coerceAtLeast(1.0)
                val labels = resolvedSegmentLabels.getOrNull(hoverSeg) ?: emptyList()

                // The first line names the category and the cluster; each segment then adds one
                // "label: value" line in list order.
                val content = buildString {
                    append("$categoryName · $groupName")
                    segments.forEachIndexed { idx, v ->
                        val segLabel = labels.getOrNull(idx) ?: "Segment ${idx + 1}"
                        val valueText = when {
                            // toInt truncates, so segments [1, 2] read 33% and 66%.
                            showPercent -> "${(v / sumSegments * 100).toInt()}%"
                            else -> formatChartValue(v)
                        }
                        append("\n$segLabel: $valueText")
                    }
                }
                // Placed in the outer Box rather than the scrolling one, so the tooltip stays
                // pinned at the top centre while the canvas scrolls beneath it.
                Surface(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 4.dp),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.inverseSurface,
                    shadowElevation = 4.dp,
                ) {
                    Text(
                        text = content,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        color = MaterialTheme.colorScheme.inverseOnSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }

    // The chart content is the whole output of this overload; there is no legend here.
    chartContent(modifier)
}

/**
 * drawClusteredStackedBars
 * Core drawing routine used by ClusteredStackedBarChart.
 * It renders grid lines, tick labels, bars/stacks, highlighting, and optional value labels.
 *
 * @param values Input values forwarded by the parent composable.
 * @param labels Category labels rendered on the horizontal axis (or as row labels in horizontal mode).
 * @param colors Colors applied to each series/slice.
 * @param axisColor Color token for chart axis, guide lines, and structural strokes.
 * @param categoryCount Number of category labels that must be represented by the axis layout.
 * @param left Left boundary of the drawable chart region.
 * @param rightInset Right-side spacing reserved after drawing the main chart area.
 * @param top Top boundary of the drawable chart region.
 * @param bottomInset Bottom-side spacing reserved after drawing the main chart area.
 * @param horizontal Whether the chart should render in horizontal orientation where supported.
 * @param seriesCount Number of grouped bars or lines rendered per category.
 * @param labelColor ARGB color used for primary labels.
 * @param labelGap Spacing between an axis, label, point, handle, or shape and its related content.
 * @param textSize Font size applied to the rendered label text.
 * @param showTrack Whether to draw placeholder track bars instead of the data stacks.
 * @param trackColor Color of the placeholder track bars.
 * @param valueColor ARGB color used for value labels.
 * @param barScale Multiplier that scales the rendered bar length for an animated reveal.
 * @param cornerRadius Corner radius used when rendering rounded chart or filter shapes.
 * @param isPercent Whether values should be formatted and normalized as percentage values.
 * @param maxValue Value that maps to the full axis length when not in percent mode.
 * @param highlight Whether the chart should render selected-element emphasis where supported.
 * @param showValues Whether the value labels should be drawn on or around the rendered marks.
 * @param valueThreshold Minimum segment, bar, or slice size required before its value label is rendered.
 * @param selected Currently selected (category, series) cell.
 */
private fun DrawScope.drawClusteredStackedBars(
    categoryCount: Int,
    seriesCount: Int,
    left: Float,
    rightInset: Float,
    top: Float,
    bottomInset: Float,
    axisColor: Color,
    labelColor: Int,
    valueColor: Int,
    labels: List<String>,
    horizontal: Boolean,
    labelGap: Float,
    textSize: Float,
    showTrack: Boolean,
    trackColor: Color,
    barScale: Float,
    cornerRadius: Float,
    values: List<List<List<Double>>>,
    colors: List<Color>,
    isPercent: Boolean,
    maxValue: Double,
    highlight: Boolean,
    showValues: Boolean,
    valueThreshold: Float,
    selected: MutableState<Pair<Int, Int>?>
) {
    // The plot rectangle is the canvas minus the four insets; width and height are floored at 1px
    // so the per-category division stays positive.
    val right = size.width - rightInset
    val bottom = size.height - bottomInset
    val width = (right - left).coerceAtLeast(1f)
    val height = (bottom - top).coerceAtLeast(1f)

    // Four paints: right-aligned labels for value ticks and row names, centred labels for category
    // names, and value paints in centred and right-aligned forms.
    val labelPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.RIGHT
        this.textSize = textSize
        this.color = labelColor
    }
    val labelPaintCenter = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        this.textSize = textSize
        this.color = labelColor
    }
    val valuePaintCenter = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        this.textSize = textSize
        this.color = valueColor
    }
    val valuePaintRight = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.RIGHT
        this.textSize = textSize
        this.color = valueColor
    }

    // Horizontal mode lays categories out as rows down the left axis, with stacks growing
    // rightward from left.
    if (horizontal) {
        // The solid 2px axis line sits at the left edge of the plot.
        drawLine(
            axisColor,
            Offset(left, top),
            Offset(left, bottom),
            2f
        )
        // Five vertical guide lines at 0, 25, 50, 75 and 100% of the width; the first is stronger,
        // and this branch draws no value labels.
        val ticks = 4
        for (i in 0..ticks) {
            val x = left + width * (i.toFloat() / ticks)
            drawLine(
                axisColor.copy(alpha = if (i == 0) 0.7f else 0.3f),
                Offset(x, top),
                Offset(x, bottom),
                if (i == 0) 1.5f else 1f
            )
        }
        // Each category gets an equal row; 78% of it holds the bars and 11% stays empty above and
        // below. A height of 400 with 2 categories gives rows of 200, a bar band of 156, a gap of
        // 22 and, for 4 series, bars 39px thick.
        val groupH = height / categoryCount
        val barH = groupH * 0.78f
        val groupGap = groupH * (1f - 0.78f) / 2f
        val barHeight = (barH / seriesCount).coerceAtLeast(1f)
        for (ci in 0 until categoryCount) {
            val groupTop = top + ci * groupH + groupGap
            // Row names are right-aligned labelGap left of the axis; adding textSize / 3 roughly
            // centres the text on the bar band.
            drawContext.canvas.nativeCanvas.drawText(
                labels.getOrNull(ci) ?: "",
                left - labelGap,
                groupTop + barH / 2f + textSize / 3f,
                labelPaint
            )
            for (si in 0 until seriesCount) {
                val y = groupTop + si * barHeight
                // Track mode draws a uniform placeholder bar at 60% of the width times the scale
                // for every series and skips the data.
                if (showTrack) {
                    val trackW = width * 0.6f * barScale
                    drawRoundRect(
                        color = trackColor,
                        topLeft = Offset(left, y),
                        size = Size(trackW, barHeight),
                        cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                    )
                    continue
                }
                // Missing stacks read as empty, and stacks with a non-positive total are skipped
                // entirely.
                val stack = values.getOrNull(ci)?.getOrNull(si) ?: emptyList()
                val total = stack.sum()
                if (total <= 0.0) continue
                // Floor of 1 for the shade divisor.
                val segmentCount = stack.size.coerceAtLeast(1)
                // colors wrap around when there are more series than entries.
                val color = colors[si % colors.size]
                // First pass: total stack length, needed to size the clip. In percent mode each
                // value is divided by the stack's own total, so a full stack spans width ×
                // barScale; [1, 3] on a 300px width gives 75 + 225 = 300.
                var segLen = 0f
                stack.forEach { v ->
                    val fraction = if (isPercent) v / total else v / maxValue
                    segLen += (fraction.toFloat() * width * barScale).coerceAtLeast(0f)
                }
                // Stacks shorter than 1px are not drawn at all.
                if (segLen < 1f) continue
                // The radius is capped at half the thickness and half the length so the rounded
                // rectangle stays valid: radius 6 on a 39px bar of length 8 becomes 4.
                val clipR = cornerRadius.coerceAtMost(barHeight / 2f).coerceAtMost(segLen / 2f)
                // Only the outer stack shape is rounded; the segments inside are plain rectangles,
                // so rounding shows only at the stack's two ends.
                val clip = Path().apply {
                    addRoundRect(
                        RoundRect(
                            left,
                            y,
                            left + segLen,
                            y + barHeight,
                            CornerRadius(clipR, clipR)
                        )
                    )
                }
                clipPath(path = clip) {
                    var sx = left
                    // The len >= 1 guard covers drawing, highlighting, the value label and the
                    // advance of sx together.
                    stack.forEachIndexed { segIdx, v ->
                        val fraction = if (isPercent) v / total else v / maxValue
                        val len = (fraction.toFloat() * width * barScale).coerceAtLeast(0f)
                        if (len >= 1f) {
                            drawRect(shadeColor(color, segIdx, segmentCount), Offset(sx, y), Size(len, barHeight))
                            // The overlay is drawn only when highlighting is on and the selection
                            // equals this (category, series) pair; it lightens every segment of
                            // that stack.
                            if (highlight && selected.value == ci to si) {
                                drawRect(Color.White.copy(alpha = 0.22f), Offset(sx, y), Size(len, barHeight))
                            }
                            // Labels are right-aligned labelGap before the segment's right end;
                            // percentages are truncated by toInt, and a threshold of 0 labels
                            // every drawn segment.
                            if (showValues && len > valueThreshold) {
                                val txt = if (isPercent)
                                    "${(v / total * 100).toInt()}%"
                                else
                                    formatChartValue(v)
                                drawContext.canvas.nativeCanvas.drawText(
                                    txt,
                                    sx + len - labelGap,
                                    y + barHeight / 2f + textSize / 3f,
                                    valuePaintRight
                                )
                            }
                            sx += len
                        }
                    }
                }
            }
        }
    } else {
        // Vertical mode: five horizontal guide lines from the base up, each with a right-aligned
        // value label at maxValue × fraction; maxValue 200 gives ticks for 0, 50, 100, 150 and
        // 200.
        val ticks = 4
        for (i in 0..ticks) {
            val y = bottom - height * (i.toFloat() / ticks)
            drawLine(
                axisColor.copy(alpha = if (i == 0) 0.7f else 0.3f),
                Offset(left, y),
                Offset(right, y),
                if (i == 0) 1.5f else 1f
            )
            drawContext.canvas.nativeCanvas.drawText(
                formatChartValue(maxValue * (i.toFloat() / ticks), isPercent),
                left - labelGap,
                y + textSize / 3f,
                labelPaint
            )
        }
        // The axis line is drawn after the grid so it lies on top of the first guide line.
        drawLine(
            axisColor,
            Offset(left, top),
            Offset(left, bottom),
            2f
        )

        // The same 78% band split as the horizontal branch: width 300 and 3 categories give
        // columns of 100, a band of 78, an 11px gap and, for 2 series, 39px bars.
        val groupW = width / categoryCount
        val barW = groupW * 0.78f
        val groupGap = groupW * (1f - 0.78f) / 2f
        // Series bars touch each other; there is no gap between them inside a category.
        val barWidth = (barW / seriesCount).coerceAtLeast(1f)
        // Only every labelStep-th category label is drawn so wide labels don't overlap.
        val labelStep = kotlin.math.ceil(
            (labels.maxOfOrNull { labelPaintCenter.measureText(it) } ?: 0f) * 1.5f / groupW
        ).toInt().coerceAtLeast(1)
        // The label step comes from the widest label plus 50% spacing: a widest label of 60px in
        // 100px columns gives ceil(0.9) = 1, so every label is drawn, while 150px gives ceil(2.25)
        // = 3, so only categories 0, 3, 6 and so on are labelled.
        for (ci in 0 until categoryCount) {
            val groupLeft = left + ci * groupW + groupGap
            // Each drawn label is centred under its bar band, with its baseline textSize +
            // labelGap below the plot.
            if (ci % labelStep == 0) {
                drawContext.canvas.nativeCanvas.drawText(
                    labels.getOrNull(ci) ?: "",
                    groupLeft + barW / 2f,
                    bottom + textSize + labelGap,
                    labelPaintCenter
                )
            }
            for (si in 0 until seriesCount) {
                val x = groupLeft + si * barWidth
                // Placeholder bars rise from the base to 60% of the height times the scale.
                if (showTrack) {
                    val trackH = height * 0.6f * barScale
                    drawRoundRect(
                        color = trackColor,
                        topLeft = Offset(x, bottom - trackH),
                        size = Size(barWidth, trackH),
                        cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                    )
                    continue
                }
                // Missing stacks read as empty, and non-positive totals skip the whole stack.
                val stack = values.getOrNull(ci)?.getOrNull(si) ?: emptyList()
                val total = stack.sum()
                if (total <= 0.0) continue
                val segmentCount = stack.size.coerceAtLeast(1)
                // Series colours wrap by modulo when there are more series than colours.
                val color = colors[si % colors.size]
                var segLen = 0f
                stack.forEach { v ->
                    val fraction = if (isPercent) v / total else v / maxValue
                    segLen += (fraction.toFloat() * height * barScale).coerceAtLeast(0f)
                }
                if (segLen < 1f) continue
                // The stack top is clamped at the plot top, so stacks longer than the height are
                // cut there by the clip.
                val resolvedY = (bottom - segLen).coerceAtLeast(top)
                // The radius is capped at half the stack length and half the bar width, as in the
                // horizontal branch.
                val clipR = cornerRadius.coerceAtMost(segLen / 2f).coerceAtMost(barWidth / 2f)
                val clip = Path().apply {
                    addRoundRect(
                        RoundRect(
                            x,
                            resolvedY,
                            x + barWidth,
                            bottom,
                            CornerRadius(clipR, clipR)
                        )
                    )
                }
                clipPath(path = clip) {
                    // Segments stack upward from the plot base.
                    var sy = bottom
                    stack.forEachIndexed { segIdx, v ->
                        val fraction = if (isPercent) v / total else v / maxValue
                        val len = (fraction.toFloat() * height * barScale).coerceAtLeast(0f)
                        // sy is moved before the 1px check, so a skipped sliver still takes up its
                        // share and the segments above stay where the first pass measured them.
                        sy -= len
                        if (len < 1f) return@forEachIndexed
                        drawRect(shadeColor(color, segIdx, segmentCount), Offset(x, sy), Size(barWidth, len))
                        if (highlight && selected.value == ci to si) {
                            drawRect(Color.White.copy(alpha = 0.22f), Offset(x, sy), Size(barWidth, len))
                        }
                        if (showValues && len > valueThreshold) {
                            val txt = if (isPercent)
                                "${(v / total * 100).toInt()}%"
                            else
                                formatChartValue(v)
                            // The value sits just inside the top of its segment: the baseline is
                            // labelGap + textSize below the segment's top edge.
                            drawContext.canvas.nativeCanvas.drawText(
                                txt,
                                x + barWidth / 2f,
                                sy + labelGap + textSize,
                                valuePaintCenter
                            )
                        }
                    }
                }
            }
        }
    }

}



/**
 * Horizontal entry point: forwards labels, data, stack labels, the animation flag, legend position
 * and visibility, and the modifier to ClusteredStackedBarChart with HORIZONTAL orientation; null
 * optional arguments become their defaults.
 */
@Composable
fun HorizontalMultiDimensionClusteredStackedBarChart(
    xAxisLabel: ArrayList<String>,
    clusterLabels: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<ArrayList<Double>>>,
    stackLabels: ArrayList<ArrayList<String>>? = arrayListOf(),
    onChartSelected: () -> Unit,
    showLabels: Boolean = false,
    showGrid: Boolean = true,
    showAxis: Boolean = false,
    animate: Boolean = false,
    showValues : Boolean = true,
    isHighlighted: Boolean = false,
    position : LegendPosition? = LegendPosition.BOTTOM,
    showLegend: Boolean = true,
    modifier: Modifier? = Modifier.size(300.dp)
) {
    // Null stack labels become an empty list, which makes segment legends fall back to "Segment n"
    // names.
    ClusteredStackedBarChart(
        xAxisLabel = xAxisLabel,
        clusterLabels = clusterLabels,
        yAxisValue = yAxisValue,
        segmentLabels = stackLabels ?: arrayListOf(),
        orientation = ChartOrientation.HORIZONTAL,
        isAnimationNeeded = animate,
        onChartSelected = onChartSelected,
        legendPosition = position ?: LegendPosition.BOTTOM,
        isLegendVisible = showLegend,
        modifier = modifier ?: Modifier.size(300.dp)
    )
}

/**
 * Vertical entry point: the same forwarding as the horizontal wrapper, with VERTICAL orientation.
 */
@Composable
fun VerticalMultiDimensionClusteredStackedBarChart(
    xAxisLabel: ArrayList<String>,
    clusterLabels: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<ArrayList<Double>>>,
    stackLabels: ArrayList<ArrayList<String>>? = arrayListOf(),
    onChartSelected: () -> Unit,
    showLabels: Boolean = false,
    showGrid: Boolean = true,
    showAxis: Boolean = false,
    animate: Boolean = false,
    showValues : Boolean = true,
    isHighlighted: Boolean = false,
    position : LegendPosition? = LegendPosition.BOTTOM,
    showLegend: Boolean = true,
    modifier: Modifier? = Modifier.size(300.dp)
) {
    // Null position and modifier fall back to a bottom legend and a 300dp square.
    ClusteredStackedBarChart(
        xAxisLabel = xAxisLabel,
        clusterLabels = clusterLabels,
        yAxisValue = yAxisValue,
        segmentLabels = stackLabels ?: arrayListOf(),
        orientation = ChartOrientation.VERTICAL,
        onChartSelected = onChartSelected,
        isAnimationNeeded = animate,
        legendPosition = position ?: LegendPosition.BOTTOM,
        isLegendVisible = showLegend,
        modifier = modifier ?: Modifier.size(300.dp)
    )
}

/**
 * Lays out the vertical chart with its legend above, inside a 16dp padded Box.
 */
@Composable
private fun VerticalClusteredStackedBarChartTopLegendPreview() {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The tap callback is remembered so the lambda keeps one identity across recompositions.
        VerticalMultiDimensionClusteredStackedBarChart(
            xAxisLabel = arrayListOf("loe1", "loe2"),
            clusterLabels = previewClusterLabels,
            position = LegendPosition.TOP,
            yAxisValue = previewYAxisValue,
            onChartSelected = remember { {} },
            showLabels = true,
            showValues = false
        )
    }
}

// Previews of the vertical clustered stacked bar chart with a bottom, left and right legend.

@Preview(showBackground = true)
@Composable
private fun VerticalClusteredStackedBarChartBottomLegendPreview() {
    // Bottom legend: the chart first, then a horizontal legend beneath it.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        VerticalMultiDimensionClusteredStackedBarChart(
            xAxisLabel = arrayListOf("loe1", "loe2"),
            clusterLabels = previewClusterLabels,
            yAxisValue = previewYAxisValue,
            onChartSelected = {},
            showLegend = true,
            position = LegendPosition.BOTTOM,
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun VerticalClusteredStackedBarChartLeftLegendPreview() {
    // Left legend: a vertical legend in a Row before the chart.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        VerticalMultiDimensionClusteredStackedBarChart(
            xAxisLabel = arrayListOf("loe1", "loe2"),
            clusterLabels = previewClusterLabels,
            yAxisValue = previewYAxisValue,
            onChartSelected = {},
            showLegend = true,
            position = LegendPosition.LEFT,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun VerticalClusteredStackedBarChartRightLegendPreview() {
    // Right legend: the chart in a Row followed by a vertical legend.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        VerticalMultiDimensionClusteredStackedBarChart(
            xAxisLabel = arrayListOf("loe1", "loe2"),
            clusterLabels = previewClusterLabels,
            yAxisValue = previewYAxisValue,
            onChartSelected = {},
            showLegend = true,
            position = LegendPosition.RIGHT,
        )
    }
}

/**
 * Horizontal chart with a top legend, filling the preview width.
 */
@Preview
@Composable
private fun HorizontalClusteredStackedBarChartTopLegendPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalMultiDimensionClusteredStackedBarChart(
            xAxisLabel = ArrayList(listOf("loe1", "loe2")),
            clusterLabels = previewClusterLabels,
            yAxisValue = previewYAxisValue,
            showLegend = true,
            showLabels = false,
            position = LegendPosition.TOP,
            onChartSelected = {}
        )

    }
}

/**
 * Horizontal chart with a bottom legend; the same data as the top-legend preview.
 */
@Preview
@Composable
private fun HorizontalClusteredStackedBarChartBottomLegendPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalMultiDimensionClusteredStackedBarChart(
            xAxisLabel = ArrayList(listOf("loe1", "loe2")),
            clusterLabels = previewClusterLabels,
            yAxisValue = previewYAxisValue,
            showLegend = true,
            showLabels = false,
            position = LegendPosition.BOTTOM,
            onChartSelected = {}
        )

    }
}

/**
 * Animation is on, so the first frame starts with zero-height bars that grow over one second.
 */
@Preview
@Composable
private fun ClusteredStackedBarChartLoadingPreview() {
    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        VerticalMultiDimensionClusteredStackedBarChart(
            xAxisLabel = ArrayList(listOf("loe1", "loe2")),
            clusterLabels = previewClusterLabels,
            yAxisValue = previewYAxisValue,
            animate = true,
            position = LegendPosition.BOTTOM,
            onChartSelected = {}
        )

    }
}



/** Style options of the configurable [ClusteredStackedBarChart]; null fields fall back to the chart's defaults. */
sealed class DataVisualisationStyleConfig {
    /**
     * Each null field is resolved by the configurable overload: colours fall back to
     * InsightsThemeColors, the tooltip and percentages to false, the orientation to vertical, and
     * the axis padding, bar width, spacing and corner radius to 50, 10, 4 and 6.
     */
    data class ClusteredStackedBarChart(
        val segmentColorList: List<String>? = null,
        val segmentLabels: List<List<String>>? = null,
        val categoryNames: List<String>? = null,
        val showTooltip: Boolean? = null,
        val showPercentage: Boolean? = null,
        val orientation: Orientation? = null,
        val strokeWidth: Float? = null,
        val axisPadding: Float? = null,
        val barWidth: Float? = null,
        val barSpacing: Float? = null,
        val groupSpacing: Float? = null,
        val barRoundRadius: Float? = null,
        val labelColor: String? = null,
    ) : DataVisualisationStyleConfig() {
        /**
         * Both getters return the stored number unchanged, or null when it is unset.
         */
        fun getStrokeWidthPx(): Float? = strokeWidth
        fun getAxisPaddingPx(): Float? = axisPadding
    }
}

/**
 * Orientation of the style config; kept apart from ChartOrientation, which the public chart uses.
 */
enum class Orientation { VERTICAL, HORIZONTAL }

/** Default segment colours of the configurable chart. */
object InsightsThemeColors {
    /**
     * Eight hex colours, read through parseHexColors; the drawing picks one per series by index
     * modulo the list size.
     */
    val segmentColorList = listOf("#4E79A7", "#F28E2B", "#E15759", "#76B7B2", "#59A14F", "#EDC948", "#B07AA1", "#FF9DA7")
}

/** Default label colour. */
internal val Labels = Color(0xFF5F6368)

/**
 * Accepts the formats of android.graphics.Color.parseColor, such as "#RRGGBB" and "#AARRGGBB", and
 * throws IllegalArgumentException on anything it cannot parse.
 */
internal fun String.parseHexColor(): Color = Color(android.graphics.Color.parseColor(this))

/**
 * Parses in order, so the colour index matches the string index.
 */
internal fun List<String>.parseHexColors(): List<Color> = map { it.parseHexColor() }

/**
 * Companion extension, so Color.parseHexColors(list) reads like a factory call.
 */
internal fun Color.Companion.parseHexColors(hexColors: List<String>): List<Color> = hexColors.parseHexColors()

/** Tap handling of the configurable chart: the same hit test as [ClusteredStackedBarChartTapHandler]. */
internal suspend fun PointerInputScope.clusteredStackedBarChartPointerInput(
    onTap: () -> Unit,
    showTooltip: Boolean,
    isHorizontal: Boolean,
    barWidth: Float,
    barSpacing: Float,
    groupSpacing: Float,
    cornerRadius: Float,
    isHighlighted: Boolean,
    categoryCount: Int,
    clusterCount: Int,
    canvasSize: MutableState<IntSize>,
    selected: MutableState<Pair<Int, Int>>,
) {
    // Passes the fixed CHART_AXIS_PADDING and CHART_INSET values for the insets, with both counts
    // floored at 1, and shares canvasSize and selected with the caller.
    val handler = ClusteredStackedBarChartTapHandler(
        onTap, showTooltip, false, CHART_AXIS_PADDING, CHART_INSET, CHART_INSET, CHART_AXIS_PADDING,
        isHorizontal, categoryCount.coerceAtLeast(1), clusterCount.coerceAtLeast(1), canvasSize, selected
    )
    with(handler) { invoke() }
}

/**
 * Fallback axis padding in raw pixels.
 */
private const val CHART_AXIS_PADDING = 50f
/**
 * Inset used as the plot's right and top margins in raw pixels.
 */
private const val CHART_INSET = 16f

/** Drawing of the configurable chart through [drawClusteredStackedBars]. */
internal fun drawClusteredStackedBarChart(
    barWidth: Float,
    barSpacing: Float,
    groupSpacing: Float,
    cornerRadius: Float,
    isHighlighted: Boolean,
    barColor: Color,
    categoryCount: Int,
    clusterCount: Int,
    categories: List<String>,
    strokeWidth: Float,
    axisPadding: Float,
    isHorizontal: Boolean,
    labelColor: Color,
    opacity: Float,
    tooltipOffset: Float,
    values: List<List<List<Double>>>,
    colors: List<Color>,
    showPercent: Boolean,
    maxValue: Double,
    rowCount: Int,
    columnCount: Int,
    showTooltip: Boolean,
    animate: Boolean,
    progress: Float,
    selected: MutableState<Pair<Int, Int>>,
    drawScope: DrawScope,
) {
    // The axis padding sets the left and bottom insets and CHART_INSET sets the right and top, so
    // a 400 × 300 canvas with padding 50 plots from x 50 to 384 and from y 16 to 250. Labels use
    // 28px text with an 8px gap, the value labels follow showTooltip, and a threshold of 0 labels
    // every drawn segment.
    drawScope.drawClusteredStackedBars(
        categoryCount = categoryCount,
        seriesCount = clusterCount,
        left = axisPadding,
        rightInset = CHART_INSET,
        top = CHART_INSET,
        bottomInset = axisPadding,
        axisColor = labelColor.copy(alpha = opacity),
        labelColor = labelColor.toArgb(),
        valueColor = labelColor.toArgb(),
        labels = categories,
        horizontal = isHorizontal,
        labelGap = 8f,
        textSize = 28f,
        showTrack = false,
        trackColor = barColor,
        barScale = progress,
        cornerRadius = cornerRadius,
        values = values,
        colors = colors,
        isPercent = showPercent,
        maxValue = maxValue,
        highlight = isHighlighted,
        showValues = showTooltip,
        valueThreshold = 0f,
        selected = mutableStateOf(selected.value)
    )
}
