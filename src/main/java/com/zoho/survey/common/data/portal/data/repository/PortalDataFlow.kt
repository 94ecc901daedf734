/*
 * Presents a Preferences flow as a flow of portal and department pairs; it is cold, and each
 * collect runs upstream anew through a new PortalDataCollector.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PortalDataFlow(private val upstream: Flow<Preferences>) :
    Flow<DataStoreRepository.PortalDepartmentDataStore> {
    override suspend fun collect(collector: FlowCollector<DataStoreRepository.PortalDepartmentDataStore>) {
        upstream.collect(PortalDataCollector(collector))
    }
}
