package com.zoho.survey.surveylist.util

import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.SurveyListApplication
import com.zoho.survey.surveylist.navigationDrawer.domain.model.Restriction

object SubscriptionUtils {

    fun setRestrictions(restrictionsArr: List<Restriction>) {
        try {
            // Reset runs before the loop, so a feature missing from this list gets whatever the
            // reset leaves rather than a value from an earlier call.
            SurveyListApplication.resetAllRestrictions()
            for (i in restrictionsArr.indices) {
                val restrictionData = restrictionsArr[i]
                // Unknown feature names are ignored. Matching is exact and case-sensitive.
                when (restrictionData.featureName) {
                    "CUSTOM_REPORT" -> SurveyListApplication.setCustomReportEnabled(restrictionData.enabled)
                    "TREND_ANALYTIC" -> SurveyListApplication.setTrendReportEnabled(restrictionData.enabled)
                    "CROSS_TAB" -> SurveyListApplication.setCrossTabReportEnabled(restrictionData.enabled)
                    "SHARE_REPORT" -> SurveyListApplication.setShareReportEnabled(restrictionData.enabled)
                    "MONTH_RESPONSE_LIMIT" -> SurveyListApplication.setMonthlyResponse(restrictionData)
                    "SCHEDULE_REPORT" -> SurveyListApplication.setScheduleReportEnabled(restrictionData.enabled)
                    "FILTER" -> SurveyListApplication.setFilterEnabled(restrictionData.enabled)
                    else -> {
                        //do nothing
                    }

                }
            }
        } catch (e: Exception) {
            // An exception ends the loop: entries before it stay applied, later ones are skipped.
            LoggerUtil.logException(e)
        }
    }
}
