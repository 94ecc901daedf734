package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.scheduled_report.ScheduledReport
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import java.io.IOException
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import retrofit2.HttpException

// Scheduled report operations: editing, fetching and deleting a report. Each one runs its remote
// call on the IO dispatcher, emits the outcome as a Resource and finishes with Loading(false).
@Singleton
class SurveySummaryRepositoryImpl(
    private val surveySummaryApi: SurveySummaryApi,
    private val surveyResultDao: SurveyResultDao,
    private val reportsDao: ReportsDao
) : SurveySummaryRepository {

    override fun editScheduledReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        payload: JSONObject
    ): Flow<Resource<ScheduledReport>> = flow {
        try {
            val report = editScheduledReportByType(
                surveySummaryApi,
                isShared,
                portalId,
                departmentId,
                surveyId,
                reportId,
                payload
            )
            emit(Resource.Success(report))
        } catch (e: IOException) {
            e.printStackTrace()
            // Falls back to an empty message when the exception has none. An empty ScheduledReport
            // goes along as data, so collectors never receive null here.
            emit(Resource.Error(e.message ?: "", ScheduledReport()))
        } catch (e: HttpException) {
            e.printStackTrace()
            // HTTP failures get a fixed message; the status code and body are not passed on.
            emit(Resource.Error("Couldn't load data", ScheduledReport()))
        }

        // Runs after a success or a caught failure. Any exception other than IOException or
        // HttpException leaves the flow before this, so Loading(false) is never sent.
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun getScheduledReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<ScheduledReport>> = flow {
        try {
            val report = getScheduledReportByType(
                surveySummaryApi,
                isShared,
                portalId,
                departmentId,
                surveyId,
                reportId
            )
            emit(Resource.Success(report))
        } catch (e: IOException) {
            e.printStackTrace()
            emit(Resource.Error(e.message ?: "", ScheduledReport()))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error("Couldn't load data", ScheduledReport()))
        }

        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun deleteScheduledReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<Boolean>> = flow {
        try {
            val response = deleteScheduledReportByType(
                surveySummaryApi,
                isShared,
                portalId,
                departmentId,
                surveyId,
                reportId
            )

            // Only status 200 counts as a deletion; any other code, including other 2xx codes,
            // emits an error instead.
            if (response.code() == 200) {
                emit(Resource.Success(true))
            } else {
                // Unlike the caught failures below, this error carries no data value.
                emit(Resource.Error("Couldn't delete report"))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Catch branches attach false as data, matching the Boolean result type.
            emit(Resource.Error(e.message ?: "", false))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error("Couldn't load data", false))
        }

        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

}
