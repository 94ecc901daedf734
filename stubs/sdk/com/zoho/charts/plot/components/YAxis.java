// Stand-in for the outside chart library: a y axis (side, label position, custom range, top space).
package com.zoho.charts.plot.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;
    private double customAxisMinimum = Double.NaN, customAxisMaximum = Double.NaN;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() { return axisDependency; }
    public YAxisLabelPosition getPosition() { return position; }
    public void setPosition(YAxisLabelPosition position) { this.position = position; }
    public float getSpaceTop() { return spaceTop; }
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public double getCustomAxisMinimum() { return customAxisMinimum; }
    public void setCustomAxisMinimum(double min) { customAxisMinimum = min; }
    public double getCustomAxisMaximum() { return customAxisMaximum; }
    public void setCustomAxisMaximum(double max) { customAxisMaximum = max; }
}
