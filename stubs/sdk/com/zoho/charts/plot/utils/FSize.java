// Stand-in for the outside chart library: a float size.
package com.zoho.charts.plot.utils;

public class FSize {
    public float width;
    public float height;

    private FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static FSize getInstance(float width, float height) {
        return new FSize(width, height);
    }
}
