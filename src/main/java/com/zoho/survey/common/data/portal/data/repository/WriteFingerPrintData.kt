package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the fingerprint flag as a Boolean, unlike the copy-paste flag, which is stored as text.
 */
internal suspend fun MutablePreferences.writeFingerPrintData(isFingerPrintEnabled: Boolean) {
    this[DataStoreRepository.PreferencesKey.fingerPrintKey] = isFingerPrintEnabled
}
