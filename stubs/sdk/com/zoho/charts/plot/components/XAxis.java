// Stand-in for the outside chart library: the x axis (position and the x range now shown).
package com.zoho.charts.plot.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private double currentAxisMin = 0, currentAxisMax = 0;

    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
    public double getCurrentAxisMin() { return currentAxisMin; }
    public double getCurrentAxisMax() { return currentAxisMax; }

    public void setCurrentRange(double min, double max) {
        currentAxisMin = min;
        currentAxisMax = max;
    }
}
