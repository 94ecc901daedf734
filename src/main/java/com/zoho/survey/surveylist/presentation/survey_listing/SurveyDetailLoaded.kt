/*
 * Stores a loaded survey detail in state, then asks for its meta info, using the detail's status,
 * and for its shared subscription.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

internal fun SurveyListBaseViewModel.onSurveyDetailLoaded(
    surveyId: String,
    surveyDetailInfo: SurveyDetail
) {
    updateState {
        it.copy(
            surveyDetail = surveyDetailInfo
        )
    }
    getSurveyMetaInfo(surveyId, surveyDetailInfo.status)
    getSharedSubscription(surveyId, true)
}
