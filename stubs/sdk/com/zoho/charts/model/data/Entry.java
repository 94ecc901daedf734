// Stand-in for the outside chart library: one data point (x value or x label, y value, extra data).
package com.zoho.charts.model.data;

import java.util.ArrayList;
import java.util.List;

public class Entry {
    private double x;
    private final double y;
    final String xLabel;
    public List<Object> objectData = new ArrayList<>();

    public Entry(double x, double y) {
        this.x = x;
        this.y = y;
        this.xLabel = null;
    }

    public Entry(Object x, double y) {
        this.y = y;
        if (x instanceof Number) {
            this.x = ((Number) x).doubleValue();
            this.xLabel = null;
        } else {
            this.x = Double.NaN;
            this.xLabel = String.valueOf(x);
        }
    }

    public Entry(Object x, float y) {
        this(x, (double) y);
    }

    public double getX() {
        return x;
    }

    void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }
}
