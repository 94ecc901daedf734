/*
 * Draws a semicircular gauge for a score from -100 to 100, with a needle pointing at the value set
 * by setValue. onLayout derives the centre and two radii from the view width. onDraw then paints,
 * in order, gray base arcs, four coloured 45° wedges (one per 50-point band), a white inner
 * half-disc, tick marks, the main labels and, for an in-range value, finer labels for its band, a
 * hub and a needle. Angles are in Canvas degrees, where y grows downward: 180 is the left end
 * (-100), 270 the top (0) and 360 the right end (100). getPointX and getPointY turn an angle and a
 * fraction of innerRadius into coordinates.
 */
package com.zoho.survey.customview.view;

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

import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.util.common.ErrorLogger;

public class NPSChart extends View {
    /**
     * One Paint shared by all draw methods; each inherits whatever style, colour and text size the
     * previous one left, so the draw order in onDraw matters.
     */
    Paint paint;
    /**
     * Scratch rectangle; each arc-drawing method sets it before use.
     */
    final RectF bounds = new RectF();
    /**
     * Any value outside -100..100, including this starting one, hides the band labels, hub and
     * needle.
     */
    int value = -1000;
    Typeface mainTypeface = Typeface.create("Arial", Typeface.NORMAL);
    Typeface subTypeface = Typeface.create("Arial", Typeface.NORMAL);
    float centerX, centerY;
    /**
     * With a 400 px wide view: centerX 200, chartSize 360, innerRadius 180, outerRadius 90, so
     * outerRadius is the smaller of the two.
     */
    float outerRadius, innerRadius;
    float chartSize;

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.625 gives 7.875
     * + 0.5 = 8.375, which becomes 8. Returns 0 on failure.
     */
    public static int dpToPx(Context context, Float dp) {
        try{
            return (int)(dp * getDensity(context) + 0.5);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
        return 0;
    }

    public static float getDensity(Context context) {
        try{
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return displayMetrics.density;
        } catch (Exception e){
            ErrorLogger.log(e);
        }
        return 0;
    }

    public NPSChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
    }

