// Stand-in for the outside chart library: the data sets of a chart; x labels become ordinal x values.
package com.zoho.charts.model.data;

import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ChartData {
    private final List<DataSet> dataSets;
    private final LinkedHashMap<Double, String> xUniqueStrings = new LinkedHashMap<>();
    private int[][] stackGrouping;

    public ChartData(List<DataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    public ChartData(DataSet dataSet) {
        this(Collections.singletonList(dataSet));
    }

    public void notifyDataChanged() {
        xUniqueStrings.clear();
        LinkedHashMap<String, Double> xByLabel = new LinkedHashMap<>();
        for (DataSet set : dataSets) {
            for (Entry e : set.getValues()) {
                if (e.xLabel == null) continue;
                Double x = xByLabel.get(e.xLabel);
                if (x == null) {
                    x = (double) xByLabel.size();
                    xByLabel.put(e.xLabel, x);
                    xUniqueStrings.put(x, e.xLabel);
                }
                e.setX(x);
            }
        }
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public DataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public List<DataSet> getDataSetByType(ZChart.ChartType type) {
        List<DataSet> result = new ArrayList<>();
        for (DataSet set : dataSets) if (set.chartType == type) result.add(set);
        return result;
    }

    public DataSet getDataSetForEntry(Entry entry) {
        return getDataSetForEntry(dataSets, entry);
    }

    public DataSet getDataSetForEntry(List<DataSet> sets, Entry entry) {
        for (DataSet set : sets) if (set.getValues().contains(entry)) return set;
        return null;
    }

    public LinkedHashMap<Double, String> getXUniqueStrings() {
        return xUniqueStrings;
    }

    public void setDrawValues(boolean drawValues) {
        for (DataSet set : dataSets) set.setDrawValues(drawValues);
    }

    public void setValueTextSize(float size) {
        for (DataSet set : dataSets) set.setValueTextSize(size);
    }

    public void setStackGrouping(int[][] stackGrouping) {
        this.stackGrouping = stackGrouping;
    }
}
