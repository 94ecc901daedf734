// Stand-in for MPAndroidChart (not served): pie / donut chart; holds its PieData and pie settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart {
    private CharSequence centerText = "";
    private boolean drawHole = true, drawSliceText = true, rotationEnabled = true, usePercentValues;
    private int holeColor, transparentCircleColor;
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) { setChartData(data); }
    public PieData getData() { return (PieData) data; }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setDrawSliceText(boolean enabled) { drawSliceText = enabled; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    /**
     * Stored as given; MPAndroidChart also normalises the angle into the range 0 to 360 degrees.
     */
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    /**
     * Only stored; in MPAndroidChart it makes slices show their share of the total in percent.
     */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
}
