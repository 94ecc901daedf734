/*
 * Fills the local listing tables from the paged survey-listing endpoint for one portal and
 * department. It supplies the hooks that ListingBaseRemoteMediator declares: which DAOs to use,
 * how to fetch and map a page, how to store it and how to clear old rows.
 */
package com.zoho.survey.surveylist.data.paging

import androidx.paging.ExperimentalPagingApi
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase
import com.zoho.survey.surveylist.data.local.dao.listing.base.SurveyListBaseDaoImpl
import com.zoho.survey.surveylist.data.local.dao.remoteKeys.base.RemoteKeysBaseDaoImpl
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListEntity
import com.zoho.survey.surveylist.data.remote.SurveyListApi

@OptIn(ExperimentalPagingApi::class)
class SurveyListingRemoteMediator(
    private val surveyListApi: SurveyListApi,
    private val surveyListingDatabase: SurveyListingDatabase,
    private val portalId: String,
    private val departmentId: String
) : ListingBaseRemoteMediator(surveyListApi, surveyListingDatabase, portalId, departmentId) {

    /**
     * The cast throws ClassCastException at construction if the database returns a different DAO
     * implementation.
     */
    override var surveyListingDao: SurveyListBaseDaoImpl =
        surveyListingDatabase.surveyListingDao() as SurveyListBaseDaoImpl

    override var surveyListingRemoteKeysDao: RemoteKeysBaseDaoImpl =
        surveyListingDatabase.surveyListingRemoteKeysDao() as RemoteKeysBaseDaoImpl

    override suspend fun getResponse(currentPage: Int): List<SurveyListBaseEntity> {
        return try {
            surveyListApi.getSurveyListing(
                portalId,
                departmentId,
                currentPage
            ).orEmpty().map {
                // Tags each entity with portalId and departmentId, so rows can later be deleted
                // per portal and department.
                it.toSurveyListingEntity(portalId, departmentId)
            }
        } catch (e: Exception) {
            // The exception is logged and then rethrown, so the caller still sees the failure.
            LoggerUtil.logException(e)
            throw e
        }

    }

    override suspend fun addSurveys(response: List<SurveyListBaseEntity>) {
        // Entries that are not SurveyListEntity are silently dropped.
        surveyListingDao.addSurveyList(response.filterIsInstance<SurveyListEntity>())
    }

    override suspend fun deleteSurveyList() {
        surveyListingDao.deleteSurveyList(portalId, departmentId)
    }
}
