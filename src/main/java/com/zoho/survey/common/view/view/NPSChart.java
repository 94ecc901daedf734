/*
 * Draws a half-dial gauge for scores from -100 to 100 and, once setValue stores a score in that
 * range, a needle pointing at it. onLayout derives the center and radii from the view bounds.
 * onDraw then paints, in a fixed order, the outer rim, four colored quadrant wedges, a white inner
 * half-disc, tick marks and quadrant labels. For an in-range score it adds finer labels for that
 * score's quadrant and the needle. Every step shares one Paint and one RectF, so each step sets or
 * inherits their state from the one before, and angles are Canvas degrees where 180 is the left
 * end, 270 the top and 360 the right end.
 */
package com.zoho.survey.common.view.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.resources.R;
import com.zoho.survey.resources.ResourcesApplication;

public class NPSChart extends View {

    /**
     * Set in onLayout; every radius comes from the horizontal half-width only.
     */
    float center_x, center_y, width, height, innerRadius, outerRadius, middleRadius;
    final RectF rect = new RectF();
    Canvas canvas;
    /**
     * Lies outside -100..100, so onDraw skips the needle and sub labels until setValue supplies a
     * score in range.
     */
    int value = -1000;
    final int maxValue = 100;
    final int minValue = -100;
    /**
     * 50 score units span one 45-degree quadrant, so one unit is 0.9 degrees and 10 units
     * (unitScoreValue) make one 9-degree tick step (perUnitangle).
     */
    final int valsInQuad = 50;
    final int degreesInQuad = 45;
    final int totalAngle = 360;
    final int baseAngle = 180;
    final int perUnitangle = 9;
    final int mainAngles = 5;
    final int quadCount = 4;
    final int unitScoreValue = 10;
    final double pie = 3.14;
    /**
     * Used both as the radius fraction where ticks start and, in onDraw, as the base stroke width
     * in dp.
     */
    final float unitLineScale = 0.9f;
    final float bLineScale = 1f;
    Typeface mainTF = Typeface.create("Arial", Typeface.NORMAL);
    Typeface subTF = Typeface.create("Arial", Typeface.NORMAL);
    /**
     * Style, color, typeface and text size left by one draw method carry into the next.
     */
    Paint paint = new Paint();

    public static int convertDpToPx(Context context, Float dp) {
        try {
            // Adding 0.5 before truncating rounds to the nearest pixel: 3.5dp at density 1.5 gives
            // 5.25 + 0.5 = 5.75, stored as 5. If the density lookup fails it yields 0, and every
            // dp size collapses to 0.
            return (int) (dp * getScalingFactor(context) + 0.5);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return 0;
        }
    }

    public static float getScalingFactor(Context context) {
        try {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            return (metrics.density);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return 0;
        }
    }

    public void setMainTF(Typeface mainTF) {
        this.mainTF = mainTF;
    }

    public void setSubTF(Typeface subTF) {
        this.subTF = subTF;
    }

    public NPSChart(Context context) {
        super(context);
    }

    public NPSChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            // Integer division drops an odd pixel. Example: 401px wide gives center_x 200, width
            // 360, outerRadius 180 and innerRadius 90, so the rim sits at 90% of the half-width.
            center_x = (right - left) / 2;
            center_y = (bottom - top) / 2;
            width = (int) (center_x * 1.8);
            height = (int) (center_y * 1.8);
            outerRadius = width / 2;
            innerRadius = outerRadius / 2;
            middleRadius = (int) (outerRadius / 1.5);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            this.canvas = canvas;
            canvas.drawColor(Color.TRANSPARENT);
            paint.setTypeface(mainTF);
            paint.setStrokeWidth(convertDpToPx(getContext(), unitLineScale));
            paint.setAntiAlias(true);

            // drawInnerArc sets only the color, so it relies on the fill style that drawMiddleArc
            // leaves on paint. The white half-disc then covers the wedge centers, and ticks and
            // labels come after it.
            drawOuterArc(canvas);
            drawMiddleArc(canvas);
            drawInnerArc(canvas);

            drawUnitLines(canvas);
            drawMainValues(canvas);

