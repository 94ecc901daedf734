package com.zoho.survey.common.view.charts.domain.presentation.charts.line_chart

import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerEventType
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
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegend
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegendEntry

import kotlin.math.roundToInt

// Number of intervals on the y-axis; draws Y_TICK_COUNT + 1 grid lines (0, 25%, 50%, 75%, 100%)
private const val Y_TICK_COUNT = 4

/**
 * Line chart with one or more series, optional smooth curves, area fill, data labels,
 * a touch tooltip, a left-to-right reveal animation and a legend placed by [legendPosition].
 *
 * When [yAxisValues] is null or empty, [yAxisValue] is drawn as the single series.
 */
@Composable
fun LineChart(
    xAxisLabel: ArrayList<String>,
    yAxisValue: ArrayList<Double>,
    yAxisValues: ArrayList<ArrayList<Double>>? = null,
    seriesNames: ArrayList<String> = arrayListOf(),
    onChartSelected: () -> Unit,
    isPercentage: Boolean = false,
    showLegend: Boolean = true,
    showTooltip: Boolean = false,
    showArea: Boolean = false,
    isSmooth: Boolean = false,
    isAnimationNeeded: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showDataLabels: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp),
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    // Build the list of series. Each inner ArrayList is one series.
    // If yAxisValues is null/empty, treat yAxisValue as the single series.
    val series = remember(yAxisValue, yAxisValues) {
        // A non-empty yAxisValues wins and yAxisValue is then ignored; the result always holds at
        // least one series, so the legend is never empty.
        if (!yAxisValues.isNullOrEmpty()) {
            yAxisValues.toList()
        } else {
            listOf(yAxisValue.toList())
        }
    }

    // Number of data points on the x-axis — defined by the labels, not by any series
    val xCount = xAxisLabel.size.coerceAtLeast(1)

    // Assign a colour to each series from the chart palette
    val chartColors = remember { getChartColors(context) }
    val seriesColors = remember(chartColors, series.size) {
        // Colours wrap around when there are more series than palette entries, e.g. series 7 with
        // a 6-colour palette reuses colour 0.
        series.indices.map { i -> Color(chartColors[i % chartColors.size]!!) }
    }

    // Shared Y-axis ceiling — max across all series so grid lines stay consistent
    val maxValue = remember(series) {
        val m = series.flatten().maxOrNull() ?: 1.0
        // 10% headroom above the highest point; empty data or a maximum of zero or less falls back
        // to 1.0 so later divisions by maxValue never divide by zero. Example: max 50 gives a
        // ceiling of 55 and ticks at 0, 13.75, 27.5, 41.25 and 55.
        if (m <= 0.0) 1.0 else m * 1.1
    }

    // Animation: single shared progress driving the left-to-right reveal
    val animProgress = remember { Animatable(if (isAnimationNeeded) 0f else 1f) }
    // Restarts the reveal only when the data or the flag changes; other parameter changes keep the
    // current progress.
    LaunchedEffect(yAxisValue, yAxisValues, isAnimationNeeded) {
        // With animation off the chart must show fully, so progress is pinned to 1 even if an
        // earlier run left it lower.
        if (!isAnimationNeeded) { animProgress.snapTo(1f); return@LaunchedEffect }
        animProgress.snapTo(0f)
        // Lets one frame render at progress 0 before the tween starts, so the reveal always begins
        // from an empty plot rather than jumping in partway through the first frame.
        withFrameMillis { }
        animProgress.animateTo(
            1f,
            tween(durationMillis = 1000, easing = FastOutSlowInEasing)
        )
    }
    // Reading the value here recomposes on every animation frame, which is what feeds the growing
    // clip in drawChart.
    val progress = animProgress.value

    // Selected x-axis index for tooltip rendering (-1 = nothing selected)
    var selectedIndex by remember { mutableIntStateOf(-1) }
    // Measured canvas pixel size, used for hit-testing inside pointerInput
    var chartSize by remember { mutableStateOf(IntSize.Zero) }

    // Colour tokens
    val gridLineColor = MaterialTheme.colorScheme.outlineVariant
    // android.graphics.Paint takes ARGB ints, so the theme colours used for text are converted
    // here.
    val labelColorInt = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()
    val tooltipTextInt = MaterialTheme.colorScheme.onSurface.toArgb()
    val tooltipBg = MaterialTheme.colorScheme.inverseSurface
    val tooltipContent = MaterialTheme.colorScheme.inverseOnSurface

    // Cached Dp -> Px conversions
    val dotRadius = with(density) { 5.dp.toPx() }
    val innerDotRadius = with(density) { 2.5.dp.toPx() }
    val strokeWidth = with(density) { 2.5.dp.toPx() }
    val labelTextSize = with(density) { 11.sp.toPx() }
    val labelGap = with(density) { 6.dp.toPx() }
    val edgePad = with(density) { 4.dp.toPx() }

    // Paint instance reused to measure label widths
    val measureWidthPaint = remember(labelTextSize) {
        Paint().apply { isAntiAlias = true; textSize = labelTextSize }
    }

    // Pixel height of a label — reserves room above the top point for its data label
    val labelHeightPx = remember(labelTextSize) {
        // Ascent is negative, so descent minus ascent is the full line height.
        val fm = measureWidthPaint.fontMetrics
        fm.descent - fm.ascent
    }

    // Widest data label across all series points
    // Half of it is reserved on each side so labels of the first/last points are not cut off
    val maxDataLabelWidthPx = remember(series, isPercentage, labelTextSize) {
        series.flatten().maxOfOrNull { measureWidthPaint.measureText(formatChartValue(it, isPercentage)) } ?: 0f
    }

    // Width of the largest y-axis label (the top tick)
    val maxYLabelWidthPx = remember(maxValue, isPercentage, labelTextSize) {
        measureWidthPaint.measureText(formatChartValue(maxValue, isPercentage))
    }

    // Plot area paddings
    val halfDataLabelPx = maxDataLabelWidthPx / 2f + edgePad
    // The y labels are drawn right-aligned at leftPad minus labelGap, so the pad must hold the
    // widest of them plus gaps; it must also hold half the widest data label, which is centred on
    // the first point.
    val leftPad = maxOf(
        with(density) { 52.dp.toPx() },
        maxOf(maxYLabelWidthPx + labelGap + edgePad, halfDataLabelPx)
    )
    // Equals halfDataLabelPx when wider than 16dp, which matches how far the clip in drawChart
    // reaches past chartRight at full progress.
    val rightPad = maxOf(with(density) { 16.dp.toPx() }, halfDataLabelPx)
    // The top point sits under topPad, and its data label is drawn above the marker, so room for
    // marker, gap and one text line is reserved.
    val topPad = maxOf(with(density) { 16.dp.toPx() }, dotRadius + labelGap + labelHeightPx + edgePad)
    val bottomPad = with(density) { 40.dp.toPx() }

    // Legend Helpers
    val legendEntries = remember(series.size, seriesColors, seriesNames) {
        series.indices.map { index ->
            val name = if (index < seriesNames.size) seriesNames[index] else "Series ${index + 1}"
            ChartLegendEntry(seriesColors[index], name)
        }
    }

    // Legend composable
    val legendContent: @Composable (Boolean) -> Unit = { isHorizontal ->
        if (showLegend && legendEntries.isNotEmpty()) {
            ChartLegend(
                legendEntries,
                Modifier.padding(8.dp),
                isHorizontal
            )
        }
    }

    val scrollState = rememberScrollState()
    // Minimum chart width so every x-axis step gets 56dp; wider charts scroll horizontally
    val minChartWidth = with(density) {
        (leftPad + rightPad + (xCount - 1).coerceAtLeast(1) * 56.dp.toPx()).toDp()
    }

    // Chart Canvas Composable
    val chartContent: @Composable (Modifier) -> Unit = { chartModifier ->
        BoxWithConstraints(modifier = chartModifier) {
            // Never narrower than 56dp per step. Example: leftPad 52dp, rightPad 16dp and 10
            // labels need 52 + 16 + 9 * 56 = 572dp; if less space is available the canvas scrolls.
            val canvasWidth = maxWidth.coerceAtLeast(minChartWidth)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .horizontalScroll(scrollState)
            ) {
                // Canvas draws axes, grid lines, area fills, lines, data points.
                // pointerInput detects touch and selects the nearest x-axis index.
                Canvas(
                    modifier = Modifier
                        .width(canvasWidth)
                        .fillMaxHeight()
                        .onSizeChanged { chartSize = it }
                        .pointerInput(xCount, showTooltip, leftPad, rightPad, onChartSelected) {
                            awaitPointerEventScope {
                                while (true) {
                                    val event = awaitPointerEvent()
                                    when (event.type) {
                                        PointerEventType.Press, PointerEventType.Move -> {
                                            val pos = event.changes.firstOrNull()?.position ?: continue
                                            // Before layout the size is still zero; a single x
                                            // position divides by 1, so touches map to index 0.
                                            if (chartSize.width == 0) continue

                                            // Must match chartWidth in drawChart so a touch maps
                                            // to the same x positions the points are drawn at.
                                            val cw = (chartSize.width - leftPad - rightPad)
                                                .coerceAtLeast(1f)
                                            val sw = cw / (xCount - 1).coerceAtLeast(1)

                                            // Positions are local to the Canvas inside the
                                            // scrolled Box, so scrolling is already accounted for.
                                            // Example: leftPad 60, step 56, touch at x 150 gives
                                            // 90 / 56 = 1.6, rounded to index 2; touches in the
                                            // padding clamp to the first or last index.
                                            val nearest = ((pos.x - leftPad) / sw)
                                                .roundToInt()
                                                .coerceIn(0, xCount - 1)
                                            if (showTooltip) selectedIndex = nearest
                                            // Fires once per gesture on the press, not on each
                                            // move of a drag.
                                            if (event.type == PointerEventType.Press) onChartSelected()
                                        }
                                        PointerEventType.Release -> {
                                            // Clearing on release means the tooltip is only
                                            // visible while a finger is down.
                                            if (showTooltip) selectedIndex = -1
                                        }
                                        else -> Unit
                                    }
                                }
                            }
                        }
                ) {
                    drawChart(
                        size = size,
                        leftPad = leftPad,
                        rightPad = rightPad,
                        topPad = topPad,
                        bottomPad = bottomPad,
                        series = series,
                        colors = seriesColors,
                        xLabels = xAxisLabel,
                        xCount = xCount,
                        maxValue = maxValue,
                        isPercentage = isPercentage,
                        isSmooth = isSmooth,
                        showArea = showArea,
                        showDataLabels = showDataLabels,
                        strokeWidth = strokeWidth,
                        dotRadius = dotRadius,
                        innerDotRadius = innerDotRadius,
                        labelGap = labelGap,
                        edgePad = edgePad,
                        labelTextSize = labelTextSize,
                        labelHeight = labelHeightPx,
                        maxDataLabelWidth = maxDataLabelWidthPx,
                        progress = progress,
                        selectedIndex = selectedIndex,
                        gridLineColor = gridLineColor,
                        labelColor = labelColorInt,
                        tooltipTextColor = tooltipTextInt,
                        showTooltip = showTooltip,
                    )
                }
            }

            // Tooltip overlay — only shown when enabled and a data point is under the finger
            // Composed here (not inside DrawScope) so it stays fixed while the chart scrolls
            if (showTooltip && selectedIndex in 0 until xAxisLabel.size) {
                // Bounded by the label count, while the indicator line in drawChart is bounded by
                // xCount.
                val label = xAxisLabel[selectedIndex]
                val tooltipLabel = buildString {
                    // A single series shows the x label with its value; several series show one
                    // "name: value" line each, with "S1", "S2"… for unnamed series instead of the
                    // legend's "Series 1".
                    if (series.size == 1) {
                        val value = series[0].getOrNull(selectedIndex)
                        if (value != null) {
                            append("$label: ${formatChartValue(value, isPercentage)}")
                        }
                    } else {
                        series.forEachIndexed { i, values ->
                            val value = values.getOrNull(selectedIndex)
                            if (value != null) {
                                val name = if (i < seriesNames.size) seriesNames[i] else "S${i + 1}"
                                // Separates series entries onto their own lines; a series with no
                                // value at this index is left out.
                                if (isNotEmpty()) append("\n")
                                append("$name: ${formatChartValue(value, isPercentage)}")
                            }
                        }
                    }
                }

                Surface(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 4.dp),
                    shape = MaterialTheme.shapes.small,
                    color = tooltipBg,
                    shadowElevation = 4.dp
                ) {
                    Text(
                        text = tooltipLabel,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        color = tooltipContent,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }

    // TOP and BOTTOM get a horizontal legend, LEFT and RIGHT a vertical one; the caller's modifier
    // sizes only the chart, not the legend.
    when (legendPosition) {
        LegendPosition.TOP -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                legendContent(true)
                chartContent(modifier)
            }
        }
        LegendPosition.BOTTOM -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                chartContent(modifier)
                legendContent(true)
            }
        }
        LegendPosition.LEFT -> {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                legendContent(false)
                chartContent(modifier)
            }
        }
        LegendPosition.RIGHT -> {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                chartContent(modifier)
                legendContent(false)
            }
        }
    }
}

