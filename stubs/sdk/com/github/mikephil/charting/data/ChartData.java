// Stand-in for MPAndroidChart (not served): the data sets of a chart and their value-label settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData {
    protected final List<DataSet> dataSets = new ArrayList<>();
    private float valueTextSize = 10f;
    private int valueTextColor;
    private ValueFormatter valueFormatter;

    protected ChartData(List<? extends DataSet> sets) {
        if (sets != null) dataSets.addAll(sets);
    }

    public void setDrawValues(boolean enabled) {
        for (DataSet set : dataSets) set.setDrawValues(enabled);
    }

    /**
     * These three keep one value on the data only; MPAndroidChart copies each to every data set,
     * as setDrawValues does.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public String describe() {
        StringBuilder text = new StringBuilder();
        for (DataSet set : dataSets) text.append(text.length() > 0 ? "; " : "").append(set.describe());
        return text.toString();
    }
}
