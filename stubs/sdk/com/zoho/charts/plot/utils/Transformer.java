// Stand-in for the outside chart library: maps axis values to pixels (linear, set by the chart on layout).
package com.zoho.charts.plot.utils;

public class Transformer {
    private double min = 0, max = 1;
    private float pxStart = 0, pxEnd = 1;

    public void prepare(double min, double max, float pxStart, float pxEnd) {
        this.min = min;
        this.max = max > min ? max : min + 1;
        this.pxStart = pxStart;
        this.pxEnd = pxEnd;
    }

    public float getPixelForValue(double value) {
        return (float) (pxStart + (value - min) / (max - min) * (pxEnd - pxStart));
    }

    public float getPixelRangeForDomainValue(double range) {
        return (float) Math.abs(range / (max - min) * (pxEnd - pxStart));
    }
}
