// Stand-in for the outside chart library: one series of entries with its drawing options.
package com.zoho.charts.model.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zoho.charts.model.datasetoption.AxisChartDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.utils.MPPointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSet {
    public final ZChart.ChartType chartType;
    private final String label;
    private List<Entry> values;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private boolean visible = true;
    private float valueTextSize = 17f;
    private int valueTextColor = Color.BLACK;
    private MPPointF valueOffset = new MPPointF(0f, 0f);
    private AxisChartDataSetOption dataSetOption;

    public DataSet(List<Entry> values, String label, ZChart.ChartType chartType) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
        this.chartType = chartType;
    }

    public String getLabel() {
        return label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values == null ? new ArrayList<Entry>() : values;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Entry getEntryForIndex(int index) {
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    public int getEntryIndex(Entry entry) {
        return values.indexOf(entry);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    public int getColor() {
        return colors.isEmpty() ? Color.BLACK : colors.get(0);
    }

    public void setColor(int color) {
        colors = new ArrayList<>(Collections.singletonList(color));
    }

    public int getColor(int index) {
        return colors.isEmpty() ? Color.BLACK : colors.get(Math.max(index, 0) % colors.size());
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public int getAxisIndex() {
        return axisDependency == YAxis.AxisDependency.RIGHT ? 1 : 0;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawIcons() {
        return drawIcons;
    }

    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public Typeface getValueTypeface() {
        return Typeface.DEFAULT;
    }

    public MPPointF getValueOffset() {
        return valueOffset;
    }

    public void setValueOffset(MPPointF valueOffset) {
        this.valueOffset = valueOffset;
    }

    public AxisChartDataSetOption getDataSetOption() {
        return dataSetOption;
    }

    public void setDataSetOption(AxisChartDataSetOption dataSetOption) {
        this.dataSetOption = dataSetOption;
    }
}
