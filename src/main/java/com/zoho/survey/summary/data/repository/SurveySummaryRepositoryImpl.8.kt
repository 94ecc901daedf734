package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.create_report.CreateReport
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Singleton

@Singleton
class SurveySummaryRepositoryImpl(
    private val surveySummaryApi: SurveySummaryApi
) : SurveySummaryRepository {

    override fun editCustomReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        payload: JSONObject,
        reportType: SurveySummaryRepository.ReportType
    ): Flow<Resource<CreateReport>> {
        // The body runs on Dispatchers.IO because of flowOn, so collecting from the main thread
        // does not block it on the network call.
        return flow {
            try {
                // The helper picks the edit endpoint that matches the report type
                val createReportDto = editReportByType(surveySummaryApi, reportType, isShared, portalId, departmentId, surveyId, reportId, payload)
                emit(Resource.Success(createReportDto.toCreateReport()))
            } catch (e: IOException) {
                e.printStackTrace()
                emit(Resource.Error(e.message ?: ""))
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data"))
            }
            // Emitted after either outcome, so collectors see the result first and then the end of
            // loading.
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    override fun deleteCustomReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        reportType: SurveySummaryRepository.ReportType
    ): Flow<Resource<Boolean>> {
        return flow {
            try {
                // The helper picks the delete endpoint that matches the report type
                val response = deleteReportInfoByType(surveySummaryApi, reportType, isShared, portalId, departmentId, surveyId, reportId)

                // Only an exact 200 counts as deleted; any other status, including other 2xx
                // codes, becomes an error.
                if (response.code() == 200)
                    emit(Resource.Success(true))
                else
                    emit(Resource.Error("Couldn't delete report"))
            } catch (e: IOException) {
                e.printStackTrace()
                emit(Resource.Error(e.message ?: "", false))
            } catch (e: HttpException) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data", false))
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }
}
