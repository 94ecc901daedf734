package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReport
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReportRequest
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

// This file shows part of the class SurveySummaryRepositoryImpl. This part holds the
// custom individual report operations (edit, delete, duplicate and get), which call the
// API through the shared helpers and map the results.
// Members used here, declared in other parts:
//   private fun <T, R> apiFlow(call: suspend () -> T, map: (T) -> R): Flow<Resource<R>>
@Singleton





class SurveySummaryRepositoryImpl @Inject constructor(

    private val surveySummaryApi: SurveySummaryApi

) : SurveySummaryRepository {

    override fun editCustomIndividualReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        request: CustomIndividualReportRequest
    ): Flow<Resource<CustomIndividualReport>> = apiFlow(
        call = { editCustomIndividualReportByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, reportId, request) },
        map = { it.toDomain() }
    )

    /**
     * Only the response's isSuccessful flag is emitted and any body is ignored.
     */
    override fun deleteCustomIndividualReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<Boolean>> = apiFlow(
        call = { deleteCustomIndividualReportByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, reportId) },
        map = { it.isSuccessful }
    )

    /**
     * The name is encoded inside call, so the encoding runs each time the flow is collected. For
     * example, "Q1 Report (copy)" becomes "Q1%20Report%20(copy)" and "A&B" becomes "A%26B".
     */
    override fun duplicateCustomIndividualReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        name: String
    ): Flow<Resource<CustomIndividualReport>> = apiFlow(
        call = {
            // Form encoding turned into percent encoding: spaces as %20, unreserved marks left as they are
            val encoded = URLEncoder.encode(name, "UTF-8")
                .replace("+", "%20")
                .replace("%28", "(")
                .replace("%29", ")")
                .replace("%21", "!")
                .replace("%27", "'")
                .replace("%2A", "*")
                .replace("%7E", "~")
            duplicateCustomIndividualReportByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, reportId, encoded)
        },
        map = { it.toDomain() }
    )

    /**
     * Takes the same arguments as delete, but the response is mapped to a CustomIndividualReport.
     */
    override fun getCustomIndividualReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<CustomIndividualReport>> = apiFlow(
        call = { getCustomIndividualReportByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, reportId) },
        map = { it.toDomain() }
    )

}
