package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.custom_individual_report.ResponseCountByDay
import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem
import com.zoho.survey.summary.domain.model.scheduled_report.ScheduledReport
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import retrofit2.HttpException

@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveySummaryApi: SurveySummaryApi
): SurveySummaryRepository {

    override fun getResponseCountByDay(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        fromDate: String,
        toDate: String
    ): Flow<Resource<List<ResponseCountByDay>>> = apiFlow(
        call = {
            fetchResponseCountByDay(
                surveySummaryApi,
                isShared, portalId, departmentId, surveyId, fromDate, toDate
            )
        },
        map = { payload ->
            payload.map { it.toDomain() }
        }
    )

    /**
     * Runs [call] on the IO dispatcher and emits its result, converted by [map],
     * wrapped in a resource.
     */
    private fun <T, R> apiFlow(
        call: suspend () -> T,
        map: (T) -> R
    ): Flow<Resource<R>> = flow {
        try {
            val response = call()
            emit(Resource.Success(map(response)))
        } catch (e: IOException) {
            e.printStackTrace()
            // Error data is null here, while the other methods send an empty list or a default
            // ScheduledReport.
            emit(Resource.Error<R>(
                e.message.orEmpty(),
                null
            ))
        } catch (e: HttpException) {
            e.printStackTrace()
            // The HTTP status and body are not passed on; every HttpException gives the same
            // message.
            emit(Resource.Error<R>(
                "Couldn't load data",
                null
            ))
        }
        // Emitted after either Success or Error, so collectors get the result before loading ends.
        // An exception other than IOException or HttpException skips this and fails the flow.
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun getSharedScheduledReportList(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        isScheduledReport: Boolean
    ): Flow<Resource<List<ScheduledReportListItem>>> = flow {
        // Same emit order as apiFlow, but the result is emitted unmapped.
        try {
            val response = getScheduledSharedReportsByType(
                surveySummaryApi,
                isShared, portalId, departmentId, surveyId, isScheduledReport
            )
            emit(Resource.Success(response))
        } catch (e: IOException) {
            e.printStackTrace()
            // An empty list rather than null lets collectors read data without a null check.
            emit(Resource.Error(
                e.message.orEmpty(),
                arrayListOf()
            ))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error(
                "Couldn't load data",
                arrayListOf()
            ))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun createScheduledReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        payload: JSONObject
    ): Flow<Resource<ScheduledReport>> = flow {
        try {
            val response = createScheduledReportByType(
                surveySummaryApi,
                isShared, portalId, departmentId, surveyId, payload
            )
            emit(Resource.Success(response))
        } catch (e: IOException) {
            e.printStackTrace()
            // A default ScheduledReport stands in for data when the create call fails.
            emit(Resource.Error(
                e.message.orEmpty(),
                ScheduledReport()
            ))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error(
                "Couldn't load data",
                ScheduledReport()
            ))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)
}
