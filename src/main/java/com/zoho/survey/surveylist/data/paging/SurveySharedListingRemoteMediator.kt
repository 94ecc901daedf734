/*
 * Fills the local tables for surveys shared with the user, in the same way as the survey-listing
 * mediator. It reads the shared-listing endpoint and stores rows through the shared-listing DAOs.
 */
package com.zoho.survey.surveylist.data.paging

import androidx.paging.ExperimentalPagingApi
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase
import com.zoho.survey.surveylist.data.local.dao.listing.base.SurveyListBaseDaoImpl
import com.zoho.survey.surveylist.data.local.dao.remoteKeys.base.RemoteKeysBaseDaoImpl
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity
import com.zoho.survey.surveylist.data.local.entity.surveySharedListing.SurveySharedListEntity
import com.zoho.survey.surveylist.data.remote.SurveyListApi

@OptIn(ExperimentalPagingApi::class)
class SurveySharedListingRemoteMediator(
    private val surveyListApi: SurveyListApi,
    private val surveyListingDatabase: SurveyListingDatabase,
    private val portalId: String,
    private val departmentId: String
) : ListingBaseRemoteMediator(
    surveyListApi,
    surveyListingDatabase,
    portalId,
    departmentId
) {

    /**
     * As with the listing mediator, the cast throws at construction if the shared DAO is another
     * implementation.
     */
    override var surveyListingDao: SurveyListBaseDaoImpl =
        surveyListingDatabase.surveySharedListingDao() as SurveyListBaseDaoImpl

    override var surveyListingRemoteKeysDao: RemoteKeysBaseDaoImpl =
        surveyListingDatabase.surveySharedListingRemoteKeysDao() as RemoteKeysBaseDaoImpl

    override suspend fun getResponse(currentPage: Int): List<SurveyListBaseEntity> {
        // The shared endpoint takes only the page number; portalId and departmentId are attached
        // only to the mapped entities. Unlike the listing mediator, failures here are not logged
        // and propagate directly.
        return surveyListApi.getSurveySharedListing(currentPage).orEmpty().map {
            it.toSurveySharedListingEntity(portalId, departmentId)
        }
    }

    override suspend fun addSurveys(response: List<SurveyListBaseEntity>) {
        // Keeps only SurveySharedListEntity items and drops anything else.
        surveyListingDao.addSharedSurveyList(response.filterIsInstance<SurveySharedListEntity>())
    }

    override suspend fun deleteSurveyList() {
        // Calls the no-argument delete, unlike the listing mediator, which scopes deletion by
        // portal and department.
        surveyListingDao.deleteSurveyList()
    }

}
