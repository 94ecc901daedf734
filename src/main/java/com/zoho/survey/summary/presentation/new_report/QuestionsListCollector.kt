/*
 * Stores the fetched question list in NewReportViewModel state, then trims or extends it according
 * to the view model's report type. Loading and error emissions are ignored.
 */
package com.zoho.survey.summary.presentation.new_report

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.domain.model.create_report.CreateReportQuestions
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository

import kotlinx.coroutines.flow.FlowCollector

internal class QuestionsListCollector(private val viewModel: NewReportViewModel): FlowCollector<Resource<CreateReportQuestions>> {
    override suspend fun emit(value: Resource<CreateReportQuestions>) {
        when(value) {
            is Resource.Error, is Resource.Loading -> Unit
            is Resource.Success -> {
                val data = value.data
                // On a null payload, every step is skipped, including addInitialStatus.
                if(data != null) {
                    viewModel.updateState { copy(createReportQuestions = data) }
                    // Report types are matched by their type value. Custom reports get only a
                    // survey-visit entry.
                    if(viewModel.reportType.type == SurveySummaryRepository.ReportType.Custom.type) {
                        viewModel.addSurveyVisit()
                    }
                    // For Trend reports, matrix questions are removed before the survey visit is
                    // added.
                    if(viewModel.reportType.type == SurveySummaryRepository.ReportType.Trend.type) {
                        viewModel.removeMatrixQuestions()
                        viewModel.addSurveyVisit()
                    }
                    // For CrossTab reports, both the stats page with its questions and the matrix
                    // questions are removed, and no survey visit is added.
                    if(viewModel.reportType.type == SurveySummaryRepository.ReportType.CrossTab.type) {
                        viewModel.removeStatsPageAndQuestions()
                        viewModel.removeMatrixQuestions()
                    }
                    // This runs for every report type once data arrives, and it passes the view
                    // model's edit-mode flag.
                    viewModel.addInitialStatus(viewModel.isEditMode)
                }
            }
        }
    }
}
