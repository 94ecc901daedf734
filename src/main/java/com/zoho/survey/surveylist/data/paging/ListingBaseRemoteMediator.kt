package com.zoho.survey.surveylist.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase
import com.zoho.survey.surveylist.data.local.dao.listing.base.SurveyListBaseDaoImpl
import com.zoho.survey.surveylist.data.local.dao.remoteKeys.base.RemoteKeysBaseDaoImpl
import com.zoho.survey.surveylist.data.local.entity.surveyListing.ListingBaseRemoteKeys
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity
import com.zoho.survey.surveylist.data.remote.SurveyListApi

private const val STARTING_PAGE_INDEX = 1

private const val PER_PAGE = 10

/**
 * Loads a listing page by page from the API into its table; the subclass names the table's DAOs
 * and the call. Like FilteredPagingSource, a page key is the "range" offset: 1, 11, 21 ...
 */
@OptIn(ExperimentalPagingApi::class)
abstract class ListingBaseRemoteMediator(
    private val surveyListApi: SurveyListApi,
    private val surveyListingDatabase: SurveyListingDatabase,
    private val portalId: String,
    private val departmentId: String
) : RemoteMediator<Int, SurveyListBaseEntity>() {

    abstract var surveyListingDao: SurveyListBaseDaoImpl

    abstract var surveyListingRemoteKeysDao: RemoteKeysBaseDaoImpl

    abstract suspend fun getResponse(currentPage: Int): List<SurveyListBaseEntity>

    abstract suspend fun addSurveys(response: List<SurveyListBaseEntity>)

    abstract suspend fun deleteSurveyList()

    // The list's current PagingSource, which the repository's pagingSourceFactory hands in.
    var pagingSource: PagingSource<Int, SurveyListBaseEntity>? = null

    // The offset the next append asks for; null once the last page has come.
    private var nextPage: Int? = STARTING_PAGE_INDEX

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, SurveyListBaseEntity>
    ): MediatorResult {
        return try {
            val currentPage = when (loadType) {
                LoadType.REFRESH -> STARTING_PAGE_INDEX
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> nextPage ?: return MediatorResult.Success(endOfPaginationReached = true)
            }
            val response = getResponse(currentPage)
            val endOfPaginationReached = response.isEmpty()
            val prevPage = if (currentPage == STARTING_PAGE_INDEX) null else currentPage - PER_PAGE
            nextPage = if (endOfPaginationReached) null else currentPage + PER_PAGE
            // One transaction: the list never sees the cleared table, and observers hear of the delete too.
            surveyListingDatabase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    surveyListingRemoteKeysDao.deleteAllRemoteKeys()
                    deleteSurveyList()
                }
                surveyListingRemoteKeysDao.addAllRemoteKeys(response.map { ListingBaseRemoteKeys(it.id, prevPage, nextPage) })
                addSurveys(response)
            }
            // Room's PagingSource drops invalidations that come while its first load runs: a refresh
            // written then would never reach the list, so the source is told here.
            if (loadType == LoadType.REFRESH) pagingSource?.invalidate()
            MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            MediatorResult.Error(e)
        }
    }
}
