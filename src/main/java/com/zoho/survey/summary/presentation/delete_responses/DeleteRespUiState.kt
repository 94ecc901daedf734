/*
 * Holds the delete-responses screen's state as one immutable value, defaulting to an idle screen
 * with no error, nothing deleted, no alert shown, and both delete-all and clear-visits switched
 * on.
 */
package com.zoho.survey.summary.presentation.delete_responses

import com.zoho.survey.summary.domain.model.filterList.FilterListItem

data class DeleteRespUiState(
    //UI Flags
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMsg: String = "",


    //Additional flag
    val isDeleted: Boolean = false,
    val showDeleteAlert: Boolean = false,
    val deleteAllResp: Boolean = true,
    val clearSurveyVisits: Boolean = true,
    val responseCount: Int = 0,
    val filterId: String = "",
    val filterName: String = "",
    val filterItems: List<FilterListItem> = emptyList(),
    val surveyId: String = "",
    val isShared :Boolean=false
)
