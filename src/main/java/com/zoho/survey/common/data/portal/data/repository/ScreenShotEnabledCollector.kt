package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to exactly one Boolean for the downstream collector.
 */
internal class ScreenShotEnabledCollector(val downstream:FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Screenshots stay enabled unless the stored value is exactly "false"
        val screenShot = value[DataStoreRepository.PreferencesKey.screenShotKey]
        // A missing key reads as null, and null != "false", so an empty snapshot emits true.
        downstream.emit(screenShot!="false")
    }
}
