/*
 * Draws a radar chart in Compose: one spoke per label, concentric polygon grid rings, and either a
 * filled data polygon with coloured dots and value text or, in reference mode, a plain filled
 * polygon at 60% of the radius. SpiderWebChart works out the scale, the per-axis colours and an
 * optional scale-in animation, then draws everything in one Canvas. pointAt places every vertex
 * and label from the angle given by vertexAngleRad, and tappedAxisIndex maps a tap back to an axis
 * using the same centre, radius formula and angles, so the two must change together. The tapped
 * axis is kept in selectedIndex state, which dims the other dots and shows a centred tooltip, and
 * legendPosition decides where the legend sits around the chart.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.radar_chart

import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.survey.common.view.charts.data.util.chart_helper.getChartColors
import com.zoho.survey.common.view.charts.data.util.chart_helper.getLoaderContentColorAsInt
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue
import com.zoho.survey.common.view.charts.data.util.legend.LegendPosition
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegend
import com.zoho.survey.core.charts.domain.presentation.legend.ChartLegendEntry
import kotlin.math.cos
import kotlin.math.sin

/**
 * Ring k of the grid is drawn at k/GRID_RING_COUNT of the radius, and the outermost ring gets a
 * stronger alpha.
 */
private const val GRID_RING_COUNT = 4
/**
 * At -90 degrees, axis 0 points straight up because canvas y grows downward; later axes follow
 * clockwise.
 */
private const val RADAR_START_ANGLE_DEG = -90f

/**
 * Axes come from xAxisLabel, and values are read from yAxisValue by index, with 0.0 for any index
 * it lacks. The caller's modifier sizes only the chart box, not the legend. onChartSelected runs
 * only on a tap when both highlightSelection and showReferenceOnly are true.
 */
