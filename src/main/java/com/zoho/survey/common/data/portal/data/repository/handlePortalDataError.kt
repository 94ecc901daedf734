/*
 * Handles a failure of a Preferences flow: an IOException turns into one empty Preferences
 * emission, giving empty portal and department; other errors are tracked, then rethrown.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import com.zoho.survey.core.util.AppticsUtil

import java.io.IOException

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.handlePortalDataError(e: Throwable) {
    when (e) {
        is IOException -> emit(emptyPreferences())
        else -> {
            AppticsUtil.trackUnHandledException(e)
            throw e
        }
    }
}
