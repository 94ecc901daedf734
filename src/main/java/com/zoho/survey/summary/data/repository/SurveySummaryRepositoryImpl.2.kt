package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.data.local.SummaryDatabase
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.defaultSummary.DefaultSummary
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase
import com.zoho.survey.surveylist.data.local.dao.surveyDetail.SurveyDetailDao
import com.zoho.survey.surveylist.data.remote.SurveyListApi
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * One shared instance per injection graph, so detailDao is also obtained only once.
 */
@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveyListApi: SurveyListApi,
    private val surveySummaryApi: SurveySummaryApi,
    private val summaryDatabase: SummaryDatabase,
    private val surveyListingDatabase: SurveyListingDatabase,
    private val surveyListingRepository: SurveyListingRepository,
) :
    SurveySummaryRepository {

    private companion object {
        const val HEAT_MAP_X_COLUMN = "ZS_Percent_X"
        const val HEAT_MAP_Y_COLUMN = "ZS_Percent_Y"
    }

    /**
     * Taken from surveyListingDatabase when the repository is built, not on each call.
     */
    val detailDao: SurveyDetailDao = surveyListingDatabase.surveyDetailDao()

    /**
     * The returned flow is cold. Nothing runs until it is collected, and each new collector runs
     * the block again.
     */
    override fun getSurveySummary(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String?,
        fetchFromRemote: Boolean,
        reportId: String,
        reportType: SurveySummaryRepository.ReportType,
    ): Flow<Resource<DefaultSummary>> =
        flow {
            getSurveySummaryBlock(
                filterId,
                surveyId,
                reportType,
                isShared,
                portalId,
                departmentId,
                reportId
            )
        }.flowOn(Dispatchers.IO)

    override fun getReportList(
        isShared: Boolean, portalId: String,
        departmentId: String, surveyId: String, fetchFromRemote: Boolean,
    ): Flow<Resource<SummaryReports>> {
        // flowOn runs this block on Dispatchers.IO, keeping its work off the collector's thread.
        // Collectors still receive values in their own context.
        return flow {
            getReportListBlock(surveyId, fetchFromRemote, isShared, portalId, departmentId)
        }.flowOn(Dispatchers.IO)
    }

}
