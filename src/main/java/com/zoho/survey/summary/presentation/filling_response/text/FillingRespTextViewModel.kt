/*
 * Loads the text answers to one survey question as paged data for a Compose screen, taking the
 * survey, page, question and optional row ids from saved navigation state. On creation it reads
 * those arguments, waits for the current portal and department ids, then starts the first list
 * load. Questions with a row id go through the column request into fillingColumnList, and all
 * others go into fillingRespList. Each load cancels the previous collection, so only the latest
 * request feeds the state, and isLoading stays set until that request's first PagingData arrives.
 */
package com.zoho.survey.summary.presentation.filling_response.text

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.summary.data.remote.dto.fillingresponse.ColumnResponseDto
import com.zoho.survey.summary.domain.model.fillingresponse.TextResponse
import com.zoho.survey.summary.domain.model.filterList.FilterList
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository

import java.net.URLDecoder

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FillingRespTextViewModel @Inject constructor(
    private val defaultRepository: SurveySummaryRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    private val dataStoreRepository: DataStoreRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    var isShared = false
    var surveyId = ""
    var pageId = ""
    var questionId = ""
    var isOtherChoice = false
    var responseConditions: String? = null
    var deleteAllResp: MutableState<Boolean> = mutableStateOf(true)
    var clearSurveyVisits: MutableState<Boolean> = mutableStateOf(true)
    val questionMsg: MutableState<String> = mutableStateOf("")
    var portalId = ""
    var departmentId = ""
    /**
     * Starts as empty PagingData, so the list shows nothing until the first load emits;
     * fillingColumnList below works the same way for the row-id case.
     */
    val fillingRespList = MutableStateFlow<PagingData<TextResponse>>(PagingData.empty())
    val fillingColumnList = MutableStateFlow<PagingData<ColumnResponseDto>>(PagingData.empty())
    val filterList: MutableState<FilterList?> = mutableStateOf<FilterList?>(null)
    val searchkey: MutableState<String> = mutableStateOf("")
    var rowId = ""
    val isDeleted: MutableState<Boolean> = mutableStateOf(false)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val isError: MutableState<Boolean> = mutableStateOf(false)
    val errorMsg: MutableState<String> = mutableStateOf("")
    var responseCount: MutableState<Int> = mutableStateOf(0)
    /**
     * portalJob lets init wait for the portal read, and listJob holds whichever list collection is
     * currently running so the next load can cancel it.
     */
    private var portalJob: Job? = null
    private var listJob: Job? = null

    init {
        viewModelScope.launch(baseExceptionHandler) {
            // Read the navigation arguments; stop if a required id is missing
            isShared = savedStateHandle.get<Boolean>("is_shared") ?: false
            surveyId = savedStateHandle.get<String>("survey_id")
                ?: return@launch

            pageId = savedStateHandle.get<String>("page_id")
                ?: return@launch

            questionId = savedStateHandle.get<String>("question_id")
                ?: return@launch
            questionMsg.value = savedStateHandle.get<String>("question_msg") ?: ""
            // The message arrives URL-encoded, so for example "How%20old%3F" becomes "How old?"; a
            // "+" is also decoded to a space.
            questionMsg.value = URLDecoder.decode(questionMsg.value, "UTF-8")
            rowId = savedStateHandle.get<String>("row_id") ?: ""
            // A "-" row id is treated as no row, so the plain text list is loaded instead of the
            // column list.
            if (rowId == "-") {
                rowId = ""
            }
            isOtherChoice = savedStateHandle.get<Boolean>("otherchoice") ?: false
            responseConditions = savedStateHandle.get<String>("response_conditions")
            getPortalData()
            // getPortalData runs in its own coroutine and returns before portalId and departmentId
            // are set. Waiting for that read to finish means the first request is not sent
            // with empty ids.
            portalJob?.join()
            getFillingTextList()
        }
    }

    private fun getPortalData() {
        // The job is kept so init can join it; portalId and departmentId fall back to empty
        // strings when getPortalDeptData returns null.
        portalJob = viewModelScope.launch(baseExceptionHandler) {
            val portalDeptData = currentPortalDeptModule.getPortalDeptData()
            portalId = portalDeptData?.portalId ?: ""
            departmentId = portalDeptData?.deptId ?: ""
        }
    }

    /**
     * searchkey.value is read when this runs, so a changed search term takes effect only on the
     * next call.
     */
    fun getFillingTextList() {
        // A row id means a matrix question, whose responses are loaded per column
        if (rowId.isNotBlank() && rowId != "-") {
            getFillingColumnTextList()
            return
        }
        val list = ArrayList<TextResponse>()
        // Cancelling stops the old collection, and because cachedIn is scoped to that job, its
        // cached pages are dropped too, so an older search cannot overwrite a newer result.
        listJob?.cancel()
        listJob = viewModelScope.launch(baseExceptionHandler) {

            isLoading.value = true
            defaultRepository.getFillingTextResponse(
                isShared,
                portalId, departmentId, surveyId, pageId, questionId, 1, searchkey.value,
                isOtherChoice = isOtherChoice, responseConditions = responseConditions
            ).map { pagingData ->
                pagingData.map {
                    list.add(it)
                    return@map it
                }
            }.cachedIn(this).collect {
                // isLoading clears on the first emitted PagingData; if the flow never emits, it
                // stays true.
                fillingRespList.value = it
                isLoading.value = false
            }
        }
    }

    /**
     * Follows the same cancel, cache and collect steps but also sends rowId and publishes only to
     * fillingColumnList. Called directly, it skips the row-id check, so a blank rowId is sent as
     * it is.
     */
    fun getFillingColumnTextList() {
        val list = ArrayList<ColumnResponseDto>()
        listJob?.cancel()
        listJob = viewModelScope.launch(baseExceptionHandler) {

            isLoading.value = true
            defaultRepository.getFillingColumnTextResponse(
                isShared,
                portalId,
                departmentId,
                surveyId,
                pageId,
                questionId,
                rowId,
                1, searchkey.value,
                isOtherChoice = isOtherChoice,
                responseConditions = responseConditions
            ).map { pagingData ->
                pagingData.map {
                    list.add(it)
                    return@map it
                }
            }.cachedIn(this).collect {
                fillingColumnList.value = it
                isLoading.value = false
            }
        }
    }
}
