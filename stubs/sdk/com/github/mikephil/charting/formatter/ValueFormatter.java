// Stand-in for MPAndroidChart (not served): turns a data value into label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
