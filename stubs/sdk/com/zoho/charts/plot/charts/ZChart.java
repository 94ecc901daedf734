// Stand-in for the outside chart library: the chart view; holds data, axes and options, maps values to pixels, and describes its data instead of drawing it.
package com.zoho.charts.plot.charts;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.zoho.charts.model.data.BaseLine;
import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.formatter.DefaultValueFormatter;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.handlers.ChartEventListener;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.BarRangePlotOption;
import com.zoho.charts.plot.plotdata.BoxPlotOptions;
import com.zoho.charts.plot.plotdata.LinePlotOption;
import com.zoho.charts.plot.plotdata.PiePlotOptions;
import com.zoho.charts.plot.plotdata.RadarPlotOptions;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BoxPlotObject;
import com.zoho.charts.shape.Renderer.BarRangePlotObject;
import com.zoho.charts.shape.WaterFallPlotObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZChart extends View {
    public enum ChartType { BAR, BAR_RANGE, BOXPLOT, LINE, PIE, RADAR, WATERFALL }

    private final Map<ChartType, Object> plotOptions = new EnumMap<>(ChartType.class);
    private final Map<ChartType, Object> plotObjects = new EnumMap<>(ChartType.class);
    private final XAxis xAxis = new XAxis();
    private final List<YAxis> yAxisList = new ArrayList<>();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final ChartEventListener scrollEventListener = new ChartEventListener();
    private final BaseLine baseLine = new BaseLine();
    private ChartData data;
    private boolean rotated, drawEntryLabels = true, touchEnabled = true;
    private ValueFormatter defaultValueFormatter = new DefaultValueFormatter(1);
    private List<Entry> selectedEntries;
    private DataSet selectedDataSet;

    public ZChart(Context context) {
        super(context);
        plotOptions.put(ChartType.BAR, new BarPlotOptions());
        plotOptions.put(ChartType.BAR_RANGE, new BarRangePlotOption());
        plotOptions.put(ChartType.BOXPLOT, new BoxPlotOptions());
        plotOptions.put(ChartType.LINE, new LinePlotOption());
        plotOptions.put(ChartType.PIE, new PiePlotOptions());
        plotOptions.put(ChartType.RADAR, new RadarPlotOptions());
        plotOptions.put(ChartType.WATERFALL, new WaterFallPlotOptions());
        plotObjects.put(ChartType.BAR_RANGE, new BarRangePlotObject());
        plotObjects.put(ChartType.BOXPLOT, new BoxPlotObject());
        plotObjects.put(ChartType.WATERFALL, new WaterFallPlotObject());
    }

    public Map<ChartType, Object> getPlotOptions() { return plotOptions; }
    public Map<ChartType, Object> getPlotObjects() { return plotObjects; }
    public ChartData getData() { return data; }
    public boolean isRotated() { return rotated; }
    public void setRotated(boolean rotated) { this.rotated = rotated; refresh(); }
    public XAxis getXAxis() { return xAxis; }
    public List<YAxis> getYAxisList() { return yAxisList; }
    public Transformer getXTransformer() { return xAxis.getTransformer(); }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public BaseLine getBaseLine() { return baseLine; }
    public ChartEventListener getScrollEventListener() { return scrollEventListener; }
    public ValueFormatter getDefaultValueFormatter() { return defaultValueFormatter; }
    public void setDefaultValueFormatter(ValueFormatter formatter) { defaultValueFormatter = formatter; refresh(); }
    public boolean isDataLabelOverlappingDisabled() { return false; }
    public void setDrawEntryLabels(boolean draw) { drawEntryLabels = draw; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void selectEntry(List<Entry> entries) { selectedEntries = entries; }
    public void selectDataSet(DataSet dataSet) { selectedDataSet = dataSet; }

    public void setData(ChartData data) {
        setData(data, false);
    }

    public void setData(ChartData data, boolean animate) {
        this.data = data;
        notifyDataSetChanged(animate);
    }

    public void notifyDataSetChanged(boolean animate) {
        if (data != null) data.notifyDataChanged();
        refresh();
    }

    public YAxis createYAxis() {
        return createYAxis(YAxis.AxisDependency.LEFT);
    }

    public YAxis createYAxis(YAxis.AxisDependency dependency) {
        YAxis axis = new YAxis(dependency);
        axis.setAxisIndex(yAxisList.size());
        yAxisList.add(axis);
        refresh();
        return axis;
    }

    public YAxis getYAxis(int axisIndex) {
        for (YAxis axis : yAxisList) if (axis.getAxisIndex() == axisIndex) return axis;
        return null;
    }

    public Transformer getYTransformer(int axisIndex) {
        YAxis axis = getYAxis(axisIndex);
        return axis != null ? axis.getTransformer() : new Transformer();
    }

    public boolean isInverted(int axisIndex) {
        YAxis axis = getYAxis(axisIndex);
        return axis != null && axis.isInverted();
    }

    public int getColor(DataSet dataSet, Entry entry) {
        return dataSet.getColor(dataSet.getEntryIndex(entry));
    }

    public HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> getFinalYDataValues() {
        HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> values = new HashMap<>();
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            DataSet set = data.getDataSetByIndex(i);
            HashMap<Integer, LinkedHashMap<Integer, double[]>> axisValues = values.get(set.getAxisIndex());
            if (axisValues == null) values.put(set.getAxisIndex(), axisValues = new HashMap<>());
            LinkedHashMap<Integer, double[]> setValues = new LinkedHashMap<>();
            for (int j = 0; j < set.getValues().size(); j++) {
                Entry e = set.getValues().get(j);
                setValues.put(j, new double[]{e.getX(), e.getY(), e.getY()});
            }
            axisValues.put(i, setValues);
        }
        return values;
    }

    /**
     * This stub ignores the target x and y, the axis index, the listener and the duration and only
     * calls invalidate(), so the view neither moves nor animates and the listener is never called,
     * unlike the library's chart, which animates its view to the given values over the given
     * duration.
     */
    public void moveViewToAnimated(double xValue, double yValue, int axisIndex, Animator.AnimatorListener listener, long duration) {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    private void refresh() {
        float w = getWidth(), h = getHeight();
        viewPortHandler.setContent(0, 0, w, h);
        double xMin = 0, xMax = 0;
        HashMap<Integer, double[]> yRanges = new HashMap<>();
        boolean any = false;
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            DataSet set = data.getDataSetByIndex(i);
            double[] yr = yRanges.get(set.getAxisIndex());
            if (yr == null) yRanges.put(set.getAxisIndex(), yr = new double[]{0, 0});
            for (Entry e : set.getValues()) {
                if (!Double.isNaN(e.getX())) {
                    xMin = any ? Math.min(xMin, e.getX()) : e.getX();
                    xMax = any ? Math.max(xMax, e.getX()) : e.getX();
                    any = true;
                }
                if (!Double.isNaN(e.getY())) {
                    yr[0] = Math.min(yr[0], e.getY());
                    yr[1] = Math.max(yr[1], e.getY());
                }
            }
        }
        xAxis.setCurrentRange(xMin - 0.5, xMax + 0.5);
        float xLength = rotated ? h : w;
        boolean xInverted = xAxis.isInverted();
        xAxis.getTransformer().prepare(xMin - 0.5, xMax + 0.5, xInverted ? xLength : 0, xInverted ? 0 : xLength);
        for (YAxis axis : yAxisList) {
            double[] yr = yRanges.get(axis.getAxisIndex());
            double min = Double.isNaN(axis.getCustomAxisMinimum()) ? (yr == null ? 0 : yr[0]) : axis.getCustomAxisMinimum();
            double max = Double.isNaN(axis.getCustomAxisMaximum()) ? (yr == null ? 1 : yr[1]) : axis.getCustomAxisMaximum();
            float start = rotated ? 0 : h, end = rotated ? w : 0;
            if (axis.isInverted()) axis.getTransformer().prepare(min, max, end, start);
            else axis.getTransformer().prepare(min, max, start, end);
        }
        setContentDescription(describe());
        invalidate();
    }

    private String describe() {
        if (data == null) return null;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible()) continue;
            if (text.length() > 0) text.append("; ");
            text.append(set.getLabel()).append(':');
            for (Entry e : set.getValues()) {
                String x = data.getXUniqueStrings().get(e.getX());
                text.append(' ').append(x != null ? x : defaultValueFormatter.getFormattedValue(null, e.getX()))
                        .append('=').append(defaultValueFormatter.getFormattedValue(e, e.getY()));
            }
        }
        return text.toString();
    }
}
