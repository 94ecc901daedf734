/*
 * Holds the create-filter screen flags, which the collectors replace through copy.
 */
package com.zoho.survey.summary.presentation.filter

data class CreateFilterUiState (
    val isLoading: Boolean = false,
    val isNewFilter: Boolean = false,
    val isUpdated: Boolean = false,
    val isConditionEmpty: Boolean = false,
    val isQuestionEmpty: Boolean = true
)
