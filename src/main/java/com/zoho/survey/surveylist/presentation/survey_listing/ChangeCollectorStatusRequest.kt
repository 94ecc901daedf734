/*
 * Sends a request to open or close one survey collector, then shows the new status in the survey
 * list UI. The isFromShared flag picks the shared-collector endpoint or the endpoint scoped by
 * portal and department. The UI is updated only after the call returns.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

internal suspend fun SurveyListBaseViewModel.changeCollectorStatusRequest(
    isOpen: Boolean,
    isFromShared: Boolean,
    surveyInfo: SurveyDetail,
    collectorId: String
) {
    // The API takes the status as a string, so isOpen maps to "open" or "closed".
    val status = if (isOpen) "open" else "closed"
    try {
        if (isFromShared) {
            surveyDetailApi.changeSharedCollector(surveyInfo.id, collectorId, status)
        } else {
            surveyDetailApi.changeCollector(
                portalId = portalId,
                departmentId = departmentId,
                surveyId = surveyInfo.id,
                collectorId = collectorId,
                statusValue = status
            )
        }
        // The current isSurveyLocked value is passed back unchanged, so only the open or closed
        // status changes.
        changeSurveyStatusUI(surveyInfo, isOpen, _uiState.value.isSurveyLocked)
    } catch (e: Exception) {
        // When the call fails, the UI keeps showing the status the collector had before the
        // request.
        changeSurveyStatusUI(surveyInfo, !isOpen, _uiState.value.isSurveyLocked)
        LoggerUtil.logException(e)
        AppticsUtil.trackUnHandledException(e)
    }
}
