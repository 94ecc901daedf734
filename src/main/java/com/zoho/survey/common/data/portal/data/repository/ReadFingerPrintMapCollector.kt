/*
 * Passes the fingerprint flag from each preferences snapshot on to the wrapped collector.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository.PreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReadFingerPrintMapCollector(val collector: FlowCollector<Boolean>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key counts as false, so downstream never sees null.
        collector.emit(value[PreferencesKey.fingerPrintKey] ?: false)
    }
}
