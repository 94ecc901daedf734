// Stand-in for the outside chart library: formats values with a fixed number of decimals or with a given NumberFormat.
package com.zoho.charts.plot.formatter;

import com.zoho.charts.model.data.Entry;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DefaultValueFormatter extends ValueFormatter {
    private final NumberFormat format;

    public DefaultValueFormatter(int digits) {
        DecimalFormat decimal = new DecimalFormat("#,##0");
        decimal.setMinimumFractionDigits(digits);
        decimal.setMaximumFractionDigits(digits);
        format = decimal;
    }

    public DefaultValueFormatter(NumberFormat format) {
        this.format = format;
    }

    @Override
    public String getFormattedValue(Entry entry, double value) {
        return format.format(value);
    }
}
