package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.zoho.survey.core.util.AppticsUtil
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Read errors fall back to empty preferences; anything else is tracked and rethrown
suspend fun FlowCollector<Preferences>.readCopyPasteCatch(exception: Throwable){
    // An empty snapshot has no keys, so every key lookup on it reads as absent.
    if (exception is IOException){
        emit(emptyPreferences())
    } else {
        AppticsUtil.trackUnHandledException(exception)
        // Rethrowing after tracking keeps the original error visible to the collector.
        throw exception
    }
}
