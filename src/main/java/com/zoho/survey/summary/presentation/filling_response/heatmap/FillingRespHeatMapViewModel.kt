/*
 * Loads one survey question's heat map and exposes it to the UI as a state flow of respondents'
 * clicks. Construction reads the survey, question, page, filter and encoded question text from the
 * saved state, then starts the first load. Each load fetches the question's info, then the
 * responses for the current portal and department. Each response's rows are converted into
 * numbered x/y clicks. Any failure, or missing question info, ends loading with the error flag
 * set.
 */
package com.zoho.survey.summary.presentation.filling_response.heatmap

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapClick
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapQuestionInfo
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapResponse
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FillingRespHeatMapViewModel @Inject constructor(
    private val summaryRepository: SurveySummaryRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Only this view model writes the state; the UI reads the read-only `state` view of it.
     */
    private val _state = MutableStateFlow(FillingRespHeatMapState())
    val state = _state.asStateFlow()

    var surveyId = ""
        private set
    private val isShared: Boolean
    private val pageId: String
    private val responseConditions: String?
    var questionId = ""
        private set

    init {
        // Missing arguments default to false or empty strings; the response filter alone stays
        // null.
        isShared = savedStateHandle["is_shared"] ?: false
        pageId = savedStateHandle["page_id"] ?: ""
        responseConditions = savedStateHandle["response_conditions"]
        surveyId = savedStateHandle["survey_id"] ?: ""
        questionId = savedStateHandle["question_id"] ?: ""
        val questionMsg: String = savedStateHandle["question_msg"] ?: ""
        // The message arrives URL-encoded, so "a+b%21" becomes "a b!"; a malformed escape throws
        // during construction.
        val decoded = URLDecoder.decode(questionMsg, "UTF-8")
        _state.update { it.copy(questionMessage = decoded) }
        loadResponses()
    }

    fun loadResponses() {
        viewModelScope.launch(baseExceptionHandler) {
            // Clearing the error flag here lets a retry through this method drop an earlier error.
            _state.update { it.copy(isLoading = true, isError = false) }
            try {
                val info = summaryRepository.getHeatMapQuestionInfo(surveyId, questionId)
                // Without question info there are no column ids to map, so responses are not
                // fetched.
                if (info == null) {
                    _state.update { it.copy(isLoading = false, isError = true) }
                    return@launch
                }
                val portalDeptData = currentPortalDeptModule.portalDeptData
                // Missing portal data still sends the request, with empty ids.
                val portalId = portalDeptData?.portalId.orEmpty()
                val deptId = portalDeptData?.deptId.orEmpty()
                val responses = summaryRepository.getHeatMapResponses(portalId, deptId, surveyId, pageId, questionId, FIRST_RANGE, responseConditions)
                _state.update { it.copy(isLoading = false, imageUrl = info.imageUrl, respondents = responses.map {
                    it.toRespondentClicks(info) }) }
            } catch (e: Exception) {
                _state.update { it.copy(isLoading = false, isError = true) }
                // The error state is set first, then the exception is rethrown to
                // `baseExceptionHandler`.
                throw e
            }
        }
    }

    /**
     * Rows whose matching x or y column is absent or not numeric are dropped.
     */
    private fun HeatMapResponse.toRespondentClicks(info: HeatMapQuestionInfo): HeatMapRespondentClicks {
        val clicks = mutableListOf<HeatMapClick>()
        rows.forEachIndexed { index, row ->
            val xResponse = row.columns.firstOrNull { it.columnId in info.xColumnIds }?.response?.toFloatOrNull()
            val yResponse = row.columns.firstOrNull { it.columnId in info.yColumnIds }?.response?.toFloatOrNull()
            // 1-based position of the row in the question, falling back to the row's own position
            val number = when (val rowIdIndex = info.rowIds.indexOf(row.id)) {
                -1 -> index + 1
                else -> rowIdIndex + 1
            }
            // For rowIds [a, b, c], a row with id c becomes click 3; an unknown id in the first
            // row becomes click 1.
            if (xResponse != null && yResponse != null) {
                clicks.add(HeatMapClick(number, xResponse, yResponse))
            }
        }
        // Sorting orders clicks by row number, not response row order; equal numbers keep their
        // row order.
        return HeatMapRespondentClicks(responseId, clicks.sortedBy { it.number })
    }

    private companion object {
        const val FIRST_RANGE = 1
    }
}
