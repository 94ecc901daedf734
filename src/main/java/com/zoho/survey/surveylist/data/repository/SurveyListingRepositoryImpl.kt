/*
 * Provides survey listings, filtered search results, single-survey details and per-survey metadata
 * by combining a remote API with a local database. The owned and shared listings are paged from
 * database queries. A remote mediator refills those tables, and each new paging source is handed
 * to it. Filtered listings page straight from the network with no cache. Metadata is read from the
 * local table first and then refreshed from the network, with each result emitted as a Resource.
 * One-shot operations such as clearing all tables or reading one item run inside cold flows, so
 * nothing happens until a collector subscribes.
 */
package com.zoho.survey.surveylist.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase
import com.zoho.survey.surveylist.data.local.dao.listing.base.SurveyListBaseDaoImpl
import com.zoho.survey.surveylist.data.local.entity.surveyListing.SurveyListBaseEntity
import com.zoho.survey.surveylist.data.paging.FilteredPagingSource
import com.zoho.survey.surveylist.data.paging.SurveyListingRemoteMediator
import com.zoho.survey.surveylist.data.paging.SurveySharedListingRemoteMediator
import com.zoho.survey.surveylist.data.remote.SurveyListApi
import com.zoho.survey.surveylist.data.remote.dto.SurveyMetaDataDto
import com.zoho.survey.surveylist.domain.model.SurveyListing
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository
import com.zoho.survey.surveylist.util.Constants
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

/**
 * Singleton holding the API client and the database, which every method below shares; the paging
 * mediators and sources it builds receive these same two instances.
 */
