// Stand-in for MPAndroidChart (not served): bar data set (highlight alpha, stack labels).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet implements IBarDataSet {
    private int highLightAlpha = 120;
    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
    public void setStackLabels(String[] labels) { stackLabels = labels; }
}
