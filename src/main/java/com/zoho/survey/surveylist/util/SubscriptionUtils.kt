/*
 * Copies a list of feature restrictions into the flags kept on SurveyListApplication. It clears
 * every restriction first, then sets one flag for each recognized feature name.
 */
package com.zoho.survey.surveylist.util

import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.SurveyListApplication
import com.zoho.survey.surveylist.navigationDrawer.domain.model.Restriction

object SubscriptionUtils {

    fun setRestrictions(restrictionsArr: List<Restriction>) {
        try {
            SurveyListApplication.resetAllRestrictions()
            for (i in restrictionsArr.indices) {
                val restrictionData = restrictionsArr[i]
                // Unknown feature names are skipped. If a name appears twice, the later entry
                // wins. For the monthly response limit, the whole Restriction object is stored,
                // not just its enabled flag.
                when (restrictionData.featureName) {
                    "CUSTOM_REPORT" -> SurveyListApplication.isCustomReportEnabled = restrictionData.enabled
                    "TREND_ANALYTIC" -> SurveyListApplication.isTrendReportEnabled = restrictionData.enabled
                    "CROSS_TAB" -> SurveyListApplication.isCrossTabReportEnabled = restrictionData.enabled
                    "SHARE_REPORT" -> SurveyListApplication.isShareReportEnabled = restrictionData.enabled
                    "MONTH_RESPONSE_LIMIT" -> SurveyListApplication.monthlyResponse = restrictionData
                    "SCHEDULE_REPORT" -> SurveyListApplication.isScheduleReportEnabled = restrictionData.enabled
                    "FILTER" -> SurveyListApplication.isFilterEnabled = restrictionData.enabled
                    else -> {
                        //do nothing
                    }

                }
            }
        } catch (e: Exception) {
            // If the loop throws, the error is only logged, so entries after the failing one are
            // not applied, leaving those flags in their reset state.
            LoggerUtil.logException(e)
        }
    }
}
