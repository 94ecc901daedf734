package com.zoho.survey.common.view.charts.domain.presentation.charts.multidimensional_charts

import android.graphics.Paint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.nativeCanvas
import com.zoho.survey.common.view.charts.data.util.formatter.formatChartValue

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
    val right = size.width - rightInset
    val bottom = size.height - bottomInset
    val width = (right - left).coerceAtLeast(1f)
    val height = (bottom - top).coerceAtLeast(1f)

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

    if (horizontal) {
        drawLine(
            axisColor,
            Offset(left, top),
            Offset(left, bottom),
            2f
        )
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
        // Each category gets an equal band, and 78% of it holds the bars, with the rest split
        // evenly above and below. For example, height 400 with 4 categories gives groupH 100, barH
        // 78 and groupGap 11.
        val groupH = height / categoryCount
        val barH = groupH * 0.78f
        val groupGap = groupH * (1f - 0.78f) / 2f
        // The cluster is shared by the series and is never thinner than 1px. For example, barH 78
        // with 3 series gives 26 per bar.
        val barHeight = (barH / seriesCount).coerceAtLeast(1f)
        for (ci in 0 until categoryCount) {
            val groupTop = top + ci * groupH + groupGap
            drawContext.canvas.nativeCanvas.drawText(
                labels.getOrNull(ci) ?: "",
                left - labelGap,
                groupTop + barH / 2f + textSize / 3f,
                labelPaint
            )
            for (si in 0 until seriesCount) {
                val y = groupTop + si * barHeight
                // Track mode draws placeholder bars at 60% of the axis length, scaled by barScale,
                // and skips the data entirely.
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
                val stack = values.getOrNull(ci)?.getOrNull(si) ?: emptyList()
                val total = stack.sum()
                // Empty or missing stacks, and stacks whose sum is not positive, draw nothing.
                // This also keeps the percent-mode division by total away from zero.
                if (total <= 0.0) continue
                val total2 = stack.size.coerceAtLeast(1)
                // colors must have at least seriesCount entries, or this index throws.
                val color = colors[si]
                var segLen = 0f
                // A first pass totals the segment lengths so the rounded clip matches the whole
                // stack. Negative values add nothing. In percent mode the sum is width * barScale.
                // With maxValue 100, values [20, 30], width 500 and barScale 1, it is 100 + 150 =
                // 250.
                stack.forEach { v ->
                    val fraction = if (isPercent) v / total else v / maxValue
                    segLen += (fraction.toFloat() * width * barScale).coerceAtLeast(0f)
                }
                if (segLen < 1f) continue
                // The radius is capped at half the thickness and half the length so the rounded
                // rect stays well formed on short or thin bars.
                val clipR = cornerRadius.coerceAtMost(barHeight / 2f).coerceAtMost(segLen / 2f)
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
                // Segments are drawn as plain rects inside one rounded clip, so only the outer
                // ends of the stack are rounded and inner boundaries stay square.
                clipPath(path = clip) {
                    var sx = left
                    stack.forEachIndexed { segIdx, v ->
                        val fraction = if (isPercent) v / total else v / maxValue
                        val len = (fraction.toFloat() * width * barScale).coerceAtLeast(0f)
                        if (len >= 1f) {
                            drawRect(shadeColor(color, segIdx, total2), Offset(sx, y), Size(len, barHeight))
                            // The overlay covers every segment of the selected (category, series)
                            // cell.
                            if (highlight && selected.value == ci to si) {
                                drawRect(Color.White.copy(alpha = 0.22f), Offset(sx, y), Size(len, barHeight))
                            }
                            if (showValues && len > valueThreshold) {
                                // The percent text is truncated, not rounded. For example, 2 of 3
                                // shows 66%.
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
        // Five grid lines are drawn at 0, 25, 50, 75 and 100% of maxValue. For example, maxValue
        // 200 labels them 0, 50, 100, 150 and 200. The baseline is drawn stronger.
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
        // The axis is drawn after the grid lines so it stays on top of them.
        drawLine(
            axisColor,
            Offset(left, top),
            Offset(left, bottom),
            2f
        )

        val groupW = width / categoryCount
        val barW = groupW * 0.78f
        val groupGap = groupW * (1f - 0.78f) / 2f
        val barWidth = (barW / seriesCount).coerceAtLeast(1f)
        // Only every labelStep-th category label is drawn so wide labels don't overlap.
        val labelStep = kotlin.math.ceil(
            (labels.maxOfOrNull { labelPaintCenter.measureText(it) } ?: 0f) * 1.5f / groupW
        ).toInt().coerceAtLeast(1)
        for (ci in 0 until categoryCount) {
            val groupLeft = left + ci * groupW + groupGap
            // With the widest label at 60px and groupW 40, labelStep is ceil(60 * 1.5 / 40) = 3,
            // so every third label is drawn.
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
                val stack = values.getOrNull(ci)?.getOrNull(si) ?: emptyList()
                val total = stack.sum()
                if (total <= 0.0) continue
                val total2 = stack.size.coerceAtLeast(1)
                val color = colors[si]
                var segLen = 0f
                stack.forEach { v ->
                    val fraction = if (isPercent) v / total else v / maxValue
                    segLen += (fraction.toFloat() * height * barScale).coerceAtLeast(0f)
                }
                if (segLen < 1f) continue
                // The clip top never rises above the plot, so a stack that outgrows maxValue, or a
                // barScale above 1, is cut off at top.
                val resolvedY = (bottom - segLen).coerceAtLeast(top)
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
                    // Segments stack upward from the baseline, so the first value sits at the
                    // bottom.
                    var sy = bottom
                    stack.forEachIndexed { segIdx, v ->
                        val fraction = if (isPercent) v / total else v / maxValue
                        val len = (fraction.toFloat() * height * barScale).coerceAtLeast(0f)
                        // sy moves up even for segments too thin to draw, so the following
                        // segments keep the positions the clip was built for.
                        sy -= len
                        if (len < 1f) return@forEachIndexed
                        drawRect(shadeColor(color, segIdx, total2), Offset(x, sy), Size(barWidth, len))
                        if (highlight && selected.value == ci to si) {
                            drawRect(Color.White.copy(alpha = 0.22f), Offset(x, sy), Size(barWidth, len))
                        }
                        if (showValues && len > valueThreshold) {
                            val txt = if (isPercent)
                                "${(v / total * 100).toInt()}%"
                            else
                                formatChartValue(v)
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
