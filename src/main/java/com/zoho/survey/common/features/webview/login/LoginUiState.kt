/*
 * Immutable snapshot of login screen state; defaults mean no user, no error, not loading.
 */
package com.zoho.survey.common.features.webview.login

data class LoginUiState(
    val isUserPresent: Boolean = false,
    val error: Error = Error(false, null),
    val isLoading: Boolean = false
)
