package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.surveylist.domain.model.SurveyListing

/**
 * The per-item step of SurveyListPagingMapCollector: in the shared listing a survey is known by
 * its share id, so that id replaces the survey id; other items pass through unchanged.
 */
internal fun SurveyListItemTransform(viewModel: SurveyListBaseViewModel): suspend (SurveyListing) -> SurveyListing = { item ->
    if (viewModel.isShared) {
        item.shareUniqueId?.let { item.id = it }
    }
    item
}