@Preview
@Composable
private fun LineChartTopLegendPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        LineChart(
            xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr", "May"),
            yAxisValue = arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            yAxisValues = arrayListOf(
                arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
                arrayListOf(5.0, 15.0, 45.0, 25.0, 40.0)
            ),
            seriesNames = arrayListOf("Positive", "Negative"),
            onChartSelected = {},
            showLegend = true,
            legendPosition = LegendPosition.TOP
        )
    }
}

@Preview
@Composable
private fun LineChartBottomLegendPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        LineChart(
            xAxisLabel = arrayListOf("Mon", "Tue", "Wed", "Thu", "Fri"),
            yAxisValue = arrayListOf(20.0, 45.0, 30.0, 60.0, 38.0),
            onChartSelected = {},
            showLegend = true,
            legendPosition = LegendPosition.BOTTOM
        )
    }
}

@Preview
@Composable
private fun LineChartLeftLegendPreview() {
    Box(modifier = Modifier.padding(16.dp)) {
        LineChart(
            xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr", "May"),
            yAxisValue = arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            onChartSelected = {},
            showLegend = true,
            legendPosition = LegendPosition.LEFT
        )
    }
}

@Preview
@Composable
private fun LineChartRightLegendPreview() {
    Box(
        modifier = Modifier
            .padding(16.dp)
            .background(MaterialTheme.colorScheme.surface)
    ) {
        LineChart(
            xAxisLabel = arrayListOf("Jan", "Feb", "Mar", "Apr", "May"),
            yAxisValue = arrayListOf(10.0, 35.0, 20.0, 50.0, 30.0),
            onChartSelected = {},
            showLegend = true,
            legendPosition = LegendPosition.RIGHT
        )
    }
}

