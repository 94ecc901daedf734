/*
 * Adapts the shared new-report flow for trend reports by passing the Trend report type to
 * NewReportViewModel and overriding how the question list is prepared. removeMatrixQuestions walks
 * pageAndQnCount in map order and reads defaultSummaryQuestion by a running index, so the flat
 * question list must be ordered page by page to match those counts. addSurveyVisit inserts a
 * survey-visits question under the statistics page and keeps the page counts in step. Both methods
 * edit pageAndQnCount in place on the current UI state and then publish the new question list
 * through updateCreateReportQuestions.
 */
package com.zoho.survey.summary.presentation.trend_report.new_report

import androidx.lifecycle.SavedStateHandle
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.presentation.new_report.NewReportViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewTrendReportViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : NewReportViewModel(
    summaryRepository,
    dataStoreRepository,
    currentPortalDeptModule,
    SurveySummaryRepository.ReportType.Trend,
    savedStateHandle
) {

    /**
     * questionCount is one index shared across all pages, and each page's count is reduced by the
     * questions dropped from it. Example: with pages A=3 and B=2, where the second question is a
     * matrix type, the result is A=2, B=2 and four kept questions.
     */
    override fun removeMatrixQuestions() {
        var questionCount = 0
        val filteredQuestions: ArrayList<DefaultSummaryQuestion> = ArrayList()

        try {
            // remove matrix and trend-unsupported questions, page by page
            run {
                uiState.value.createReportQuestions.pageAndQnCount.forEach { (key, value) ->
                    var matrixCount = 0
                    for (i in 0 until value) {
                        if (
                            QuestionConstants.MATRIX_TYPE_QUESTIONS.contains(
                                uiState.value.createReportQuestions.defaultSummaryQuestion[questionCount].questionType
                            ) ||
                            QuestionConstants.CROSSTAB_TREND_UNSUPPORTED_QUESTIONS.contains(
                                uiState.value.createReportQuestions.defaultSummaryQuestion[questionCount].questionType
                            )
                        ) {
                            matrixCount++
                        } else {
                            filteredQuestions.add(uiState.value.createReportQuestions.defaultSummaryQuestion[questionCount])
                        }
                        questionCount++
                    }

                    // Writing to an existing key only replaces its value, so the order of pages in
                    // the map does not change.
                    uiState.value.createReportQuestions.pageAndQnCount[key] =
                        value - matrixCount
                }
            }
        } catch (ex: Exception) {
            LoggerUtil.logException(ex)
        }
        updateCreateReportQuestions {
            copy(defaultSummaryQuestion = filteredQuestions,)
        }
    }

    /**
     * The stored list is cast to ArrayList and edited in place, and the new entry goes in at index
     * 0 so it is first in the flat list.
     */
    override fun addSurveyVisit() {
        val reportQuestions =
            uiState.value.createReportQuestions.defaultSummaryQuestion as ArrayList<DefaultSummaryQuestion>

        val statsValue =
            uiState.value.createReportQuestions.pageAndQnCount[StringUtils.getStringVal(R.string.special_statistics)]
        // An existing statistics page has its count raised by one, and a missing one is created
        // below with a count of 1.
        if (statsValue != null) {
            uiState.value.createReportQuestions.pageAndQnCount[StringUtils.getStringVal(R.string.special_statistics)] =
                statsValue + 1
            reportQuestions.add(
                0,
                DefaultSummaryQuestion(
                    questionName = StringUtils.getStringVal(R.string.survey_visits),
                    pageName = StringUtils.getStringVal(R.string.special_statistics)
                )
            )
        } else {
            // keep the statistics page first, followed by the existing pages in order
            val previousEntries =
                uiState.value.createReportQuestions.pageAndQnCount.clone() as LinkedHashMap<String, Int>
            // The map is a LinkedHashMap, so clearing it and re-adding the old entries after the
            // statistics key puts that page first. For example, {P1=3, P2=2} becomes {stats=1,
            // P1=3, P2=2}.
            uiState.value.createReportQuestions.pageAndQnCount.clear()
            uiState.value.createReportQuestions.pageAndQnCount[StringUtils.getStringVal(R.string.special_statistics)] =
                1
            uiState.value.createReportQuestions.pageAndQnCount.putAll(previousEntries)
            reportQuestions.add(
                0,
                DefaultSummaryQuestion(
                    questionName = StringUtils.getStringVal(R.string.survey_visits),
                    pageName = StringUtils.getStringVal(R.string.special_statistics)
                )
            )
        }
        // toList publishes a separate copy, so the state does not share the ArrayList that was
        // edited above.
        updateCreateReportQuestions {
            copy(defaultSummaryQuestion = reportQuestions.toList())
        }
    }

    /**
     * Does nothing for trend reports, so the page counts and the question list stay as they are.
     */
    override fun removeStatsPageAndQuestions() {

    }

}
