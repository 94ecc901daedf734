// Stand-in for the outside chart library: a labelled reference line at a value.
package com.zoho.charts.plot.components;

import android.graphics.Color;

public class LimitLine {
    private final float limit;
    private final String label;
    private float lineWidth = 2f, textSize = 13f;
    private int lineColor = Color.RED, textColor = Color.BLACK;
    private float[] dash;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    public int getLineColor() { return lineColor; }
    public void setLineColor(int color) { lineColor = color; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float size) { textSize = size; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }
}