/** Builds a straight polyline [Path] from [points]. */
private fun buildLinearPath(points: List<Offset>): Path = Path().apply {
    // An empty list gives an empty path; one point gives only a moveTo, so nothing is stroked but
    // its marker is still drawn.
    points.forEachIndexed { idx, p ->
        if (idx == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y)
    }
}

/**
 * Builds a cubic-Bezier smooth [Path] from [points].
 * Uses Catmull-Rom -> Bezier control point approximation.
 */
private fun buildSmoothPath(points: List<Offset>): Path = Path().apply {
    if (points.isEmpty()) return@apply
    moveTo(points[0].x, points[0].y)
    for (i in 0 until points.size - 1) {
        val p0 = if (i == 0) points[i] else points[i - 1]
        val p1 = points[i]
        val p2 = points[i + 1]
        // Missing neighbours at either end are replaced by the endpoint itself, so the curve still
        // passes through every point.
        val p3 = if (i + 2 < points.size) points[i + 2] else p2
        // One sixth of the neighbour difference is the Catmull-Rom tangent in Bezier form.
        // Example: p0 (0,0), p1 (10,0), p2 (20,10) gives cp1 = (10 + 20/6, 0 + 10/6) = (13.33,
        // 1.67).
        val cp1x = p1.x + (p2.x - p0.x) / 6f
        val cp1y = p1.y + (p2.y - p0.y) / 6f
        val cp2x = p2.x - (p3.x - p1.x) / 6f
        val cp2y = p2.y - (p3.y - p1.y) / 6f
        cubicTo(cp1x, cp1y, cp2x, cp2y, p2.x, p2.y)
    }
}

