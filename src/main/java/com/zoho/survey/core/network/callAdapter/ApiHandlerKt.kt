/*
 * Runs a Retrofit call and turns every outcome into an ApiResult instead of letting it propagate:
 * an offline device, a non-2xx or empty response, or a thrown error each becomes ApiError or
 * ApiException.
 */
@file:JvmName("ApiHandlerKt")

package com.zoho.survey.core.network.callAdapter

import com.zoho.survey.core.network.ApiError
import com.zoho.survey.core.network.ApiException
import com.zoho.survey.core.network.ApiResult
import com.zoho.survey.core.network.ApiSuccess
import com.zoho.survey.core.network.R
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.resources.utils.StringUtils
import retrofit2.HttpException
import retrofit2.Response

internal fun <T> handleApi(execute: () -> Response<T>): ApiResult<T> {
    return try {

        // When offline it returns code 0 without calling execute, and mapHttpError pairs 0 with
        // the same no_network message.
        if(!NetworkUtil.isDeviceOnline()){
            return ApiError(0, StringUtils.getStringVal(R.string.no_network))
        }
        val response = execute()
        val body = response.body()
        // A 2xx with a null body, such as 204, falls to the error branch and maps to e_unknown.
        if (response.isSuccessful && body != null) {
            ApiSuccess(body)
        } else {
            val surveyException = ErrorHandler.mapException(response.code())
            ApiError(surveyException.errorCode, surveyException.errorMessage)
        }
    } catch (e: HttpException) {
        AppticsUtil.trackUnHandledException(e)
        val surveyException = ErrorHandler.mapException(e.code())
        ApiError(e.code(), surveyException.errorMessage)
    } catch (e: Throwable) {
        AppticsUtil.trackUnHandledException(e)
        ApiException(e)
    }
}
