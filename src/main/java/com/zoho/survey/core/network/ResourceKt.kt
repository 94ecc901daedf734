/*
 * Runs a suspending API call and wraps its outcome in a Resource: Success holds the call's value,
 * and Error holds a message and code mapped by ErrorHandler. When the device is offline, the call
 * is skipped. SurveyException, HttpException and any other Exception are each reported through
 * AppticsUtil before mapping, while CancellationException is rethrown so coroutine cancellation
 * keeps propagating.
 */
@file:JvmName("ResourceKt")

package com.zoho.survey.core.network

import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

/**
 * The below function is used by  the network request on start to check
 * if the device is connected to internet or not. If the device is not connected to internet
 * it will return an error code, otherwise it maps the failures of the call to an error
 */
suspend inline fun <T>  awaitApiResponseWithInternetCheck(apiCall: suspend () -> T): Resource<T> {
    try {
        if (!NetworkUtil.isDeviceOnline()) {
            // Offline maps code 0 without ever invoking apiCall.
            val errorCode = 0
            val surveyErrorMessageObject = ErrorHandler.mapException(errorCode)
            // The mapped code is stored as data through an unchecked cast to T; erasure defers any
            // mismatch to where the caller reads data.
            return Resource.Error(
                surveyErrorMessageObject.errorMessage,
                surveyErrorMessageObject.errorCode as T
            )
        } else {
            return try {
                Resource.Success(apiCall())
            } catch (castClassException: SurveyException){
                AppticsUtil.trackUnHandledException(castClassException)
                val errorCode = castClassException.errorCode
                val surveyErrorMessageObject = ErrorHandler.mapException(errorCode)
                return Resource.Error(
                    surveyErrorMessageObject.errorMessage,
                    surveyErrorMessageObject.errorCode as T
                )
            } catch (httpException : HttpException){
                AppticsUtil.trackUnHandledException(httpException)
                // The HTTP status, such as 404, becomes the mapping code.
                val errorCode = httpException.code()
                val surveyErrorMessageObject = ErrorHandler.mapException(errorCode)
                return Resource.Error(
                    surveyErrorMessageObject.errorMessage,
                    surveyErrorMessageObject.errorCode as T
                )
            } catch (generalException: Exception){
                if (generalException is CancellationException) throw generalException
                AppticsUtil.trackUnHandledException(generalException)
                // Remaining exceptions go to mapExceptionNew, which returns a SurveyException
                // directly.
                val errorCode: SurveyException = ErrorHandler.mapExceptionNew(generalException)
                return Resource.Error(
                    errorCode.errorMessage,
                    errorCode.errorCode as T
                )
            }
        }
    } catch (exception: Exception){
        // Catches failures outside apiCall, such as in the connectivity check or the mapping, and
        // falls back to code 1; cancellation is still rethrown first.
        if (exception is CancellationException) throw exception
        AppticsUtil.trackUnHandledException(exception)
        val errorCode = 1
        val surveyErrorMessageObject = ErrorHandler.mapException(errorCode)
        return Resource.Error(
            surveyErrorMessageObject.errorMessage,
            surveyErrorMessageObject.errorCode as T
        )
    }
}
