/*
 * Bundles one individual response's summary, survey detail, nested JSON response lists and notes,
 * with a default for every property so it can be built without arguments.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import org.json.JSONObject

/**
 * Only indvResp is var, so it can be reassigned after construction while the other properties stay
 * fixed.
 */
data class IndividualDefaultSummary(
    val individualSurvey: IndividualSummary = IndividualSummary(),
    val surveyDetail: SurveyDetail = SurveyDetail(),
    var indvResp: List<List<JSONObject>> = listOf(),
    val responseNotes: List<ResponseNote> = listOf()
)
