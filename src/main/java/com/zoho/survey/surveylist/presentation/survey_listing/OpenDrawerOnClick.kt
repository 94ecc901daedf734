/*
 * Opens the scaffold's drawer with animation; any exception, including coroutine cancellation, is
 * logged and swallowed instead of reaching the caller.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.material.ScaffoldState

import com.zoho.survey.core.util.LoggerUtil

suspend fun openDrawerOnClick(scaffoldState: ScaffoldState) {
    try {
        scaffoldState.drawerState.open()
    } catch (ex: Exception) {
        LoggerUtil.logException(ex)
    }
}
