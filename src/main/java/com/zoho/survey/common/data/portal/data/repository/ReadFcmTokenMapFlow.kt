/*
 * Turns a preferences flow into a flow of the FCM token, mapping each snapshot through
 * ReadFcmTokenMapCollector.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadFcmTokenMapFlow(val source: Flow<Preferences>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ReadFcmTokenMapCollector(collector))
    }
}
