// Stand-in for the outside chart library: formats axis labels like DefaultValueFormatter.
package com.zoho.charts.plot.formatter;

import java.text.NumberFormat;

public class DefaultAxisValueFormatter extends DefaultValueFormatter {
    public DefaultAxisValueFormatter(int digits) {
        super(digits);
    }

    public DefaultAxisValueFormatter(NumberFormat format) {
        super(format);
    }
}
