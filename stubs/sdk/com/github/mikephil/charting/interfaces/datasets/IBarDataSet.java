// Stand-in for MPAndroidChart (not served): type of a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
