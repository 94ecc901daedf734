// Stand-in for the outside chart library: turns a value (of an entry, or of a sum when the entry is null) into label text.
package com.zoho.charts.plot.formatter;

import com.zoho.charts.model.data.Entry;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(Entry entry, double value);
}
