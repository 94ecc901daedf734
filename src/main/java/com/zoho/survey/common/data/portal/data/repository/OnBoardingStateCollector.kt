/*
 * Takes each Preferences snapshot, reads the onboarding flag, and emits it downstream, one Boolean
 * per upstream value.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class OnBoardingStateCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // A missing key, as in empty preferences, counts as not completed.
        val isOnBoardingCompleted = preferences[DataStoreRepository.PreferencesKey.onBoardingKey] ?: false
        downstream.emit(isOnBoardingCompleted)
    }
}