            // 100 is accepted here; getAngleForValue handles it separately and returns 360, the
            // right end.
            if(this.value>=minValue && this.value<=maxValue) {
                paint.setTypeface(subTF);
                paint.setStrokeWidth(convertDpToPx(getContext(), 0.5f));
                paint.setAntiAlias(true);
                int rangeIndex = getRangeIndex(this.value);
                drawSubValues(canvas, rangeIndex);
                drawNeedleRound(canvas);
                drawNeedle(canvas, getAngleForValue(this.value));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setValue(int value) {
        try {
            this.value = value;
            invalidate();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            if (w > h) {
                // Centers the largest square that fits the view; each draw method overwrites rect
                // with its own bounds before drawing.
                this.rect.set(w / 2 - h / 2, 0.0F, w / 2 + h / 2, h);
            } else {
                this.rect.set(0.0F, h / 2 - w / 2, w, h / 2 + w / 2);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void drawOuterArc(Canvas canvas) {
        try {
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            this.rect.set(this.center_x - this.outerRadius, this.center_y - this.outerRadius, this.center_x + this.outerRadius, this.center_y + this.outerRadius);
            // Canvas angles run clockwise with y pointing down, so 180..360 is the upper half; the
            // two 10-degree arcs extend the rim below the horizontal on each side.
            canvas.drawArc(this.rect, 180f, 180f, false, paint);
            canvas.drawArc(this.rect, 180f, -10f, false, paint);
            canvas.drawArc(this.rect, 360f, 10f, false, paint);
            // Chord joining the rim ends at 170 and 370 (that is, 10) degrees, closing the base
            // below the center.
            canvas.drawLine(getXAtAngle(170, bLineScale), getYAtAngle(170, bLineScale), getXAtAngle(370, bLineScale), getYAtAngle(370, bLineScale), paint);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void drawMiddleArc(Canvas canvas) {
        try {
            Resources res = ResourcesApplication.applicationContext.getResources();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // With useCenter true and a fill style, each 45-degree sector fills from the center,
            // one color per 50-point quadrant from left to right.
            this.rect.set(this.center_x - this.innerRadius, this.center_y - this.innerRadius, this.center_x + this.innerRadius, this.center_y + this.innerRadius);
            paint.setColor(res.getColor(R.color.option1));
            canvas.drawArc(this.rect, 180f, 45f, true, paint);
            paint.setColor(res.getColor(R.color.option2));
            canvas.drawArc(this.rect, 225f, 45f, true, paint);
            paint.setColor(res.getColor(R.color.option3));
            canvas.drawArc(this.rect, 270f, 45f, true, paint);
            paint.setColor(res.getColor(R.color.option4));
            canvas.drawArc(this.rect, 315f, 45f, true, paint);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void drawInnerArc(Canvas canvas) {
        try {
            paint.setColor(Color.WHITE);
            // Half-disc of radius innerRadius/2, moved 3dp down by the same offset used for the
            // needle and its hub.
            this.rect.set(this.center_x - (this.innerRadius / 2), this.center_y - (this.innerRadius / 2) + convertDpToPx(getContext(), 3f), this.center_x + (this.innerRadius / 2), this.center_y + (this.innerRadius / 2) + convertDpToPx(getContext(), 3f));
            canvas.drawArc(this.rect, 180f, 180f, false, paint);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void drawNeedleRound(Canvas canvas) {
        try {
            //Needle end circle
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.GRAY);
            this.rect.set(this.center_x - (this.innerRadius / 12), this.center_y - (this.innerRadius / 12) + convertDpToPx(getContext(), 3f), this.center_x + (this.innerRadius / 12), this.center_y + (this.innerRadius / 12) + convertDpToPx(getContext(), 3f));
            // A 360-degree sweep draws a full disc of radius innerRadius/12 as the needle's hub.
            canvas.drawArc(this.rect, 180f, 360f, false, paint);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void drawNeedle(Canvas canvas, int angle) {
        try {
            Path p = new Path();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.GRAY);
            p.setFillType(Path.FillType.EVEN_ODD);
            // The sign flips past the top so the base corners mirror on the right half. With
            // innerRadius 90 each corner is 3.75px across and about 2.8px up or down from the hub
            // center.
            float pointToEndX = innerRadius * (angle > 270 ? -1 : 1);
            p.moveTo(this.center_x, center_y + convertDpToPx(getContext(), 3f));
            p.lineTo(this.center_x - pointToEndX / 24, center_y + innerRadius / 32 + convertDpToPx(getContext(), 3f));
            p.lineTo(getXAtAngle(angle, 0.75f), getYAtAngle(angle, 0.75f));
            p.lineTo(this.center_x + pointToEndX / 24, center_y - innerRadius / 32 + convertDpToPx(getContext(), 3f));
            p.lineTo(this.center_x + pointToEndX / 24, center_y + innerRadius / 32 + convertDpToPx(getContext(), 3f));
            p.close();
            canvas.drawPath(p, paint);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public float getXAtAngle(int angle, float scale) {
        try {
            // The offset from the center is truncated to whole pixels; scale is a fraction of
            // outerRadius.
            return (center_x + (int) (outerRadius * scale * Math.cos(getRadian(angle))));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return 0;
    }

    public float getYAtAngle(int angle, float scale) {
        try {
            return (center_y + (int) (outerRadius * scale * Math.sin(getRadian(angle))));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return 0;
    }

    public int getAngleForValue(int value) {
        // Returns 180 + rangeIndex*45 + the degrees into the quadrant. Example: -30 is in quadrant
        // 1 and 20 units into it, so 20*0.9 = 18 and the result is 180+45+18 = 243. Scores of 100
        // or more, or below -100, return 360.
        if(value>=minValue && value<maxValue) {
            try {
                int angle = baseAngle + getDegInQuad(value);
                return angle + getRangeIndex(value) * degreesInQuad;
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return 0;
        }
        return totalAngle;
    }

    public void drawUnitLines(Canvas canvas) {
        try {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            // Steps 9 degrees from 180 to 360 inclusive, giving 21 ticks, one per 10 score units.
            for (int i = baseAngle; i <= totalAngle; i += perUnitangle) {
                float x = getXAtAngle(i, unitLineScale), y = getYAtAngle(i, unitLineScale);
                canvas.save();
                // Rotating about the tick's start point turns the horizontal line drawn next
                // toward the center; restore stops the rotation from reaching later ticks.
                canvas.rotate(i - baseAngle, x, y);
                // Multiples of 45 (180, 225, 270, 315, 360) get 13dp ticks that line up with the
                // main labels.
                if ((i % degreesInQuad) == 0) {
                    canvas.drawLine(x, y, x + convertDpToPx(getContext(), 13f), y, paint);
                } else {
                    canvas.drawLine(x, y, x + convertDpToPx(getContext(), 7f), y, paint);
                }
                canvas.restore();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void drawSubValues(Canvas canvas, int rangeIndex) {
        try {
            paint.setTextSize(convertDpToPx(getContext(), 7.5f));
            // Labels the four inner ticks of the value's quadrant: rangeIndex 1 gives -40, -30,
            // -20 and -10 at 234, 243, 252 and 261 degrees.
            int dial[] = {rangeIndex * valsInQuad - 90, rangeIndex * valsInQuad - 90 + unitScoreValue, rangeIndex * valsInQuad - 90 + unitScoreValue * 2, rangeIndex * valsInQuad - 90 + unitScoreValue * 3};
            int angle = baseAngle + rangeIndex * degreesInQuad + 9;
            int margin = convertDpToPx(getContext(), 3f);
            for (int index = 0; index < quadCount; index++, angle += perUnitangle) {
                canvas.drawText("" + dial[index], getXAtAngle(angle, 0.8f) - (dial[index] <= 0 ? margin : margin * 2), getYAtAngle(angle, 0.8f) + margin, paint);
                canvas.save();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void drawMainValues(Canvas canvas) {
        try {
            paint.setTextSize(convertDpToPx(getContext(), 10f));
            int val = minValue, margin = convertDpToPx(getContext(), 3.5f);

            // Draws -100, -50, 0, 50 and 100 at 180, 225, 270, 315 and 360 degrees, at 75% of the
            // radius.
            for (int angle = baseAngle, index = 0; index < mainAngles; index++, angle += degreesInQuad, val += valsInQuad) {
                // Positive labels shift left in proportion to their value. With a 7px margin, 50
                // shifts by 14px and 100 by 28px, while zero and negatives shift by 7px.
                canvas.drawText("" + val, getXAtAngle(angle, 0.75f) - (val <= 0 ? margin : (margin * 2 * val) / 50), getYAtAngle(angle, 0.75f) + margin, paint);
                canvas.save();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public int getDegInQuad(int value) {
        try {
            // Makes Java's negative remainder positive, scales it by 45/50 and rounds up. Example:
            // -30 % 50 = -30, which becomes 20 and then 18 degrees; 25 gives 22.5, rounded up to
            // 23.
            return (int) Math.ceil(((value % valsInQuad < 0 ? valsInQuad + (value % valsInQuad) : value % valsInQuad)) * (double) degreesInQuad / valsInQuad);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return 0;
    }

    public double getRadian(int angle) {
        return angle * pie / 180;
    }

    /**
     * Below -50 gives 0, -50 to -1 gives 1, 0 to 49 gives 2, and 50 or more gives 3.
     */
    public int getRangeIndex(int value) {
        if (value < 0) {
            if (value < valsInQuad * -1) {
                return 0;
            }
            return 1;
        } else {
            if (value < valsInQuad) {
                return 2;
            }
            return 3;
        }
    }

}
