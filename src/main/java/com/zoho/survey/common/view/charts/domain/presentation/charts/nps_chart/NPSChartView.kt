/*
 * Draws a semicircular score gauge spanning -100 to 100. onLayout computes the centre and radii,
 * then each onDraw paints, in a fixed order, the outer outline, four coloured 45-degree wedges, a
 * white inner half-disc, the tick marks and the five main labels. When the stored score lies
 * within -100..100, the four finer labels for its quarter, a hub and a needle are painted on top.
 * Every step shares one Paint whose colour, style, stroke and text size are set by whichever step
 * runs, so later steps inherit earlier settings and paint over earlier shapes. Angles follow the
 * canvas convention: 180 is the left end, 270 the top and 360 the right end.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.zoho.survey.common.view.R
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.ResourcesApplication
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

open class NPSChartView : View {

    private var canvas: Canvas? = null
    /**
     * Shared by every draw step; each step sets only the properties it needs, so anything it
     * leaves unset carries over from the step before.
     */
    private var paint: Paint = Paint()

    private var width = 0f
    private var height = 0f
    private val rect = RectF()

    private var center_x = 0f
    private var center_y = 0f

    private var outerRadius = 0f
    private var middleRadius = 0f
    private var innerRadius = 0f

    /**
     * mainTF is applied for the dial and main labels, subTF for the fine labels and needle.
     */
    private var mainTF: Typeface = Typeface.create("Arial", Typeface.NORMAL)

    private var subTF: Typeface = Typeface.create("Arial", Typeface.NORMAL)

    /**
     * The start value lies outside -100..100, so until setValueAndInvalidate gives an in-range
     * score only the dial is drawn, without needle or fine labels.
     */
    private var value = -1000
    private val maxValue = 100
    private val minValue = -100

    /**
     * Each of the four quarters covers 50 score points over 45 degrees, so one 9-degree tick step
     * equals 10 points (50 / 45 * 9).
     */
    private val valsInQuad = 50
    private val degreesInQuad = 45
    private val totalAngle = 360
    private val baseAngle = 180
    /**
     * 180 degrees / 9 gives 20 intervals, hence 21 ticks.
     */
    private val perUnitangle = 9
    private val mainAngles = 5
    private val quadCount = 4
    private val unitScoreValue = 10

    /**
     * Approximate pi used by getRadian.
     */
    private val pie = 3.14

    /**
     * Serves both as the base stroke width in dp and as the fraction of the outer radius where
     * ticks start.
     */
    private val unitLineScale = 0.9f
    private val bLineScale = 1f

    constructor(mContext: Context?) : super(mContext)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            center_x = ((right - left) / 2).toFloat()
            center_y = ((bottom - top) / 2).toFloat()
            // Width keeps 90% of the horizontal span so the dial leaves a margin; e.g. a 400 px
            // wide view gives center_x 200, width 360, outerRadius 180 and innerRadius 90.
            width = (center_x * 1.8).toInt().toFloat()
            height = (center_y * 1.8).toInt().toFloat()

            outerRadius = width / 2

            // Radius of the coloured wedges; the white cover uses half of it and the hub a
            // twelfth.
            innerRadius = outerRadius / 2

            middleRadius = (outerRadius / 1.5).toInt().toFloat()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            this.canvas = canvas
            canvas.drawColor(Color.TRANSPARENT)

            // Base paint for the static dial; drawOuterArc uses this stroke width.
            paint.typeface = mainTF
            paint.strokeWidth = convertDpToPx(context, unitLineScale).toFloat()
            paint.isAntiAlias = true
            // Order matters: the white half-disc covers the middle of the wedges, and ticks and
            // labels go on top of both.
            drawOuterArc(canvas)

            drawMiddleArc(canvas)
            drawInnerArc(canvas)
            drawUnitLines(canvas)
            drawMainValues(canvas)
            // Inclusive check, so -100 and 100 both show the needle; 100 reaches the else branch
            // of getAngleForValue and maps to 360.
            if (value in minValue..maxValue) {
                paint.typeface = subTF
                paint.strokeWidth = convertDpToPx(context, 0.5f).toFloat()
                paint.isAntiAlias = true
                drawSubValues(canvas, getRangeIndex(value))
                drawNeedleRound(canvas)
                drawNeedle(canvas, getAngleForValue(value))
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }


    /**
     * Sets the score to show and redraws the view
     *
     * @param value score as int
     */
    fun setValueAndInvalidate(value: Int) {
        try {
            // invalidate only schedules a redraw; onDraw reads the new value then.
            this.value = value
            invalidate()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            if (w > h) {
                // Largest square centred in the view; e.g. w=400, h=300 gives (50, 0, 350, 300).
                rect[(w / 2 - h / 2).toFloat(), 0f, (w / 2 + h / 2).toFloat()] =
                    h.toFloat()
            } else {
                rect[0f, (h / 2 - w / 2).toFloat(), w.toFloat()] =
                    (h / 2 + w / 2).toFloat()
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun drawOuterArc(canvas: Canvas) {
        /* --- Outer Arc --- */
        try {
            paint.color = Color.GRAY
            paint.style = Paint.Style.STROKE
            rect[center_x - outerRadius, center_y - outerRadius, center_x + outerRadius] =
                center_y + outerRadius
            // Top half of the outer circle from the left end clockwise to the right end, then
            // 10-degree stubs below each end.
            canvas.drawArc(rect, baseAngle.toFloat(), baseAngle.toFloat(), false, paint)
            canvas.drawArc(rect, baseAngle.toFloat(), -10f, false, paint)
            canvas.drawArc(rect, totalAngle.toFloat(), 10f, false, paint)
            // Chord from 170 to 370 degrees (370 lies at 10 degrees) joins the two stub ends
            // across the bottom, closing the outline.
            canvas.drawLine(
                getXAtAngle(170, bLineScale),
                getYAtAngle(170, bLineScale),
                getXAtAngle(370, bLineScale),
                getYAtAngle(370, bLineScale), paint
            )
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun drawMiddleArc(canvas: Canvas) {
        /* --- Middle Arc --- */
        try {
            val resources = ResourcesApplication.applicationContext.resources
            // useCenter true makes each wedge a filled pie slice; the radius here is innerRadius,
            // not outerRadius.
            paint.style = Paint.Style.FILL_AND_STROKE
            rect[center_x - innerRadius, center_y - innerRadius, center_x + innerRadius] =
                center_y + innerRadius
            paint.color = resources.getColor(R.color.option1)
            // Quarter 0 covers 180 to 225 degrees (scores -100 to -50); each following colour
            // starts 45 degrees later.
            canvas.drawArc(rect, baseAngle.toFloat(), degreesInQuad.toFloat(), true, paint)

            paint.color = resources.getColor(R.color.option2)
            canvas.drawArc(
                rect,
                (baseAngle + degreesInQuad).toFloat(),
                degreesInQuad.toFloat(),
                true,
                paint
            )

            paint.color = resources.getColor(R.color.option3)
            canvas.drawArc(
                rect,
                (baseAngle + degreesInQuad * 2).toFloat(),
                degreesInQuad.toFloat(),
                true,
                paint
            )

            paint.color = resources.getColor(R.color.option4)
            canvas.drawArc(
                rect,
                (baseAngle + degreesInQuad * 3).toFloat(),
                degreesInQuad.toFloat(),
                true,
                paint
            )
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun drawInnerArc(canvas: Canvas) {
        /* --- Inner Arc --- */
        try {
            // Style stays FILL_AND_STROKE from drawMiddleArc, so this paints a solid white
            // half-disc of half the wedge radius, shifted 3 dp down like the hub and needle base,
            // leaving the wedges as a coloured ring.
            paint.color = Color.WHITE
            rect[center_x - innerRadius / 2, center_y - innerRadius / 2 + convertDpToPx(
                context, 3f
            ).toFloat(), center_x + innerRadius / 2] =
                center_y + innerRadius / 2 + convertDpToPx(context, 3f).toFloat()
            canvas.drawArc(rect, baseAngle.toFloat(), baseAngle.toFloat(), false, paint)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun drawNeedleRound(canvas: Canvas) {
        try {
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.color = Color.GRAY

            // Hub circle of radius innerRadius / 12, centred 3 dp below the dial centre to match
            // the needle base.
            rect[center_x - innerRadius / 12, center_y - innerRadius / 12 + convertDpToPx(context, 3f).toFloat(), center_x + innerRadius / 12] =
                center_y + innerRadius / 12 + convertDpToPx(context, 3f).toFloat()

            canvas.drawArc(rect, baseAngle.toFloat(), totalAngle.toFloat(), false, paint)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun drawNeedle(canvas: Canvas, angle: Int) {
        try {
            val needlePath = Path()

            paint.style = Paint.Style.FILL_AND_STROKE

            paint.color = Color.GRAY

            needlePath.fillType = Path.FillType.EVEN_ODD

            // For angles past 270 (right half of the dial) the sign flips, so the base points
            // mirror across the centre.
            val radDiff = innerRadius * if (angle > totalAngle - baseAngle / 2) -1 else 1

            // Path runs from the base centre to one base side, to the tip, then to two points on
            // the other side before closing.
            needlePath.moveTo(center_x, center_y + convertDpToPx(context, 3f))
            needlePath.lineTo(
                center_x - radDiff / 24,
                center_y + innerRadius / 32 + convertDpToPx(context, 3f)
            )

            // Tip sits at 75% of the outer radius along the score angle.
            needlePath.lineTo(getXAtAngle(angle, 0.75f), getYAtAngle(angle, 0.75f))

            needlePath.lineTo(
                center_x + radDiff / 24,
                center_y - innerRadius / 32 + convertDpToPx(context, 3f)
            )
            needlePath.lineTo(
                center_x + radDiff / 24,
                center_y + innerRadius / 32 + convertDpToPx(context, 3f)
            )
            needlePath.close()
            canvas.drawPath(needlePath, paint)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun getRadian(angle: Int): Double {
        return try {
            // Uses 3.14 for pi, so 180 degrees gives 3.14 radians.
            angle.toDouble() * pie / baseAngle
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            0.0
        }
    }

    private fun getXAtAngle(angle: Int, scale: Float): Float {
        return try {
            // The offset from the centre is truncated to whole pixels before it is added.
            center_x + (outerRadius * scale * cos(getRadian(angle))).toInt()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            0F
        }
    }

    private fun getYAtAngle(angle: Int, scale: Float): Float {
        return try {
            // Canvas y grows downward, so angles from 180 to 360 have negative sine and land above
            // the centre; e.g. 270 at scale 1 is about center_y - outerRadius.
            center_y + (outerRadius * scale * sin(getRadian(angle))).toInt()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            0F
        }
    }

    private fun getRangeIndex(score: Int): Int {
        return try {
            // Below -50 gives 0, -50..-1 gives 1, 0..49 gives 2, 50 and up gives 3; a boundary
            // score belongs to the higher quarter.
            if (score < 0) {
                if (score < valsInQuad * -1) 0 else 1
            } else {
                if (score < valsInQuad) 2 else 3
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            0
        }
    }

    private fun getAngleForValue(score: Int): Int {
        return try {
            // Quarter start plus position within the quarter. Example: 30 gives 180 + 27 + 90 =
            // 297; -75 gives 180 + 23 + 0 = 203 after rounding 22.5 up; -50 gives 225.
            if (score in minValue until maxValue) baseAngle + (getDegInQuad(score) + degreesInQuad * getRangeIndex(
                score
            )) else totalAngle
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            0
        }
    }

    private fun drawUnitLines(canvas: Canvas) {
        try {
            val unitScale = unitLineScale
            paint.style = Paint.Style.STROKE
            paint.color = Color.GRAY

            // Ticks at 180, 189, ..., 360; each is a horizontal line from a point at 90% of the
            // outer radius, rotated by its angle minus 180 around that point so it points toward
            // the centre.
            var count = baseAngle
            while (count <= totalAngle) {
                val curX = getXAtAngle(count, unitScale)
                val curY = getYAtAngle(count, unitScale)
                // save and restore keep each tick's rotation from carrying into the next.
                canvas.save()
                canvas.rotate(((count) - baseAngle).toFloat(), curX, curY)
                // Multiples of 45 (180, 225, 270, 315, 360) mark quarter borders and get 13 dp
                // ticks; the rest get 7 dp.
                val len = if (count % degreesInQuad == 0) convertDpToPx(
                    context,
                    13f
                ) else convertDpToPx(
                    context, 7f
                )
                canvas.drawLine(curX, curY, curX + len, curY, paint)

                canvas.restore()
                count += perUnitangle
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }


    private fun drawSubValues(canvas: Canvas, range: Int) {
        try {
            paint.textSize = convertDpToPx(context, 7.5f).toFloat()
            // First fine label and its angle, one tick past the quarter start; e.g. range 2 gives
            // 10, 20, 30, 40 at 279, 288, 297 and 306 degrees, matching that quarter's inner
            // ticks.
            val min = minValue + valsInQuad * range + 10
            var degrees = baseAngle + range * degreesInQuad + perUnitangle
            val xOffset = convertDpToPx(context, 3f)
            for (i in 0 until quadCount) {
                canvas.drawText(
                    "" + (min + i * unitScoreValue),
                    getXAtAngle(degrees, 0.8f) - if (min + i * unitScoreValue <= 0) xOffset else xOffset * 2,
                    getYAtAngle(degrees, 0.8f) + xOffset, paint
                )
                canvas.save()
                degrees += perUnitangle
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun drawMainValues(canvas: Canvas) {
        try {
            paint.textSize = convertDpToPx(context, 10f).toFloat()
            var min = minValue
            var degrees = baseAngle
            val xOffset = convertDpToPx(context, 3.5f)
            for (i in 0 until mainAngles) {
                canvas.drawText(
                    "" + min,
                    getXAtAngle(degrees, 0.75f) - if (min <= 0) xOffset else xOffset * 2 * min / valsInQuad,
                    getYAtAngle(degrees, 0.75f) + xOffset, paint
                )
                canvas.save()
                degrees += degreesInQuad
                min += valsInQuad
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun getDegInQuad(score: Int): Int {
        return try {
            // Kotlin % keeps the dividend's sign, so -75 % 50 is -25, which becomes 25 below.
            var value = score % valsInQuad
            if (value < 0) {
                value += valsInQuad
            }
            // Scales 0..49 points to 0..45 degrees, rounding up: 25 gives 22.5, then 23.
            ceil((value.toDouble() * degreesInQuad / valsInQuad)).toInt()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            0
        }
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit.
     * @param context Context to get resources and device specific display metrics
     * @return A int value to represent px equivalent to dp depending on device density
     */
    fun convertDpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return try {
            (dp * getScalingFactor(context) + 0.5).toInt()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            0
        }
    }

    private fun getScalingFactor(context: Context): Float {
        return try {
            // On failure this returns 0, which makes every converted dp size 0.
            context.resources.displayMetrics.density
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            0F
        }
    }
}
