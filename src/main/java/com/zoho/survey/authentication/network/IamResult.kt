/*
 * Success, Error or Loading state; the Nothing-typed cases fit any IamResult<T> through
 * covariance.
 */
package com.zoho.survey.authentication.network

sealed interface IamResult<out T> {
    data class Success<T>(val data: T) : IamResult<T>
    data class Error(val exception: Throwable) : IamResult<Nothing>
    object Loading : IamResult<Nothing>
}
