// Stand-in for the outside chart library: a float point (also used as an anchor / offset).
package com.zoho.charts.plot.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance() {
        return new MPPointF(0f, 0f);
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static void recycleInstance(MPPointF point) {
    }
}
