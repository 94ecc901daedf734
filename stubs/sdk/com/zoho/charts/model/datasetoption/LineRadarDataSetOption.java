// Stand-in for the outside chart library: line / radar data set options (line, fill, point markers).
package com.zoho.charts.model.datasetoption;

import com.zoho.charts.shape.MarkerProperties;

public class LineRadarDataSetOption extends AxisChartDataSetOption {
    public enum Mode { LINEAR, MONOTONE }

    public Mode mode = Mode.LINEAR;
    public boolean drawFilled = false;
    public int lineWidth = 1;
    public int areaFllAlpha = 255;
    private MarkerProperties shapeProperties = new MarkerProperties();
    private boolean drawShapeEnabled = true;

    public MarkerProperties getShapeProperties() {
        return shapeProperties;
    }

    public void setShapeProperties(MarkerProperties shapeProperties) {
        this.shapeProperties = shapeProperties;
    }

    public void setDrawShapeEnabled(boolean enabled) {
        drawShapeEnabled = enabled;
    }
}
