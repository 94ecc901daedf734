// Stand-in for the outside chart library: how a point / legend marker looks.
package com.zoho.charts.shape;

import android.graphics.Color;
import android.graphics.Paint;

import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.shape.Renderer.IShapeRenderer;

public class MarkerProperties {
    private int fillColor = Color.BLACK;
    private int strokeColor = Color.BLACK;
    private int fillAlpha = 255;
    private int strokeAlpha = 255;
    private Paint.Style style = Paint.Style.FILL;
    private MarkerShape.MarkerType type = MarkerShape.MarkerType.CIRCLE;
    private FSize size = FSize.getInstance(10f, 10f);
    private IShapeRenderer customMarkerRenderer;

    public int getFillColor() { return fillColor; }
    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int fillAlpha) { this.fillAlpha = fillAlpha; }
    public int getStrokeAlpha() { return strokeAlpha; }
    public void setStrokeAlpha(int strokeAlpha) { this.strokeAlpha = strokeAlpha; }
    public Paint.Style getStyle() { return style; }
    public void setStyle(Paint.Style style) { this.style = style; }
    public MarkerShape.MarkerType getType() { return type; }
    public void setType(MarkerShape.MarkerType type) { this.type = type; }
    public FSize getSize() { return size; }
    public void setSize(FSize size) { this.size = size; }
    public void setCustomMarkerRenderer(IShapeRenderer renderer) { customMarkerRenderer = renderer; }
}
