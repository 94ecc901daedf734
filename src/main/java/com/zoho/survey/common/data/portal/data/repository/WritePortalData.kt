package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the portal and department strings together in one preferences object.
 */
internal suspend fun MutablePreferences.writePortalData(portalData: String, departmentData: String) {
    this[DataStoreRepository.PreferencesKey.portalKey] = portalData
    // This is the same key writeDepartmentData sets, so whichever runs last wins.
    this[DataStoreRepository.PreferencesKey.departmentKey] = departmentData
}
