/*
 * Immutable state that starts loading, with no items, an empty selected id and sharing off.
 */
package com.zoho.survey.summary.presentation.filter

import com.zoho.survey.summary.domain.model.filterList.FilterListItem

data class FilterUiState(
    val isLoading: Boolean = true,
    val filterItems: List<FilterListItem> = emptyList(),
    val selectedFilterId: String = "",
    val isShared: Boolean = false,
    val surveyId: String = "",
    val reportType: String = ""
)
