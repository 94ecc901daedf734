/*
 * Streams a survey filter's conditions as a sequence of Resource states: loading on, then one
 * success or error, then loading off. The request goes to the shared or the portal-scoped
 * endpoint, and request failures are turned into error resources inside the nested tries. Only
 * after that is the DTO mapped to domain conditions. The flow is cold, so each collection makes a
 * fresh request.
 */
package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.summary.data.remote.dto.filterConditions.FilterConditionsDto
import java.io.IOException
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/**
 * portalId and departmentId are used only when isShared is false; the shared endpoint needs just
 * surveyId and filterId.
 */
internal fun SurveySummaryRepositoryImpl.getFilterCondition(
    isShared: Boolean,
    surveyId: String,
    filterId: String,
    portalId: String,
    departmentId: String
) = flow {
    // Emitted before the online check so collectors can show progress before any network work
    // starts.
    emit(Resource.Loading(true))
    try {
        val response =
            try {
                // When offline, no request is made and the error built by mapException(0) becomes
                // the response.
                if (NetworkUtil.isDeviceOnline()) {
                    // Failures of the request itself are turned into an error resource
                    try {
                        if (!isShared) {
                            Resource.Success(
                                data = surveySummaryApi.getFilterConditions(
                                    portalId = portalId,
                                    departmentId = departmentId,
                                    surveyId = surveyId,
                                    filterId = filterId
                                )
                            )
                        } else {
                            Resource.Success(
                                data = surveySummaryApi.getSharedFilterConditions(
                                    surveyId = surveyId,
                                    filterId = filterId
                                )
                            )
                        }
                    } catch (e: SurveyException) {
                        // SurveyException carries its own error code, while HttpException passes
                        // its HTTP status, for example 404, to mapException.
                        AppticsUtil.trackUnHandledException(e)
                        val error = ErrorHandler.mapException(e.errorCode)
                        Resource.Error(error.errorMessage, error.errorCode)
                    } catch (e: HttpException) {
                        AppticsUtil.trackUnHandledException(e)
                        val error = ErrorHandler.mapException(e.code())
                        Resource.Error(error.errorMessage, error.errorCode)
                    } catch (e: Exception) {
                        AppticsUtil.trackUnHandledException(e)
                        // Other failures go through mapExceptionNew, which takes the exception
                        // itself rather than a code.
                        val error = ErrorHandler.mapExceptionNew(e)
                        Resource.Error(error.errorMessage, error.errorCode)
                    }
                } else {
                    ErrorHandler.mapException(0).let {
                        Resource.Error(it.errorMessage, it.errorCode)
                    }
                }
            } catch (e: Exception) {
                // Reached when something outside the request call throws, such as the online
                // check; it maps to code 1.
                AppticsUtil.trackUnHandledException(e)
                val error = ErrorHandler.mapException(1)
                Resource.Error(error.errorMessage, error.errorCode)
            }
        when (response) {
            is Resource.Success -> {
                // The nullable cast means missing data yields a Success holding null conditions
                // instead of throwing.
                val filterConditionsDto =
                    response.data as FilterConditionsDto?
                emit(
                    Resource.Success(
                        data = filterConditionsDto?.toFilterConditions()
                    )
                )
            }

            is Resource.Error -> {
                // Only the message is forwarded; the mapped error code is replaced by false.
                emit(
                    Resource.Error(response.message.orEmpty(), false)
                )
            }

            else -> emit(Resource.Loading(true))
        }

    } catch (e: SurveyException) {
        // These catches cover failures after the response is built, such as the cast or
        // toFilterConditions. They emit only a message.
        AppticsUtil.trackUnHandledException(e)
        val error = ErrorHandler.mapException(e.errorCode)
        emit(Resource.Error(message = error.message.orEmpty()))
    } catch (e: HttpException) {
        AppticsUtil.trackUnHandledException(e)
        val error = ErrorHandler.mapException(e.code())
        emit(Resource.Error(message = error.message.orEmpty()))
    } catch (e: IOException) {
        AppticsUtil.trackUnHandledException(e)
        val error = ErrorHandler.mapExceptionNew(e)
        emit(Resource.Error(message = error.message.orEmpty()))
    } catch (e: Exception) {
        AppticsUtil.trackUnHandledException(e)
        emit(Resource.Error(message = e.message.orEmpty()))
    }
    // Emitted after both success and error so collectors can clear the loading state.
    emit(Resource.Loading(false))
}
