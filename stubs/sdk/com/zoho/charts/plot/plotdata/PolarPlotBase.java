// Stand-in for the outside chart library: options shared by polar (pie, radar) charts.
package com.zoho.charts.plot.plotdata;

public class PolarPlotBase {
    public boolean isStack = false;
    public float mRotationAngle = 270f;
    public boolean isClockWiseDirection = true;
    private float maxAngle = 360f;

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }
}
