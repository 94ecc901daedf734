/*
 * Adapts a preferences collector into one that passes on only the copy-paste setting, parsed from
 * its stored string into a nullable Boolean.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository.PreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReadCopyPasteMapCollector(val collector: FlowCollector<Boolean?>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Stored as a string; anything other than "true"/"false" maps to null
        collector.emit(value[PreferencesKey.copyPasteKey]?.run{
            // A missing key skips run, so it also emits null.
            when(this){
                "true"->true
                "false"->false
                else->null
            }
        })
    }
}
