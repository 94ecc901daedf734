/*
 * Translates any throwable from a network or parse call into one SurveyExceptionHandler subtype,
 * so callers handle a single error family. Branches are tried top to bottom, so a subtype must
 * come before its supertype. HTTP errors are further split by status code.
 */
package com.zoho.survey.surveylist.data

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import org.json.JSONException

import retrofit2.HttpException

fun mapException(t : Throwable) : SurveyExceptionHandler  {
    // UnknownHostException, SSLHandshakeException and SocketTimeoutException are all IOExceptions,
    // so they must stay above the IOException branch. For example, an HttpException with code 502
    // matches no status branch and yields UnKnownException.
    return when (t) {
        is UnknownHostException -> {
            NoInternetException()
        } is SSLHandshakeException -> {
            SSLHandShakeException()
        } is SocketTimeoutException -> {
            SocketTimeOutException()
        } is JSONException -> {
            JsonParsingException()
        } is EmptyListException -> {
            // Must precede the IOException branch, since EmptyListException is an IOException
            t
        } is IOException -> {
            IAMException(t.message)
        } is HttpException ->  when(t.code()) {
            403 -> ForbiddenException()
            401 -> UnAuthorizedException()
            404 -> NotFoundException()
            500 -> InternalServerException()
            else -> UnKnownException()
        }
        else -> UnKnownException()
    }
}
