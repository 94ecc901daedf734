/*
 * Wraps a Preferences flow as a cold Boolean flow: each collect runs upstream again through a new
 * LoadReportsCollector around the caller's collector.
 */
package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadReportsFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoadReportsCollector(collector))
    }
}
