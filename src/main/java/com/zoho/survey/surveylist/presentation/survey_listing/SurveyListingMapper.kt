/*
 * Converts a stored survey list entity into the SurveyListing model used by the view model.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity
import com.zoho.survey.surveylist.domain.model.SurveyListing

internal fun SurveyListBaseViewModel.mapSurveyListing(surveyEntity: SurveyListBaseEntity): SurveyListing {
    // Shared surveys are identified by their share id
    if (isShared) {
        // The id is changed on the passed entity itself before mapping, so the caller's entity now
        // carries the share id as well.
        surveyEntity.id = surveyEntity.shareUniqueId.toString()
    }
    return surveyEntity.toSurveyListing()
}
