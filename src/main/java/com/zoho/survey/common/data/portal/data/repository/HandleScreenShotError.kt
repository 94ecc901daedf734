/*
 * Handles a failure in a Preferences flow: an IOException yields one empty Preferences, and
 * anything else is reported and rethrown.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.zoho.survey.core.util.AppticsUtil
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.handleScreenShotError(
    e: Throwable
) {
    if (e is IOException) {
        // Downstream then sees every key as absent.
        emit(emptyPreferences())
    } else {
        AppticsUtil.trackUnHandledException(e)
        throw e
    }
}
