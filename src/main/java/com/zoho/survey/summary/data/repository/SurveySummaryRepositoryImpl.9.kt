package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.domain.model.Tag
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveySummaryApi : SurveySummaryApi
): SurveySummaryRepository {

    override fun deleteResponses(
        isShared: Boolean,
        portalId: String,
        departmentId : String,
        surveyId: String,
        filterId: String,
        clearVisitCount: Boolean
    ): Flow<Resource<Boolean>> = flow {

        try {
            val response = deleteResponseByType(
                surveySummaryApi,
                isShared,
                portalId,
                departmentId,
                surveyId,
                filterId,
                clearVisitCount
            )

            // The body can only be read once
            val responseString = response.string()
            // An empty body counts as success, and any non-empty body is passed on as the error
            // message text.
            if (responseString.isEmpty()) {
                emit(Resource.Success(true))
            } else {
                emit(Resource.Error(responseString))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            emit(Resource.Error(e.message ?: "", false))
        } catch (e: retrofit2.HttpException) {
            e.printStackTrace()
            // Only the status code is used for the message; the HTTP error body is never read.
            val error = ErrorHandler.mapException(e.code())
            emit(Resource.Error(error.errorMessage, false))
        }
        // Loading(false) is emitted last on both success and caught errors, so collectors can stop
        // loading after the result. An uncaught exception skips it.
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun updateResponseTags(
        portalId: String,
        departmentId: String,
        surveyId: String,
        responseId: String,
        tags: List<Tag>
    ): Flow<Resource<Boolean>>  = flow {
        try {
            val jsonArray = JSONArray()
            tags.forEach { tag ->
                val jsonObject = JSONObject()
                jsonObject.put("color", tag.color)
                jsonObject.put("name", tag.name)
                // A blank id leaves the "id" key out entirely rather than sending an empty string.
                if (tag.id.isNotBlank()) {
                    jsonObject.put("id", tag.id)
                }
                // A blank type is sent as "response", so every tag object always carries a type.
                jsonObject.put("type", tag.type.ifBlank { "response" })

                jsonArray.put(jsonObject)
            }

            val requestBody = jsonArray.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())

            surveySummaryApi.updateResponseTags(portalId, departmentId, surveyId, responseId, requestBody)
            emit(Resource.Success(true))
        } catch (e: IOException) {
            emit(Resource.Error(e.message ?: "", false))
        } catch (e: retrofit2.HttpException) {
            // HTTP and SurveyException failures are reported to analytics; network IOExceptions
            // are not.
            AppticsUtil.trackUnHandledException(e)
            val error = ErrorHandler.mapException(e.code())
            emit(Resource.Error(error.errorMessage, false))
        } catch (e: SurveyException) {
            AppticsUtil.trackUnHandledException(e)
            emit(Resource.Error(e.message ?: "", false))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    private companion object
}
