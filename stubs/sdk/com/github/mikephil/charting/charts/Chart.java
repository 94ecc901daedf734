// Stand-in for MPAndroidChart (not served): base chart view; holds its data and settings, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public abstract class Chart extends View {
    protected ChartData data;
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "";
    private boolean touchEnabled = true, highlightPerTapEnabled = true;
    private Highlight[] highlighted;
    private OnChartGestureListener gestureListener;
    private MotionEvent lastTouch;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setChartData(ChartData data) {
        this.data = data;
        setContentDescription(data == null ? noDataText : data.describe());
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        lastTouch = event;
        // Any ACTION_UP counts as a single tap, even at the end of a drag, and no other gesture
        // callback ever fires; MPAndroidChart tells taps apart from drags and flings.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (gestureListener != null) gestureListener.onChartSingleTapped(lastTouch);
        return true;
    }

    public Legend getLegend() { return legend; }
    public void setDescription(Description description) { this.description = description; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }
    /**
     * Only stores the array; MPAndroidChart also redraws with these values marked.
     */
    public void highlightValues(Highlight[] highs) { highlighted = highs; }
    public void setOnChartGestureListener(OnChartGestureListener listener) { gestureListener = listener; }
}
