/*
 * Stores the copy-paste flag in mutable preferences as the text "true" or "false".
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.writeCopyPasteData(isCopyPasteEnabled: Boolean) {
    this[DataStoreRepository.PreferencesKey.copyPasteKey] = isCopyPasteEnabled.toString()
}
