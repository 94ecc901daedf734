// Stand-in for the outside chart library: bar chart options (sizes, stacking, sums, connector lines, markers).
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zoho.charts.plot.formatter.DefaultValueFormatter;
import com.zoho.charts.plot.formatter.ValueFormatter;

public class BarPlotOptions {
    public float barMaxWidPx = Float.NaN, barMinWidPx = 0f, barSpacePx = 0f, groupSpacePx = 0f, segmentSpacePx = 0f;
    public float fBarWidth = 0.8f;
    public boolean isStack = false, isPercentStack = false, showStackSumValue = false;
    public ValueFormatter stackSumValueFormatter = new DefaultValueFormatter(0);
    public int stackSumValueTextColor = Color.BLACK;
    public float stackSumValueTextSizeInPx = 30f;
    public Typeface stackSumValueTypeFace = Typeface.DEFAULT;
    public boolean isConnectorLineEnabled = false, isZeroLineEnabled = false;
    public int connectorLineColor = Color.GRAY;
    public float connectorLineStrokeWidth = 1f;
    public int levelMarkerDataIndex = -1, targetMarkerDataIndex = -1, cascadeCategoriesDataIndex = -1;
    public float levelMarkerWidth = 0.4f;
    private boolean drawValueAboveBar = true;

    public boolean isDrawValueAboveBar() {
        return drawValueAboveBar;
    }

    public void setDrawValueAboveBar(boolean above) {
        drawValueAboveBar = above;
    }
}
