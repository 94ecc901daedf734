package com.zoho.survey.summary.data.repository

import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapQuestionInfo
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapResponse
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.data.local.dao.surveyDetail.SurveyDetailDao
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveySummaryApi: SurveySummaryApi,
    private val detailDao: SurveyDetailDao
) : SurveySummaryRepository {

    /**
     * Reads only the locally stored survey detail. Returns null if the survey isn't stored, has no
     * pages, or no page holds the question.
     */
    override suspend fun getHeatMapQuestionInfo(surveyId: String, questionId: String): HeatMapQuestionInfo? {
        val detail = detailDao.getSurveyDetailFromList(surveyId) ?: return null
        val allQuestions = detail.pages?.flatMap { it.questions ?: emptyList() } ?: return null
        val question = allQuestions.find { it.id == questionId } ?: return null

        // Columns from every row are pooled, so the X and Y id sets cover all rows, and an id
        // repeated across rows appears once.
        val allColumns = question.rows.flatMap { it.columns }

        return HeatMapQuestionInfo(
            imageUrl = question.image,
            xAxisColumnIds = allColumns.filter { it.msg == "ZS_Percent_X" }.map { it.id }.toSet(),
            yAxisColumnIds = allColumns.filter { it.msg == "ZS_Percent_Y" }.map { it.id }.toSet(),
            rowIds = question.rows.map { it.id }
        )
    }

    override suspend fun getHeatMapResponses(
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        responseConditions: String?
    ): List<HeatMapResponse> {
        // Always calls the API; each item is mapped to the domain model.
        return surveySummaryApi.getHeatMapResponses(
            portalId,
            departmentId,
            surveyId,
            pageId,
            questionId,
            range,
            responseConditions
        ).map { it.toHeatMapResponse() }
    }

    private companion object {
    }
}
