/*
 * Holds the survey listing screen's state as one immutable data class. Its defaults describe the
 * start: nothing loading, no detail or collector chosen, filter value "all", and empty search and
 * filter text.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import com.zoho.survey.surveylist.domain.model.UserInfo
import com.zoho.survey.surveylist.domain.model.details.Collector
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail

/**
 * Every field has a default, so SurveyListUiState() is a valid starting state, and updates build
 * new instances, such as copy(isLoading = true). selectedIndex starts at -1, which no list index
 * can be.
 */
data class SurveyListUiState(
    val isLoading: Boolean = false,
    val isLoadingDetail: Boolean = false,
    val isDetailViewVisible : Boolean = false,
    val isSurveyLocked: Boolean = false,
    val surveyDetail: SurveyDetail? = null,
    val surveyMetaData: SurveyMetaData = SurveyMetaData(),
    val collector: Collector? = null,
    val filterValue : String = "all",
    val filterTitle : String = "",
    val selectedIndex: Int = -1,
    val selectedSurveyId: String? = null,
    val collectorStatusChanged : Boolean = false,
    val error: String? = null,
    val userInfo: UserInfo? = null,
    val isRefreshing: Boolean = false,
    val searchQuery: String = "",
    val filterQuery: String = "",
    val selectedCollectorId: String? = null,
    val shouldShowSupport: Boolean = false,
    val showCreateCollector: Boolean = false,
    val isUpdatingPrefs: Boolean = false,
    val errorMsg: String? = null,
    val loader: Boolean = false,
    val showError: Boolean = false
)
