// Stand-in for MPAndroidChart (not served): axis settings (range, labels, formatter).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private float granularity = 1f, axisMinimum = Float.NaN, axisMaximum = Float.NaN;
    private boolean centerAxisLabels, avoidFirstLastClipping, drawAxisLine = true, drawGridLines = true, drawLabels = true;

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    /**
     * Only stored; MPAndroidChart also turns granularity on here, so label steps never go below
     * this value.
     */
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }
    public void setAvoidFirstLastClipping(boolean enabled) { avoidFirstLastClipping = enabled; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public void resetAxisMinimum() { axisMinimum = Float.NaN; }
    public void resetAxisMaximum() { axisMaximum = Float.NaN; }
    public void removeAllLimitLines() { }
}
