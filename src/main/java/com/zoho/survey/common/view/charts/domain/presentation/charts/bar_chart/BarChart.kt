/*
 * Draws a single-series bar chart on a Canvas, with bars running left-to-right (horizontal) or
 * bottom-to-top (vertical). It first derives a value scale from the data and measures label text
 * with an Android Paint to size the paddings around the plot area. The Canvas then maps each value
 * to a bar length measured from the zero line, scaled by an entry-animation fraction, and a tap
 * detector maps the tap position back to a bar index using the same band arithmetic. Two pieces of
 * state tie these together: selectedIndex is toggled by taps and read by the highlight overlay and
 * the tooltip, and rootSize is written by the Canvas's size callback and read by the tap handler.
 * The chart block is finally placed in a Column or Row together with the legend, according to the
 * legend position.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.bar_chart

import android.graphics.Paint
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.survey.common.view.charts.data.util.chart_helper.getChartColors
import com.zoho.survey.common.view.charts.data.util.constants.ChartOrientation
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegend
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegendEntry
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Share of each bar's band taken by the bar itself; the rest is split evenly on both sides, e.g. a
 * 50px band gives a 30px bar with 10px gaps.
 */
private const val BAR_FILL_FRACTION = 0.6f
/**
 * Number of grid intervals; the loops run 0..VALUE_TICK_COUNT, so five lines are drawn at 0, 25,
 * 50, 75 and 100% of the value axis.
 */
private const val VALUE_TICK_COUNT = 4

/**
 * Single-series bar chart drawn on a Canvas in horizontal or vertical orientation.
 *
 * Supports percentage values, value labels, tap highlight with a tooltip, an entry animation and
 * the shared chart legend placed at [legendPosition]. The chart is at least one fixed-width slot
 * per bar wide and scrolls horizontally once it is wider than the viewport.
 */
