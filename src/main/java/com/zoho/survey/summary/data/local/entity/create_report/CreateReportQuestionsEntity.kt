/*
 * Holds survey report-question data read through Moshi and maps it to the domain
 * CreateReportQuestions model.
 */
package com.zoho.survey.summary.data.local.entity.create_report

import com.squareup.moshi.JsonClass
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.create_report.CreateReportQuestions
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository

/**
 * Moshi generates the adapter, which uses the Kotlin defaults for absent JSON fields, so
 * pageAndQnCount falls back to the Default report type's counts.
 */
@JsonClass(generateAdapter = true)
data class CreateReportQuestionsEntity(
    var defaultSummaryQuestion: List<DefaultSummaryQuestion> = listOf(),
    var surveyId: String = "",
    val pageAndQnCount: LinkedHashMap<String, Int> =
        SummaryApplication.getPgAndQnCount(SurveySummaryRepository.ReportType.Default)
) {
    /**
     * Passes all three fields through positionally, so the constructor's parameter order must
     * match.
     */
    fun toCreateReportQuestions(): CreateReportQuestions {
        return CreateReportQuestions(defaultSummaryQuestion, surveyId, pageAndQnCount)
    }
}
