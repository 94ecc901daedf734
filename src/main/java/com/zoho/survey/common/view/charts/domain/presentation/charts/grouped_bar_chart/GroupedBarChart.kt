/*
 * Draws a grouped bar chart in Compose: each category gets a slot along the category axis, and one
 * bar per series sits side by side inside it, scaled against a shared maximum. Gutters are sized
 * from measured label text before drawing. A Canvas inside a horizontal scroller then draws grid
 * lines, bars and labels, with bar lengths scaled by an animated progress value. Taps are mapped
 * back to a category index and stored in `selectedOverlayIndex`, which drives both the highlight
 * overlay on the bars and the tooltip Surface. `chartSize` and `viewportWidth` are written by size
 * callbacks and read later by the tap handler and the width calculation. The legend is placed
 * around the chart according to `legendPosition`.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.grouped_bar_chart

import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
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
import com.zoho.survey.common.view.charts.data.util.chart_helper.getGroupedBarChartColors
import com.zoho.survey.common.view.charts.data.util.chart_helper.getLoaderContentColorAsInt
import com.zoho.survey.common.view.charts.data.util.constants.ChartOrientation
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegend
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegendEntry
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

/**
 * Share of each category slot that bars occupy; the rest is split evenly before and after the
 * bars. For a 100px slot, bars fill 72px and each side gets a 14px inset.
 */
private const val CLUSTER_FILL_FRACTION = 0.72f
/**
 * Number of intervals on the value axis. The loops run 0..4, which gives five grid lines at 0, 25,
 * 50, 75 and 100 percent of `chartMaximum`.
 */
private const val VALUE_TICK_COUNT = 4

/**
 * Compose grouped bar chart.
 *
 * Draws one cluster of bars per category on a horizontally scrollable canvas, with an optional
 * legend, an entry animation, tap highlighting and a value tooltip for the selected category.
 *
 * @param orientation [ChartOrientation.VERTICAL] draws vertical bars; [ChartOrientation.HORIZONTAL] draws horizontal bars.
 * @param legendPosition where to render the legend relative to the chart.
 * @param isLoading when true, draws placeholder bars in the loading palette, without value labels or tooltip.
 * @param showLegend when false, suppresses the legend composable.
 * @param showLabels when false, suppresses series value labels next to bars.
 * @param onChartSelected invoked when the chart is tapped.
 */
