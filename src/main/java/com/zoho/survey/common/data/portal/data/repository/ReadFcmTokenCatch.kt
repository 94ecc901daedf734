package com.zoho.survey.common.data.portal.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.zoho.survey.core.util.AppticsUtil
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Read errors fall back to empty preferences; anything else is tracked and rethrown
suspend fun FlowCollector<Preferences>.readFcmTokenCatch(exception: Throwable){
    // After an IOException, one empty snapshot is emitted instead of ending with an error.
    if (exception is IOException){
        emit(emptyPreferences())
    } else {
        AppticsUtil.trackUnHandledException(exception)
        // Rethrowing after tracking keeps the original error visible to the collector.
        throw exception
    }
}
