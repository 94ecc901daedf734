/*
 * Formats y-axis values with thousands grouping and one decimal place, and drops the decimal part
 * from long results.
 */
package com.zoho.survey.util.mpandroidchart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.zoho.survey.core.util.LoggerUtil;

import java.text.DecimalFormat;

public class CustomYAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public CustomYAxisValueFormatter()
    {
        try {
            // Symbols come from the default locale, so 2500 becomes "2,500.0" in an English
            // locale. The separator lookup below follows the same locale.
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }catch (Exception e){
            LoggerUtil.logException(e);
        }

    }

    @Override
    public String getFormattedValue(float value, AxisBase yAxis) {
        // Formatting happens outside the try, so only the trimming step falls back to an empty
        // string.
        String convertedYAxisString = mFormat.format(value);
        try
        {
            // Drops the decimal part when longer than 9 characters, so "1,234,567.0" shows as "1,234,567".
            if(convertedYAxisString.length()>9){
                convertedYAxisString = convertedYAxisString.substring(0,convertedYAxisString.lastIndexOf(mFormat.getDecimalFormatSymbols().getDecimalSeparator()));
            }
        }catch(Exception e)
        {
            convertedYAxisString = "";
        }
        return convertedYAxisString;
    }
}
