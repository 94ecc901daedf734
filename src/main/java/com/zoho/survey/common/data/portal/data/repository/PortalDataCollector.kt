/*
 * Builds one PortalDepartmentDataStore from each Preferences snapshot and sends it downstream.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class PortalDataCollector(private val downstream: FlowCollector<DataStoreRepository.PortalDepartmentDataStore>) :
    FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // Absent keys become empty strings, so empty preferences yield a pair of two empty strings
        // rather than null.
        val portal = preferences[DataStoreRepository.PreferencesKey.portalKey] ?: ""
        val department = preferences[DataStoreRepository.PreferencesKey.departmentKey] ?: ""
        downstream.emit(DataStoreRepository.PortalDepartmentDataStore(portal, department))
    }
}
