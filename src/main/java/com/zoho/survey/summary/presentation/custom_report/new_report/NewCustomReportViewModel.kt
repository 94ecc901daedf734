/*
 * View model for the custom-report screen that reuses the shared new-report flow by passing the
 * Custom report type to its base class and changes how the survey-visits statistic is added.
 * addSurveyVisit reads the current create-report questions from uiState and edits the
 * page-to-question-count map in place. It then puts the survey-visits question first and publishes
 * the list through updateCreateReportQuestions. The two removal hooks are overridden with empty
 * bodies, so calls to them do nothing here.
 */
package com.zoho.survey.summary.presentation.custom_report.new_report

import androidx.lifecycle.SavedStateHandle
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.DefaultSummaryQuestion
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.summary.presentation.new_report.NewReportViewModel
import javax.inject.Inject

class NewCustomReportViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
): NewReportViewModel(
    summaryRepository,
    dataStoreRepository,
    currentPortalDeptModule,
    SurveySummaryRepository.ReportType.Custom,
    savedStateHandle
) {
    override fun addSurveyVisit() {
        // An empty list is replaced by a new ArrayList, while a non-empty one is cast and then
        // changed in place, so the list already held in the state is altered before the copy is
        // published.
        val defaultQuestions: ArrayList<DefaultSummaryQuestion> =
            if (uiState.value.createReportQuestions.defaultSummaryQuestion.isEmpty())
                arrayListOf()
            else
                uiState.value.createReportQuestions.defaultSummaryQuestion as ArrayList
        if (uiState.value.createReportQuestions.pageAndQnCount[StringUtils.getStringVal(R.string.special_statistics)] != null) {
            // The statistics page already exists, so only its count grows: a count of 3 becomes 4.
            val count: Int = uiState.value.createReportQuestions.pageAndQnCount[StringUtils.getStringVal(R.string.special_statistics)]!!
            (uiState.value.createReportQuestions.pageAndQnCount as MutableMap<String, Int>)[StringUtils.getStringVal(R.string.special_statistics)] = count + 1
            defaultQuestions.add(
                0,
                DefaultSummaryQuestion(
                    questionName = StringUtils.getStringVal(R.string.survey_visits),
                    pageName = StringUtils.getStringVal(R.string.special_statistics)
                )
            )
        } else {
            // Rebuild the map so the statistics page comes before the existing pages
            val unTypedMap = (uiState.value.createReportQuestions.pageAndQnCount)
            // The snapshot has to be taken before the clear() below, because that call empties
            // this same map. Starting from {Page 1=2}, the map ends with the statistics page at 1,
            // then Page 1 at 2.
            val savedMap: Map<String, Int> = LinkedHashMap(unTypedMap)
            uiState.value.createReportQuestions.pageAndQnCount.clear()
            (uiState.value.createReportQuestions.pageAndQnCount as MutableMap<String, Int>)[StringUtils.getStringVal(R.string.special_statistics)] = 1
            (uiState.value.createReportQuestions.pageAndQnCount as MutableMap<String, Int>).putAll(savedMap)
            defaultQuestions.add(
                0,
                DefaultSummaryQuestion(
                    questionName = StringUtils.getStringVal(R.string.survey_visits),
                    pageName = StringUtils.getStringVal(R.string.special_statistics)
                )
            )
        }
        // The state receives an ArrayList copy of the list.
        updateCreateReportQuestions {
            copy(defaultSummaryQuestion = ArrayList(defaultQuestions))
        }
    }

    override fun removeStatsPageAndQuestions() {}

    override fun removeMatrixQuestions() {}
}
