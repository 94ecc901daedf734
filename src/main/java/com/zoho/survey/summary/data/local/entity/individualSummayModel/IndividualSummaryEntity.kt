/*
 * Holds one survey response as a local entity and maps it into domain summary models.
 * toIndividualSummary copies every field into an IndividualSummary, and toIndividualDefaultSummary
 * wraps that result together with the survey details, the nested JSON response rows and any
 * response notes.
 */
package com.zoho.survey.summary.data.local.entity.individualSummayModel

import com.zoho.survey.summary.domain.model.individualResponseModel.AverageRating
import com.zoho.survey.summary.domain.model.individualResponseModel.CustomVariable
import com.zoho.survey.summary.domain.model.individualResponseModel.IndividualDefaultSummary
import com.zoho.survey.summary.domain.model.individualResponseModel.IndividualSummary
import com.zoho.survey.summary.domain.model.individualResponseModel.NpsRating
import com.zoho.survey.summary.domain.model.individualResponseModel.Page
import com.zoho.survey.summary.domain.model.individualResponseModel.RespondentVariable
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote
import com.zoho.survey.summary.domain.model.individualResponseModel.Score
import com.zoho.survey.summary.domain.model.individualResponseModel.TotalRating
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import org.json.JSONObject

/**
 * The defaults for ip, userAgent, csatScore, npsRating, score and tags let a response be built
 * without those values. The thirteen leading arguments in toIndividualSummary are passed by
 * position, so they must follow IndividualSummary's parameter order. Several of them are Strings,
 * so a mismatch there compiles but silently swaps values.
 */
data class IndividualSummaryEntity(
    val averageRating: AverageRating,
    val collectorId: String,
    val ip: String = "",
    val userAgent: String = "",
    val csatScore: NpsRating = NpsRating(),
    val customVariables: List<CustomVariable>,
    val endDate: String,
    val hidden: Boolean,
    val id: String,
    val language: String,
    val npsRating: NpsRating = NpsRating(),
    val pages: List<Page>,
    val publicResponseUrl: String,
    val respondentVariables: List<RespondentVariable>,
    val responseUniqueId: String,
    val responseViewType: String,
    val score: Score = Score(),
    val startDate: String,
    val status: String,
    val surveyModifiedTime: String,
    val surveyWebUrl: String,
    val tags : List<String> = emptyList(),
    val timeTaken: String,
    val totalRating: TotalRating,
    val response : String
) {
    // The parameter after respondentVariables keeps its default value
    fun toIndividualSummary() = IndividualSummary(
        averageRating, collectorId, csatScore, userAgent, customVariables, endDate, hidden, id, ip, language, npsRating, pages, publicResponseUrl,
        respondentVariables, responseUniqueId = responseUniqueId, responseViewType = responseViewType, score = score, startDate = startDate,
        status = status, surveyModifiedTime = surveyModifiedTime, surveyWebUrl = surveyWebUrl, tags = tags, timeTaken = timeTaken,
        totalRating = totalRating, response = response
    )
    /**
     * Calls toIndividualSummary again on each use, so a new summary is built every time. When no
     * notes are passed, responseNotes is an empty list.
     */
    fun toIndividualDefaultSummary(surveyDetail: SurveyDetail, indvResp: List<List<JSONObject>>, responseNotes: List<ResponseNote> = emptyList())
    = IndividualDefaultSummary(toIndividualSummary(), surveyDetail, indvResp, responseNotes)
}
