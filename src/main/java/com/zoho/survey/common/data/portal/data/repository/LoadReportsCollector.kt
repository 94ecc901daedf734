/*
 * Reads the load-report flag from each Preferences snapshot and passes it on, so one Boolean goes
 * downstream per upstream emission; a missing key gives false.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class LoadReportsCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        val loadReport = preferences[DataStoreRepository.PreferencesKey.loadReportKey] ?: false
        downstream.emit(loadReport)
    }
}