@OptIn(ExperimentalPagingApi::class)
@Singleton
class SurveyListingRepositoryImpl @Inject constructor(
    val surveyListApi: SurveyListApi,
    val surveyListingDatabase: SurveyListingDatabase
) :
    SurveyListingRepository {

    /**
     * The try/catch covers only building the Pager, logging and rethrowing anything raised then;
     * failures during later page loads happen inside the returned flow and are not caught here.
     */
    override fun getSurveyList(
        portalId: String,
        departmentId: String
    ): Flow<PagingData<SurveyListBaseEntity>> = try {
        // One mediator serves this Pager for its whole life, while the factory below may run again
        // after each invalidation; assigning pagingSource there keeps the mediator pointing at the
        // newest source.
        val mediator = SurveyListingRemoteMediator(surveyListApi, surveyListingDatabase, portalId, departmentId)
        // The first load asks for 20 rows, later pages use Constants.ITEMS_PER_PAGE, and a new
        // load starts once the user is within 30 items of a loaded edge.
        Pager(
            PagingConfig(
                pageSize = Constants.ITEMS_PER_PAGE,
                prefetchDistance = 30,
                enablePlaceholders = true,
                initialLoadSize = 20
            ),
            remoteMediator = mediator,
            pagingSourceFactory = {
                surveyListingDatabase.surveyListingDao().getSurveyList(portalId, departmentId).also { mediator.pagingSource = it }
            }
        ).flow
    } catch (e: Exception) {
        LoggerUtil.logException(e)
        throw e
    }


    /**
     * The shared DAO query takes no portal or department, so these ids reach only the mediator's
     * network calls and do not narrow which cached rows are paged.
     */
    override fun getSurveySharedList(portalId: String, departmentId: String)
            : Flow<PagingData<SurveyListBaseEntity>> {
        val mediator = SurveySharedListingRemoteMediator(surveyListApi, surveyListingDatabase, portalId, departmentId)
        return Pager(
            PagingConfig(
                pageSize = Constants.ITEMS_PER_PAGE,
                prefetchDistance = 30,
                enablePlaceholders = true,
                initialLoadSize = 20
            ),
            remoteMediator = mediator,
            pagingSourceFactory = {
                surveyListingDatabase.surveySharedListingDao().getSurveyList().also { mediator.pagingSource = it }
            }
        ).flow
    }

    /**
     * Has no remote mediator and no database, so every page comes from the API; each invalidation
     * builds a fresh FilteredPagingSource with the same filter and search key, and the first load
     * asks for 30 items.
     */
    override fun getSurveyFilteredListing(
        portalId: String,
        departmentId: String,
        filterBy: String,
        searchKey: String
    ): Flow<PagingData<SurveyListing>> {
        return Pager(
            config = PagingConfig(
                initialLoadSize = 30,
                pageSize = Constants.ITEMS_PER_PAGE,
                prefetchDistance = 30,
                enablePlaceholders = true,
            ),
            pagingSourceFactory = {
                FilteredPagingSource(surveyListApi, portalId, departmentId, filterBy, searchKey)
            }).flow
    }

    /**
     * Emits Success with the cached survey, then Loading(false); when no row matches surveyId,
     * only Loading(false) is emitted. A DAO that is not a SurveyListBaseDaoImpl fails the cast and
     * is reported as Error. There is no flowOn, so the lookup runs on the collector's dispatcher.
     */
    override fun getSurveyItemInfo(
        isSharedSurvey: Boolean,
        surveyId: String
    ): Flow<Resource<SurveyListing?>> {
        return flow {
            try {
                val daoImpl = if (isSharedSurvey) surveyListingDatabase.surveySharedListingDao()
                    .let { it as SurveyListBaseDaoImpl }
                else surveyListingDatabase.surveyListingDao().let { it as SurveyListBaseDaoImpl }

                daoImpl.getSurveyFromList(surveyId, isSharedSurvey)?.let {
                    emit(Resource.Success(it.toSurveyListing()))
                }
                emit(Resource.Loading(false))
            } catch (e: Exception) {
                emit(Resource.Error(e.toString()))
            }
        }
    }

    /**
     * Collectors see Loading first, then either Success(true) or Error; flowOn moves the table
     * clearing to the IO dispatcher.
     */
    override fun clearDataBase(): Flow<Resource<Boolean>> {
        return flow {
            emit(Resource.Loading())
            try {
                surveyListingDatabase.clearAllTables()
                emit(Resource.Success(data = true))
            } catch (e: Exception) {
                emit(Resource.Error(e.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The flow is built as Resource<Any> and cast to the declared type at the end; the cast is
     * unchecked, but only SurveyMetaData successes, errors and loading states are emitted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getSurveyMetaInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        status: String,
        fetchFromRemote: Boolean
    ): Flow<Resource<SurveyMetaData?>> {
        return flow<Resource<Any>> {
            try {
                // For a survey with status "design", no lookup or request is made and the
                // collector receives only the final Loading(false).
                if (status != "design") {
                    val metaAPICountDao = surveyListingDatabase.surveyMetaInfoDao()
                    val metadataLocal =
                        metaAPICountDao.getSurveyMetaInfo(surveyId)
                    // A cached row is emitted before any network call, so with fetchFromRemote set
                    // the collector gets two Success values: first the cached one, then the fresh
                    // one.
                    metadataLocal?.let {
                        emit(Resource.Success(it.toSurveyMetaData()))
                    }
                    if (metadataLocal == null || fetchFromRemote) {
                        // Any failure while building the result falls back to the generic error code 1
                        val resource = try {
                            // When offline, the request is skipped and the error comes from
                            // ErrorHandler's mapping for code 0.
                            if (!NetworkUtil.isDeviceOnline()) {
                                ErrorHandler.mapException(0)
                                    .run {
                                        Resource.Error(
                                            this.errorMessage,
                                            this.errorCode
                                        )
                                    }
                            } else {
                                try {
                                    if (isShared) {
                                        Resource.Success(surveyListApi.getSurveySharedMetaDataResponseCount(surveyId))
                                    } else {
                                        Resource.Success(
                                            surveyListApi.getSurveyMetaDataResponseCount(
                                                portalId,
                                                departmentId,
                                                surveyId
                                            )
                                        )
                                    }
                                } catch (e: SurveyException) {
                                    // SurveyException is mapped by its own errorCode,
                                    // HttpException by its HTTP status, and anything else by
                                    // mapExceptionNew; each is tracked before being turned into a
                                    // Resource.Error.
                                    AppticsUtil.trackUnHandledException(e)
                                    ErrorHandler.mapException(e.errorCode).run {
                                        Resource.Error(
                                            this.errorMessage,
                                            this.errorCode
                                        )
                                    }
                                } catch (e: HttpException) {
                                    AppticsUtil.trackUnHandledException(e)
                                    ErrorHandler.mapException(e.code()).run {
                                        Resource.Error(
                                            this.errorMessage,
                                            this.errorCode
                                        )
                                    }
                                } catch (e: Exception) {
                                    AppticsUtil.trackUnHandledException(e)
                                    ErrorHandler.mapExceptionNew(e).run {
                                        Resource.Error(
                                            this.errorMessage,
                                            this.errorCode
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            AppticsUtil.trackUnHandledException(e)
                            ErrorHandler.mapException(1).run {
                                Resource.Error(
                                    this.errorMessage,
                                    this.errorCode
                                )
                            }
                        }
                        // The inner try yields either a Success holding the raw DTO or an Error,
                        // so the DTO cast below only runs on the Success branch.
                        when (resource) {
                            is Resource.Success -> {
                                // The DTO becomes an entity keyed by surveyId and is stored, and
                                // the emitted value is built from that same entity, so what the
                                // collector sees matches the cache.
                                val metaAPICount =
                                    (resource.data as SurveyMetaDataDto).toSurveyMetaInfoEntity(surveyId)
                                metaAPICountDao.insertSurveyMetaInfo(metaAPICount)
                                emit(Resource.Success(metaAPICount.toSurveyMetaData()))
                            }

                            is Resource.Error -> {
                                // Only the message is carried forward; the mapped errorCode is
                                // dropped here.
                                emit(Resource.Error(resource.message.toString(), false))
                            }

                            is Resource.Loading -> {
                                emit(Resource.Loading(false))
                            }
                        }
                    }
                }
                // Every path that reaches here ends with Loading(false), including the ones that
                // already emitted an Error or a Success.
                emit(Resource.Loading(false))
            } catch (e: IOException) {
                e.printStackTrace()
                emit(Resource.Error(e.message ?: "", false))
            } catch (e: SurveyException) {
                e.printStackTrace()
                emit(Resource.Error(e.errorMessage ?: "", false))
            } catch (e: HttpException) {
                LoggerUtil.logException(e)
                emit(Resource.Error(e.message(), false))
            } catch (e: Exception) {
                emit(Resource.Error(e.toString()))
            }
        }.flowOn(Dispatchers.IO) as Flow<Resource<SurveyMetaData?>>
    }

    /**
     * The work is delegated to the metaInfoForTrendCollector extension, which runs on the flow's
     * collector and emits straight into it; flowOn runs that work on the IO dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getSurveyMetaInfoForTrend(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        status: String,
        trendReportId: String,
        fetchFromRemote: Boolean
    ): Flow<Resource<SurveyMetaData?>> {

        return flow<Resource<SurveyMetaData?>> {
            this.metaInfoForTrendCollector(
                surveyId,
                isShared,
                surveyListingDatabase,
                trendReportId,
                portalId,
                departmentId,
                surveyListApi
            )
        }.flowOn(Dispatchers.IO) as Flow<Resource<SurveyMetaData?>>

    }

}
