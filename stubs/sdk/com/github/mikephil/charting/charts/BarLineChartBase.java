// Stand-in for MPAndroidChart (not served): charts with x and y axes; holds axis and touch settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public abstract class BarLineChartBase extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private boolean doubleTapToZoom = true, drag = true, drawGridBackground = false, highlightPerDrag = true, pinchZoom = false, scale = true;
    private float viewX = 0f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setDragEnabled(boolean enabled) { drag = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { scale = enabled; }
    /**
     * Only stores the value; MPAndroidChart instead schedules a move of the visible range so its
     * left edge is at xValue.
     */
    public void moveViewToX(float xValue) { viewX = xValue; invalidate(); }
}
