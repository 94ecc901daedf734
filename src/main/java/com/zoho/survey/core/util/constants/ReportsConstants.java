/*
 * Lists the string and drawable resource IDs for the five report tabs. Both lists use the same
 * order: default, custom, trend, crosstab, individual, so one index picks a matching title and
 * icon. The final fields fix only the references; the ArrayLists themselves can be changed, and
 * any change is seen by every user.
 */
package com.zoho.survey.core.util.constants;

import com.zoho.survey.core.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Constants used for Reports
 */

public interface ReportsConstants {

    List<Integer> REPORT_TAB_TITLES             = new ArrayList<>(Arrays.asList(R.string.default_report_tab_text,
            R.string.custom_report_tab_text, R.string.trend_report_tab_text,
            R.string.crosstab_report_tab_text,
            R.string.individual_report_tab_text));

    List<Integer> REPORT_TAB_ICONS              = new ArrayList<>(Arrays.asList(R.drawable
                    .default_report_icon_selector, R.drawable.customize_report_icon_selector,
            R.drawable.trend_report_icon_selector, R.drawable.crosstab_report_icon_selector,
            R.drawable.individual_report_icon_selector));
}
