// Stand-in for MPAndroidChart (not served): line data set (line, circles, fill, highlight lines).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet implements ILineDataSet {
    private float lineWidth = 1f;
    private int fillAlpha = 85;
    private boolean drawCircles = true, drawCircleHole = true, dashed, horizontalHighlight = true, verticalHighlight = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * Stored as given; MPAndroidChart clamps the width to at most 10 dp and converts it to pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public void disableDashedLine() { dashed = false; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { horizontalHighlight = enabled; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { verticalHighlight = enabled; }
}
