// Stand-in for the outside chart library: bar data set options (level and target markers).
package com.zoho.charts.model.datasetoption;

import com.zoho.charts.shape.MarkerProperties;

public class BarDataSetOption extends AxisChartDataSetOption {
    private int[] levelMarkerColors = new int[0];
    private final MarkerProperties targetMarkerProperties = new MarkerProperties();

    public int[] getLevelMarkerColors() {
        return levelMarkerColors;
    }

    public MarkerProperties getTargetMarkerProperties() {
        return targetMarkerProperties;
    }
}
