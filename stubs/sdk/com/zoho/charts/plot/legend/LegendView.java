// Stand-in for the outside chart library: the legend's settings (it draws nothing).
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zoho.charts.shape.MarkerProperties;

public class LegendView extends View {
    public enum Position { TOP, BOTTOM, LEFT, RIGHT }

    public enum Orientation { HORIZONTAL, VERTICAL, HORIZONTAL_ZIGZAG }

    public static class LabelProperties {
        public int color = Color.BLACK;
    }

    private boolean enable = true;
    private boolean continuousLegend = false;
    private Position position = Position.BOTTOM;
    private Orientation orientation = Orientation.HORIZONTAL;
    private final MarkerProperties formProperties = new MarkerProperties();
    private final LabelProperties labelProp = new LabelProperties();

    public LegendView(Context context) {
        super(context);
    }

    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public Position getPosition() { return position; }
    public void setPosition(Position position) { this.position = position; }
    public Orientation getOrientation() { return orientation; }
    public void setOrientation(Orientation orientation) { this.orientation = orientation; }
    public void setContinuousLegend(boolean continuous) { continuousLegend = continuous; }
    public MarkerProperties getFormProperties() { return formProperties; }
    public LabelProperties getLabelProp() { return labelProp; }
}
