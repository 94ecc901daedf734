package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.common.data.portal.remote.PortalRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.R
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.data.remote.SurveyDetailApi
import com.zoho.survey.surveylist.data.remote.SurveyListApi
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository
import com.zoho.survey.surveylist.domain.repository.TagsRepository
import com.zoho.survey.surveylist.navigationDrawer.domain.repository.SubscriptionRepository
import com.zoho.survey.surveylist.util.TagsHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * ViewModel for the main survey listing screen.
 * Handles filter selection (filterValue != "all") through the filtered
 * listing, and normal survey listing otherwise.
 */
@HiltViewModel
class SurveyListViewModel @Inject constructor(
    navigator: Navigator, private val surveyDetailRepository: SurveyDetailRepository,
    private val surveyListingRepo: SurveyListingRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    private val portalRepository: PortalRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val surveyListApi: SurveyListApi,
    surveyDetailApi: SurveyDetailApi,
    private val subscriptionRepository: SubscriptionRepository,
    private val tagsRepository: TagsRepository,
    private val tagsHolder: TagsHolder,
    savedStateHandle: SavedStateHandle
) : SurveyListBaseViewModel(
    false, navigator, surveyDetailRepository, currentPortalDeptModule,
    surveyListingRepo, portalRepository, dataStoreRepository,
    surveyListApi, surveyDetailApi, subscriptionRepository,
    tagsRepository, tagsHolder, savedStateHandle
), Navigator by navigator {

    /**
     * Resets to the "all" filter. getFilteredSurveys treats exactly this string as the unfiltered
     * case, so the two values must stay identical.
     */
    override fun setFilterValue() {
        try {
            updateState {
                it.copy(
                    filterValue = "all",
                    // Combine the "All" filter label with the "Survey" resource for the current tool label.
                    filterTitle = StringUtils.getStringVal(R.string.allFilter) + StringUtils.getStringVal(R.string.tool_survey)
                )
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    /**
     * Fetches a filtered list for the given filter and updates UI state.
     * The filter name is chosen based on whether the filter is
     * trashed surveys (special case) or another filter.
     */
    override fun getFilterList(filter: String) {
        try {
            surveyListJob?.cancel()
            // The surrounding try only catches failures in launching itself. Errors thrown inside
            // the coroutine go to baseExceptionHandler.
            surveyListJob = viewModelScope.launch(baseExceptionHandler) {
                // cachedIn lets later collectors reuse pages that are already loaded instead of
                // starting a new load. The cache is dropped when this coroutine is cancelled.
                val getSurveyListFilter = surveyListingRepo.getSurveyFilteredListing(
                    portalId, departmentId, filter, ""
                ).cachedIn(this)
                // collect suspends for as long as the flow lives, so this coroutine stays active
                // and reapplies the filter state on every emission.
                getSurveyListFilter.collect { data ->
                    // Publish the new page of filtered results
                    surveyList.value = data
                    // The special "trashedsurveys" filter uses a dedicated localized resource;
                    // other filters append the survey tool name to the filter value.
                    val filterName = if (filter == "trashedsurveys")
                        StringUtils.getStringVal(R.string.trashedFilter) + StringUtils.getStringVal(R.string.tool_survey)
                    else
                        filter + StringUtils.getStringVal(R.string.tool_survey)

                    // filterValue changes only after the first emission, so until data arrives the
                    // state still carries the previous filter.
                    updateState {
                        it.copy(
                            filterValue = filter, filterTitle = filterName,
                        )
                    }
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    override fun getFilteredSurveys() {
        try {
            // When not "all", delegate to the filtered listing endpoint
            if (uiState.value.filterValue != "all") {
                // Reuses the stored filter so a refresh keeps the current selection. For example,
                // "trashedsurveys" is fetched again rather than falling back to all surveys.
                getFilterList(uiState.value.filterValue)
            } else {
                // Default behavior: show all surveys
                getSurveyList()
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

}
