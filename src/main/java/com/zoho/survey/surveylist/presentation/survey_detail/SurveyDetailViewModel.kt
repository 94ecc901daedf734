/*
 * Loads one survey's detail screen data and exposes it as Compose state. On creation, the view
 * model reads the survey id and the shared flag from saved state. It then starts a job that fills
 * portalId and departmentId, waits 500 ms, and requests the item info, the survey detail and the
 * metadata count. Response counts and the last response date come from the listing repository's
 * item-info flow. The detail object and the loading flag come from the detail repository's flow,
 * which is collected only after the item-info flow completes.
 */
package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.data.remote.SurveyListApi
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class SurveyDetailViewModel @Inject constructor(
    private val surveyListApi: SurveyListApi,
    private val detailRepository: SurveyDetailRepository,
    private val listingRepository: SurveyListingRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    private val dataStoreRepository: DataStoreRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * surveyDetail refers to this same state object; it stays null until the detail flow emits a
     * Success with non-null data.
     */
    private var _surveyDetail: MutableState<SurveyDetail?> = mutableStateOf(null)
    val surveyDetail: MutableState<SurveyDetail?> = _surveyDetail

    /**
     * The counts stay 0 and the date stays empty until an item-info Success arrives; null fields
     * in that result also fall back to these defaults.
     */
    var _totalResponse: MutableState<Int> = mutableStateOf(0)
        private set
    var _completedResponse: MutableState<Int> = mutableStateOf(0)
        private set
    var _partialResponse: MutableState<Int> = mutableStateOf(0)
        private set
    var _visitCount: MutableState<Int> = mutableStateOf(0)
        private set
    var _lastResponseDate: MutableState<String> = mutableStateOf("")
        private set

    /**
     * surveyId and uniqueURL are assigned in init. portalId and departmentId are assigned by the
     * job that getPortalData launches. Reading any of them before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var surveyId: String
    lateinit var uniqueURL: String
    var _isLoading = mutableStateOf(false)
        private set
    lateinit var portalId: String
    lateinit var departmentId: String
    /**
     * Reading isShared before init assigns it throws IllegalStateException.
     */
    var isShared: Boolean by Delegates.notNull()

    init {
        viewModelScope.launch(baseExceptionHandler) {
            // A missing key ends the coroutine early, so no loading starts and later fields stay
            // unassigned; a missing is_shared still leaves surveyId and uniqueURL set.
            surveyId = savedStateHandle.get<String>("survey_id") ?: return@launch
            // This reads the same "survey_id" key, so uniqueURL always equals surveyId here.
            uniqueURL = savedStateHandle.get<String>("survey_id") ?: return@launch
            isShared = savedStateHandle.get<Boolean>("is_shared") ?: return@launch
            _isLoading.value = true
            // getPortalData launches its own job and returns at once. With no join, the 500 ms
            // delay is what lets that job assign portalId and departmentId before the requests
            // below read them.
            getPortalData()
            delay(500)
            // Each of these calls launches its own coroutine, so the detail and metadata requests
            // run concurrently rather than in sequence.
            getSurveyData(isShared, surveyId)
            getMetaData(isShared, surveyId)
        }
    }

    private fun getPortalData() {
        try {
            viewModelScope.launch(baseExceptionHandler) {
                val data = currentPortalDeptModule.portalDeptData
                // If no portal data is present, both ids become empty strings instead of staying
                // unassigned.
                portalId = data?.portalId.orEmpty()
                departmentId = data?.deptId.orEmpty()
            }
        } catch (err: Exception) {
            LoggerUtil.logException(err)
            AppticsUtil.trackUnHandledException(err)
        }
    }

    fun getMetaData(isFromShared: Boolean, surveyId: String) {
        viewModelScope.launch(baseExceptionHandler) {
            try {
                // An empty id sends no request.
                if (surveyId.isEmpty()) {
                    return@launch
                }
                // The response is requested but not used yet.
                if (isFromShared) {
                    surveyListApi.getSurveySharedMetaDataResponseCount(surveyId)
                } else {
                    surveyListApi.getSurveyMetaDataResponseCount(
                        portalId = portalId, departmentId = departmentId, surveyId = surveyId
                    )
                }
            } catch (err: Exception) {
                LoggerUtil.logException(err)
                AppticsUtil.trackUnHandledException(err)
            }
        }
    }

    fun getSurveyData(isFromShared: Boolean, surveyId: String) {
        try {
            viewModelScope.launch(baseExceptionHandler) {
                when {
                    (surveyId == "" && uniqueURL == "url") -> {
                        return@launch
                    }

                    else -> {
                        // Set again for a reload; the detail flow's last Loading(false) clears it.
                        _isLoading.value = true
                        // collect suspends until the item-info flow ends, so the detail request
                        // starts only after it. An Error here is only logged and does not clear
                        // isLoading.
                        listingRepository.getSurveyItemInfo(isFromShared, surveyId).collect {
                            when (it) {
                                is Resource.Success -> {
                                    // A Success with null data keeps the previous counts.
                                    it.data?.let { surveyList ->
                                        _totalResponse.value = surveyList.resCount ?: 0
                                        _completedResponse.value = surveyList.completeResCount ?: 0
                                        _partialResponse.value = surveyList.partialResCount ?: 0
                                        _lastResponseDate.value = surveyList.lastResDate ?: ""
                                        _visitCount.value = surveyList.visitCount ?: 0
                                    }
                                }

                                is Resource.Error -> {
                                    LoggerUtil.logException(Exception("Survey item info request failed: $it"))
                                }

                                is Resource.Loading -> {

                                }
                            }
                        }

                        // This reads portalId and departmentId; if they are still unassigned, the
                        // throw goes to baseExceptionHandler.
                        detailRepository.getSurveyDetail(
                            portalId,
                            departmentId,
                            surveyId,
                            isFromShared,
                            true
                        ).collect {
                            when (it) {
                                is Resource.Success -> {
                                    // A Success with null data leaves isLoading unchanged; non-null
                                    // data, an Error or the flow's closing Loading(false) clears it.
                                    it.data?.let { surveyDetail ->
                                        _surveyDetail.value = surveyDetail
                                        _isLoading.value = false
                                    }
                                }

                                is Resource.Error -> {
                                    _isLoading.value = false
                                }

                                is Resource.Loading -> {
                                    // Loading emissions copy their own flag, so the flow controls
                                    // when the indicator turns on and off.
                                    _isLoading.value = it.isLoading
                                }
                            }
                        }
                    }
                }
            }
        } catch (err: Exception) {
            // This catch sees only failures while launching; exceptions inside the coroutine go to
            // baseExceptionHandler instead.
            LoggerUtil.logException(err)
            AppticsUtil.trackUnHandledException(err)
        }
    }
}
