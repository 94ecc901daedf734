/*
 * Handles a failure of a Preferences flow: an IOException is replaced by one empty Preferences
 * value, so onboarding reads as false.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import com.zoho.survey.core.util.AppticsUtil

import java.io.IOException

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.handleOnBoardingStateError(e: Throwable) {
    when (e) {
        is IOException -> {
            emit(emptyPreferences())
        }
        else -> {
            // Reported before the rethrow, so the error is tracked even though the flow then ends
            // with it.
            AppticsUtil.trackUnHandledException(e)
            throw e
        }
    }
}
