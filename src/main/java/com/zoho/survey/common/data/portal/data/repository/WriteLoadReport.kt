package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the load-report flag as a Boolean, replacing any earlier value.
 */
internal suspend fun MutablePreferences.writeLoadReport(loadReport: Boolean) {
    this[DataStoreRepository.PreferencesKey.loadReportKey] = loadReport
}