/**
 * All canvas drawing logic in one DrawScope extension.
 *
 * Draws in order:
 *  1. Y-axis grid lines + labels
 *  2. X-axis labels (skipping overlaps)
 *  3. Vertical tooltip indicator at [selectedIndex]
 *  4. Per-series lines, area fills, markers and data labels — clipped to the revealed
 *     part of the plot area, which grows with [progress]
 */
private fun DrawScope.drawChart(
    size: androidx.compose.ui.geometry.Size,
    leftPad: Float,
    rightPad: Float,
    topPad: Float,
    bottomPad: Float,
    series: List<List<Double>>,
    colors: List<Color>,
    xLabels: ArrayList<String>,
    xCount: Int,
    maxValue: Double,
    isPercentage: Boolean,
    isSmooth: Boolean,
    showArea: Boolean,
    showDataLabels: Boolean,
    strokeWidth: Float,
    dotRadius: Float,
    innerDotRadius: Float,
    labelGap: Float,
    edgePad: Float,
    labelTextSize: Float,
    labelHeight: Float,
    maxDataLabelWidth: Float,
    progress: Float,
    selectedIndex: Int,
    gridLineColor: Color,
    labelColor: Int,
    tooltipTextColor: Int,
    showTooltip: Boolean,
) {
    val chartRight = size.width - rightPad
    val chartBottom = size.height - bottomPad
    val chartWidth = (chartRight - leftPad).coerceAtLeast(1f)
    val chartHeight = (chartBottom - topPad).coerceAtLeast(1f)
    // A single x position gives a step of 0, so every point and label sits on the left axis.
    val stepX = if (xCount > 1) chartWidth / (xCount - 1) else 0f

    // Pre-allocate all paint objects outside the tight tick loops
    val yLabelPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.RIGHT
        textSize = labelTextSize
        color = labelColor
    }
    val xLabelPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = labelTextSize
        color = labelColor
    }
    val tooltipPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = labelTextSize
        color = tooltipTextColor
        isFakeBoldText = true
    }

    // 1. Y-axis grid lines & labels
    (0..Y_TICK_COUNT).forEach { i ->
        val fraction = i.toFloat() / Y_TICK_COUNT
        // Screen y grows downward, so fraction 0 is the baseline at chartBottom and fraction 1 is
        // topPad.
        val y = chartBottom - fraction * chartHeight
        val value = fraction * maxValue

        // Horizontal grid line
        drawLine(
            color = gridLineColor.copy(alpha = if (i == 0) 0.7f else 0.3f),
            start = Offset(leftPad, y),
            end = Offset(chartRight, y),
            strokeWidth = if (i == 0) 1.5f else 1f
        )

        // Y-axis label
        drawIntoCanvas { canvas ->
            canvas.nativeCanvas.drawText(
                formatChartValue(value, isPercentage),
                leftPad - labelGap,
                y + labelTextSize / 3f,
                yLabelPaint
            )
        }
    }

    // Vertical axis line at the left edge of the plot area
    drawLine(
        color = gridLineColor.copy(alpha = 0.7f),
        start = Offset(leftPad, topPad),
        end = Offset(leftPad, chartBottom),
        strokeWidth = 1.5f
    )

    // 2. X-axis labels — every n-th label so that neighbouring labels do not overlap
    val maxLabelWidth = xLabels.maxOfOrNull { xLabelPaint.measureText(it) } ?: 0f
    // Keeps labels at least half a label width apart. Example: widest label 40px and step 30px
    // give ceil(60 / 30) = 2, so only every second label is drawn; with step 0 every index is
    // tried.
    val labelSkip = if (stepX > 0f) kotlin.math.ceil((maxLabelWidth * 1.5f) / stepX).toInt().coerceAtLeast(1) else 1
    (0 until xCount).forEach { index ->
        if (index % labelSkip != 0) return@forEach
        val label = xLabels.getOrNull(index) ?: return@forEach
        drawIntoCanvas { canvas ->
            canvas.nativeCanvas.drawText(
                label,
                leftPad + index * stepX,
                chartBottom + labelTextSize + labelGap,
                xLabelPaint
            )
        }
    }

    // 3. Tooltip indicator line at selected index
    if (showTooltip && selectedIndex in 0 until xCount) {
        val selX = leftPad + selectedIndex * stepX
        drawLine(
            color = gridLineColor.copy(alpha = 0.8f),
            start = Offset(selX, topPad),
            end = Offset(selX, chartBottom),
            strokeWidth = 1.5f
        )
    }

    // 4. Chart content clipped to the revealed area, with room for markers and data labels
    val halfDataLabel = maxDataLabelWidth / 2f
    // The right edge grows with progress from the left axis to chartRight; every edge reaches past
    // the plot by the room reserved for markers and data labels, so points at the edges and the
    // top keep their labels. At progress 1 the right edge equals chartRight + rightPad when
    // rightPad is set by the labels.
    clipRect(
        left = leftPad - dotRadius - halfDataLabel - edgePad,
        top = topPad - dotRadius - labelGap - labelHeight - edgePad,
        right = leftPad + chartWidth * progress + halfDataLabel + edgePad,
        bottom = chartBottom + dotRadius,
        clipOp = ClipOp.Intersect
    ) {
        // Draw each series independently — each uses its own colour and points.
        // The progress clip is shared so all series animate together left-to-right.
        series.forEachIndexed { seriesIndex, seriesValues ->
            val color = colors[seriesIndex]

            // Map each y-axis value for this series onto a pixel coordinate
            val linePoints = seriesValues.mapIndexed { index, value ->
                Offset(
                    x = leftPad + index * stepX,
                    y = chartBottom - (value / maxValue).toFloat().coerceIn(0f, 1f) * chartHeight
                )
            }

            val linePath = if (!isSmooth) buildLinearPath(linePoints) else buildSmoothPath(linePoints)

            // Filled area below the line
            if (showArea && linePoints.isNotEmpty()) {
                val fillPath = Path().apply {
                    addPath(linePath)
                    // Closing down to the baseline from the last point back to the first turns the
                    // line, smooth or straight, into a filled region.
                    lineTo(linePoints.last().x, chartBottom)
                    lineTo(linePoints.first().x, chartBottom)
                    close()
                }
                drawPath(fillPath, color = color.copy(alpha = 0.15f))
            }

            // Line stroke
            drawPath(
                path = linePath,
                color = color,
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
            )

            // Data point markers with optional value labels
            linePoints.forEachIndexed { index, point ->
                // Outer filled circle
                drawCircle(color = color, radius = dotRadius, center = point)
                // Inner white dot — creates a ring/hollow appearance
                drawCircle(color = Color.White, radius = innerDotRadius, center = point)

                // Data value label above the point
                val value = seriesValues.getOrNull(index) ?: return@forEachIndexed
                if (showDataLabels) {
                    drawIntoCanvas { canvas ->
                        canvas.nativeCanvas.drawText(
                            formatChartValue(value, isPercentage),
                            point.x,
                            point.y - dotRadius - labelGap,
                            tooltipPaint
                        )
                    }
                }
            }
        }
    }
}
