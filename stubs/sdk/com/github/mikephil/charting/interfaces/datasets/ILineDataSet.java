// Stand-in for MPAndroidChart (not served): type of a line data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
