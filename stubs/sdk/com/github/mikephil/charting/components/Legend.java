// Stand-in for MPAndroidChart (not served): legend settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * Only three positions; MPAndroidChart's LegendPosition has more, such as RIGHT_OF_CHART.
     */
    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float formSize = 8f, xEntrySpace = 6f, yEntrySpace = 0f;
    private boolean wordWrap;

    public void setPosition(LegendPosition position) { this.position = position; }
    public void setFormSize(float size) { formSize = size; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
    public void setYEntrySpace(float space) { yEntrySpace = space; }
    public void setWordWrapEnabled(boolean enabled) { wordWrap = enabled; }
}
