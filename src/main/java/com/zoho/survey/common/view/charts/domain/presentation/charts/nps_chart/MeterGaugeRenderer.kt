/*
 * Draws a meter gauge on a Compose canvas: colored range arcs, tick marks with labels, an optional
 * needle with a diamond hub, the clamped score as text, and an optional caption below it. The
 * single render extension fits a square arc box centered in the drawing area. Every value is
 * turned into an angle by startAngleDeg + (value - min) / (max - min) * sweepDeg. Layers are
 * painted in a fixed order (arcs, ticks, needle, value, caption), so each later layer covers the
 * earlier ones. A color field equal to Long.MIN_VALUE means the theme color passed in is used
 * instead.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Renders the meter gauge visualization using DrawScope.
 */
internal class MeterGaugeRenderer(
    private val textMeasurer: TextMeasurer
) {

    /**
     * Must be called inside a DrawScope, for example with(renderer) { render(...) }.
     * animationProgress only scales the needle's sweep: 0 leaves it at startAngleDeg and 1 puts it
     * at the score.
     */
    fun DrawScope.render(
        score: Int,
        options: MeterGaugeOptions,
        textColor: Color,
        textColorSecondary: Color,
        animationProgress: Float = 1f
    ) {
        val strokeWidthPx = options.trackWidthDp * density
        val capStyle = when (options.arcCapStyle) {
            ArcCapStyle.Round -> StrokeCap.Round
            else -> StrokeCap.Butt
        }
        // Half the stroke keeps the thick arc inside the canvas, and the extra 8dp adds a margin.
        // Example: a 10dp track at density 2 gives a 20px stroke and 10 + 16 = 26px padding, so a
        // 300x200 canvas gets arcSize 200 - 52 = 148 and radius 74.
        val arcPadding = strokeWidthPx / 2f + 8.dp.toPx()
        val arcSize = minOf(size.width, size.height) - arcPadding * 2f
        val outerRadius = arcSize / 2f
        val canvasCenterX = size.width / 2f
        val canvasCenterY = size.height / 2f
        val arcTopLeft = Offset(canvasCenterX - outerRadius, canvasCenterY - outerRadius)
        val arcSizeValue = Size(arcSize, arcSize)
        // The floor prevents division by zero when max equals min. Fractions computed against it
        // then blow up and are clamped or land at the arc ends.
        val valueRange = (options.max - options.min).coerceAtLeast(1e-9)

        val tickRgb = if (options.tickColor != Long.MIN_VALUE) options.tickColor.toComposeColor() else textColorSecondary
        val needleRgb = if (options.needleColor != Long.MIN_VALUE) options.needleColor.toComposeColor() else textColor.copy(alpha = 0.85f)
        val valueOnTextRgb = if (options.valueColor != Long.MIN_VALUE) options.valueColor.toComposeColor() else textColor

        // An empty ranges list falls back to three computed bands. Supplied ranges are drawn in
        // list order, so a later overlapping range paints over an earlier one.
        val segs = if (options.ranges.isNotEmpty()) options.ranges else defaultRanges(options)
        for (rg in segs) {
            // Clamping trims ranges that reach outside min..max to the arc ends. Example: with min
            // 0 and max 10, a range 5..20 gives l = 0.5 and r = 1, covering the second half of the
            // sweep.
            val l = ((rg.min - options.min) / valueRange).toFloat().coerceIn(0f, 1f)
            val r = ((rg.max - options.min) / valueRange).toFloat().coerceIn(0f, 1f)
            val startAngleForSegment = options.startAngleDeg + options.sweepDeg * l
            val sweepForSegment = (r - l) * options.sweepDeg
            // Skips ranges that are empty, reversed, or entirely outside the scale, which clamp to
            // equal fractions.
            if (sweepForSegment <= 0f) continue
            drawArc(
                color = rg.color.toComposeColor(),
                startAngle = startAngleForSegment,
                sweepAngle = sweepForSegment,
                useCenter = false,
                topLeft = arcTopLeft,
                size = arcSizeValue,
                style = Stroke(
                    width = strokeWidthPx,
                    cap = capStyle
                )
            )
        }

        val trackStroke = strokeWidthPx
        val defaultMinInterval = options.tickInterval
        val nTicks = computeGaugeTicksList(options.min, options.max, defaultMinInterval, options.minorTickDivisions)
        // Ticks start at the inner edge of the track and point toward the center. Major ticks are
        // 0.8 of the stroke long, and minor ticks are 0.44.
        val radInside = outerRadius - trackStroke / 2f
        val majorLen = trackStroke * 0.8f
        val minorLen = trackStroke * 0.44f
        // Minimum angular gap between consecutive minor tick labels
        val skipLabelDeg = 180f / (outerRadius / density * PI.toFloat() / 180f * 8f)
            .coerceAtLeast(1f)
            .coerceAtLeast(11f)
        // Holds the angle of the last labeled tick. It starts at the smallest positive float, so
        // the first minor tick's gap is measured from about 0 degrees.
        var lastTickAngleDeg = Float.MIN_VALUE
        for (tickInfo in nTicks) {
            val (tv, isMajor) = tickInfo
            val t = ((tv - options.min) / valueRange).toFloat()
            val angleDeg = options.startAngleDeg + t * options.sweepDeg
            val rad = angleDeg * PI / 180.0
            val c = cos(rad).toFloat()
            val s = sin(rad).toFloat()
            val tl = if (isMajor) majorLen else minorLen
            val o = Offset(canvasCenterX + radInside * c, canvasCenterY + radInside * s)
            val i = Offset(
                canvasCenterX + (radInside - tl) * c,
                canvasCenterY + (radInside - tl) * s
            )
            val tw = if (isMajor) 1.8f * density else 1.2f * density
            drawLine(
                color = tickRgb,
                start = o,
                end = i,
                strokeWidth = tw,
                cap = StrokeCap.Round
            )

            // The gap is compared with skipLabelDeg. That value is 180 divided by the larger of 11
            // and (radius in dp × π/180 × 8), so it never exceeds about 16.4 degrees. Example: a
            // 37dp radius gives 5.2, which is raised to 11, so the gap is about 16.4 degrees.
            val dAng = abs(angleDeg - lastTickAngleDeg)
            val wantLabel = options.showTickLabels && (isMajor || options.showMinorTickLabels)
            val safetyGap = isMajor || dAng >= skipLabelDeg
            // This reduces to wantLabel && safetyGap. Major ticks are always labeled when labels
            // are on. A minor tick is labeled only if it is at least skipLabelDeg away from the
            // last labeled tick, and skipped minor ticks do not move that reference.
            if (wantLabel && (isMajor || safetyGap)) {
                val fontSizeTick = if (isMajor) options.majorTickSizeSp.sp else options.minorTickSizeSp.sp
                val wadjust = if (isMajor) FontWeight.SemiBold else FontWeight.Normal
                // Labels sit inward past the tick by 1.2 × the font size, converted with density
                // only. Example: a 10sp label at density 2 moves 24px beyond the tick's inner end.
                val outwardLe = tl + fontSizeTick.value * 1.2f * density
                val labelRadius = radInside - outwardLe
                val lx = canvasCenterX + labelRadius * c
                val ly = canvasCenterY + labelRadius * s
                val ts = tv.formatTick()
                val style = TextStyle(color = tickRgb, fontSize = fontSizeTick, fontWeight = wadjust)
                val tm = textMeasurer.measure(ts, style)
                drawText(
                    textMeasurer,
                    ts,
                    Offset(lx - tm.size.width / 2f, ly - tm.size.height / 2f),
                    style
                )
                lastTickAngleDeg = angleDeg
            }
        }

        if (options.needleEnabled) {
            // The score is clamped to min..max truncated to Int. Example: min 0, max 10, score 7
            // gives 0.7. With start 150 and sweep 240, the needle sits at 318 degrees at full
            // progress and 234 at half progress.
            val fVal = ((score.coerceIn(options.min.toInt(), options.max.toInt()) - options.min) / valueRange)
                .toFloat()
            val needleAngleRad = (options.startAngleDeg + fVal * options.sweepDeg * animationProgress) * PI / 180.0
            val needleLen = (outerRadius * 0.82f).toDouble()
            val nx = (canvasCenterX + needleLen * cos(needleAngleRad)).toFloat()
            val ny = (canvasCenterY + needleLen * sin(needleAngleRad)).toFloat()
            val n = Offset(nx, ny)
            // The needle is a triangle. Its tip is at 82% of the radius, and its base runs 4.5dp
            // to each side of the center, perpendicular to the needle.
            val perpRad = needleAngleRad + PI / 2
            val w = 4.5f * density
            val l1 = w * cos(perpRad)
            val l2 = w * sin(perpRad)
            val n1 = Offset((canvasCenterX + l1).toFloat(), (canvasCenterY + l2).toFloat())
            val n2 = Offset((canvasCenterX - l1).toFloat(), (canvasCenterY - l2).toFloat())
            val path = Path().apply {
                moveTo(n1.x, n1.y)
                lineTo(n.x, n.y)
                lineTo(n2.x, n2.y)
                close()
            }
            drawPath(path, color = needleRgb)
            // A 9dp diamond hub covers the needle's base. A 4dp translucent white diamond is drawn
            // on top of it.
            val hub = density * 9f
            val hubPath = Path().apply {
                moveTo(canvasCenterX, canvasCenterY - hub)
                lineTo(canvasCenterX + hub, canvasCenterY)
                lineTo(canvasCenterX, canvasCenterY + hub)
                lineTo(canvasCenterX - hub, canvasCenterY)
                close()
            }
            drawPath(hubPath, color = needleRgb)
            val inner = density * 4f
            val innerPath = Path().apply {
                moveTo(canvasCenterX, canvasCenterY - inner)
                lineTo(canvasCenterX + inner, canvasCenterY)
                lineTo(canvasCenterX, canvasCenterY + inner)
                lineTo(canvasCenterX - inner, canvasCenterY)
                close()
            }
            drawPath(innerPath, color = Color.White.copy(alpha = 0.4f))
        }

        // Uses the same clamp as the needle, so the text always matches the needle position.
        val sStr = score.coerceIn(options.min.toInt(), options.max.toInt()).toDouble().formatTick()
        val numStyle = TextStyle(
            color = valueOnTextRgb,
            fontSize = options.valueSizeSp.sp,
            fontWeight = FontWeight.Medium
        )
        val measured = textMeasurer.measure(sStr, numStyle)
        // Points to the middle of the gap between the arc's end and its start. Example: start 150
        // and sweep 240 give 390 + 60 = 450, which equals 90 degrees and is straight down because
        // screen y grows downward.
        val centerAngle = options.startAngleDeg + options.sweepDeg + (360f - options.sweepDeg) / 2f
        val valRad = centerAngle * PI / 180.0
        val valDist = outerRadius * 0.38f
        val tcx = canvasCenterX + cos(valRad).toFloat() * valDist
        val tcy = canvasCenterY + sin(valRad).toFloat() * valDist
        val offsetTop = Offset(tcx - measured.size.width / 2f, tcy - measured.size.height / 2f)
        drawText(textMeasurer, sStr, offsetTop, numStyle)

        if (options.label.isNotEmpty()) {
            val lc = if (options.labelColor != Long.MIN_VALUE) options.labelColor.toComposeColor() else textColorSecondary
            val labStr = options.label
            val ls = TextStyle(
                color = lc,
                fontSize = options.labelSizeSp.sp
            )
            val lm = textMeasurer.measure(labStr, ls)
            // The caption sits further along the same direction, 1.15 × the value text height
            // beyond the value's center.
            val labGap = valDist + measured.size.height * 1.15f
            val cLabX = canvasCenterX + cos(valRad).toFloat() * labGap
            val cLabY = canvasCenterY + labGap * sin(valRad).toFloat()
            drawText(
                textMeasurer,
                labStr,
                Offset(cLabX - lm.size.width / 2f, cLabY - lm.size.height / 2f),
                ls
            )
        }
    }

    /**
     * Splits min..max into the lower half, the third quarter and the top quarter. Example: min 0
     * and max 100 give 0–50, 50–75 and 75–100.
     */
    private fun defaultRanges(options: MeterGaugeOptions): List<MeterGaugeRange> {
        val halfSpan = (options.max - options.min) / 2.0
        val quarterSpan = (options.max - options.min) / 4.0
        val threeQuarterSpan = 3 * quarterSpan
        return listOf(
            MeterGaugeRange(options.min, options.min + halfSpan, 0xFFD66A65L),
            MeterGaugeRange(options.min + halfSpan, options.min + threeQuarterSpan, 0xFFF3D164L),
            MeterGaugeRange(options.min + threeQuarterSpan, options.max, 0xFF6CC986L)
        )
    }

}
