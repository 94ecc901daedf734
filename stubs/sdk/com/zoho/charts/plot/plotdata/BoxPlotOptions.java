// Stand-in for the outside chart library: box plot options (bar-range options plus the median line).
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;

public class BoxPlotOptions extends BarRangePlotOption {
    public boolean isMedianEnabled = false, drawMedianValueEnabled = false;
    public float medianStrokeWidth = 1f;
    public int medianColor = Color.BLACK;
}
