/*
 * Holds the state of the survey summary's filter screen. On creation it reads the shared flag,
 * survey id, report type and selected filter id from saved navigation arguments. It then loads the
 * current portal and department ids and collects the repository's filter-list flow into one
 * StateFlow of FilterUiState. Loading, success and error results set isLoading, and success also
 * stores the items and resolves an "Empty" selection. refresh repeats the request with
 * fetchfromSource true, and navigation calls are delegated to the injected Navigator.
 */
package com.zoho.survey.summary.presentation.filter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FilterViewModel @Inject constructor(
    private val defaultRepository: SurveySummaryRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    navigator: Navigator,
    private val dataStoreRepository: DataStoreRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(), Navigator by navigator {

    private val _uiState = MutableStateFlow(FilterUiState())
    val uiState: StateFlow<FilterUiState> = _uiState.asStateFlow()

    private var portalId = ""
    private var departmentId = ""
    var lastEditedFilterId: String = ""
    init {
        viewModelScope.launch(getBaseExceptionHandler()) {
            // Nothing loads when "is_shared" is absent or when "survey_id" is missing, so the
            // state keeps its defaults.
            savedStateHandle.get<Boolean>("is_shared")?.let { isShared ->
                val surveyId = savedStateHandle.get<String>("survey_id") ?: return@launch
                val reportType = savedStateHandle.get<String>("report_type") ?: ""
                val selectedFilterId = (savedStateHandle.get<String>("filter_id") ?: "").let {
                    // A blank or literal "null" argument becomes "0", so "null" gives "0" and "12"
                    // stays "12".
                    if (it.isNotEmpty() && it != "null") it else "0"
                }
                _uiState.update {
                    it.copy(
                        selectedFilterId = selectedFilterId,
                        isShared = isShared,
                        surveyId = surveyId,
                        reportType = reportType
                    )
                }
                // A failure while reading portal data is swallowed and leaves both ids empty. This
                // must run before getFilterList, which passes portalId and departmentId to the
                // repository.
                runCatching { getPortalData() }
                getFilterList(isShared, surveyId, false)
            }
        }
    }

    /**
     * "0" is the same value init stores when no usable filter id was passed.
     */
    fun clearSelectedFilter() {
        _uiState.update {
            it.copy(selectedFilterId = "0")
        }
    }

    fun refresh() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            // The request waits one second, then uses the isShared and surveyId that init stored
            // in state, fetching from source this time.
            delay(1000)
            with(_uiState.value) {
                getFilterList(isShared, surveyId, true)
            }
        }
    }

    private fun getPortalData() {
        with(currentPortalDeptModule.portalDeptData) {
            portalId = this?.portalId ?: ""
            departmentId = this?.deptId ?: ""
        }
    }

    private fun getFilterList(isFromShared: Boolean, surveyId: String, fetchfromSource: Boolean) {
        viewModelScope.launch(getBaseExceptionHandler()) {
            val filterListResponse = defaultRepository.getFilterList(isFromShared, portalId, departmentId, surveyId, fetchfromSource)
            // collectLatest cancels handling of an earlier emission when a newer one arrives, so
            // only the latest result is applied.
            filterListResponse.collectLatest { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.let { filterListResponse ->
                            // An "Empty" selection falls back to the first filter in the list
                            val selectedId = _uiState.value.selectedFilterId.let { selectedFilterId ->
                                if (selectedFilterId == "Empty") {
                                    // If the list is empty, the selection stays "Empty".
                                    filterListResponse.response.firstOrNull()?.id ?: selectedFilterId
                                } else selectedFilterId
                            }
                            _uiState.update { it.copy(isLoading = false, filterItems = filterListResponse.response, selectedFilterId = selectedId) }
                        }
                    }
                    is Resource.Error -> {
                        _uiState.update { it.copy(isLoading = false) }
                    }
                    is Resource.Loading -> {
                        _uiState.update { it.copy(isLoading = true) }
                    }
                }
            }
        }
    }
}
