/*
 * Maps a stream of Preferences to a stream of screenshot-enabled flags, one per emission.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenShotEnabledFlow(val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect wraps its own collector instance.
        upstream.collect(ScreenShotEnabledCollector(collector))
    }
}
