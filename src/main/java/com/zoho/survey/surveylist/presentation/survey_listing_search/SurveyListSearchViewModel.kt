package com.zoho.survey.surveylist.presentation.survey_listing_search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.domain.model.SurveyListing
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the survey search and listing feature.
 *
 * It manages the state and business logic for searching and filtering survey lists
 * and exposes the data to the UI.
 */
class SurveyListSearchViewModel @Inject constructor(
    private val repository: SurveyListingRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    savedStateHandle: SavedStateHandle
): BaseViewModel() {

    /**
     * Stores the current portal and department IDs, which are used for the API calls.
     */
    lateinit var portalId: String
    /**
     * Both IDs are set only when the init coroutine finishes. Calling getSurveyList before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var departmentId: String

    /**
     * A private mutable state that holds the complete state of the screen (`SurveySearchListingsState`).
     */
    private val _state by mutableStateOf(SurveySearchListingsState())

    /**
     * Publicly accessible state, taken from `_state` when the ViewModel is created.
     */
    var state: SurveySearchListingsState = _state

    /**
     * State for the search query. The UI observes this to display the current search text.
     */
    private val _searchQuery = mutableStateOf("")
    val searchQuery: MutableState<String> = _searchQuery

    /**
     * Separate state flow for the survey list, used with the Paging library.
     */
    private val _surveyList = MutableStateFlow(value = PagingData.empty<SurveyListing>())
    /**
     * This is the mutable flow itself, so the UI gets an empty PagingData before the first search.
     */
    val surveyList = _surveyList

    private var searchJob: Job? = null

    init {
        try {
            // Exceptions thrown inside the coroutine go to baseExceptionHandler; the surrounding
            // catch only sees failures while launching.
            viewModelScope.launch(baseExceptionHandler) {
                /**
                 * On initialization, fetch the `portalId` and `departmentId` from the
                 * `CurrentPortalDeptModule` and store them, falling back to empty strings.
                 */
                val portalDeptData = currentPortalDeptModule.portalDeptData
                // A missing portal record still assigns empty strings, so the IDs are initialised
                // unless getPortalDeptData throws.
                portalId = portalDeptData?.portalId ?: ""
                departmentId = portalDeptData?.deptId ?: ""
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    /**
     * Updates the search query in the state. This is called by the UI whenever the text
     * in the search field changes.
     */
    fun updateSearchQuery(query: String) {
        // Changing the query does not start a search; searchSurvey has to be called separately.
        _searchQuery.value = query
    }

    /**
     * Calls `getSurveyList` with the given query.
     */
    fun searchSurvey(query : String){
        getSurveyList(query)
    }

    /**
     * Fetches a filtered list of surveys from the repository.
     *
     * It calls the repository's `getSurveyFilteredListing` method, which returns a
     * `Flow<PagingData<SurveyListing>>`.
     */
    fun getSurveyList(query: String) {
        try {
            searchJob?.cancel()
            searchJob = viewModelScope.launch(baseExceptionHandler) {
                // Each call starts a new collection, and every page emitted replaces the list
                // value.
                repository
                    .getSurveyFilteredListing(
                        portalId,
                        departmentId,
                        "all",
                        query
                    )
                    .cachedIn(this) // This caches the paging data in this search's coroutine
                    .collect { _surveyList.value = it }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }
}
