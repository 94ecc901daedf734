/*
 * Groups what the survey search screen shows into one data class; every field defaults to null,
 * empty or false, so a bare constructor call gives the starting state.
 */
package com.zoho.survey.surveylist.presentation.survey_listing_search

import androidx.paging.PagingData

import com.zoho.survey.common.data.portal.remote.model.Portal
import com.zoho.survey.surveylist.domain.model.SurveyListing
import com.zoho.survey.surveylist.domain.model.UserInfo

import kotlinx.coroutines.flow.Flow

/**
 * Only surveyList is a var; the other fields change only by making a copy.
 */
data class SurveySearchListingsState(
    var surveyList: Flow<PagingData<SurveyListing>>? = null,
    val portalList: List<Portal> = emptyList(),
    val userInfo: UserInfo? = null,
    val error: String? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val filterQuery: String = ""
)
