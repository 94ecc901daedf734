/*
 * Exposes a preferences flow as a stream of the copy-paste setting.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadCopyPasteMapFlow(val source: Flow<Preferences>): Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Every collect re-collects source through a fresh mapping collector, and nothing is
        // cached.
        source.collect(ReadCopyPasteMapCollector(collector))
    }
}
