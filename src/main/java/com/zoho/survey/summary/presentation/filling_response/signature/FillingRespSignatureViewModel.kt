/*
 * Holds the state for a paged list of signature answers to one survey question, built from
 * navigation arguments for the survey, page and question ids and optional response conditions. On
 * creation it loads the current portal and department ids in its own job, waits for that job, and
 * then starts the paged request through the summary repository. Each list request cancels the one
 * before it. The latest PagingData goes into a state flow, and the loading flags are exposed as
 * Compose state.
 */
package com.zoho.survey.summary.presentation.filling_response.signature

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
import com.zoho.survey.summary.domain.model.fillingresponse.signature.SignatureResponse
import com.zoho.survey.summary.domain.model.filterList.FilterList
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FillingRespSignatureViewModel @Inject constructor(
    private val defaultRepository : SurveySummaryRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    private val dataStoreRepository: DataStoreRepository,
    private val iamRepository: IamRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    var isShared = false
    var  responseCount: MutableState<Int> = mutableStateOf(0)
    private var responseConditions: String? = null
    val fillingRespList = MutableStateFlow<PagingData<SignatureResponse>>(value = PagingData.empty())
    val filterList = mutableStateOf<FilterList?>(null)
    val questionMsg = mutableStateOf("")
    /**
     * Read only when a request starts, so a changed search text takes effect on the next call to
     * getFillingSignatureList.
     */
    val searchkey = mutableStateOf("") // search variable
    val isLoading = mutableStateOf(false)
    val isError = mutableStateOf(false)
    val errorMsg = mutableStateOf("")
    var surveyId = ""
    var pageId = ""
    var questionId = ""
    var portalId: String =""
    var departmentId: String =""
    private var portalJob: Job? = null
    private var signatureListJob: Job? = null


    init {
        viewModelScope.launch(getBaseExceptionHandler()) {
            isShared = savedStateHandle.get<Boolean>("is_shared") ?: false
            // A missing survey, page or question id ends init early, so neither the portal load
            // nor the list request ever runs.
            surveyId = savedStateHandle.get<String>("survey_id") ?:return@launch
            pageId = savedStateHandle.get<String>("page_id") ?: return@launch
            questionId = savedStateHandle.get<String>("question_id") ?: return@launch
            questionMsg.value = savedStateHandle.get<String>("question_msg") ?: ""
            // The question text arrives URL-encoded, so "Sign+here" is decoded to "Sign here".
            questionMsg.value = URLDecoder.decode(questionMsg.value, "UTF-8")
            // May be null, and is passed to the repository as it is.
            responseConditions = savedStateHandle.get<String>("response_conditions")
            getPortalData()
            // getPortalData runs in its own coroutine and returns at once, so wait for it to
            // fill portalId and departmentId before the list request uses them.
            portalJob?.join()
            getFillingSignatureList()
        }
    }

    fun getResponseConditions(): String? {
        return responseConditions
    }

    /**
     * Only stores the value; getFillingSignatureList must be called again for the list to reflect
     * it.
     */
    fun setResponseConditions(data: String?) {
        responseConditions=data
    }

    private fun getPortalData(){
        portalJob = viewModelScope.launch(getBaseExceptionHandler()) {
            val portalData = currentPortalDeptModule.getPortalDeptData()
            // When no portal data is found, both ids fall back to empty strings instead of
            // failing.
            portalId = portalData?.portalId ?: ""
            departmentId = portalData?.deptId ?: ""

        }
    }
    fun getFillingSignatureList() {
        val surveyList = ArrayList<SignatureResponse>()
        // Cancelling the earlier job stops its collection, so an older result cannot overwrite the
        // new list.
        signatureListJob?.cancel()
        signatureListJob = viewModelScope.launch(getBaseExceptionHandler()) {
            isLoading.value = true
            defaultRepository.getFillingSignatureResponse(
                isShared,
                portalId,
                departmentId,
                surveyId,
                pageId,
                questionId,
                1,
                searchkey.value,
                responseConditions
            ).map {
                it.map {
                    surveyList.add(it)
                    it
                }
            }.cachedIn(this).collect {
                fillingRespList.value = it
                // Cleared as soon as a PagingData value arrives; the load state of individual
                // pages is carried inside the PagingData itself.
                isLoading.value = false
            }
        }
    }
}