@Composable
fun SpiderWebChart(
    isPercentage: Boolean = false,
    xAxisLabel: java.util.ArrayList<String>,
    yAxisValue: java.util.ArrayList<Double>,
    onChartSelected: () -> Unit,
    showLegend: Boolean = true,
    highlightSelection: Boolean = true,
    animate: Boolean = false,
    showReferenceOnly: Boolean = false,
    legendPosition: LegendPosition = LegendPosition.BOTTOM,
    showValues: Boolean = true,
    modifier: Modifier = Modifier.size(300.dp)
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // This band between the outer ring and the canvas edge holds the axis labels. The same value
    // is passed to tappedAxisIndex so hit testing uses the drawn radius.
    val labelPadding = with(density) { 32.dp.toPx() }
    val labelTextSize = with(density) { 11.sp.toPx() }
    // With an empty label list this is still 1, so the angle division in vertexAngleRad never
    // divides by zero; the shapes then collapse to a single point.
    val axisCount = xAxisLabel.size.coerceAtLeast(1)

    val loaderContentColor = getLoaderContentColorAsInt()
    val chartColors = remember(showReferenceOnly, loaderContentColor) {
        getChartColors(context, showReferenceOnly, loaderContentColor)
    }

    // Each axis gets one colour, cycling through the palette: with 3 palette colours and 5 axes,
    // axes 3 and 4 reuse colours 0 and 1.
    val colors = remember(chartColors, axisCount) {
        (0 until axisCount).map {
            Color(chartColors[it % chartColors.size]!!)
        }
    }

    // Calculate maximum value for scaling
    val maxValue = remember(yAxisValue, isPercentage) {
        // Percentages are scaled against a fixed 100. Otherwise the largest value, raised to at
        // least 1, gets 10% headroom: a maximum of 50 gives 55, so that vertex sits at about 0.91
        // of the radius. An empty list or all values at or below 1 give 1.1.
        if (isPercentage) 100.0 else (yAxisValue.maxOrNull() ?: 1.0).coerceAtLeast(1.0) * 1.1
    }

    // Scale-in animation of the data polygon
    val animationProgress = remember { Animatable(if (animate) 0f else 1f) }

    // The effect is keyed on the data and the flag, so new values restart the scale-in. snapTo(0f)
    // is needed because the initial Animatable value is only used on first composition.
    LaunchedEffect(yAxisValue, animate) {
        if (animate) {
            animationProgress.snapTo(0f)
            // Wait one frame before starting the animation
            withFrameMillis { }
            animationProgress.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 1000,
                    easing = FastOutSlowInEasing
                )
            )
        } else {
            // Snapping to 1 makes sure the polygon is shown at full size, for example when animate
            // is switched off partway through an animation.
            animationProgress.snapTo(1f)
        }
    }

    // The value is read during composition, so every animation frame recomposes. It is also a
    // pointerInput key, which restarts the tap detector while the animation runs.
    val animationFraction = animationProgress.value

    // A value of -1 means nothing is selected. This state is not keyed on the data, so the tooltip
    // checks the index against the current labels before it uses it.
    val selectedIndex = remember { mutableIntStateOf(-1) }

    // Theme colours are read here because the Canvas draw lambda is not composable. The text
    // colours are turned into ARGB ints for android.graphics.Paint.
    val primary = MaterialTheme.colorScheme.primary
    val onSurface = MaterialTheme.colorScheme.onSurface.toArgb()
    val onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()
    val outlineVariant = MaterialTheme.colorScheme.outlineVariant
    val surfaceVariant = MaterialTheme.colorScheme.surfaceContainerHighest
    // colors has at least as many entries as xAxisLabel, because axisCount equals the label count
    // when that count is 1 or more, so colors[index] stays in range.
    val legendEntries = remember(xAxisLabel, colors) {
        xAxisLabel.mapIndexed { index, label ->
            ChartLegendEntry(color = colors[index], label = label)
        }
    }

    // The boolean chooses a horizontal legend (top or bottom) or a vertical one (left or right).
    // Nothing is emitted when the legend is off or there are no labels.
    val legendContent = @Composable { horizontal: Boolean ->
        if (showLegend && legendEntries.isNotEmpty()) {
            ChartLegend(legendEntries, Modifier.padding(8.dp), horizontal)
        }
    }

    val chartContent = @Composable { chartModifier: Modifier ->
        Box(modifier = chartModifier, contentAlignment = Alignment.Center) {
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(
                        axisCount,
                        highlightSelection,
                        animationFraction
                    ) {
                        // In reference mode a tap only calls onChartSelected. Otherwise it selects
                        // the nearest axis, and a tap outside the outer ring stores -1, which
                        // clears the selection.
                        detectTapGestures { pressOffset ->
                            if (highlightSelection) {
                                if (showReferenceOnly) onChartSelected()
                                else selectedIndex.intValue = tappedAxisIndex(
                                    pressOffset.x, pressOffset.y, size, axisCount, labelPadding
                                )
                            }
                        }
                    }
            ) {
                val cx = size.width / 2
                val cy = size.height / 2
                // This radius formula must match the one in tappedAxisIndex, or taps will resolve
                // against a different circle than the one drawn.
                val radius = minOf(size.width, size.height) / 2 - labelPadding

                // Grid rings
                for (ring in 1..GRID_RING_COUNT) {
                    // With a radius of 100 px, the four rings sit at 25, 50, 75 and 100 px.
                    val ringR = radius * ring / GRID_RING_COUNT
                    val path = Path()
                    for (i in 0 until axisCount) {
                        val point = pointAt(cx, cy, ringR, i, axisCount)
                        if (i == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
                    }
                    path.close()
                    val alpha = if (ring == GRID_RING_COUNT) 0.6f else 0.3f
                    drawPath(
                        path,
                        color = outlineVariant.copy(alpha = alpha),
                        style = Stroke(width = 1f)
                    )
                }

                // Axis lines
                for (i in 0 until axisCount) {
                    val end = pointAt(cx, cy, radius, i, axisCount)
                    drawLine(
                        color = outlineVariant.copy(alpha = 0.3f),
                        start = Offset(cx, cy),
                        end = end,
                        strokeWidth = 1f
                    )
                }

                // The reference polygon ignores yAxisValue and the animation; it is a fixed shape
                // at 60% of the radius.
                if (showReferenceOnly) {
                    val refPath = Path()
                    for (i in 0 until axisCount) {
                        val point = pointAt(cx, cy, radius * 0.6f, i, axisCount)
                        if (i == 0) refPath.moveTo(point.x, point.y) else refPath.lineTo(
                            point.x,
                            point.y
                        )
                    }
                    refPath.close()
                    drawPath(refPath, color = surfaceVariant)
                } else {
                    // Data polygon
                    val points = (0 until axisCount).map { i ->
                        val value = yAxisValue.getOrElse(i) { 0.0 }
                        // The clamp puts negative values at the centre and values above maxValue
                        // on the outer ring. In percentage mode, 80 gives 0.8. Multiplying by
                        // animationFraction grows the whole polygon out from the centre.
                        val ratio =
                            (value / maxValue).toFloat().coerceIn(0f, 1f)
                        val point =
                            pointAt(
                                cx,
                                cy,
                                ratio * radius * animationFraction,
                                i,
                                axisCount
                            )
                        point
                    }

                    val path = Path()
                    points.forEachIndexed { idx, pt ->
                        if (idx == 0) path.moveTo(pt.x, pt.y) else path.lineTo(pt.x, pt.y)
                    }
                    // The fill and the 4 px stroke are drawn from this one closed path, so the
                    // outline matches the filled area exactly.
                    path.close()

                    // Filled area
                    drawPath(path, color = primary.copy(alpha = 0.25f))
                    // Stroke
                    drawPath(
                        path,
                        color = primary,
                        style = Stroke(width = 4f)
                    )

                    // Dots
                    points.forEachIndexed { idx, pt ->
                        val isDimmed =
                            highlightSelection && selectedIndex.intValue >= 0 && selectedIndex.intValue != idx
                        // Dots are dimmed to 40% alpha only when highlighting is on and some other
                        // axis is selected; with no selection every dot is fully opaque.
                        val dotColor = colors[idx].copy(alpha = if (isDimmed) 0.4f else 1f)
                        drawCircle(
                            color = dotColor,
                            radius = 8f,
                            center = pt
                        )

                        if (showValues) {
                            // A new Paint is built for every dot on every draw, because its colour
                            // and size come from values captured in composition.
                            val paint = Paint().apply {
                                isAntiAlias = true
                                textAlign = Paint.Align.CENTER
                                textSize = labelTextSize
                                color = onSurface
                            }
                            // drawText positions by the baseline, so the value is lifted by the 8
                            // px dot radius plus half the text size to sit above the dot.
                            drawContext.canvas.nativeCanvas.drawText(
                                formatChartValue(yAxisValue.getOrElse(idx) { 0.0 }, isPercentage),
                                pt.x,
                                pt.y - 8f - labelTextSize / 2f,
                                paint
                            )
                        }
                    }
                }

                // Axis labels
                for (i in 0 until axisCount) {
                    // Labels sit 60% of the way into the reserved padding band, outside the outer
                    // ring.
                    val labelRadius = radius + labelPadding * 0.6f
                    val point = pointAt(cx, cy, labelRadius, i, axisCount)
                    val paint = Paint().apply {
                        isAntiAlias = true
                        textSize = labelTextSize
                        color = onSurfaceVariant
                        // Labels on the right extend rightward and those on the left extend
                        // leftward, so the text grows away from the chart. The 4 px tolerance
                        // keeps near-vertical labels, such as axis 0 at the top, centred.
                        textAlign = when {
                            point.x > cx + 4 -> Paint.Align.LEFT
                            point.x < cx - 4 -> Paint.Align.RIGHT
                            else -> Paint.Align.CENTER
                        }
                    }
                    // getOrNull keeps the single fallback axis of an empty label list from
                    // throwing; it draws empty text instead.
                    drawContext.canvas.nativeCanvas.drawText(
                        xAxisLabel.getOrNull(i).orEmpty(),
                        point.x,
                        point.y + labelTextSize / 3f,
                        paint
                    )
                }
            }

            // The tooltip is a composable laid over the canvas centre, not drawn into it, so it
            // uses theme typography and elevation.
            if (highlightSelection) {
                val index = selectedIndex.intValue
                if (index in xAxisLabel.indices) {
                    val label = xAxisLabel[index]
                    val value = yAxisValue.getOrElse(index) { 0.0 }
                    Surface(
                        modifier = Modifier.align(Alignment.Center),
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.inverseSurface,
                        shadowElevation = 4.dp,
                    ) {
                        Text(
                            "$label: ${formatChartValue(value, isPercentage)}",
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            color = MaterialTheme.colorScheme.inverseOnSurface,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
        }
    }

    // Top and bottom legends go in a Column with a horizontal legend; left and right legends go in
    // a Row with a vertical one.
    when (legendPosition) {
        LegendPosition.TOP -> Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            legendContent(true)
            chartContent(modifier)
        }

        LegendPosition.BOTTOM -> Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            chartContent(modifier)
            legendContent(true)
        }

        LegendPosition.LEFT -> Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            legendContent(false)
            chartContent(modifier)
        }

        LegendPosition.RIGHT -> Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            chartContent(modifier)
            legendContent(false)
        }
    }
}