@Composable
fun GroupedBarChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<ArrayList<Double>>,
    legendLabels: ArrayList<String> = arrayListOf(),
    orientation: ChartOrientation = ChartOrientation.VERTICAL,
    onChartSelected: () -> Unit,
    isPercentage: Boolean = false,
    showLegend: Boolean = true,
    isHighlightEnabled: Boolean = false,
    isAnimationNeeded: Boolean = false,
    isLoading: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showLabels: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val isHorizontal = orientation == ChartOrientation.HORIZONTAL

    // Coerced to at least 1 so every division by `categoryCount` stays non-zero; with an empty
    // label list, one unlabeled slot is still laid out.
    val categoryCount = xAxisLabel.size.coerceAtLeast(1)
    // Same floor for series: an empty `yAxisValue` yields one series whose values all fall back to
    // 0, and zero-length bars are not drawn.
    val seriesCount = yAxisValue.size.coerceAtLeast(1)

    val loaderContentColor = getLoaderContentColorAsInt()

    // The palette is rebuilt only when the loading flag or the loader colour changes, so series
    // colours stay stable across other recompositions.
    val colors = remember(isLoading, loaderContentColor) {
        getGroupedBarChartColors(context, isLoading, loaderContentColor)
    }

    val seriesColors = remember(colors, seriesCount) {
        // Colours are reused cyclically when there are more series than palette entries; with 5
        // series and 3 colours, series 3 takes colour 0. The palette must not hold null at any
        // used index, since `!!` throws on null.
        List(seriesCount) { index -> Color(colors[index % colors.size]!!) }
    }

    // Scale maximum that every bar length is divided by. In percentage mode it is fixed at 100, so
    // a value of 50 fills half the axis. Otherwise it is the largest value times 1.1 for headroom,
    // floored at 1.0 first: a maximum of 200 gives 220, while all-zero, all-negative or empty data
    // gives 1.1.
    val chartMaximum = remember(yAxisValue, isPercentage) {
        if (isPercentage) 100.0
        else {
            val allValues = ArrayList<Double>()
            yAxisValue.forEach { allValues.addAll(it) }
            // Headroom above the largest value
            (allValues.maxOrNull() ?: 1.0).coerceAtLeast(1.0) * 1.1
        }
    }

    // Starts at 0 when animating, so the first frame draws no bars; later changes to the inputs
    // are handled by the effect below.
    val animationProgress = remember {
        Animatable(if (isAnimationNeeded) 0f else 1f)
    }
    // Relaunches whenever the data list or the animation flag changes, so new data replays the
    // grow-in from zero; with animation off, it jumps straight to full length.
    LaunchedEffect(yAxisValue, isAnimationNeeded) {
        if (!isAnimationNeeded) {
            animationProgress.snapTo(1f)
        } else {
            animationProgress.snapTo(0f)
            // Suspends until the next frame, so the reset to 0 is rendered before `animateTo`
            // starts the one-second tween.
            withFrameMillis { }
            animationProgress.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 1000,
                    easing = FastOutSlowInEasing
                )
            )
        }
    }
    // Reading `value` during composition makes the chart recompose on each animation frame. Every
    // bar length is multiplied by this value, which runs from 0 to 1.
    val drawProgress = animationProgress.value

    // Index of the tapped category, or -1 when none is selected. It is written only by the tap
    // handler and read by the highlight overlay and the tooltip.
    var selectedOverlayIndex by remember { mutableStateOf(-1) }

    // Pixel size of the Canvas, updated by `onSizeChanged`. The tap handler reads it at tap time,
    // so the size is not among the `pointerInput` keys.
    var chartSize by remember { mutableStateOf(IntSize.Zero) }

    // Theme colours are read here in composition because the Canvas draw lambda cannot read
    // `MaterialTheme`; label colours are converted to ARGB for `android.graphics.Paint`.
    val axisLineColor = MaterialTheme.colorScheme.outlineVariant
    val overlayColor = MaterialTheme.colorScheme.surfaceContainerHighest
    val axisLabelColorArgb = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()
    val valueLabelColorArgb = MaterialTheme.colorScheme.onSurface.toArgb()

    val singleLabelTextSizePx = with(density) { 11.sp.toPx() }
    val sideLabelPadding = with(density) { 6.dp.toPx() }
    val barCornerRadius = with(density) { 3.dp.toPx() }
    val cellPadding = with(density) { 4.dp.toPx() }

    // This Paint is used only to measure text for padding; the draw pass creates its own Paints
    // with colour and alignment.
    val labelPaint = remember(singleLabelTextSizePx) {
        Paint().apply {
            isAntiAlias = true
            textSize = singleLabelTextSizePx
        }
    }

    // Height of one text line (descent minus ascent); vertical mode reserves it above the plot for
    // value labels on the tallest bars.
    val axisLabelHeight = remember(singleLabelTextSizePx) {
        val fm = labelPaint.fontMetrics
        fm.descent - fm.ascent
    }
    // Widest category label; horizontal mode needs it to fit right-aligned labels in the left
    // gutter.
    val maxAxisLabelWidth = remember(xAxisLabel, singleLabelTextSizePx) {
        xAxisLabel.maxOfOrNull { labelPaint.measureText(it) } ?: 0f
    }
    // Widest formatted data value. It sizes the space for labels placed after bar ends in
    // horizontal mode, or centred over bars in vertical mode, where only half of it overhangs.
    val maxValueLabelWidth = remember(isPercentage, yAxisValue, singleLabelTextSizePx) {
        yAxisValue.flatten().maxOfOrNull { labelPaint.measureText(formatChartValue(it, isPercentage)) } ?: 0f
    }
    // Width of the label for the top tick, which shows `chartMaximum` itself; it is used as the
    // width of the vertical-mode tick labels.
    val leftAxisLabelWidth = remember(chartMaximum, isPercentage, singleLabelTextSizePx) {
        labelPaint.measureText(formatChartValue(chartMaximum, isPercentage))
    }

    // Horizontal mode needs room for category labels that end `sideLabelPadding` before the axis,
    // with an 80dp minimum. Vertical mode needs room for tick labels, or half of a centred value
    // label over the first bar, with a 52dp minimum. The larger requirement wins.
    val leftPadding = if (isHorizontal) {
        val initialLeftPadding = with(density) { 80.dp.toPx() }
        val requiredLeftPadding = maxAxisLabelWidth + sideLabelPadding + cellPadding
        max(initialLeftPadding, requiredLeftPadding)
    } else {
        val initialLeftPadding = with(density) { 52.dp.toPx() }
        val requiredLeftPadding = max(leftAxisLabelWidth + sideLabelPadding + cellPadding, maxValueLabelWidth / 2f + cellPadding)
        max(initialLeftPadding, requiredLeftPadding)
    }

    // On the right, horizontal mode reserves a full value label past a full-length bar, while
    // vertical mode reserves only half a centred label over the last bar.
    val rightPadding = if (isHorizontal) {
        val initialRightPadding = with(density) { 52.dp.toPx() }
        val requiredRightPadding = maxValueLabelWidth + sideLabelPadding + cellPadding
        max(initialRightPadding, requiredRightPadding)
    } else {
        val initialRightPadding = with(density) { 16.dp.toPx() }
        val requiredRightPadding = maxValueLabelWidth / 2f + cellPadding
        max(initialRightPadding, requiredRightPadding)
    }

    // Vertical mode reserves one label line plus padding above the plot, so the label over a bar
    // at `chartMaximum` height is not clipped.
    val topPadding = if (isHorizontal) {
        with(density) { 8.dp.toPx() }
    } else {
        val initialTopPadding = with(density) { 8.dp.toPx() }
        val requiredTopPadding = axisLabelHeight + sideLabelPadding + cellPadding
        max(initialTopPadding, requiredTopPadding)
    }

    // The 40dp bottom gutter in vertical mode holds the category labels drawn under the axis.
    val bottomPadding = with(density) { (if (isHorizontal) 8 else 40).dp.toPx() }

    // One entry per series, named "Group n" when `legendLabels` is shorter than the series count;
    // the tooltip uses the same fallback so the names match.
    val legendEntries = remember(seriesCount, seriesColors, legendLabels) {
        List(seriesCount) { index ->
            val label = legendLabels.getOrElse(index) { "Group ${index + 1}" }
            ChartLegendEntry(seriesColors[index], label)
        }
    }

    // The flag chooses a row or a column layout for the legend. Because `seriesCount` is at least
    // 1, the entry list is never empty, so only `showLegend` hides it.
    val legend = @Composable { isHorizontalLayout: Boolean ->
        if (showLegend && legendEntries.isNotEmpty()) {
            ChartLegend(
                legendEntries,
                Modifier.padding(8.dp),
                isHorizontalLayout
            )
        }
    }

    val horizontalScrollState = rememberScrollState()
    // Minimum slot length given to each category along the scrolling axis.
    val entrySizePx = with(density) { 56.dp.toPx() }

    // The Canvas is never narrower than the paddings plus 56dp per category. With 10 categories
    // that is 560dp plus gutters, and the scroller lets the user pan when this exceeds the
    // viewport.
    val chartMinimumWidth = with(density) {
        (leftPadding + rightPadding + categoryCount * entrySizePx).toDp()
    }

    // Width of the outer Box in pixels. It starts at 0, so the first pass uses the minimum width;
    // after measuring, the Canvas stretches to fill the viewport.
    var viewportWidth by remember { mutableStateOf(0) }

    val chartContent = @Composable { mod: Modifier ->
        val chartWidth = with(density) { viewportWidth.toDp() }.coerceAtLeast(chartMinimumWidth)
        Box(
            modifier = mod.onSizeChanged { viewportWidth = it.width }
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .horizontalScroll(horizontalScrollState)
            ) {
                Canvas(
                    modifier = Modifier
                        .width(chartWidth)
                        .fillMaxHeight()
                        .onSizeChanged { chartSize = it }
                        .pointerInput(categoryCount, isHighlightEnabled, isHorizontal, isLoading, leftPadding, rightPadding, topPadding, bottomPadding) {
                            detectTapGestures { offset ->
                                onChartSelected()
                                if (!isHighlightEnabled || isLoading) return@detectTapGestures
                                val plotStart = if (isHorizontal) topPadding else leftPadding
                                val plotLength = if (isHorizontal) {
                                    chartSize.height - topPadding - bottomPadding
                                } else {
                                    chartSize.width - leftPadding - rightPadding
                                }
                                // Tap position along the category axis, divided by slot size,
                                // gives the index. For example, with a left padding of 60, a plot
                                // length of 400 and 4 categories, slots are 100px wide, and a tap
                                // at x=275 maps to floor(215/100) = 2. Taps in the gutters or past
                                // the plot fall outside 0 until `categoryCount` and clear the
                                // selection. Tapping the selected category again also clears it.
                                val clusterSize = plotLength.coerceAtLeast(1f) / categoryCount
                                val touch = if (isHorizontal) offset.y else offset.x
                                val tappedIndex = floor((touch - plotStart) / clusterSize).toInt()
                                selectedOverlayIndex =
                                    if (tappedIndex in 0 until categoryCount && tappedIndex != selectedOverlayIndex) tappedIndex else -1
                            }
                        }
                ) {
                    // Plot bounds inside the gutters; sizes are floored at 1px so slot division
                    // never meets zero or negative lengths on a tiny canvas.
                    val plotRight = size.width - rightPadding
                    val plotBottom = size.height - bottomPadding
                    val plotWidth = (plotRight - leftPadding).coerceAtLeast(1f)
                    val plotHeight = (plotBottom - topPadding).coerceAtLeast(1f)

                    // The text Paints differ only in alignment and colour: RIGHT for labels ending
                    // at the left gutter edge, CENTER for labels under or over bars, and LEFT for
                    // labels starting after a bar end.
                    val axisLabelPaint = Paint().apply {
                        isAntiAlias = true
                        textAlign = Paint.Align.RIGHT
                        textSize = singleLabelTextSizePx
                        color = axisLabelColorArgb
                    }
                    val categoryLabelPaint = Paint().apply {
                        isAntiAlias = true
                        textAlign = Paint.Align.CENTER
                        textSize = singleLabelTextSizePx
                        color = axisLabelColorArgb
                    }
                    val sideValuePaint = Paint().apply {
                        isAntiAlias = true
                        textAlign = Paint.Align.LEFT
                        textSize = singleLabelTextSizePx
                        color = valueLabelColorArgb
                    }
                    val topValuePaint = Paint().apply {
                        isAntiAlias = true
                        textAlign = Paint.Align.CENTER
                        textSize = singleLabelTextSizePx
                        color = valueLabelColorArgb
                    }

                    // In horizontal mode the value axis runs along x and categories stack down the
                    // y axis; no tick values are drawn in this mode.
                    if (isHorizontal) {
                        drawLine(
                            axisLineColor,
                            Offset(leftPadding, topPadding),
                            Offset(leftPadding, plotBottom),
                            strokeWidth = 2f
                        )
                        // Vertical grid lines at each tick. Tick 0 lies on the axis and is drawn
                        // solid at 2px; the others are 1px at 30% alpha.
                        for (tick in 0..VALUE_TICK_COUNT) {
                            val x = leftPadding + tick.toFloat() / VALUE_TICK_COUNT * plotWidth
                            val lineColor = if (tick == 0) axisLineColor else axisLineColor.copy(alpha = 0.3f)
                            drawLine(
                                lineColor,
                                Offset(x, topPadding),
                                Offset(x, plotBottom),
                                strokeWidth = if (tick == 0) 2f else 1f
                            )
                        }
                        // Slot geometry: with a plot height of 300 and 3 categories, each slot is
                        // 100px, bars fill 72px after a 14px inset, and 2 series give 36px-thick
                        // bars.
                        val clusterSize = plotHeight / categoryCount
                        val clusterFill = CLUSTER_FILL_FRACTION * clusterSize
                        val clusterInset = (1f - CLUSTER_FILL_FRACTION) * clusterSize / 2f
                        // A thickness floor of 1px keeps bars visible when there are very many
                        // series, even if the group then overruns its 72% share.
                        val barThickness = (clusterFill / seriesCount).coerceAtLeast(1f)
                        for (category in 0 until categoryCount) {
                            val clusterStart = topPadding + category * clusterSize + clusterInset
                            val label = xAxisLabel.getOrNull(category) ?: ""
                            // `drawText` positions text by its baseline, so adding a third of the
                            // text size moves the text down to roughly centre it on the target
                            // line.
                            val textOffset = singleLabelTextSizePx / 3f
                            drawContext.canvas.nativeCanvas.drawText(
                                label,
                                leftPadding - sideLabelPadding,
                                clusterStart + clusterFill / 2f + textOffset,
                                axisLabelPaint
                            )
                            for (series in 0 until seriesCount) {
                                // While loading, every placeholder bar is 60% of the scale,
                                // whatever the data.
                                val value = if (isLoading) {
                                    chartMaximum * 0.6
                                } else {
                                    // A missing series list or category entry counts as 0, so
                                    // ragged or short lists do not throw.
                                    yAxisValue.getOrNull(series)?.getOrElse(category) { 0.0 } ?: 0.0
                                }
                                // The length is the value's share of the scale, clamped to 0..1,
                                // times the plot width and the animation progress. For example, a
                                // value of 110 against a maximum of 220 on a 400px plot at
                                // progress 0.5 gives 100px. Negative values clamp to 0.
                                val barLength = (value / chartMaximum).toFloat().coerceIn(0f, 1f) * plotWidth * drawProgress
                                val barStart = clusterStart + series * barThickness
                                val barColor = if (isLoading) overlayColor else seriesColors[series]
                                val halfThickness = barThickness / 2f
                                // The corner radius is capped at half the bar thickness, so thin
                                // bars still get valid rounded ends.
                                val radius = barCornerRadius.coerceAtMost(halfThickness)
                                // Bars of zero length draw nothing, including no value label, so
                                // zero values appear blank.
                                if (barLength > 0f) {
                                    drawRoundRect(
                                        color = barColor,
                                        topLeft = Offset(leftPadding, barStart),
                                        size = Size(barLength, barThickness),
                                        cornerRadius = CornerRadius(radius, radius)
                                    )
                                    // Every bar in the selected category gets a translucent white
                                    // layer, drawn over it at the same bounds.
                                    if (isHighlightEnabled && selectedOverlayIndex == category) {
                                        drawRoundRect(
                                            color = Color.White.copy(alpha = 0.25f),
                                            topLeft = Offset(leftPadding, barStart),
                                            size = Size(barLength, barThickness),
                                            cornerRadius = CornerRadius(radius, radius)
                                        )
                                    }
                                    // The label starts `sideLabelPadding` past the bar end; this
                                    // is the space the right padding was sized for.
                                    if (!isLoading && showLabels) {
                                        drawContext.canvas.nativeCanvas.drawText(
                                            formatChartValue(value, isPercentage),
                                            leftPadding + barLength + sideLabelPadding,
                                            barStart + halfThickness + textOffset,
                                            sideValuePaint
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // In vertical mode, grid lines run across the plot bottom-up, each with a
                        // value label in the left gutter. With a maximum of 220 the ticks read 0,
                        // 55, 110, 165 and 220, as formatted by `formatChartValue`.
                        for (tick in 0..VALUE_TICK_COUNT) {
                            val fraction = tick.toFloat() / VALUE_TICK_COUNT
                            val y = plotBottom - fraction * plotHeight
                            val lineColor = if (tick == 0) axisLineColor else axisLineColor.copy(alpha = 0.3f)
                            drawLine(
                                lineColor,
                                Offset(leftPadding, y),
                                Offset(plotRight, y),
                                strokeWidth = if (tick == 0) 2f else 1f
                            )
                            drawContext.canvas.nativeCanvas.drawText(
                                formatChartValue(fraction * chartMaximum, isPercentage),
                                leftPadding - sideLabelPadding,
                                y + singleLabelTextSizePx / 3f,
                                axisLabelPaint
                            )
                        }
                        // The y axis is drawn after the grid lines, so it is painted over their
                        // left ends.
                        drawLine(
                            axisLineColor,
                            Offset(leftPadding, topPadding),
                            Offset(leftPadding, plotBottom),
                            strokeWidth = 2f
                        )
                        // Same slot geometry as the horizontal branch, but laid out along the plot
                        // width.
                        val clusterSize = plotWidth / categoryCount
                        val clusterFill = CLUSTER_FILL_FRACTION * clusterSize
                        val clusterInset = (1f - CLUSTER_FILL_FRACTION) * clusterSize / 2f
                        val barThickness = (clusterFill / seriesCount).coerceAtLeast(1f)
                        // Skip category labels that would overlap their neighbours
                        val maxCategoryLabelWidth = xAxisLabel.maxOfOrNull { categoryLabelPaint.measureText(it) } ?: 0f
                        // Labels are drawn every `labelStep` slots. For example, with a widest
                        // label of 60px and 40px slots, ceil(90/40) = 3, so only categories 0, 3,
                        // 6 and so on are labelled.
                        val labelStep = ceil(maxCategoryLabelWidth * 1.5f / clusterSize).toInt().coerceAtLeast(1)
                        for (category in 0 until categoryCount) {
                            val clusterStart = leftPadding + category * clusterSize + clusterInset
                            // Only the label is skipped; bars are still drawn for every category.
                            if (category % labelStep == 0) {
                                val label = xAxisLabel.getOrNull(category) ?: ""
                                // The label is centred under the group of bars, with its baseline
                                // one text size plus padding below the axis, inside the bottom
                                // gutter.
                                drawContext.canvas.nativeCanvas.drawText(
                                    label,
                                    clusterFill / 2f + clusterStart,
                                    plotBottom + singleLabelTextSizePx + sideLabelPadding,
                                    categoryLabelPaint
                                )
                            }
                            for (series in 0 until seriesCount) {
                                val value = if (isLoading) {
                                    chartMaximum * 0.6
                                } else {
                                    yAxisValue.getOrNull(series)?.getOrElse(category) { 0.0 } ?: 0.0
                                }
                                // Same clamped, animated fraction as the horizontal branch,
                                // measured against the plot height.
                                val barLength = (value / chartMaximum).toFloat().coerceIn(0f, 1f) * plotHeight * drawProgress
                                val barStart = clusterStart + series * barThickness
                                val barColor = if (isLoading) overlayColor else seriesColors[series]
                                val halfThickness = barThickness / 2f
                                val radius = barCornerRadius.coerceAtMost(halfThickness)
                                if (barLength > 0f) {
                                    // Bars grow upward from the axis, so the top edge moves as
                                    // `drawProgress` rises.
                                    val barTop = plotBottom - barLength
                                    drawRoundRect(
                                        color = barColor,
                                        topLeft = Offset(barStart, barTop),
                                        size = Size(barThickness, barLength),
                                        cornerRadius = CornerRadius(radius, radius)
                                    )
                                    if (isHighlightEnabled && selectedOverlayIndex == category) {
                                        drawRoundRect(
                                            color = Color.White.copy(alpha = 0.25f),
                                            topLeft = Offset(barStart, barTop),
                                            size = Size(barThickness, barLength),
                                            cornerRadius = CornerRadius(radius, radius)
                                        )
                                    }
                                    if (!isLoading && showLabels) {
                                        // Centred over the bar, with the baseline
                                        // `sideLabelPadding` above its top; the top padding keeps
                                        // this visible for a bar at full height.
                                        drawContext.canvas.nativeCanvas.drawText(
                                            formatChartValue(value, isPercentage),
                                            barStart + halfThickness,
                                            barTop - sideLabelPadding,
                                            topValuePaint
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The tooltip sits in the outer Box, not the scrolled one, so it stays at the top
            // centre of the viewport while the chart pans. Checking `xAxisLabel.indices` keeps it
            // hidden when the selected slot has no label, such as the single placeholder slot of
            // an empty label list.
            if (isHighlightEnabled && !isLoading && selectedOverlayIndex in xAxisLabel.indices) {
                // The tooltip has the category name on the first line, then one "name: value" line
                // per series. Missing values show as 0, and names use the same "Group n" fallback
                // as the legend.
                val tooltipText = buildString {
                    append(xAxisLabel[selectedOverlayIndex])
                    for (seriesIndex in 0 until seriesCount) {
                        val value = yAxisValue.getOrNull(seriesIndex)?.getOrNull(selectedOverlayIndex) ?: 0.0
                        append("\n")
                        append(legendLabels.getOrElse(seriesIndex) { "Group ${seriesIndex + 1}" })
                        append(": ")
                        append(formatChartValue(value, isPercentage))
                    }
                }
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.inverseSurface,
                    shadowElevation = 4.dp,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 4.dp)
                ) {
                    Text(
                        text = tooltipText,
                        color = MaterialTheme.colorScheme.inverseOnSurface,
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
                    )
                }
            }
        }
    }

    // TOP and BOTTOM stack the legend in a Column and pass true to the legend lambda; LEFT and
    // RIGHT use a Row and pass false. The caller's modifier is applied only to the chart box, not
    // to the legend.
    when (legendPosition) {
        LegendPosition.TOP -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
            legend(true)
            chartContent(modifier)
        }

        LegendPosition.BOTTOM -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
            chartContent(modifier)
            legend(true)
        }

        LegendPosition.LEFT -> Row(verticalAlignment = Alignment.CenterVertically) {
            legend(false)
            chartContent(modifier)
        }

        LegendPosition.RIGHT -> Row(verticalAlignment = Alignment.CenterVertically) {
            chartContent(modifier)
            legend(false)
        }
    }
}

/**
 * Three categories and three series in vertical mode; the largest value, 210, gives a scale of
 * 231.
 */
@Preview
@Composable
private fun VerticalGroupedBarChartPreview() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        GroupedBarChart(
            xAxisLabel = arrayListOf("2023", "2024", "2025"),
            yAxisValue = arrayListOf(
                arrayListOf(120.0, 200.0, 180.0),
                arrayListOf(80.0, 150.0, 210.0),
                arrayListOf(50.0, 90.0, 130.0)
            ),
            legendLabels = arrayListOf("Positive", "Neutral", "Negative"),
            orientation = ChartOrientation.VERTICAL,
            onChartSelected = {},
            showLegend = true,
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

/**
 * Horizontal bars with the legend above them; two series give two bars per category.
 */
@Preview
@Composable
private fun HorizontalGroupedBarChartTopLegendPreview() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        GroupedBarChart(
            xAxisLabel = arrayListOf("Google", "Yelp", "Facebook"),
            yAxisValue = arrayListOf(
                arrayListOf(85.0, 62.0, 91.0),
                arrayListOf(40.0, 55.0, 70.0)
            ),
            legendLabels = arrayListOf("This month", "Last month"),
            orientation = ChartOrientation.HORIZONTAL,
            onChartSelected = {},
            showLegend = true,
            legendPosition = LegendPosition.TOP
        )
    }
}

/**
 * All values are 0, so the scale is 1.1, but loading mode still draws every placeholder bar at 60%
 * of it, with no labels or tooltip.
 */
@Preview
@Composable
private fun GroupedBarChartLoadingPreview() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        GroupedBarChart(
            xAxisLabel = arrayListOf("2023", "2024", "2025"),
            yAxisValue = arrayListOf(
                arrayListOf(0.0, 0.0, 0.0),
                arrayListOf(0.0, 0.0, 0.0)
            ),
            orientation = ChartOrientation.VERTICAL,
            onChartSelected = {},
            showLegend = false,
            isLoading = true
        )
    }
}
