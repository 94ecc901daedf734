/*
 * Pairs a survey id with its default summary questions and a page-and-question count map, and
 * turns them into a storage entity.
 */
package com.zoho.survey.summary.domain.model.create_report

import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.data.local.entity.create_report.CreateReportQuestionsEntity
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import java.util.LinkedHashMap

/**
 * The pageAndQnCount default calls getPgAndQnCount with the Default report type each time an
 * instance is built without that argument.
 */
data class CreateReportQuestions(
    var defaultSummaryQuestion : List<DefaultSummaryQuestion> = listOf(),
    var surveyId : String = "",
    val pageAndQnCount : LinkedHashMap<String, Int> = SummaryApplication.getPgAndQnCount(
        SurveySummaryRepository.ReportType.Default)
) {
    /**
     * Passes its own list and map instances to the entity constructor; nothing here copies them.
     */
    fun toCreateReportQuestionsEntity() : CreateReportQuestionsEntity {
        return CreateReportQuestionsEntity(
            defaultSummaryQuestion = defaultSummaryQuestion,
            surveyId = surveyId,
            pageAndQnCount = pageAndQnCount
        )
    }
}
