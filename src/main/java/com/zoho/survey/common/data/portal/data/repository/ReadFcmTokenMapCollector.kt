/*
 * Passes the stored FCM token from each preferences snapshot on to the wrapped collector.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository.PreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReadFcmTokenMapCollector(val collector: FlowCollector<String>): FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // A missing key emits an empty string, never null.
        collector.emit(value[PreferencesKey.fcmTokenKey] ?: "")
    }
}
