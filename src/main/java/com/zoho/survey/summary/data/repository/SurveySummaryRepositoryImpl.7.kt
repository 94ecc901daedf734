package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.summary.data.local.SummaryDatabase
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.create_report.CreateReport
import com.zoho.survey.summary.domain.model.create_report.CreateReportQuestions
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.HttpException

@Singleton
class SurveySummaryRepositoryImpl
@Inject
constructor(
    internal val surveySummaryApi: SurveySummaryApi,
    internal val summaryDatabase: SummaryDatabase,
) : SurveySummaryRepository {

    override fun getCreateReportQuestions(surveyId: String): Flow<Resource<CreateReportQuestions>> {
        return flow<Resource<CreateReportQuestions>> {
            // Loading(true) comes first and Loading(false) comes last, after either Success or
            // Error, because every exception is caught inside the flow.
            emit(Resource.Loading(true))
            try {
                val questions = summaryDatabase.createReportDao().getQuestionsList(surveyId)
                // Fall back to empty questions when nothing is stored for the survey
                emit(Resource.Success(questions?.toCreateReportQuestions() ?: CreateReportQuestions()))
            } catch (e: IOException) {
                e.printStackTrace()
                // An exception with no message gives an Error with an empty string.
                emit(Resource.Error(e.message ?: ""))
            } catch (e: HttpException) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data"))
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                emit(Resource.Error("Couldn't load data"))
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    override fun saveCreateReportQuestion(
        surveyId: String,
        createReportQuestions: CreateReportQuestions
    ): Flow<Resource<Boolean>> {
        return flow {
            // This flow emits no Loading states. Success(true) is emitted only after insert
            // returns, and any exception becomes Error.
            try {
                summaryDatabase.createReportDao()
                    .insert(createReportQuestions.toCreateReportQuestionsEntity())
                emit(Resource.Success(true))
            } catch (e: Exception) {
                emit(Resource.Error("Couldn't load data"))
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun getCustomReportInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        reportType: SurveySummaryRepository.ReportType
    ): Flow<Resource<String>> {
        return flow<Resource<String>> {
            // Any failure, network or otherwise, is emitted as Error rather than thrown to the
            // collector, and Loading(false) still follows.
            try {
                val result =
                    getReportInfoByType(
                        surveySummaryApi,
                        reportType,
                        isShared,
                        portalId,
                        departmentId,
                        surveyId,
                        reportId
                    )
                emit(Resource.Success(result))
            } catch (e: IOException) {
                e.printStackTrace()
                emit(Resource.Error(e.message ?: ""))
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data"))
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    override fun createCustomReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        payload: JSONObject,
        reportType: SurveySummaryRepository.ReportType
    ): Flow<Resource<CreateReport>> {
        return flow {
            try {
                // The payload is sent as its JSON text, with the media type declaring UTF-8.
                val requestBody = payload.toString().toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
                // Every ReportType currently sends the same body to the same createCustomReport
                // endpoint, so a type needing another endpoint must change its own branch.
                when (reportType) {
                    SurveySummaryRepository.ReportType.QUESTION_WISE_REPORT -> {
                        val result = surveySummaryApi.createCustomReport(
                            portalId,
                            departmentId,
                            surveyId,
                            requestBody
                        )
                        emit(Resource.Success(result))
                    }

                    SurveySummaryRepository.ReportType.RESPONDENT_WISE_REPORT -> {
                        val result = surveySummaryApi.createCustomReport(
                            portalId,
                            departmentId,
                            surveyId,
                            requestBody
                        )
                        emit(Resource.Success(result))
                    }

                    SurveySummaryRepository.ReportType.CAMPAIGN_REPORT -> {
                        val result = surveySummaryApi.createCustomReport(
                            portalId,
                            departmentId,
                            surveyId,
                            requestBody
                        )
                        emit(Resource.Success(result))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data"))
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

}
