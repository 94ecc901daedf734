/*
 * Trims the question list used when creating a cross-tab report, working on the shared
 * createReportQuestions state from NewReportViewModel. Both removal methods treat
 * defaultSummaryQuestion as one flat list ordered page by page and use pageAndQnCount to know how
 * many entries belong to each page. They edit that map in place and then publish a new question
 * list through updateCreateReportQuestions. Failures are reported to AppticsUtil and LoggerUtil.
 */
package com.zoho.survey.summary.presentation.crosstab_report.new_report

import androidx.lifecycle.SavedStateHandle
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.util.AppticsUtil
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
class NewCrossTabReportViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    private val dataStoreRepository: DataStoreRepository,
    savedStateHandle: SavedStateHandle
) : NewReportViewModel(
    summaryRepository,
    dataStoreRepository,
    currentPortalDeptModule,
    SurveySummaryRepository.ReportType.CrossTab,
    savedStateHandle
) {
    /**
     * Calling this throws NotImplementedError.
     */
    override fun addSurveyVisit() = TODO("Not yet implemented")

    /**
     * The statistics page's questions are taken to be the first entries in the list; with a count
     * of 3 and 10 questions, the first 3 are dropped and 7 remain.
     */
    override fun removeStatsPageAndQuestions() {
        kotlin.runCatching {
            val removeList = uiState.value.createReportQuestions.defaultSummaryQuestion.toMutableList()
            val statsPageCount =
                uiState.value.createReportQuestions.pageAndQnCount[StringUtils.getStringVal(R.string.special_statistics)]
            // A missing or zero count leaves the map unchanged, and the unchanged list is still
            // republished.
            if (statsPageCount != null && statsPageCount > 0) {
                uiState.value.createReportQuestions.pageAndQnCount.remove(StringUtils.getStringVal(R.string.special_statistics))
                repeat(statsPageCount) {
                    // The size check stops removeAt(0) from failing when the count is larger than
                    // the list.
                    if (removeList.isNotEmpty())
                        removeList.removeAt(0)
                }
            }
            // If anything above throws, this update is skipped, though the map entry may already
            // be gone.
            updateCreateReportQuestions { copy(defaultSummaryQuestion = removeList.toList()) }

        }.onFailure {
            AppticsUtil.trackUnHandledException(it)
            LoggerUtil.logExceptionThrowable(it)
        }
    }

    /**
     * removeList collects the questions that are kept, which are those whose type is in neither
     * the matrix set nor the cross-tab/trend unsupported set.
     */
    override fun removeMatrixQuestions() {
        val removeList: MutableList<DefaultSummaryQuestion> = mutableListOf()

        kotlin.runCatching {
            // current is the shared index into the flat list, advanced across all pages in the
            // map's iteration order.
            var current = 0

            uiState.value.createReportQuestions.pageAndQnCount.forEach { (pageName, qnCount) ->
                var removedQnCount = 0
                repeat(qnCount) {
                    // Stops reading once the list runs out, so a page count larger than the
                    // remaining questions is tolerated.
                    if (current < uiState.value.createReportQuestions.defaultSummaryQuestion.size) {
                        if (!QuestionConstants.MATRIX_TYPE_QUESTIONS.contains(
                                uiState.value.createReportQuestions.defaultSummaryQuestion[current].questionType
                            ) && !QuestionConstants.CROSSTAB_TREND_UNSUPPORTED_QUESTIONS.contains(
                                uiState.value.createReportQuestions.defaultSummaryQuestion[current].questionType
                            )
                        ) {
                             removeList.add(uiState.value.createReportQuestions.defaultSummaryQuestion[current])
                        } else {
                            removedQnCount++
                        }
                        current++
                    }
                }
                // Each page's count drops by the number of questions removed from it; a page of 4
                // with one matrix question becomes 3.
                uiState.value.createReportQuestions.pageAndQnCount[pageName] =
                    qnCount - removedQnCount
            }
        }.onFailure {
            AppticsUtil.trackUnHandledException(it)
            LoggerUtil.logExceptionThrowable(it)
        }
        // This runs outside runCatching, so it still applies after a failure, using whatever was
        // collected before the exception.
        updateCreateReportQuestions { copy(defaultSummaryQuestion = removeList.toList()) }
    }
}
