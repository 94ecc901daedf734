package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

/**
 * Handles raw api call and falls to the category matching the [Resource] emitted. Emits either
 * the mapped data of type [Resource.Success] or error response type [Resource.Error].
 * @param map maps the data returned by [call]
 * @param call raw api call, made only when the device is online
 */

internal fun apiFlow(
    map: (Any?) -> Any?,
    call: suspend () -> Any?
): Flow<Resource<Any?>> = flow {

    val response: Resource<Any?> = try {
        // Offline, call is skipped and the error mapped from code 0 is used.
        if (NetworkUtil.isDeviceOnline()) {
            try {
                // Specific types are caught before Exception so each maps by its own code.
                Resource.Success(call())
            } catch (e: SurveyException) {
                AppticsUtil.trackUnHandledException(e)
                ErrorHandler.mapException(e.errorCode).let {
                    Resource.Error(it.errorMessage, it.errorCode)
                }
            } catch (e: HttpException) {
                AppticsUtil.trackUnHandledException(e)
                ErrorHandler.mapException(e.code()).let {
                    Resource.Error(message = it.errorMessage, data = it.errorCode)
                }
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                ErrorHandler.mapExceptionNew(e).let {
                    Resource.Error(it.errorMessage, it.errorCode)
                }
            }
        } else {
            ErrorHandler.mapException(0).let {
                Resource.Error(it.errorMessage, it.errorCode)
            }
        }
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        ErrorHandler.mapException(1).let {
            Resource.Error(it.errorMessage, it.errorCode)
        }
    }

    when (response) {
        is Resource.Success -> {

            // map runs outside any try, so its exceptions reach the collector.
            emit(Resource.Success(map(response.data)))
        }
        is Resource.Error -> {
            // Only the message is forwarded; a null message becomes an empty string.
            emit(
                Resource.Error(
                    message = response.message ?: "",
                )
            )
        }
        is Resource.Loading -> {}
    }
}
