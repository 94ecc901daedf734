package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReport
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReportRequest
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.IOException

@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveySummaryApi: SurveySummaryApi
) : SurveySummaryRepository {

    override fun deleteResponseNote(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String, responseId: String, noteId: String
    ): Flow<Resource<Boolean>> = flow {
        try {
            val responsebody = deleteResponseNoteByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, responseId, noteId)
            val responseMessage = responsebody.string()
            // An empty body means the note was deleted; otherwise the body holds the error text.
            if (responseMessage.isEmpty()) {
               emit(Resource.Success(true))
            } else {
                emit(Resource.Error(responseMessage))
            }

        } catch (e: IOException) {
           // Both failure kinds are reported to AppticsUtil before an error is emitted; a missing
           // exception message becomes an empty string.
           AppticsUtil.trackUnHandledException(e)
            emit(Resource.Error(e.message ?: "", false))
        } catch (e: HttpException) {
            AppticsUtil.trackUnHandledException(e)
            // The user-facing text comes from the HTTP status code mapped by ErrorHandler, not
            // from the exception's own message.
            val errorInfo = ErrorHandler.mapException(e.code())
            emit(Resource.Error(errorInfo.errorMessage, false))
        }
        // Emitted last on every path, after either a result or an error, so collectors can clear
        // their loading state once the call has settled.
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun saveResponseNote(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String,
        responseId: String, noteId: String, isEditMode: Boolean, title: String, message: String
    ): Flow<Resource<ResponseNote>> = flow {
        try {
            // Title and message go as two separate text request bodies, one per field.
            val tittleBody = title.toRequestBody("plain/text".toMediaType())
            val detailsBody = message.toRequestBody("plain/text".toMediaType())
            val id = responseId

            val response = saveResponseNoteByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, id, noteId, tittleBody, detailsBody)

            emit(Resource.Success(response.data!!.toDomain()))
        } catch (e: IOException) {
            e.printStackTrace()
            emit(Resource.Error(e.message ?: ""))
        } catch (e: HttpException) {
            // Falls back to fixed text when the exception has no localized message.
            emit(Resource.Error(e.localizedMessage ?: "Couldn't load data"))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)
    
    override fun getFilteredResponseCount(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String, filterId: String
    ): Flow<Resource<Int?>> = flow {
        try {
            val response = getFilteredResponseCountByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, filterId)
            emit(Resource.Success(response))
        } catch (e: IOException) {
            e.printStackTrace()
            // Errors carry 0 as their data, so a count is always present on failure.
            emit(Resource.Error(e.message ?: "", 0))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error("Couldn't load data", 0))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun createCustomIndividualReport(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String,
        request: CustomIndividualReportRequest
    ): Flow<Resource<CustomIndividualReport>> = apiFlow(
        call = { createCustomIndividualReportByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, request) },
        map = { it.toDomain() }
    )

}