/**
 * The angle is the start angle plus an equal share of 360 degrees per index. With a count of 5,
 * index 1 is at -18 degrees and index 2 at 54 degrees. Callers pass an axis count of at least 1.
 */
private fun vertexAngleRad(triangleCount: Int, index: Int): Double {
    val angleDeg = RADAR_START_ANGLE_DEG + (index * 360f / triangleCount)
    return Math.toRadians(angleDeg.toDouble())
}

/**
 * Converts the polar pair (angle from the index, radius) into canvas coordinates around the given
 * centre; a radius of 0 returns the centre.
 */
private fun pointAt(
    centerX: Float,
    centerY: Float,
    radius: Float,
    index: Int,
    triangleCount: Int
): Offset {
    val angle = vertexAngleRad(triangleCount, index)
    return Offset(
        centerX + cos(angle).toFloat() * radius,
        centerY + radius * sin(angle).toFloat()
    )
}

/**
 * Returns -1 for taps outside the outer ring; otherwise it returns the axis whose spoke is closest
 * to the tap.
 */
private fun tappedAxisIndex(
    pressX: Float,
    pressY: Float,
    canvasSize: IntSize,
    axisCount: Int,
    labelPadding: Float
): Int {
    // The offsets are measured from the canvas centre, the same centre the drawing uses.
    val dx = pressX - canvasSize.width / 2f
    val dy = pressY - canvasSize.height / 2f
    // This mirrors the drawing radius, so taps in the label band return -1 and never select a
    // label.
    val r = minOf(canvasSize.width, canvasSize.height) / 2f - labelPadding

    // Squared lengths are compared, so no square root is needed.
    if (dx * dx + dy * dy > r * r) return -1

    var minDist = Double.MAX_VALUE
    // Because axisCount is at least 1, the loop runs at least once and always replaces this
    // default. With 4 axes and a tap at dx=10, dy=-50, axis 0 (up) gives a distance of 100 and
    // axis 1 (right) gives 2500, so 0 is returned.
    var nearest = 0

    for (i in 0 until axisCount) {
        val angle = vertexAngleRad(axisCount, i)
        val vx = cos(angle).toFloat()
        val vy = sin(angle).toFloat()
        // `dot` is the tap's projection onto the axis direction, clamped at zero, and (`px`, `py`)
        // is the remaining offset from that point on the axis.
        val dot = (dx * vx + dy * vy).coerceAtLeast(0f)
        val px = dx - dot * vx
        val py = dy - dot * vy
        // This is the squared distance to the axis segment from the centre outwards, so a tap on
        // the far side of the centre measures its distance to the centre for that axis. The strict
        // `<` below resolves ties to the lower index.
        val dist = (px * px + py * py).toDouble()
        if (dist < minDist) {
            minDist = dist
            nearest = i
        }
    }
    return nearest
}

