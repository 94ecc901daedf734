package com.zoho.survey.core.network

/**
 * Failure state for an answer the server refused (or no network, code 0), with the message to show.
 */
class ApiError<T>(val code: Int, val message: String?) : ApiResult<T>
