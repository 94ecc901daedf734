// Stand-in for the outside chart library: formats doubles with SI-style suffixes (1500 -> 1.5K); whole numbers given as long stay plain.
package com.zoho.charts.plot.formatter;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

public class SIUnitFormat extends NumberFormat {
    private static final String[] UNITS = {"", "K", "M", "B", "T"};

    public SIUnitFormat() {
        setMaximumFractionDigits(2);
        setGroupingUsed(false);
    }

    public String siFormat(double number) {
        if (Double.isNaN(number) || Double.isInfinite(number)) return plain().format(number);
        int unit = 0;
        double value = number;
        while (unit < UNITS.length - 1 && Math.abs(roundToDigits(value)) >= 1000) {
            value /= 1000;
            unit++;
        }
        return plain().format(value) + UNITS[unit];
    }

    private double roundToDigits(double value) {
        double scale = Math.pow(10, getMaximumFractionDigits());
        return Math.round(value * scale) / scale;
    }

    private DecimalFormat plain() {
        DecimalFormat format = new DecimalFormat("0");
        format.setMaximumFractionDigits(getMaximumFractionDigits());
        return format;
    }

    @Override
    public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
        return toAppendTo.append(siFormat(number));
    }

    @Override
    public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
        return toAppendTo.append(plain().format(number));
    }

    @Override
    public Number parse(String source, ParsePosition parsePosition) {
        return plain().parse(source, parsePosition);
    }
}
