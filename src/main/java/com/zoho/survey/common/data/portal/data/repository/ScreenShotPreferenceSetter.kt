/*
 * Used as a DataStore edit block, it stores the screenshot flag as the string "true" or "false"
 * under screenShotKey.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.MutablePreferences

private class ScreenShotPreferenceSetter(
    private val isScreenShotEnabled: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreRepository.PreferencesKey.screenShotKey] =
            isScreenShotEnabled.toString()
    }

}
