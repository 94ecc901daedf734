/*
 * Holds the outcome of a request: Success with data, Loading, or Error with a message and optional
 * data.
 */
package com.zoho.survey.core.network

sealed class Resource<T>(
    val data: T? = null,
    val message: String? = null
) {
    class Success<T>(data: T) : Resource<T>(data)
    class Loading<Nothing>(val isLoading: Boolean = true) : Resource<Nothing>()
    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)
}