    /**
     * Fills, using the FILL_AND_STROKE style left by drawColorSegments, the upper half of a circle
     * of radius outerRadius/2, shifted 3 dp down to sit under the hub.
     */
    public void drawWhiteArc(Canvas canvas){
        try{
            paint.setColor(Color.WHITE);
            bounds.set(centerX - outerRadius/2, centerY - outerRadius/2 + dpToPx(getContext(), 3.0f), centerX + outerRadius/2, centerY + outerRadius/2 + dpToPx(getContext(), 3.0f));
            canvas.drawArc(bounds, 180, 180, false, paint);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Draws -100, -50, 0, 50 and 100 at 180°, 225°, 270°, 315° and 360° on 0.75 of innerRadius.
     * Positive labels shift further left to fit wider text: 50 shifts by 2*d and 100 by 4*d, while
     * the rest shift by d.
     */
    public void drawScaleLabels(Canvas canvas){
        try{
            float textSize = dpToPx(getContext(), 10.0f);
            int actualValue = -100;
            int angleToDraw = 180;
            paint.setTextSize(textSize);
            int deltaX = dpToPx(getContext(), 3.5f);
            for (int i = 0 ; i < 5 ; i++){
                int offset = deltaX;
                if(actualValue > 0){
                    offset = (2* deltaX * actualValue)/50;
                }
                canvas.drawText("" + actualValue, getPointX(angleToDraw, 0.75f) - offset, getPointY(angleToDraw, 0.75f) + deltaX, paint);
                canvas.save();
                angleToDraw += 45;
                actualValue += 50;
            }
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Four pie wedges of radius outerRadius fill the top half, coloured from the app's resources.
     */
    public void drawColorSegments(Canvas canvas){
        try{
            Resources res = ZSurveyDelegate.getAppContext().getResources();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
            paint.setColor(res.getColor(R.color.option1));
            canvas.drawArc(bounds, 180, 45, true, paint);
            paint.setColor(res.getColor(R.color.option2));
            canvas.drawArc(bounds, 225, 45, true, paint);
            paint.setColor(res.getColor(R.color.option3));
            canvas.drawArc(bounds, 270, 45, true, paint);
            paint.setColor(res.getColor(R.color.option4));
            canvas.drawArc(bounds, 315, 45, true, paint);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * The needle runs from the hub, 3 dp below centre, to the angle's point at 0.75 of
     * innerRadius. Past 270° the base offset flips sign, so the base points swap sides for needles
     * on the right.
     */
    public void drawNeedle(Canvas canvas, int angleToDraw){
        try{
            Path path = new Path();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.GRAY);
            path.setFillType(Path.FillType.EVEN_ODD);
            int offset = 1;
            if(angleToDraw > 270){
                offset = -1;
            }
            float dx = offset * outerRadius;
            path.moveTo(centerX, centerY + dpToPx(getContext(), 3.0f));
            path.lineTo(centerX - (dx/24), centerY + (outerRadius/32) + dpToPx(getContext(), 3.0f));
            path.lineTo(getPointX(angleToDraw, 0.75f), getPointY(angleToDraw, 0.75f));
            path.lineTo(centerX + (dx/24), centerY - (outerRadius/32) + dpToPx(getContext(), 3.0f));
            path.lineTo(centerX + (dx/24), centerY + (outerRadius/32) + dpToPx(getContext(), 3.0f));
            path.close();
            canvas.drawPath(path, paint);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Hub of radius outerRadius/12, shifted down by the same 3 dp as the white arc and needle.
     */
    public void drawCenterCircle(Canvas canvas){
        try{
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.GRAY);
            bounds.set(centerX - outerRadius/12, centerY - outerRadius/12 + dpToPx(getContext(), 3.0f), centerX + outerRadius/12, centerY + outerRadius/12 + dpToPx(getContext(), 3.0f));
            canvas.drawArc(bounds, 180, 360, false, paint);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * A stroked semicircle at innerRadius is drawn with 10° extensions beyond both ends. A chord
     * joins the 170° and 370° points, which sit just below centre: about 0.17 of innerRadius
     * lower.
     */
    public void drawBaseArcs(Canvas canvas){
        try{
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            bounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
            canvas.drawArc(bounds, 180, 180, false, paint);
            canvas.drawArc(bounds, 180, -10, false, paint);
            canvas.drawArc(bounds, 360, 10, false, paint);
            canvas.drawLine(getPointX(170, 1),  getPointY(170, 1),  getPointX(370, 1),  getPointY(370, 1), paint);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Labels the four inner steps of band subVal. For band 2 it starts at -100+100+10 = 10 at
     * 279°, giving 10, 20, 30 and 40 at 279°, 288°, 297° and 306°.
     */
    public void drawSubLabels(Canvas canvas, int subVal){
        try{
            float textSize = dpToPx(getContext(), 7.5f);
            paint.setTextSize(textSize);

            int valToShow = (-100 + 50 * subVal) + 10;
            int angle = 180 + (45 * subVal) + 9;

            int offset = dpToPx(getContext(), 3.0f);

            for (int i = 0; i < 4; i++) {
                int delta = offset;
                if(valToShow > 0){
                    delta *= 2;
                }
                canvas.drawText("" + valToShow, getPointX(angle, 0.8f) - delta, getPointY(angle, 0.8f) + offset, paint);
                canvas.save();
                angle += 9;
                valToShow += 10;
            }
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Maps a value's position within its 50-point band to 0..45°, rounded up. The negative fix is
     * needed because Java's remainder keeps the dividend's sign. For 37 the angle is ceil(33.3) =
     * 34; for -30 the remainder -30 becomes 20, giving 18.
     */
    public int getSegmentAngle(int value){
        double angle;
        try{
            value %= 50;
            if(value < 0) {
                value = 50 + value;
            }
            angle = Math.ceil((45 * value)/50.0);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return 0;
        }
        return (int) angle;
    }

    public int getSegment(int value){
        // Bands: -100..-51 give 0, -50..-1 give 1, 0..49 give 2, and 50 and above give 3.
        if(value < 0){
            return value < -50 ? 0 : 1;
        }else{
            return value < 50 ? 2 : 3;
        }
    }

    /**
     * Twenty-one ticks every 9° from 180 to 360 at 0.9 of innerRadius, 13 dp long on multiples of
     * 45 and 7 dp otherwise. Rotating by i-180 around each start point turns the rightward line
     * toward the centre; restore undoes the rotation before the next tick.
     */
    public void drawTicks(Canvas canvas){
        try{
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            for(int i = 180 ; i <= 360; i += 9){
                float x = getPointX(i, 0.9f);
                float y = getPointY(i, 0.9f);
                canvas.save();
                canvas.rotate(i - 180, x, y);
                float length;
                if(i % 45 == 0){
                    length = dpToPx(getContext(), 13.0f);
                }else{
                    length = dpToPx(getContext(), 7.0f);
                }
                canvas.drawLine(x, y, x + length, y, paint);
                canvas.restore();
            }
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Base 180 plus 45° per band plus the in-band angle. For 37: 180 + 90 + 34 = 304; for -30: 180
     * + 45 + 18 = 243. -100 gives 180, and 100 or anything outside the range gives 360.
     */
    public int valueToAngle(int val){
        int angle;
        if(val < -100 ||  val >= 100){
            return 360;
        }else{
            try{
                angle = getSegmentAngle(val) + 180;
                return angle + (45 * getSegment(val));
            } catch (Exception e){
                ErrorLogger.log(e);
                return 0;
            }
        }
    }

    public double toRadians(int angle){
        // Converts degrees to radians with 3.14 for pi.
        return angle * 3.14 / 180.0f;
    }

    /**
     * The offset from the centre is truncated to whole pixels before being added.
     */
    public float getPointY(int angleToDraw, float ratio){
        float y = 0;
        try{
            y = (float)(centerY + (int)(Math.sin(toRadians(angleToDraw)) * (innerRadius * ratio)));
        } catch (Exception e){
            ErrorLogger.log(e);
        }
        return y;
    }

    public float getPointX(int angleToDraw, float ratio){
        float x = 0;
        try{
            x = (float)(centerX + (int)(Math.cos(toRadians(angleToDraw)) * (innerRadius * ratio)));
        } catch (Exception e){
            ErrorLogger.log(e);
        }
        return x;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later draws cover earlier ones: wedges over the base arc, the white half-disc over the
        // wedge centres, and the needle over the hub.
        super.onDraw(canvas);

        try{
            canvas.drawColor(Color.TRANSPARENT);
            paint.setTypeface(mainTypeface);
            paint.setStrokeWidth(dpToPx(getContext(), 0.9f));
            paint.setAntiAlias(true);

            int angleToDraw;

            drawBaseArcs(canvas);
            drawColorSegments(canvas);
            drawWhiteArc(canvas);
            drawTicks(canvas);
            drawScaleLabels(canvas);

            // The band labels, hub and needle are drawn only for an in-range value.
            if(value >= -100 && value <= 100) {
                paint.setTypeface(subTypeface);
                paint.setStrokeWidth(dpToPx(getContext(), 0.5f));
                paint.setAntiAlias(true);
                int subVal = getSegment(value);
                drawSubLabels(canvas, subVal);
                //CENTER
                drawCenterCircle(canvas);

                angleToDraw = valueToAngle(value);
                //NEEDLE
                drawNeedle(canvas, angleToDraw);
            }
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try{
            centerX = (right - left)/2;
            centerY = (bottom - top)/2;
            chartSize = (int)(centerX * 1.8) ;
            innerRadius = chartSize/2.0f;
            outerRadius = innerRadius/2.0f;
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try{
            if(w > h){
                bounds.set((w/2) - (h/2), 0,  (w/2) + (h/2), h);
            }else{
                bounds.set(0, (h/2) - (w/2), w, (h/2) + (w/2));
            }
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    public void setMainTF(Typeface tf){
        mainTypeface = tf;
    }

    public void setSubTF(Typeface tf){
        subTypeface = tf;
    }

    /**
     * invalidate schedules onDraw so the needle moves to the new value.
     */
    public void setValue(int val){
        try{
            value = val;
            invalidate();
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

}
