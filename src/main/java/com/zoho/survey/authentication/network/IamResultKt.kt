@file:JvmName("IamResultKt")

package com.zoho.survey.authentication.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Wraps each value in [IamResult.Success], emits [IamResult.Loading] first
 * and turns an upstream failure into [IamResult.Error].
 */
fun <T> Flow<T>.asResult(): Flow<IamResult<T>> {
    // catch comes last so it also covers map and onStart; after Error the flow completes with no
    // further values.
    return this
        .map<T, IamResult<T>> {
            IamResult.Success(it)
        }
        .onStart { emit(IamResult.Loading) }
        .catch { e -> emit(IamResult.Error(e)) }
}
