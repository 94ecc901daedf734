/*
 * Saves the chosen summary questions for a survey, with its page-to-question-count map, through
 * the view model's default repository. Save must run in a coroutine and suspends until the
 * returned flow completes.
 */
package com.zoho.survey.summary.presentation

import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.model.create_report.CreateReportQuestions

import java.util.LinkedHashMap

import kotlinx.coroutines.flow.collect

class CreateReportQuestionsSaver(
    private val defaultSummaryQuestion: List<DefaultSummaryQuestion>,
    private val model: ReportBaseViewModel,
    private val surveyId: String,
    private val pageAndQnCount: LinkedHashMap<String, Int>,
) {

    suspend fun save() {
        // collect() with no action consumes the flow and discards every value it emits.
        model.defaultRepository.saveCreateReportQuestion(
            surveyId,
            CreateReportQuestions(
                (defaultSummaryQuestion as ArrayList<DefaultSummaryQuestion>).toList(),
                surveyId,
                pageAndQnCount,
            ),
        ).collect()
    }
}
