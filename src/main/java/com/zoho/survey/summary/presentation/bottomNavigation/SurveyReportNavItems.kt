/*
 * Defines the fixed set of report tabs, each pairing a title, an icon resource and a navigation
 * destination, and the sealed class limits that set to these five objects. Each title is fetched
 * through StringUtils.getStringVal once, when its object is first initialized, not on each read,
 * and the properties are var, so a change to one object is seen everywhere it is used.
 */
package com.zoho.survey.summary.presentation.bottomNavigation

import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R

sealed class SurveyReportNavItems(var title: String, var icon: Int, var destination: Destinations) {
    object Default : SurveyReportNavItems(StringUtils.getStringVal(R.string.default_report_tab_text), R.drawable.ic_default_report, Destinations.DefaultReport)
    object Individual : SurveyReportNavItems(StringUtils.getStringVal(R.string.individual_report_tab_text), R.drawable.ic_individual_report, Destinations.IndividualReport)
    object CrossTab : SurveyReportNavItems(StringUtils.getStringVal(R.string.crosstab_report_tab_text), R.drawable.ic_crosstab_report, Destinations.CrossTabReport)
    object Trend : SurveyReportNavItems(StringUtils.getStringVal(R.string.trend_report_tab_text), R.drawable.ic_trend_report, Destinations.TrendReport)
    object Customize : SurveyReportNavItems(StringUtils.getStringVal(R.string.custom_report_tab_text), R.drawable.ic_custom_report, Destinations.CustomReport)
}
