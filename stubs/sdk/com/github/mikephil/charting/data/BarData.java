// Stand-in for MPAndroidChart (not served): bar chart data (bar width, grouping).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData extends ChartData {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> sets) {
        super(toDataSets(sets));
    }

    private static List<DataSet> toDataSets(List<IBarDataSet> sets) {
        List<DataSet> result = new ArrayList<>();
        // An IBarDataSet that is not a DataSet throws ClassCastException here; MPAndroidChart
        // accepts any implementation.
        if (sets != null) for (IBarDataSet set : sets) result.add((DataSet) set);
        return result;
    }

    public void setBarWidth(float width) { barWidth = width; }

    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }
}
