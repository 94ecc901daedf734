/*
 * Exposes a Preferences flow as the onboarding Boolean flow; nothing is read until collect, which
 * starts upstream collection through an OnBoardingStateCollector.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnBoardingStateFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(OnBoardingStateCollector(collector))
    }
}
