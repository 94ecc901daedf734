/*
 * Process-wide singleton holding the application context and feature-restriction flags that other
 * code reads and writes directly. init must run before applicationContext is read.
 * resetAllRestrictions clears monthlyResponse and re-enables each report feature flag, but it
 * leaves isUpdateChecked unchanged.
 */
package com.zoho.survey.surveylist

import android.content.Context
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.navigationDrawer.domain.model.Restriction

object SurveyListApplication {

    /**
     * Reading this before init has set it throws UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context
    var monthlyResponse: Restriction? = null
    var isFilterEnabled = true
    var isShareReportEnabled = true
    var isScheduleReportEnabled = true
    var isCustomReportEnabled = true
    var isTrendReportEnabled = true
    var isCrossTabReportEnabled = true
    var isUpdateChecked = false


    fun init(context: Context) {
        applicationContext = context
    }

    // reset monthly responses and restrictions data
    fun resetAllRestrictions() {
        try {
            monthlyResponse = null
            isFilterEnabled = true
            isShareReportEnabled = true
            isScheduleReportEnabled = true
            isCustomReportEnabled = true
            isTrendReportEnabled = true
            isCrossTabReportEnabled = true
        } catch (ex: java.lang.Exception) {
            LoggerUtil.logException(ex)
        }
    }

}
