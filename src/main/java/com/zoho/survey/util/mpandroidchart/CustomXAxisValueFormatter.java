/*
 * Maps an x-axis position to a row label. The value is truncated to a list index, a blank name
 * gets a resource prefix plus the value, long names are shortened, and any failure yields an empty
 * label.
 */
package com.zoho.survey.util.mpandroidchart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;

import java.util.List;

public class CustomXAxisValueFormatter implements IAxisValueFormatter {
    List<String> labels ;

    public CustomXAxisValueFormatter(List<String> labels){
        this.labels = labels;
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        String label = null;
        try {
            // The cast truncates, so 2.9 reads index 2.
            label = labels.get((int) value);
            if(label.length() == 0){
                final ZSurveyDelegate surveyDelegate = ZSurveyDelegate.Companion.getInstance();
                label = surveyDelegate.getResources().getString(R.string.default_image_prefix) +value;
            }
            if(label != null)
            {
                // A label over 7 characters keeps 4 plus "...", so "Question" becomes "Ques...".
                if (label.length()>7)
                {
                    label=label.substring(0, 4)+"...";
                }
            }
        }
        catch (Exception e){
            label = "";
        }
        return label;
    }
}