/**
 * The four previews share the same five percentage values and differ only in legend position; 90
 * for Comfort plots at 0.9 of the radius.
 */
@Preview
@Composable
private fun SpiderWebChartTopLegendPreview() {
    val labels = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
    val values = arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0)
    val position = LegendPosition.TOP
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        SpiderWebChart(
            isPercentage = true,
            xAxisLabel = labels,
            yAxisValue = values,
            onChartSelected = remember { {} },
            showLegend = true,
            legendPosition = position
        )
    }
}

/**
 * Same data as the top-legend preview, with the legend below the chart.
 */
@Preview
@Composable
private fun SpiderWebChartBottomLegendPreview() {
    val labels = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
    val values = arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0)
    val position = LegendPosition.BOTTOM
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        SpiderWebChart(
            isPercentage = true,
            xAxisLabel = labels,
            yAxisValue = values,
            onChartSelected = remember { {} },
            showLegend = true,
            legendPosition = position
        )
    }
}

/**
 * Same data, with the vertical legend to the left of the chart.
 */
@Preview
@Composable
private fun SpiderWebChartLeftLegendPreview() {
    val labels = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
    val values = arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0)
    val position = LegendPosition.LEFT
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        SpiderWebChart(
            isPercentage = true,
            xAxisLabel = labels,
            yAxisValue = values,
            onChartSelected = remember { {} },
            showLegend = true,
            legendPosition = position
        )
    }
}

/**
 * Same data, with the vertical legend to the right of the chart.
 */
@Preview
@Composable
private fun SpiderWebChartRightLegendPreview() {
    val labels = arrayListOf("Speed", "Reliability", "Comfort", "Safety", "Price")
    val values = arrayListOf(80.0, 65.0, 90.0, 70.0, 55.0)
    val position = LegendPosition.RIGHT
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        SpiderWebChart(
            isPercentage = true,
            xAxisLabel = labels,
            yAxisValue = values,
            onChartSelected = remember { {} },
            showLegend = true,
            legendPosition = position
        )
    }
}
