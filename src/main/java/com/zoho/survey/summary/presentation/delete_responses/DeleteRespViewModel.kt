/*
 * Drives the screen that deletes a survey's responses, keeping all screen state in one immutable
 * DeleteRespUiState that is exposed as a StateFlow and changed only through copy-based updates. On
 * creation it reads the survey id, shared flag and optional filter id from saved state, loads the
 * portal and department ids, then fetches the filter list, whose success requests the response
 * count. deleteResponses sends a snapshot of the choices with the loaded ids and raises isDeleted,
 * which clearDeletedFlag lowers. Any failed request sets isError with the network error text.
 */
package com.zoho.survey.summary.presentation.delete_responses

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.filterList.FilterList
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * ViewModel for the Delete Responses screen.
 */
@HiltViewModel
class DeleteRespViewModel @Inject constructor(
    private val defaultRepository: SurveySummaryRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Single source of screen state; every method below changes it through update with copy, so
     * each change applies to the latest value at once.
     */
    private val _uiState = MutableStateFlow(DeleteRespUiState())
    val uiState: StateFlow<DeleteRespUiState> = _uiState.asStateFlow()

    /**
     * Filled by getPortalData and read by each repository call; both stay empty strings until that
     * coroutine finishes, or when no portal data is found.
     */
    private var portalId = ""
    private var departmentId = ""

    /**
     * Kept so that init can join it before the first request reads portalId and departmentId.
     */
    private var portalDataJob: Job? = null

    init {
        viewModelScope.launch(baseExceptionHandler) {
            val isShared = savedStateHandle.get<Boolean>("is_shared") ?: false
            // Without a survey id the coroutine ends here, so no portal data or filter list is
            // loaded and the state keeps its defaults.
            val surveyId = savedStateHandle.get<String>("survey_id") ?: return@launch
            // "Empty" means no filter was passed; the first filter of the list is picked later
            val filterId = savedStateHandle.get<String>("filter_id") ?: "Empty"
            // Written before getFilterList runs, because that method snapshots this state for its
            // request and compares filterId against the "Empty" marker.
            _uiState.update {
                it.copy(
                    filterId = filterId,
                    surveyId = surveyId,
                    isShared = isShared
                )
            }
            getPortalData()
            // getPortalData only launches its own coroutine and returns at once, so this waits
            // for it to set portalId and departmentId before the filter request reads them.
            portalDataJob?.join()
            getFilterList()
        }
    }

    /** Toggle delete all responses checkbox */
    fun toggleDeleteAllResp() {
        _uiState.update { it.copy(deleteAllResp = !it.deleteAllResp) }
    }

    /** Toggle clear survey visits checkbox */
    fun toggleClearSurveyVisits() {
        _uiState.update { it.copy(clearSurveyVisits = !it.clearSurveyVisits) }
    }

    /** Show confirmation alert dialog */
    fun showDeleteAlert() {
        _uiState.update { it.copy(showDeleteAlert = true) }
    }

    /** Dismiss confirmation alert dialog */
    fun dismissDeleteAlert() {
        _uiState.update { it.copy(showDeleteAlert = false) }
    }

    /** Execute the delete operation — tracks analytics then calls API */
    fun deleteResponses() {
        // The state is read once, so the analytics event and the request describe the same choices
        // even if a box is toggled while the request runs.
        val state = _uiState.value
        val props = JSONObject()
        props.put("surveyId", state.surveyId)
        // An empty filter id stands for all responses when the delete-all box is checked; for
        // example, filter "f1" with deleteAllResp true is sent as "". The request below applies
        // the same rule.
        props.put("filterId", if (state.deleteAllResp) "" else state.filterId)
        props.put("clearVisit", state.clearSurveyVisits)
        AppticsUtil.trackEvent("v2_delete_responses", "v2_delete_responses", props)

        viewModelScope.launch(baseExceptionHandler) {
            defaultRepository.deleteResponses(
                isShared = state.isShared,
                portalId = portalId,
                departmentId = departmentId,
                surveyId = state.surveyId,
                filterId = if (state.deleteAllResp) "" else state.filterId,
                clearVisitCount = state.clearSurveyVisits
            ).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // Only a non-null payload marks the deletion as done; a success with null
                        // data leaves isDeleted unchanged.
                        result.data?.let {
                            _uiState.update { s -> s.copy(isDeleted = true) }
                        }
                    }
                    is Resource.Error -> {
                        _uiState.update {
                            it.copy(
                                isError = true,
                                errorMsg = StringUtils.getStringVal(R.string.e_network)
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /** Reset the deleted flag */
    fun clearDeletedFlag() {
        // Until this runs isDeleted stays true, so a later deletion would not change the flag.
        _uiState.update { it.copy(isDeleted = false) }
    }

    /** Select a filter */
    fun selectFilter(id: String, name: String) {
        _uiState.update { it.copy(filterId = id, filterName = name) }
        // The count is fetched again because getResponseCount reads filterId from the state that
        // was updated just above.
        getResponseCount()
    }

    // ─── Data Loading ─────────────────────────────────────────────

    /** Read the current portal and department ids */
    internal fun getPortalData() {
        portalDataJob = viewModelScope.launch(baseExceptionHandler) {
            val portalDeptData = currentPortalDeptModule.getPortalDeptData()
            // A null result leaves both ids empty rather than failing.
            portalId = portalDeptData?.portalId ?: ""
            departmentId = portalDeptData?.deptId ?: ""
        }
    }

    /** Fetch filtered response count from the API */
    fun getResponseCount() {
        // The state is read at call time, so the count follows the current filter and delete-all
        // choice; with deleteAllResp true it counts all responses.
        val state = _uiState.value
        viewModelScope.launch(baseExceptionHandler) {
            defaultRepository.getFilteredResponseCount(
                isShared = state.isShared,
                portalId = portalId,
                departmentId = departmentId,
                surveyId = state.surveyId,
                filterId = if (state.deleteAllResp) "" else state.filterId
            ).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // Loading ends on any success, even when the payload is null.
                        _uiState.update { it.copy(isLoading = false) }
                        result.data?.let { count ->
                            try {
                                _uiState.update {
                                    // The payload is converted through its string form; for
                                    // example, one that prints "12" gives 12, while "12.0" or text
                                    // throws NumberFormatException, which is logged and leaves the
                                    // previous count in place.
                                    it.copy(responseCount = count.toString().toInt())
                                }
                            } catch (e: Exception) {
                                LoggerUtil.logException(e)
                            }
                        }
                    }
                    is Resource.Error -> {
                        _uiState.update {
                            it.copy(
                                isError = true,
                                errorMsg = StringUtils.getStringVal(R.string.e_network)
                            )
                        }
                    }
                    is Resource.Loading -> {
                        _uiState.update { it.copy(isLoading = true) }
                    }
                }
            }
        }
    }

    /** Fetch available filter list from the API */
    internal fun getFilterList() {
        val state = _uiState.value
        viewModelScope.launch(baseExceptionHandler) {
            defaultRepository.getFilterList(
                isShared = state.isShared,
                portalId = portalId,
                departmentId = departmentId,
                surveyId = state.surveyId,
                fetchFromRemote = true
            ).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // A null payload leaves the state unchanged and skips the count request.
                        result.data?.let { filterList: FilterList ->
                            val currentFilterId = _uiState.value.filterId
                            val isEmptyFilter = currentFilterId == "Empty"
                            // An empty filter list gives an empty id and name here.
                            val firstId = filterList.response.firstOrNull()?.id ?: ""
                            val firstName = filterList.response.firstOrNull()?.name ?: ""
                            // Example: with filterId "Empty" and a list [A, B], A's id and name
                            // are taken; with a passed id matching B, B's name is shown; with an
                            // id not in the list, that id is kept and the previous name stays.
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    filterId = if (isEmptyFilter) firstId else currentFilterId,
                                    filterName = if (isEmptyFilter) firstName else filterList.response.firstOrNull { f -> f.id == currentFilterId }?.name ?: it.filterName,
                                    filterItems = filterList.response
                                )
                            }
                            try {
                                // Runs after the update so that the count request reads the
                                // resolved filterId.
                                getResponseCount()
                            } catch (e: Exception) {
                                LoggerUtil.logException(e)
                            }
                        }
                    }
                    is Resource.Error -> {
                        // Unlike the count and delete errors, this one also clears isLoading.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                                errorMsg = StringUtils.getStringVal(R.string.e_network)
                            )
                        }
                    }
                    is Resource.Loading -> {
                        _uiState.update { it.copy(isLoading = true) }
                    }
                }
            }
        }
    }
}
