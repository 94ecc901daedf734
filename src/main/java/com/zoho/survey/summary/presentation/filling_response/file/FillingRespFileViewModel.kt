/*
 * Loads paged file responses for one survey question and exposes them as Compose state. On
 * creation it reads the navigation arguments from the saved state and resolves the current portal
 * and department. It then asks the summary repository for the paged responses and publishes each
 * PagingData into a state flow, toggling a loading flag. Search text and field ids are read from
 * state on each request, so callers update them and call the list loader again to refresh.
 */
package com.zoho.survey.summary.presentation.filling_response.file

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileResponse
import com.zoho.survey.summary.domain.model.filterList.FilterList
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import java.net.URLDecoder

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class FillingRespFileViewModel @Inject constructor(
    private val defaultRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    private val iamRepository: IamRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    var isShared: Boolean = false
    var surveyId: String = ""
    var pageId: String = ""
    var questionId: String = ""
    var portalId: String = ""
    var departmentId: String = ""
    val questionMsg: MutableState<String> = mutableStateOf("")
    var responseCount: MutableState<Int> = mutableStateOf(0)
    var deleteAllResp: MutableState<Boolean> = mutableStateOf(true)
    var clearSurveyVisits: MutableState<Boolean> = mutableStateOf(true)
    var responseConditions: String? = null
    /**
     * Starts as empty PagingData so collectors have a value before the first page arrives, and
     * each new request replaces it.
     */
    val fillingRespList: MutableStateFlow<PagingData<FileResponse>> = MutableStateFlow(PagingData.empty())
    val filterList: MutableState<FilterList?> = mutableStateOf<FilterList?>(null)
    val fieldIds: MutableState<String> = mutableStateOf("")
    val searchkey: MutableState<String> = mutableStateOf("")
    val isDeleted: MutableState<Boolean> = mutableStateOf(false)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val isError: MutableState<Boolean> = mutableStateOf(false)
    val errorMsg: MutableState<String> = mutableStateOf("")
    private var portalDataJob: Job? = null
    private var fillingListJob: Job? = null
    init {
        viewModelScope.launch(baseExceptionHandler) {
            isShared = savedStateHandle.get<Boolean>("is_shared") ?: false
            // If the survey, page, question or field id argument is missing, the coroutine returns
            // early and no list is requested, though isShared is already set.
            surveyId = savedStateHandle.get<String>("survey_id") ?: return@launch
            pageId = savedStateHandle.get<String>("page_id") ?: return@launch
            questionId = savedStateHandle.get<String>("question_id") ?: return@launch
            fieldIds.value = savedStateHandle.get<String>("field_id") ?: return@launch
            questionMsg.value = savedStateHandle.get<String>("question_msg") ?: ""
            // The argument arrives URL-encoded and is decoded as UTF-8, so "a%20b" or "a+b"
            // becomes "a b".
            questionMsg.value =  URLDecoder.decode(questionMsg.value, "UTF-8")
            // This may stay null and is passed to the repository unchanged.
            responseConditions = savedStateHandle.get<String>("response_conditions")
            getPortalData()
            // getPortalData fills portalId and departmentId in its own coroutine, so this waits
            // for it to run before the request below reads them.
            portalDataJob?.join()
            getFillingDemoList()
        }
    }

    private fun getPortalData() {
        portalDataJob = viewModelScope.launch(baseExceptionHandler) {
            // When portalDeptData is null, both ids fall back to empty strings.
            currentPortalDeptModule.portalDeptData.run {
                portalId = this?.portalId ?: ""
                departmentId = this?.deptId ?: ""
            }
        }
    }

    fun getFillingDemoList() {
        val surveyList = arrayListOf<FileResponse>()
        // Cancelling the earlier collection means only the latest request's pages reach
        // fillingRespList, so a slower older flow cannot overwrite newer search results.
        fillingListJob?.cancel()
        fillingListJob = viewModelScope.launch(baseExceptionHandler) {
            isLoading.value = true
            // Portal and department ids are read at this point, which is why init joins
            // portalDataJob before the first call.
            defaultRepository.getFillingFileResponse(isShared, portalId, departmentId, surveyId, pageId, questionId,1,fieldIds.value,searchkey.value,responseConditions).map {
                it.map { response ->
                    surveyList.add(response)
                    response
                }
            }.cachedIn(viewModelScope).collect {
                fillingRespList.value = it
                // The loading flag clears on the first emitted PagingData, not when every page has
                // loaded.
                isLoading.value = false
            }
        }
    }
}
