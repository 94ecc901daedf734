// Stand-in for MPAndroidChart (not served): line chart data.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData {
    public LineData(List<ILineDataSet> sets) {
        super(toDataSets(sets));
    }

    private static List<DataSet> toDataSets(List<ILineDataSet> sets) {
        List<DataSet> result = new ArrayList<>();
        // An ILineDataSet that is not a DataSet throws ClassCastException here; MPAndroidChart
        // accepts it.
        if (sets != null) for (ILineDataSet set : sets) result.add((DataSet) set);
        return result;
    }
}
