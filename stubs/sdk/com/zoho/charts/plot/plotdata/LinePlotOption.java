// Stand-in for the outside chart library: line chart options.
package com.zoho.charts.plot.plotdata;

public class LinePlotOption {
    public boolean isStack = false;
    public float maxWidthZoomRestrictionPixel = Float.NaN;
}
