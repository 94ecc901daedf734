/*
 * Supplies the view model for the shared-survey list. It is a Hilt-injected subclass of
 * SurveyListBaseViewModel that passes every constructor dependency to the base class and sets
 * initialIsShared to true. It implements Navigator by delegating to the injected navigator, which
 * is the same instance handed to the base class. Its only behaviour of its own is overriding the
 * two filter hooks with empty bodies.
 */
package com.zoho.survey.surveylist.presentation.survey_shared

import androidx.lifecycle.SavedStateHandle

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.common.data.portal.remote.PortalRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.surveylist.data.remote.SurveyDetailApi
import com.zoho.survey.surveylist.data.remote.SurveyListApi
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository
import com.zoho.survey.surveylist.domain.repository.TagsRepository
import com.zoho.survey.surveylist.navigationDrawer.domain.repository.SubscriptionRepository
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListBaseViewModel
import com.zoho.survey.surveylist.util.TagsHolder

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/**
 * HiltViewModel with an Inject constructor lets hiltViewModel() in SurveySharedScreen build this
 * class with all twelve parameters resolved by Hilt, including the SavedStateHandle.
 */
@HiltViewModel
class SurveySharedViewModel @Inject constructor(
    navigator: Navigator,
    private val surveyDetailRepository: SurveyDetailRepository,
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

): Navigator by navigator,SurveyListBaseViewModel(
    initialIsShared = true,
    navigator = navigator,
    surveyDetailRepository = surveyDetailRepository,
    currentPortalDeptModule = currentPortalDeptModule,
    surveyListingRepo = surveyListingRepo,
    portalRepo = portalRepository,
    dataStoreRepository = dataStoreRepository,
    surveyListApi = surveyListApi,
    surveyDetailApi = surveyDetailApi,
    subscriptionRepository = subscriptionRepository,
    tagsRepository = tagsRepository,
    tagsHolder = tagsHolder,
    savedStateHandle = savedStateHandle
) {

    // Shared surveys have no filters.
    override fun getFilterList(query: String) {
    }

    /**
     * Also an empty override, so any call to set a filter value does nothing for this screen.
     */
    override fun setFilterValue() {
    }
}