@Composable
fun BarChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    orientation: ChartOrientation = ChartOrientation.HORIZONTAL,
    onChartSelected: () -> Unit,
    isPercentage: Boolean = false,
    showLegend: Boolean = true,
    highlightSelected: Boolean = false,
    animate: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showValueLabels: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val isHorizontal = orientation == ChartOrientation.HORIZONTAL
    // Kept at least 1 so that band sizes never divide by zero; with no labels, one slot is still
    // laid out and drawn with yAxisValue[0] or 0.0.
    val barCount = xAxisLabel.size.coerceAtLeast(1)

    val chartColors = remember { getChartColors(context) }
    // Colours cycle through the palette by index modulo its size, so with a 5-colour palette bar 5
    // reuses colour 0.
    val barColors = remember(barCount) {
        (0 until barCount).map { Color(chartColors[it % chartColors.size]!!) }
    }

    // Top of the scale: a fixed 100 for percentages; otherwise the largest value, raised to at
    // least 1, plus 10% headroom, e.g. 480 gives 528 and an empty or all-negative list gives 1.1.
    val maxValue = remember(yAxisValue, isPercentage) {
        if (isPercentage) 100.0
        else {
            val rawMax = (yAxisValue.maxOrNull() ?: 1.0).coerceAtLeast(1.0)
            rawMax * 1.1
        }
    }
    // Bottom of the scale: 0 unless some value is negative, in which case the minimum gets 10%
    // headroom, e.g. -50 gives -55; percentage mode always starts at 0, so negative percentages
    // clamp to zero length.
    val minValue = remember(yAxisValue, isPercentage) {
        if (isPercentage) 0.0
        else {
            val rawMin = yAxisValue.minOrNull() ?: 0.0
            if (rawMin < 0) rawMin * 1.1 else 0.0
        }
    }
    // Span of the scale, falling back to 1.0 if it is not positive, so that toFraction never
    // divides by zero.
    val valueRange = remember(maxValue, minValue) {
        (maxValue - minValue).takeIf { it > 0 } ?: 1.0
    }
    // Maps a value to its 0..1 position along the value axis, clamped so values outside the scale
    // stop at the plot edge; e.g. with min -55 and max 528 (span 583), 0 maps to about 0.094 and
    // 528 to 1.
    val toFraction: (Double) -> Float = remember(minValue, valueRange) {
        { value -> ((value - minValue) / valueRange).toFloat().coerceIn(0f, 1f) }
    }
    // Axis position of zero, from which every bar grows in either direction; it is 0 whenever no
    // value is negative.
    val zeroFraction = remember(minValue, valueRange) { toFraction(0.0) }

    // Non-animated charts start at 1 so the very first frame already shows full bars.
    val fractionAnim = remember { Animatable(if (animate) 0f else 1f) }
    // Reruns whenever the data or the animate flag changes, so new data replays the growth
    // animation from zero.
    LaunchedEffect(yAxisValue, animate) {
        if (!animate) {
            fractionAnim.snapTo(1f)
            return@LaunchedEffect
        }
        // Reset to empty bars before growing, otherwise a data change would animate from the
        // previous end state of 1 and show nothing.
        fractionAnim.snapTo(0f)
        // Let one frame render the empty bars before growing them.
        withFrameMillis { }
        fractionAnim.animateTo(1f, animationSpec = tween(durationMillis = 1000, easing = FastOutSlowInEasing))
    }
    // Read during composition, so each animation frame recomposes and the Canvas redraws with the
    // bar lengths scaled by this value.
    val animFraction = fractionAnim.value

    // -1 means nothing is selected; written only by the tap handler and only when
    // highlightSelected is on.
    var selectedIndex by remember { mutableIntStateOf(-1) }
    // The tap handler needs the Canvas size to rebuild the same bands the draw code uses.
    var rootSize by remember { mutableStateOf(IntSize.Zero) }

    val localColors = MaterialTheme.colorScheme
    val gridColor = localColors.outlineVariant
    val labelColor = localColors.onSurfaceVariant.toArgb()
    val valueLabelColor = localColors.onSurface.toArgb()
    val labelSizePx = with(density) { 11.sp.toPx() }
    val labelGapPx = with(density) { 6.dp.toPx() }
    val cornerRadiusPx = with(density) { 4.dp.toPx() }
    val labelMarginPx = with(density) { 4.dp.toPx() }

    // Used only for measuring text; rebuilt when the text size in pixels changes.
    val labelPaint = remember(labelSizePx) {
        Paint().apply { isAntiAlias = true; textSize = labelSizePx }
    }
    // Full line height from ascent to descent, used to reserve room above vertical bars for their
    // value labels.
    val bandLabelLineHeight = remember(labelSizePx) {
        labelPaint.fontMetrics.let { it.descent - it.ascent }
    }

    // Widest category label, which sets the left padding of the horizontal chart where those
    // labels are drawn.
    val maxXLabelWidth = remember(xAxisLabel, labelSizePx) {
        xAxisLabel.maxOfOrNull { labelPaint.measureText(it) } ?: 0f
    }

    // Widest formatted value label, used to reserve room for the value labels.
    val maxValueStringWidth = remember(isPercentage, yAxisValue, labelSizePx) {
        yAxisValue.maxOfOrNull { v -> labelPaint.measureText(formatChartValue(v, isPercentage)) } ?: 0f
    }
    // Width of the value-axis labels at the two scale ends, used for the left padding of the
    // vertical chart.
    val maxVerticalValueLabelWidth = remember(isPercentage, maxValue, minValue, labelSizePx) {
        maxOf(
            labelPaint.measureText(formatChartValue(maxValue, isPercentage)),
            labelPaint.measureText(formatChartValue(minValue, isPercentage))
        )
    }

    // Horizontal charts right-align category labels labelGapPx left of the plot, so the padding is
    // that label width plus gap and margin, but at least 80dp.
    val leftPadding = if (isHorizontal) {
        maxOf(
            with(density) { 80.dp.toPx() },
            maxXLabelWidth + labelGapPx + labelMarginPx
        )
    } else {
        // Room for the min/max value-axis labels and for half of a centred value label
        maxOf(
            with(density) { 52.dp.toPx() },
            maxOf(
                maxVerticalValueLabelWidth + labelGapPx + labelMarginPx,
                maxValueStringWidth / 2f + labelMarginPx
            )
        )
    }
    // Horizontal charts draw nothing above the bars, so only a small fixed top margin is kept.
    val topPadding = if (isHorizontal) {
        with(density) { 8.dp.toPx() }
    } else {
        // Room for the value labels drawn above the bars
        maxOf(
            with(density) { 16.dp.toPx() },
            bandLabelLineHeight + labelGapPx + labelMarginPx
        )
    }

    // Room for value labels past the bar ends (horizontal) or for half a centred value label (vertical)
    val rightPadding = if (isHorizontal) {
        // A positive value label starts labelGapPx past the bar end, and the longest bar reaches
        // the plot edge, so the full widest label must fit here.
        maxOf(
            with(density) { 52.dp.toPx() },
            maxValueStringWidth + labelGapPx + labelMarginPx
        )
    } else {
        // In the vertical chart a value label is centred over a bar, so at most half of it can
        // spill past the last band.
        maxOf(
            with(density) { 16.dp.toPx() },
            maxValueStringWidth / 2f + labelMarginPx
        )
    }

    // Vertical charts draw the category labels below the axis
    val bottomPadding = with(density) { (if (isHorizontal) 8.dp else 40.dp).toPx() }

    // One entry per category label, coloured like its bar, so the legend and bars stay matched by
    // index.
    val legendEntries = remember(xAxisLabel, barColors) {
        xAxisLabel.indices.map { i ->
            ChartLegendEntry(barColors[i], xAxisLabel[i], null)
        }
    }

    // The flag passes through to ChartLegend: the TOP and BOTTOM placements pass true, LEFT and
    // RIGHT pass false; nothing is drawn when the legend is off or there are no labels.
    val legendComposable: @Composable (Boolean) -> Unit = { verticalLayout ->
        if (showLegend && legendEntries.isNotEmpty()) {
            ChartLegend(
                legendEntries,
                Modifier.padding(8.dp),
                verticalLayout
            )
        }
    }

    // Created outside chartContent so the scroll position survives recompositions of the chart
    // block.
    val scrollState = rememberScrollState()

    // Minimum chart width: the paddings plus a fixed slot per bar.
    val barSlotWidthPx = with(density) { 56.dp.toPx() }
    // E.g. at density 1 with 80dp left and 52dp right padding and 5 bars: 80 + 52 + 5 × 56 =
    // 412dp.
    val minChartWidth = with(density) { (leftPadding + rightPadding + barCount * barSlotWidthPx).toDp() }

    // The outer Box measures the viewport width, and the Canvas takes whichever is larger, that
    // width or minChartWidth, so a narrow viewport scrolls instead of squeezing the bars.
    val chartContent: @Composable (Modifier) -> Unit = { chartModifier ->
        var viewportWidthPx by remember { mutableIntStateOf(0) }
        // Fill the viewport, but never go below the minimum width; wider content scrolls.
        val contentWidth = with(density) { viewportWidthPx.toDp() }.coerceAtLeast(minChartWidth)
        Box(chartModifier.onSizeChanged { viewportWidthPx = it.width }) {
            // The Canvas sits inside this scrolling Box, while the tooltip is a sibling in the
            // outer Box, so the tooltip stays put while the bars scroll.
            Box(modifier = Modifier.fillMaxSize().horizontalScroll(scrollState)) {
                Canvas(
                    modifier = Modifier
                        .width(contentWidth)
                        .fillMaxHeight()
                        .onSizeChanged { rootSize = it }
                        .pointerInput(barCount, highlightSelected, isHorizontal, leftPadding, rightPadding, topPadding, bottomPadding, onChartSelected) {
                            // The pointerInput keys restart this detector when the layout values
                            // or the callback change, so taps are never mapped with stale
                            // paddings.
                            detectTapGestures { tap ->
                                // Map the tap to the bar band it falls into along the category axis.
                                val index = if (isHorizontal) {
                                    // Same band size as the draw code; e.g. height 300, paddings 8
                                    // and 8, and 4 bars give 284 / 4 = 71, so a tap at y = 150
                                    // gives floor(142 / 71) = 2.
                                    val bandHeight = (rootSize.height - bottomPadding - topPadding)
                                        .coerceAtLeast(1f) / barCount
                                    floor((tap.y - topPadding) / bandHeight).toInt()
                                } else {
                                    val bandWidth = (rootSize.width - rightPadding - leftPadding)
                                        .coerceAtLeast(1f) / barCount
                                    floor((tap.x - leftPadding) / bandWidth).toInt()
                                }
                                // Taps in the paddings produce -1 (floor of a negative number) or
                                // an index ≥ barCount and are ignored.
                                if (index in 0 until barCount) {
                                    if (highlightSelected) {
                                        // Tapping the selected bar again clears the selection.
                                        selectedIndex = if (selectedIndex == index) -1 else index
                                    }
                                    // Fires for any tap inside a band, whether or not highlighting
                                    // is enabled.
                                    onChartSelected()
                                }
                            }
                        }
                ) {
                    // Plot area bounds; the width and height are kept at least 1 so band division
                    // and scaling stay finite on tiny canvases.
                    val chartRight = size.width - rightPadding
                    val chartBottom = size.height - bottomPadding
                    val chartWidth = (chartRight - leftPadding).coerceAtLeast(1f)
                    val chartHeight = (chartBottom - topPadding).coerceAtLeast(1f)

                    // These Paints are rebuilt on every draw pass; this one right-aligns category
                    // labels (horizontal) and value-axis labels (vertical) against the left
                    // padding.
                    val rightLabelPaint = Paint().apply {
                        isAntiAlias = true
                        textAlign = Paint.Align.RIGHT
                        textSize = labelSizePx
                        color = labelColor
                    }
                    val centerLabelPaint = Paint().apply {
                        isAntiAlias = true
                        textAlign = Paint.Align.CENTER
                        textSize = labelSizePx
                        color = labelColor
                    }

                    val leftValueLabelPaint = Paint().apply {
                        isAntiAlias = true
                        textAlign = Paint.Align.LEFT
                        textSize = labelSizePx
                        color = valueLabelColor
                    }
                    val centerValueLabelPaint = Paint().apply {
                        isAntiAlias = true
                        textAlign = Paint.Align.CENTER
                        textSize = labelSizePx
                        color = valueLabelColor
                    }
                    val rightValueLabelPaint = Paint().apply {
                        isAntiAlias = true
                        textAlign = Paint.Align.RIGHT
                        textSize = labelSizePx
                        color = valueLabelColor
                    }

                    // Text is drawn through the platform canvas because it uses Android Paint
                    // objects for alignment and size.
                    val nativeCanvas = drawContext.canvas.nativeCanvas

                    // Pixel positions of zero: x grows rightward from leftPadding, while y grows
                    // downward, so zeroY is measured up from chartBottom.
                    val baselineX = leftPadding + zeroFraction * chartWidth
                    val zeroY = chartBottom - zeroFraction * chartHeight

                    if (isHorizontal) {
                        // ── Baseline and value grid lines ────────────────────────────────────────
                        drawLine(gridColor, Offset(baselineX, topPadding), Offset(baselineX, chartBottom), strokeWidth = 2f)
                        // Grid lines split the whole scale evenly, not at rounded values, and the
                        // horizontal chart draws no numbers on them.
                        for (i in 0..VALUE_TICK_COUNT) {
                            val x = leftPadding + i.toFloat() / VALUE_TICK_COUNT * chartWidth
                            drawLine(gridColor.copy(alpha = 0.3f), Offset(x, topPadding), Offset(x, chartBottom), strokeWidth = 1f)
                        }

                        // ── Bars with labels (horizontal) ────────────────────────────────────────
                        val groupHeight = chartHeight / barCount
                        // E.g. plot height 284 and 4 bars give a 71px band, a 42.6px bar and
                        // 14.2px gaps above and below it.
                        val barHeight = groupHeight * BAR_FILL_FRACTION
                        val barGap = (1f - BAR_FILL_FRACTION) * groupHeight / 2f
                        for (groupId in 0 until barCount) {
                            val rawValue = yAxisValue.getOrElse(groupId) { 0.0 }
                            val isNegative = rawValue < 0.0
                            // Distance between the value's and zero's axis positions; e.g. a width
                            // of 400, zeroFraction 0 and 85 in percentage mode give 340px, or
                            // 170px halfway through the animation.
                            val len = abs(toFraction(rawValue) - zeroFraction) * chartWidth * animFraction
                            // Negative bars extend leftward from the zero line, so their left edge
                            // moves while their right edge stays on it.
                            val left = if (isNegative) baselineX - len else baselineX
                            val top = topPadding + groupId * groupHeight + barGap
                            val color = barColors[groupId]
                            // Capped at half the thickness so that thin bars still get valid
                            // rounded ends.
                            val radius = cornerRadiusPx.coerceAtMost(barHeight / 2f)

                            // drawText positions the baseline, so a third of the text size is
                            // added to roughly centre the text on the bar.
                            val textY = top + barHeight / 2f + labelSizePx / 3f
                            nativeCanvas.drawText(
                                xAxisLabel.getOrNull(groupId) ?: "",
                                leftPadding - labelGapPx,
                                textY,
                                rightLabelPaint
                            )

                            // Zero-length bars (value 0, or the animation at its start) draw no
                            // rectangle, but their category and value labels still appear.
                            if (len > 0f) {
                                drawRoundRect(
                                    color = color,
                                    topLeft = Offset(left, top),
                                    size = Size(len, barHeight),
                                    cornerRadius = CornerRadius(radius, radius)
                                )
                                // The same shape in translucent white lightens the selected bar.
                                if (highlightSelected && selectedIndex == groupId) {
                                    drawRoundRect(
                                        color = Color.White.copy(alpha = 0.25f),
                                        topLeft = Offset(left, top),
                                        size = Size(len, barHeight),
                                        cornerRadius = CornerRadius(radius, radius)
                                    )
                                }
                            }
                            if (showValueLabels) {
                                val valueText = formatChartValue(rawValue, isPercentage)
                                // Labels for negative bars sit right-aligned past the bar's left
                                // end, or left-aligned past the zero line when the category labels
                                // leave no room there; positive ones sit left-aligned past the
                                // right end.
                                if (isNegative) {
                                    val valueTextWidth = rightValueLabelPaint.measureText(valueText)
                                    // The label goes left of the bar only when it ends at or right
                                    // of leftPadding, so it cannot run into the category labels.
                                    if (left - labelGapPx - valueTextWidth >= leftPadding) {
                                        nativeCanvas.drawText(
                                            valueText,
                                            left - labelGapPx,
                                            textY,
                                            rightValueLabelPaint
                                        )
                                    } else {
                                        nativeCanvas.drawText(
                                            valueText,
                                            baselineX + labelGapPx,
                                            textY,
                                            leftValueLabelPaint
                                        )
                                    }
                                } else {
                                    // Uses the animated length, so the label travels with the bar
                                    // end as it grows.
                                    nativeCanvas.drawText(
                                        valueText,
                                        left + len + labelGapPx,
                                        textY,
                                        leftValueLabelPaint
                                    )
                                }
                            }
                        }

                    } else {
                        // ── Value grid lines with axis labels ────────────────────────────────────
                        for (i in 0..VALUE_TICK_COUNT) {
                            // Each tick label is an evenly spaced value between the scale ends,
                            // e.g. with min 0 and max 528: 0, 132, 264, 396 and 528.
                            val fraction = i.toFloat() / VALUE_TICK_COUNT
                            val lineY = chartBottom - fraction * chartHeight
                            drawLine(gridColor.copy(alpha = 0.3f), Offset(leftPadding, lineY), Offset(chartRight, lineY), strokeWidth = 1f)

                            val labelValue = minValue + fraction * (maxValue - minValue)
                            nativeCanvas.drawText(
                                formatChartValue(labelValue, isPercentage),
                                leftPadding - labelGapPx,
                                lineY + labelSizePx / 3f,
                                rightLabelPaint
                            )
                        }
                        // The zero line is drawn bold over the grid; without negatives it lies on
                        // the bottom grid line.
                        drawLine(gridColor, Offset(leftPadding, zeroY), Offset(chartRight, zeroY), strokeWidth = 2f)
                        drawLine(gridColor, Offset(leftPadding, topPadding), Offset(leftPadding, chartBottom), strokeWidth = 2f)

                        // ── Bars with labels (vertical) ──────────────────────────────────────────
                        val groupWidth = chartWidth / barCount
                        val barWidth = groupWidth * BAR_FILL_FRACTION
                        val barGap = (1f - BAR_FILL_FRACTION) * groupWidth / 2f

                        // Show only every n-th category label so that the labels don't overlap
                        val maxLabelWidth = xAxisLabel.maxOfOrNull { centerLabelPaint.measureText(it) } ?: 0f
                        // Adding 50% to the widest label leaves space between neighbouring labels.
                        val paddedLabelWidth = maxLabelWidth * 1.5f // add 50% gap
                        // Bands skipped between shown labels; e.g. a 40px label padded to 60px
                        // over 50px bands gives ceil(1.2) = 2, so every second label is shown.
                        val pointsGap = ceil(paddedLabelWidth / groupWidth).toInt().coerceAtLeast(1)

                        for (groupId in 0 until barCount) {
                            val rawValue = yAxisValue.getOrElse(groupId) { 0.0 }
                            val isNegative = rawValue < 0.0
                            val len = abs(toFraction(rawValue) - zeroFraction) * chartHeight * animFraction
                            // Positive bars start len above zeroY and end on the zero line;
                            // negative ones start on the zero line and extend down.
                            val top = if (isNegative) zeroY else zeroY - len
                            val left = leftPadding + groupId * groupWidth + barGap
                            val color = barColors[groupId]
                            val radius = cornerRadiusPx.coerceAtMost(barWidth / 2f)

                            // Category labels below the axis, skipping some to avoid overlap
                            if (groupId % pointsGap == 0) {
                                nativeCanvas.drawText(
                                    xAxisLabel.getOrNull(groupId) ?: "",
                                    left + barWidth / 2f,
                                    chartBottom + labelSizePx + labelGapPx,
                                    centerLabelPaint
                                )
                            }

                            if (len > 0f) {
                                drawRoundRect(
                                    color = color,
                                    topLeft = Offset(left, top),
                                    size = Size(barWidth, len),
                                    cornerRadius = CornerRadius(radius, radius)
                                )
                                if (highlightSelected && selectedIndex == groupId) {
                                    drawRoundRect(
                                        color = Color.White.copy(alpha = 0.25f),
                                        topLeft = Offset(left, top),
                                        size = Size(barWidth, len),
                                        cornerRadius = CornerRadius(radius, radius)
                                    )
                                }
                                // Unlike the horizontal branch, vertical value labels are drawn
                                // only for bars with a non-zero length, so none show at the very
                                // start of the animation.
                                if (showValueLabels) {
                                    // The label for a negative bar goes below the bar's lower end,
                                    // offset by the text size because drawText positions the
                                    // baseline, or above the zero line when it would reach the
                                    // category labels.
                                    val negativeTextY = top + len + labelSizePx + labelGapPx
                                    // Positive labels sit above the bar; a negative label goes
                                    // below its bar if its baseline stays within chartBottom,
                                    // otherwise just above the zero line.
                                    val textY = if (!isNegative) top - labelGapPx
                                        else if (negativeTextY <= chartBottom) negativeTextY else zeroY - labelGapPx
                                    val valueText = formatChartValue(rawValue, isPercentage)
                                    nativeCanvas.drawText(
                                        valueText,
                                        left + barWidth / 2f,
                                        textY,
                                        centerValueLabelPaint
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Checked against the label indices, not barCount, because barCount is 1 even when
            // there are no labels, and the tooltip text reads xAxisLabel[selectedIndex].
            if (highlightSelected && selectedIndex in xAxisLabel.indices) {
                // The value list may be shorter than the labels, so a missing value shows as 0.
                val value = yAxisValue.getOrElse(selectedIndex) { 0.0 }
                Surface(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 4.dp),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.inverseSurface,
                    shadowElevation = 4.dp
                ) {
                    Text(
                        text = "${xAxisLabel[selectedIndex]}: ${formatChartValue(value, isPercentage)}",
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        color = MaterialTheme.colorScheme.inverseOnSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }

    // Every placement renders the same chartContent with the caller's modifier; only the container
    // and the order of chart and legend differ.
    when (legendPosition) {
        LegendPosition.TOP -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                legendComposable(true)
                chartContent(modifier)
            }
        }

        LegendPosition.BOTTOM -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                chartContent(modifier)
                legendComposable(true)
            }
        }

        LegendPosition.LEFT -> {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                legendComposable(false)
                chartContent(modifier)
            }
        }

        LegendPosition.RIGHT -> {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                chartContent(modifier)
                legendComposable(false)
            }
        }
    }
}

/**
 * Vertical layout with five positive values and the legend below the chart.
 */
@Preview
@Composable
private fun VerticalBarChartPreview() {
    Box(Modifier.fillMaxWidth().padding(16.dp)) {
        BarChart(
            xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr", "May"),
            yAxisValue = arrayListOf(120.0, 340.0, 210.0, 480.0, 290.0),
            orientation = ChartOrientation.VERTICAL,
            onChartSelected = {},
            isPercentage = false,
            showLegend = true,
            highlightSelected = false,
            animate = false,
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

/**
 * Horizontal percentage layout with the legend above and value labels shown at the bar ends.
 */
@Preview
@Composable
private fun HorizontalBarChartTopLegendPreview() {
    Box(Modifier.fillMaxWidth().padding(16.dp)) {
        BarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook", "TripAdvisor"),
            yAxisValue = arrayListOf(85.0, 62.0, 91.0, 44.0),
            orientation = ChartOrientation.HORIZONTAL,
            onChartSelected = {},
            isPercentage = true,
            showLegend = true,
            highlightSelected = false,
            animate = false,
            legendPosition = LegendPosition.TOP,
            showValueLabels = true
        )
    }
}
