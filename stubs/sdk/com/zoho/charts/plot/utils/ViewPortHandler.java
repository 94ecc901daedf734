// Stand-in for the outside chart library: the chart's content area, for bounds checks.
package com.zoho.charts.plot.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
    }

    public boolean isInBoundsLeft(float x) {
        return content.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        return content.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        return content.top <= y + 1;
    }

    public boolean isInBoundsBottom(float y) {
        return content.bottom >= y - 1;
    }
}
