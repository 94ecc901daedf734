package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.shared_report.SharedReport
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

/**
 * One instance is shared within the component that injects it.
 */
@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveySummaryApi: SurveySummaryApi
) : SurveySummaryRepository {

    override fun createSharedReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        sendInvitation: Boolean,
        payload: JSONObject
    ): Flow<Resource<SharedReport>> {
        // Cold flow: every collect sends the request again. flowOn(Dispatchers.IO) runs this
        // block, the call included, on IO while the collector keeps its own dispatcher. Only
        // IOException and HttpException become Error; any other exception reaches the collector.
        return flow {
            try {
                val sharedReport = createSharedReportByType(
                    surveySummaryApi,
                    isShared,
                    portalId,
                    departmentId,
                    surveyId,
                    sendInvitation,
                    payload
                )
                emit(Resource.Success(sharedReport))
            } catch (e: IOException) {
                // A network failure may carry no message, which falls back to an empty string,
                // with an empty SharedReport as data.
                e.printStackTrace()
                emit(
                    Resource.Error(
                        e.message ?: "",
                        SharedReport()
                    )
                )
            } catch (e: HttpException) {
                // HTTP failures get a fixed message instead of the server's status or body.
                e.printStackTrace()
                emit(
                    Resource.Error(
                        "Couldn't load data",
                        SharedReport()
                    )
                )
            }
            // Runs after Success or a caught Error, so collectors always get the result first and
            // then Loading(false) as the end marker.
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same emission order and error mapping as createSharedReport.
     */
    override fun editSharedReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        sendInvitation: Boolean,
        payload: JSONObject
    ): Flow<Resource<SharedReport>> {
        return flow {
            try {
                val sharedReport = editSharedReportByType(
                    surveySummaryApi,
                    isShared,
                    portalId,
                    departmentId,
                    surveyId,
                    reportId,
                    sendInvitation,
                    payload
                )
                emit(Resource.Success(sharedReport))
            } catch (e: IOException) {
                e.printStackTrace()
                emit(
                    Resource.Error(
                        e.message ?: "",
                        SharedReport()
                    )
                )
            } catch (e: HttpException) {
                e.printStackTrace()
                emit(
                    Resource.Error(
                        "Couldn't load data",
                        SharedReport()
                    )
                )
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same emission order and error mapping as createSharedReport.
     */
    override fun getSharedReportInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<SharedReport>> {
        return flow {
            try {
                val sharedReport = getSharedReportInfoByType(
                    surveySummaryApi,
                    isShared,
                    portalId,
                    departmentId,
                    surveyId,
                    reportId
                )
                emit(Resource.Success(sharedReport))
            } catch (e: IOException) {
                e.printStackTrace()
                emit(
                    Resource.Error(
                        e.message ?: "",
                        SharedReport()
                    )
                )
            } catch (e: HttpException) {
                e.printStackTrace()
                emit(
                    Resource.Error(
                        "Couldn't load data",
                        SharedReport()
                    )
                )
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }
}
