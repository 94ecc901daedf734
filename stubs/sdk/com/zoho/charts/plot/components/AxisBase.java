// Stand-in for the outside chart library: settings shared by the x and y axes, and the axis's value-to-pixel transformer.
package com.zoho.charts.plot.components;

import android.graphics.Color;
import android.graphics.RectF;

import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.handlers.ChartEventListener;
import com.zoho.charts.plot.utils.Transformer;

public abstract class AxisBase {
    public enum ScaleType { LINEAR, ORDINAL, POLAR_ORDINAL }

    public enum LabelCountType { AUTO, FORCED }

    private final Transformer transformer = new Transformer();
    private final ChartEventListener tapEventListener = new ChartEventListener();
    private final RectF labelOffset = new RectF();
    private final RectF axisTitleOffset = new RectF();
    private ScaleType scaleType = ScaleType.LINEAR;
    private LabelCountType labelCountType = LabelCountType.AUTO;
    private int labelCount = 6;
    private int axisIndex = 0;
    private boolean enabled = true, visible = true, inverted = false, drawGridLines = true, drawAxisLine = true;
    private boolean drawLabels = true, drawTickMark = false, granularityEnabled = false, avoidFirstLastClipping = false, truncateTick = false;
    private float granularity = 1f, labelRotationAngle = 0f, maxTickWidth = Float.NaN, maxTickHeight = Float.NaN;
    private float axisLineWidth = 1f, gridLineWidth = 1f, tickMarkSizeInPx = 0f;
    private int axisLineColor = Color.GRAY, gridColor = Color.GRAY, textColor = Color.BLACK;
    private String axisTitle;
    private ValueFormatter valueFormatter;

    public Transformer getTransformer() { return transformer; }
    public ChartEventListener getTapEventListener() { return tapEventListener; }
    public RectF getLabelOffset() { return labelOffset; }
    public RectF getAxisTitleOffset() { return axisTitleOffset; }
    public ScaleType getScaleType() { return scaleType; }
    public void setScaleType(ScaleType scaleType) { this.scaleType = scaleType; }
    public int getLabelCount() { return labelCount; }
    public void setLabelCount(int count) { labelCount = count; }
    public void setLabelCount(int count, LabelCountType type) { labelCount = count; labelCountType = type; }
    public int getAxisIndex() { return axisIndex; }
    public void setAxisIndex(int axisIndex) { this.axisIndex = axisIndex; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isInverted() { return inverted; }
    public void setInverted(boolean inverted) { this.inverted = inverted; }
    public boolean isDrawGridLines() { return drawGridLines; }
    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public boolean isDrawAxisLine() { return drawAxisLine; }
    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }
    public boolean isDrawLabels() { return drawLabels; }
    public void setDrawLabels(boolean draw) { drawLabels = draw; }
    public boolean isDrawTickMark() { return drawTickMark; }
    public void setDrawTickMark(boolean draw) { drawTickMark = draw; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setAvoidFirstLastClipping(boolean avoid) { avoidFirstLastClipping = avoid; }
    public void setTruncateTick(boolean truncate) { truncateTick = truncate; }
    public float getLabelRotationAngle() { return labelRotationAngle; }
    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }
    public float getMaxTickWidth() { return maxTickWidth; }
    public void setMaxTickWidth(float width) { maxTickWidth = width; }
    public float getMaxTickHeight() { return maxTickHeight; }
    public void setMaxTickHeight(float height) { maxTickHeight = height; }
    public float getAxisLineWidth() { return axisLineWidth; }
    public void setAxisLineWidth(float width) { axisLineWidth = width; }
    public float getGridLineWidth() { return gridLineWidth; }
    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public float getTickMarkSizeInPx() { return tickMarkSizeInPx; }
    public void setTickMarkSizeInPx(float size) { tickMarkSizeInPx = size; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    public String getAxisTitle() { return axisTitle; }
    public void setAxisTitle(String title) { axisTitle = title; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
