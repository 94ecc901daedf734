// Stand-in for MPAndroidChart (not served): pie chart data (one data set).
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData {
    public PieData(PieDataSet set) {
        super(Collections.singletonList(set));
    }
}
