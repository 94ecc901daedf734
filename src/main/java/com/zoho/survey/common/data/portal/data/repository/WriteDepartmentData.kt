package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the department string under its key, replacing any earlier value in these preferences.
 */
internal suspend fun MutablePreferences.writeDepartmentData(departmentData: String) {
    this[DataStoreRepository.PreferencesKey.departmentKey] = departmentData
}
