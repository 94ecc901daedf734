/*
 * Bundles a paged survey flow with user info, error text, loading flags and search and filter text
 * for the listing screen, and is marked deprecated.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.paging.PagingData
import com.zoho.survey.surveylist.domain.model.SurveyListing
import com.zoho.survey.surveylist.domain.model.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * surveyList is the only var, so it can be replaced on an existing instance, while every other
 * field changes only through copy.
 */
@Deprecated("Use SurveyListUiState instead")
data class SurveyListingsState(
    var surveyList: Flow<PagingData<SurveyListing>>? = null,
    val userInfo: UserInfo? = null,
    val error: String? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val searchQuery: String = "",
    val filterQuery: String = ""
)
