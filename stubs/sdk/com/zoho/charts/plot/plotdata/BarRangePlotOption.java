// Stand-in for the outside chart library: bar-range chart options (bar size, whiskers, value labels).
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;

public class BarRangePlotOption {
    public enum ShowType { OVERLAY, OUTSIDE }

    public float fBarWidth = 0.8f, fBarSpace = 0.2f;
    public boolean isWhiskersEnabled = false, drawWhiskersValueEnabled = false, isDrawRangeDifferenceValue = false;
    public ShowType whiskerShowOn = ShowType.OUTSIDE;
    public float whiskersBandWidth = 0.5f, whiskersStrokeWidth = 1f;
    public int whiskersColor = Color.BLACK;
    public int minWhiskersDataIndex = -1, maxWhiskersDataIndex = -1, medianDataIndex = -1;
    private boolean drawValueAboveBar = true;

    public boolean isDrawValueAboveBar() {
        return drawValueAboveBar;
    }

    public void setDrawValueAboveBar(boolean above) {
        drawValueAboveBar = above;
    }
}
