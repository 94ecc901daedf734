/*
 * Wraps a successful call's data as an ApiResult.
 */
package com.zoho.survey.core.network

class ApiSuccess<T>(val data: T) : ApiResult<T>
