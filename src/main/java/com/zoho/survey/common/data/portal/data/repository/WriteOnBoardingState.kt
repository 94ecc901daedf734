package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Records whether onboarding is completed as a Boolean under the onboarding key.
 */
internal suspend fun MutablePreferences.writeOnBoardingState(completed: Boolean) {
    this[DataStoreRepository.PreferencesKey.onBoardingKey] = completed
}
