package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Saves the token string under the FCM token key, overwriting any previous token.
 */
internal suspend fun MutablePreferences.writeFcmToken(token: String) {
    this[DataStoreRepository.PreferencesKey.fcmTokenKey] = token
}
