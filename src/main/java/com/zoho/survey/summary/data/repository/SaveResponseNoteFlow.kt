/*
 * Saves a note on a survey response and reports the outcome through a flow of Resource values.
 * saveResponseNoteFlow calls requestResponseNote. That function builds a JSON body from the title
 * and message, checks connectivity and sends the request through saveResponseNoteByType using the
 * repository's surveySummaryApi. ErrorHandler maps each failure there into a Resource.Error. The
 * flow then turns a ResponseNotesDto into a ResponseNote, emits it or the error message, and
 * finishes with Loading(false).
 */
package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.summary.data.remote.dto.individualResponseModel.ResponseNotesDto
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote

import java.io.IOException

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<ResponseNote?>>.saveResponseNoteFlow(
    title: String,
    message: String,
    impl: SurveySummaryRepositoryImpl,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    responseId: String,
    noteId: String,
    isEditMode: Boolean
) {
    try {
        when (val result = requestResponseNote(title, message, impl, isShared, portalId, departmentId, surveyId, responseId, noteId, isEditMode)) {
            is Resource.Success -> emit(Resource.Success((result.data as ResponseNotesDto?)?.toResponseNote()))
            is Resource.Error -> emit(Resource.Error(result.message ?: "", null))
            is Resource.Loading -> {}
        }
    } catch (e: IOException) {
        AppticsUtil.trackUnHandledException(e)
        emit(Resource.Error(e.message ?: "", null))
    } catch (e: HttpException) {
        AppticsUtil.trackUnHandledException(e)
        val error = ErrorHandler.mapException(errorCode = e.code())
        emit(Resource.Error(error.errorMessage, null))
    }
    // Runs after a result or a caught IOException or HttpException, so collectors can stop a
    // progress indicator; any other exception propagates and skips it.
    emit(Resource.Loading(false))
}

private suspend fun requestResponseNote(title: String, message: String, impl: SurveySummaryRepositoryImpl, isShared: Boolean, portalId: String, departmentId: String, surveyId: String, responseId: String, noteId: String, isEditMode: Boolean): Resource<*> {
    val params = JSONObject()
    params.put("title", title)
    params.put("message", message)
    return try {
        // When offline, no request is made and error code 0 is mapped instead.
        if (NetworkUtil.isDeviceOnline()) {
            try {
                Resource.Success(saveResponseNoteByType(impl.surveySummaryApi, isShared, portalId, departmentId, surveyId, responseId, noteId, isEditMode, params))
            } catch (ex: SurveyException) {
                AppticsUtil.trackUnHandledException(ex)
                val error = ErrorHandler.mapException(errorCode = ex.errorCode)
                Resource.Error(error.errorMessage, error.errorCode)
            } catch (ex: HttpException) {
                AppticsUtil.trackUnHandledException(ex)
                val error = ErrorHandler.mapException(errorCode = ex.code())
                Resource.Error(error.errorMessage, error.errorCode)
            } catch (ex: Exception) {
                AppticsUtil.trackUnHandledException(ex)
                // Any other failure is mapped from the exception itself through mapExceptionNew.
                val error = ErrorHandler.mapExceptionNew(ex)
                Resource.Error(error.errorMessage, error.errorCode)
            }
        } else {
            val error = ErrorHandler.mapException(errorCode = 0)
            Resource.Error(error.errorMessage, error.errorCode)
        }
    } catch (ex: Exception) {
        // Failures while checking connectivity or mapping an error fall back to error code 1
        AppticsUtil.trackUnHandledException(ex)
        val error = ErrorHandler.mapException(errorCode = 1)
        Resource.Error(error.errorMessage, error.errorCode)
    }
}
