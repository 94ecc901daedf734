/*
 * Wraps a failed call's Throwable as an ApiResult.
 */
package com.zoho.survey.core.network

class ApiException<T>(val e: Throwable) : ApiResult<T>
