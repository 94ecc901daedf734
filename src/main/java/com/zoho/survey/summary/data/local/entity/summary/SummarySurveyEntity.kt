/*
 * Stores a survey's summary data in a Moshi-adaptable form and builds a DefaultSummary from it.
 * toDefaultSummary first copies the stored fields into a SummarySurvey through the private
 * toSummarySurvey, then pairs it with the survey detail and question list the caller passes in.
 */
package com.zoho.survey.summary.data.local.entity.summary

import com.squareup.moshi.JsonClass
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.defaultSummary.DefaultSummary
import com.zoho.survey.summary.domain.model.summary.CrossTabReport
import com.zoho.survey.summary.domain.model.summary.CustomVariable
import com.zoho.survey.summary.domain.model.summary.Page
import com.zoho.survey.summary.domain.model.summary.RespondentVariable
import com.zoho.survey.summary.domain.model.summary.SummaryStats
import com.zoho.survey.summary.domain.model.summary.SummarySurvey
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

@JsonClass(generateAdapter = true)
data class SummarySurveyEntity(
    val customVariables: List<CustomVariable>,

    var id: String = "",

    val modifiedTime: String = "",

    val pages: List<Page>,

    val crossTabReports: List<CrossTabReport>,

    val resCount: Int = 0,

    val respondentVariables: List<RespondentVariable>,

    val responderStatistics: RespondentVariable?,

    val showResponseCountStats: Boolean = false,

    val stats: List<SummaryStats>,

    val surveyId: String = "",

    val response: String = ""
) {
    /**
     * The arguments follow the primary constructor's order: all lists empty, all strings empty,
     * resCount 0, responderStatistics null and showResponseCountStats false.
     */
    constructor() : this(
        emptyList(), "", "", emptyList(), emptyList(), 0,
        emptyList(), null, false, emptyList(), "", ""
    )

    /**
     * Copies every field one to one, but two names change: crossTabReports goes to crossTabReport
     * and responderStatistics goes to responderStatistic.
     */
    private fun toSummarySurvey(): SummarySurvey {
        return SummarySurvey(
            customVariables = customVariables,
            id = id,
            modifiedTime = modifiedTime,
            pages = pages,
            crossTabReport = crossTabReports,
            resCount = resCount,
            respondentVariables = respondentVariables,
            responderStatistic = responderStatistics,
            showResponseCountStats = showResponseCountStats,
            stats = stats,
            surveyId = surveyId,
            response = response
        )
    }

    /**
     * The entity supplies only the summary part; surveyDetail and defaultSummaryQuestion are
     * passed through unchanged.
     */
    fun toDefaultSummary(surveyDetail: SurveyDetail, defaultSummaryQuestion: List<DefaultSummaryQuestion>) = DefaultSummary(
        summarySurvey = this.toSummarySurvey(),
        surveyDetail = surveyDetail,
        defaultSummaryQuestion = defaultSummaryQuestion
    )
}
