/*
 * Serves survey summary data by turning API calls, Room caches and JSON merging into cold Kotlin
 * flows of Resource states that run on the IO dispatcher. Many flow methods follow one shape: an
 * optional Loading(true), a cached value when one is stored, a remote request whose failures are
 * mapped through ErrorHandler to Resource.Error, and a closing Loading(false). The survey detail
 * cached by the listing module is where the pieces join. Summary and individual-response results
 * are merged with its questions before they are emitted. Paged answer lists come from Pager
 * instances over per-type paging sources, and many calls go through helper functions that pick the
 * shared or the portal endpoint.
 */
package com.zoho.survey.summary.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.survey.core.network.APIUtils
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.summary.R
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.data.local.SummaryDatabase
import com.zoho.survey.summary.data.paging.FillingColumnResponsePagingSource
import com.zoho.survey.summary.data.paging.FillingDemoResponsePagingSource
import com.zoho.survey.summary.data.paging.FillingFileResponsePagingSource
import com.zoho.survey.summary.data.paging.FillingSignatureResponsePagingSource
import com.zoho.survey.summary.data.paging.FillingTextResponsePagingSource
import com.zoho.survey.summary.data.parsers.ApiResponseMerger
import com.zoho.survey.summary.data.parsers.crosstab.CrossResponseMerger
import com.zoho.survey.summary.data.parsers.individual.IndividualResponseParser
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.data.remote.dto.fillingresponse.ColumnResponseDto
import com.zoho.survey.summary.data.remote.dto.individualResponseModel.IndividualSummaryDto
import com.zoho.survey.summary.data.remote.dto.summaryModel.SummarySurveyDto
import com.zoho.survey.summary.domain.model.create_report.CreateReport
import com.zoho.survey.summary.domain.model.create_report.CreateReportQuestions
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReport
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReportRequest
import com.zoho.survey.summary.domain.model.custom_individual_report.ResponseCountByDay
import com.zoho.survey.summary.domain.model.custom_individual_report.ResponseCountByMonth
import com.zoho.survey.summary.domain.model.defaultSummary.DefaultSummary
import com.zoho.survey.summary.domain.model.fillingresponse.TextResponse
import com.zoho.survey.summary.domain.model.fillingresponse.demo.DemoResponse
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileResponse
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapQuestionInfo
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapResponse
import com.zoho.survey.summary.domain.model.fillingresponse.signature.SignatureResponse
import com.zoho.survey.summary.domain.model.filterConditions.FilterConditions
import com.zoho.survey.summary.domain.model.filterList.FilterList
import com.zoho.survey.summary.domain.model.filterList.FilterListItem
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import com.zoho.survey.summary.domain.model.individualResponseModel.IndividualDefaultSummary
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote
import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem
import com.zoho.survey.summary.domain.model.scheduled_report.ScheduledReport
import com.zoho.survey.summary.domain.model.shared_report.SharedReport
import com.zoho.survey.summary.domain.model.summary.Representation
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase
import com.zoho.survey.surveylist.data.local.dao.surveyDetail.SurveyDetailDao
import com.zoho.survey.surveylist.data.remote.SurveyListApi
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import com.zoho.survey.surveylist.domain.model.Tag
import com.zoho.survey.surveylist.domain.model.details.Collector
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository
import java.io.IOException
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveyListApi: SurveyListApi,
    internal val surveySummaryApi: SurveySummaryApi,
    internal val summaryDatabase: SummaryDatabase,
    internal val surveyListingDatabase: SurveyListingDatabase,
    private val surveyListingRepository: SurveyListingRepository,
) :
    SurveySummaryRepository {

    /**
     * Key names used when reading JSON and survey columns. SCORE_OBJECT and SCORE hold the same
     * text but play two roles. The first looks up the score string stored on a page or variable
     * object. The second reads the score field inside the object parsed from that string.
     */
    private companion object {
        /**
         * getHeatMapQuestionInfo compares column msg values with these two constants and collects
         * matching column ids into the X and Y sets.
         */
        const val HEAT_MAP_X_COLUMN = "ZS_Percent_X"
        const val HEAT_MAP_Y_COLUMN = "ZS_Percent_Y"
        private const val SCORE_OBJECT: String = "score"
        private const val QUESTIONS_ARRAY: String = "questions"
        private const val SCORE = "score"
    }

    /**
     * Taken from the listing database once, at construction. Every lookup of a cached survey
     * detail goes through this DAO: summary, individual response, custom individual response,
     * collectors and heat map. Each of those paths has its own handling for a survey that has no
     * stored detail.
     */
    val detailDao: SurveyDetailDao = surveyListingDatabase.surveyDetailDao()

    /**
     * Nothing is fetched until the flow is collected, and each collection runs the whole sequence
     * again on the IO dispatcher. The work itself lives in emitSurveySummary at the end of the
     * file, reached through getSurveySummaryBlock.
     */
    override fun getSurveySummary(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String,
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

    /**
     * Cold flow whose body is getReportListBlock. fetchFromRemote only decides whether the stored
     * list is emitted before the network result. The request is made in both cases.
     */
    override fun getReportList(
        isShared: Boolean, portalId: String,
        departmentId: String, surveyId: String, fetchFromRemote: Boolean,
    ): Flow<Resource<SummaryReports>> {
        return flow {
            getReportListBlock(surveyId, fetchFromRemote, isShared, portalId, departmentId)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Runs emitSurveySummary for getSurveySummary; the cast only widens what this collector takes.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun FlowCollector<Resource<DefaultSummary>>.getSurveySummaryBlock(
        filterId: String,
        surveyId: String,
        reportType: SurveySummaryRepository.ReportType,
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        reportId: String
    ) = emitSurveySummary(
        this as FlowCollector<Resource<*>>,
        filterId, surveyId, reportType, isShared, portalId, departmentId, reportId
    )

    /**
     * Emits the stored report list first unless a remote fetch is asked for, then fetches the list,
     * stores it under the survey id and emits it. Loading(false) ends every path.
     */
    private suspend fun FlowCollector<Resource<SummaryReports>>.getReportListBlock(
        surveyId: String,
        fetchFromRemote: Boolean,
        isShared: Boolean,
        portalId: String,
        departmentId: String
    ) {
        emit(Resource.Loading(true))
        val reportsDao = summaryDatabase.surveySummaryReportsDao()
        // With fetchFromRemote false and a stored list, the collector sees two Success values: the
        // stored one now and the fresh one after the request. With fetchFromRemote true, or with
        // nothing stored, only the fresh one arrives.
        if (!fetchFromRemote) {
            reportsDao.getReportsList(surveyId)?.let { emit(Resource.Success(it.toSummaryReports().withDefaultReport())) }
        }
        try {
            // The shared endpoint takes only the survey id. Portal and department ids are used
            // only by the non-shared endpoint.
            val reports = if (isShared) {
                surveySummaryApi.getSharedReports(surveyId)
            } else {
                surveySummaryApi.getReports(portalId, departmentId, surveyId)
            }
            // The entity carries the shared flag and the survey id. It is inserted before it is
            // emitted, so a later call with fetchFromRemote false reads this result from the
            // cache.
            val entity = reports.toSummaryReportsEntity(isShared, surveyId)
            reportsDao.insert(entity)
            emit(Resource.Success(entity.toSummaryReports().withDefaultReport()))
        } catch (e: HttpException) {
            AppticsUtil.trackUnHandledException(e)
            emit(Resource.Error(ErrorHandler.mapException(e.code()).errorMessage))
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            emit(Resource.Error(ErrorHandler.mapExceptionNew(e).errorMessage))
        }
        // Reached on every path, because both catch blocks finish normally.
        emit(Resource.Loading(false))
    }

    /**
     * The first custom report is the survey's default report; the others are the custom-only ones.
     */
    private fun SummaryReports.withDefaultReport() = apply {
        // Example: reports [A, B, C] give defaultReport [A] and customOnlyReports [B, C]. When
        // customReports is empty, both fields keep their earlier values. apply returns the same
        // instance either way, so callers receive the object changed in place.
        if (customReports.isNotEmpty()) {
            defaultReport = arrayListOf(customReports[0])
            customOnlyReports = ArrayList(customReports.drop(1))
        }
    }

    /**
     * Emits the cached individual summary when one is stored, then fetches the
     * response remotely, caches it and emits the fresh summary.
     */
    override fun getIndividualReport(
        isShared: Boolean, portalId: String,
        departmentId: String, surveyId: String, responseId: String, displayType: String,
        fetchFromRemote: Boolean
    ): Flow<Resource<IndividualDefaultSummary>> = flow<Resource<out Any>> {
        // The flow is typed over Resource<out Any> so Success and Error can carry different data
        // types. The unchecked cast at the end only relabels the flow, which works because generic
        // types are erased at run time.
        emit(Resource.Loading(true))
        try {
            // Without a stored survey detail there are no questions to merge with. The flow then
            // ends after Loading(false), with no data and no error. The return skips the closing
            // Loading(false) further down, so it is not sent twice.
            val survey =
                detailDao.getSurveyDetailFromList(surveyId) ?: run {
                    emit(Resource.Loading(false))
                    return@flow
                }
            // The cached summary is stored under its response id, so it is looked up by responseId.
            val individualSummarySaved = summaryDatabase.individualSummaryReportsDao()
                .getSummaryReportsFromList(responseId)
            // qnsList is filled twice: first from the cached response, then again from the fresh
            // response.
            var qnsList: ArrayList<ArrayList<JSONObject>>
            // A cached summary is shown at once, merged with the survey questions, but without
            // notes. Only the remote branch below maps responseNotes.
            if (individualSummarySaved != null) {
                qnsList = getIndQns(survey.toSurveyDetail().response, individualSummarySaved.response)
                val entityData = individualSummarySaved.toIndividualDefaultSummary(
                    survey.toSurveyDetail(),
                    qnsList
                )
                emit(Resource.Success(entityData))
            }
            var resp: Resource<out Any>
            // A failing connectivity check or error mapping falls back to a generic error
            resp = try {
                // When offline, no request is made and the Error comes straight from
                // ErrorHandler's mapping.
                if (NetworkUtil.isDeviceOnline()) {
                    try {
                        Resource.Success(
                            getIndividualResponse(
                                surveySummaryApi, isShared,
                                portalId, departmentId,
                                surveyId, responseId,
                                displayType
                            )
                        )
                    } catch (e: SurveyException) {
                        // A SurveyException carries its own error code and an HttpException its
                        // status, and both are mapped by that code. Any other exception goes
                        // through mapExceptionNew. Each one is reported to AppticsUtil before it
                        // becomes an Error.
                        AppticsUtil.trackUnHandledException(e)
                        ErrorHandler.mapException(e.errorCode).let { tempError ->
                            Resource.Error(
                                tempError.errorMessage, tempError.errorCode
                            )
                        }
                    } catch (e: HttpException) {
                        AppticsUtil.trackUnHandledException(e)
                        ErrorHandler.mapException(e.code()).let { tempError ->
                            Resource.Error(
                                tempError.errorMessage, tempError.errorCode
                            )
                        }
                    } catch (e: Exception) {
                        AppticsUtil.trackUnHandledException(e)
                        ErrorHandler.mapExceptionNew(e).let { tempError ->
                            Resource.Error(
                                tempError.errorMessage, tempError.errorCode
                            )
                        }
                    }
                } else ErrorHandler.mapException(0).let { tempError ->
                    Resource.Error(
                        tempError.errorMessage, tempError.errorCode
                    )
                }
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                ErrorHandler.mapException(1).let { tempError ->
                    Resource.Error(
                        tempError.errorMessage, tempError.errorCode
                    )
                }
            }
            // The whole Resource, including a successful body, is written to the log through
            // logLargeMsg.
            LoggerUtil.logLargeMsg("---resp", resp.toString())
            // The fresh response is written to the cache before it is emitted. A later call can
            // then show it through the cached branch above, even if that later request fails.
            if (resp is Resource.Success) {
                summaryDatabase.individualSummaryReportsDao()
                    .insertSummaryReports((resp.data as IndividualSummaryDto).toIndividualSummaryEntity())
            }
            // Success merges the survey questions with the fresh response through getIndQns and
            // attaches the notes. Error forwards only the message. Any other state emits
            // Loading(true) again.
            when (resp) {
                is Resource.Success -> {
                    qnsList = getIndQns(
                        survey.toSurveyDetail().response,
                        (resp.data as IndividualSummaryDto).response
                    )
                    // Notes come only from the fresh DTO and are mapped one by one to
                    // ResponseNote.
                    val notesList = (resp.data as IndividualSummaryDto).responseNotes.map { it.toResponseNote() }
                    val entityData = (resp.data as IndividualSummaryDto).toIndividualSummaryEntity()
                        .toIndividualDefaultSummary(
                            survey.toSurveyDetail(),
                            qnsList, notesList
                        )
                    emit(Resource.Success(entityData))
                }

                is Resource.Error -> {
                    // The mapped error code kept in resp is not passed on; the collector gets the
                    // message with false as data.
                    emit(Resource.Error(resp.message ?: "", false))
                }

                else -> emit(Resource.Loading(true))
            }

        } catch (e: HttpException) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
            ErrorHandler.mapException(e.code())
                .let { emit(Resource.Error(it.errorMessage, it.message.toString())) }
        } catch (e: SurveyException) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
            emit(Resource.Error(e.errorMessage, e.errorMessage.toString()))
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
            ErrorHandler.mapExceptionNew(e)
                .let {
                    LoggerUtil.logException(e)
                    emit(Resource.Error(it.errorMessage, false))
                }
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO) as Flow<Resource<IndividualDefaultSummary>>

    /**
     * Emits a loading state, fetches the individual list (or an offline
     * error), maps any failure to an error resource, and finally emits
     * a non-loading state. Runs on the IO dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getIndividualList(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String,
        range: Int,
        fetchFromRemote: Boolean
    ): Flow<Resource<IndividualList>> {
        return flow<Resource<Any>> {
            emit(Resource.Loading(true))

            try {
                // result is worked out first and emitted afterwards. The three inner catches cover
                // only the request. The outer catch covers the connectivity check and the error
                // mapping.
                val result: Resource<Any> = try {
                    // When offline, no request is made and the Error comes straight from
                    // ErrorHandler's mapping.
                    if (!NetworkUtil.isDeviceOnline()) {
                        val error = ErrorHandler.mapException(0)
                        Resource.Error(error.errorMessage, error.errorCode)
                    } else {
                        try {
                            val response = getIndividualResponseList(
                                surveySummaryApi, isShared,
                                portalId, departmentId, surveyId, filterId, range
                            )
                            Resource.Success(response)
                        } catch (e: SurveyException) {
                            AppticsUtil.trackUnHandledException(e)
                            val error = ErrorHandler.mapException(e.errorCode)
                            Resource.Error(error.errorMessage, error.errorCode)
                        } catch (e: HttpException) {
                            AppticsUtil.trackUnHandledException(e)
                            val error = ErrorHandler.mapException(e.code())
                            Resource.Error(error.errorMessage, error.errorCode)
                        } catch (e: Exception) {
                            AppticsUtil.trackUnHandledException(e)
                            val error = ErrorHandler.mapExceptionNew(e)
                            Resource.Error(error.errorMessage, error.errorCode)
                        }
                    }
                } catch (e: Exception) {
                    AppticsUtil.trackUnHandledException(e)
                    val error = ErrorHandler.mapException(1)
                    Resource.Error(error.errorMessage, error.errorCode)
                }

                // The cast to IndividualList relies on the helper returning that type. An Error
                // keeps only its message, with false as data.
                when (result) {
                    is Resource.Success -> {
                        emit(Resource.Success(result.data as IndividualList))
                    }

                    is Resource.Error -> {
                        emit(Resource.Error(result.message ?: "", false))
                    }

                    else -> {
                        emit(Resource.Loading(true))
                    }
                }
            } catch (e: IOException) {
                AppticsUtil.trackUnHandledException(e)
                val error = ErrorHandler.mapExceptionNew(e)
                emit(Resource.Error(error.message.orEmpty()))
            } catch (e: SurveyException) {
                AppticsUtil.trackUnHandledException(e)
                val error = ErrorHandler.mapException(e.errorCode)
                emit(Resource.Error(error.message ?: ""))
            } catch (e: HttpException) {
                AppticsUtil.trackUnHandledException(e)
                val error = ErrorHandler.mapException(e.code())
                emit(Resource.Error(error.message ?: ""))
            }

            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO) as Flow<Resource<IndividualList>>
    }

    /**
     * **getFilterList** - method to make a request for filter data
     *
     * @param fetchFromRemote - needs to be API or cached data
     * @param portalId -  portalId of the survey
     * @param surveyId - unique id of the survey
     * @param departmentId - departmentId of the survey
     * @param isShared - to differentiate Shared and My surveys
     */
    override fun getFilterList(
        isShared: Boolean, portalId: String, departmentId: String,
        surveyId: String, fetchFromRemote: Boolean
    ): Flow<Resource<FilterList>> = flow<Resource<FilterList>> {
        // runCatching wraps the whole body, emissions included. Any throwable from parsing or the
        // cast below ends up as an Error carrying that throwable's message. This flow emits no
        // Loading state on any path.
        val result = runCatching {
            // Make Request to Get API, mapping offline state and request failures to an error resource
            val response: Resource<ResponseBody> = try {
                // When offline, no request is made and only the mapped error message is kept.
                if (!NetworkUtil.isDeviceOnline()) {
                    val offlineError = ErrorHandler.mapException(0)
                    Resource.Error(offlineError.errorMessage)
                } else {
                    try {
                        Resource.Success(
                            if (isShared) {
                                surveySummaryApi.getSharedFilterList(surveyId = surveyId)
                            } else {
                                surveySummaryApi.getFilterList(portalId, departmentId, surveyId)
                            }
                        )
                    } catch (e: SurveyException) {
                        AppticsUtil.trackUnHandledException(e)
                        val onFailure = ErrorHandler.mapException(e.errorCode)
                        Resource.Error(onFailure.errorMessage)
                    } catch (e: HttpException) {
                        AppticsUtil.trackUnHandledException(e)
                        val onFailure = ErrorHandler.mapException(e.code())
                        Resource.Error(onFailure.errorMessage)
                    } catch (e: Exception) {
                        AppticsUtil.trackUnHandledException(e)
                        val onFailure = ErrorHandler.mapExceptionNew(e)
                        Resource.Error(onFailure.errorMessage)
                    }
                }
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                val onFailure = ErrorHandler.mapException(1)
                Resource.Error(onFailure.errorMessage)
            }
            when (response) {
                is Resource.Success -> {
                    // Converting ResponseBody to FilterListModelList
                    val collectionType = object : TypeToken<MutableList<FilterListItem>>() {}.type
                    val gson = Gson()
                    val surveyPagesJson: String = response.data?.string() ?: ""
                    @Suppress("UNCHECKED_CAST")
                    val filterListModelList =
                        gson.fromJson<Any?>(
                            surveyPagesJson,
                            collectionType
                        ) as MutableList<FilterListItem>

                    // Add All responses option to filter list
                    filterListModelList.add(
                        0, FilterListItem(
                            SummaryApplication.applicationContext.resources.getString(R.string.all_responses),
                            "0",
                            false
                        )
                    )

                    // Example: server filters [Zeta (user), Alpha, Mid (user)] give [All
                    // responses, Alpha, Mid, Zeta]. Predefined Alpha comes first, then the
                    // user-created Mid and Zeta, each group in name order.
                    val sortedList = listOf(filterListModelList[0]) + sortFilterModels(filterListModelList.drop(1))
                    emit(
                        Resource.Success(
                            FilterList(
                                sortedList,
                                surveyId
                            )
                        )
                    )
                }

                is Resource.Error -> emit(Resource.Error(response.message ?: "", null))
                is Resource.Loading -> emit(Resource.Loading(true))
            }
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            AppticsUtil.trackUnHandledException(throwable)
            emit(Resource.Error(throwable.message ?: ""))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Sort the filter items,
     * order of filters will be changed to show the user created ones in the bottom
     *
     * @param models - list of filter items
     * */
    fun sortFilterModels(models: List<FilterListItem>): List<FilterListItem> {
        // sortedBy is stable and compares names by plain String order, which is case-sensitive, so
        // "beta" sorts after "Zeta". The two filter passes keep that order inside each group.
        val sortedList = models.sortedBy { it.name }
        val userCreatedFilters = sortedList.filter { it.userCreated }
        val predefinedFilters = sortedList.filterNot { it.userCreated }

        //Predefined Filters list placed at Top and user created filters at the bottom
        return predefinedFilters + userCreatedFilters
    }

    /**
     * **getFilterCondition** - method to get the filter data from API
     *
     * @param fetchFromRemote - should be need to fetch from API
     * @param portalId - portal Id of the survey
     * @param departmentId -  departmentId of the survey
     * @param surveyId - unique id of the survey
     * @param isShared - to differentiate Shared and My surveys
     * @param filterId - Id of filter of which condition the caller wants.
     */
    override fun getFilterCondition(
        isShared: Boolean,
        portalId: String,
        departmentId: String, surveyId: String,
        fetchFromRemote: Boolean, filterId: String,
    ): Flow<Resource<FilterConditions>> = flow {
        // No Loading state is emitted. Every exception, HTTP or not, is reported, mapped through
        // mapExceptionNew, and only its message is emitted.
        try {
            // Make Request to get Filter Conditions
            val response = if (isShared) {
                surveySummaryApi.getSharedFilterConditions(surveyId, filterId)
            } else {
                surveySummaryApi.getFilterConditions(portalId, departmentId, surveyId, filterId)
            }

            // Converting the FilterConditionsDto to FilterConditions and emit
            val filterToShow: FilterConditions = response.toFilterConditions()

            emit(Resource.Success(filterToShow))
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            val onFailure = ErrorHandler.mapExceptionNew(e)
            emit(Resource.Error(onFailure.errorMessage))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * **deleteFilter** - method to delete a filter through the API
     * This method returns a Response
     *
     * @param filterId - unique id to particular filter item
     * @param isShared - to differentiate Shared and My surveys
     * @param portalId - portal Id of the survey
     * @param departmentId -  departmentId of the survey
     * @param surveyId - unique id of the survey
     */
    override suspend fun deleteFilter(
        isShared: Boolean, portalId: String, departmentId: String,
        surveyId: String, filterId: String
    ): Response<String> {
        // Returns Retrofit's Response unwrapped, so the caller checks the status and handles any
        // exception. The shared endpoint takes only survey and filter ids.
        return if (isShared) {
            surveySummaryApi.deleteSharedFilter(surveyId = surveyId, filterId = filterId)
        } else {
            surveySummaryApi.deleteFilter(portalId, departmentId, surveyId, filterId)
        }
    }

    override suspend fun addFilter(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String,
        isEditMode: Boolean,
        filterBody: JSONObject
    ): Flow<Resource<FilterConditions>> {

        // The request body is built from filterBody when addFilter itself is called, not when the
        // returned flow is collected.
        val filterRequestBody: RequestBody = APIUtils.getRequestBody(filterBody)
        return flow {
            try {
                // Edit mode calls the edit endpoints (PUT filters/{filterId}). The shared
                // variants take no portal or department ids.
                val response =
                    if (isEditMode) {
                        if (isShared)
                            surveySummaryApi.addEditSharedFilter(
                                surveyId,
                                filterId,
                                filterRequestBody
                            )
                        else surveySummaryApi.addEditFilter(
                            portalId,
                            departmentId,
                            surveyId,
                            filterId,
                            filterRequestBody
                        )
                    } else {
                        // Creating a shared filter still passes filterId, while the non-shared
                        // create call takes none.
                        if (isShared)
                            surveySummaryApi.addNewSharedFilter(
                                surveyId,
                                filterId,
                                filterRequestBody
                            )
                        else surveySummaryApi.addNewFilter(
                            portalId,
                            departmentId,
                            surveyId,
                            filterRequestBody
                        )
                    }
                // An HTTP error status throws HttpException, which the generic catch turns into
                // "Couldn't load data".
                emit(Resource.Success(response.toFilterConditions()))
            } catch (e: IOException) {
                // An IOException surfaces its own message. No Loading state is emitted on any
                // path, and nothing is reported to AppticsUtil.
                emit(Resource.Error(e.message ?: ""))
            } catch (e: Exception) {
                emit(Resource.Error("Couldn't load data"))
            }
        }.flowOn(Dispatchers.IO)

    }

    /**
     * Builds the sections of one individual response. sumQnsRes is the response JSON and
     * indQnsResponse the survey structure, and each output entry is the list parseQnsInPage builds
     * for one section. Respondent variables come first, then custom variables, then each survey
     * page whose id matches the next unmatched response page. A section may carry a score shown as
     * score/total. JSON errors outside the page-score block are not caught here and reach the
     * caller's catch.
     */
    private fun getIndQns(
        indQnsResponse: String,
        sumQnsRes: String
    ): ArrayList<ArrayList<JSONObject>> {
        val qnsListInPages = ArrayList<ArrayList<JSONObject>>()
        qnsListInPages.clear()

        // totalPages counts the variable sections added so far, from 0 to 2. It is passed as the
        // page index for those sections only.
        var totalPages = 0
        var customScore = ""

        if (JSONObject(sumQnsRes).has("respondentVariables")) {
            val respondentVariables =
                JSONObject(sumQnsRes).getJSONArray("respondentVariables")

            if (respondentVariables.length() > 0) {
                val respondentObject = respondentVariables.getJSONObject(0)
                // The score is kept as a JSON string inside the first variable object. Example:
                // {"score":"8","total":"10"} gives customScore "8/10". Without both keys the score
                // stays empty.
                if (respondentObject.has(SCORE_OBJECT)) {
                    val scoreObject =
                        JSONObject(respondentObject.getString(SCORE_OBJECT))
                    if (scoreObject.has(SCORE) && scoreObject.has("total")) {
                        customScore = scoreObject.getString(SCORE) + "/" + scoreObject.getString("total")
                    }
                }

            }

            // Both JSON documents must contain the array. getJSONArray throws when the survey side
            // lacks it, and that exception reaches the caller.
            qnsListInPages.add(
                IndividualResponseParser.parseQnsInPage(
                    true,
                    0,
                    JSONObject(sumQnsRes).getJSONArray("respondentVariables"),
                    JSONObject(indQnsResponse).getJSONArray("respondentVariables"),
                    totalPages,
                    SummaryApplication.applicationContext.resources.getString(
                        R.string.respondent_custom_variables
                    ),
                    customScore
                )
            )
            totalPages++
        }

        // Reset so the custom-variable section does not inherit the respondent score when it has
        // none of its own.
        customScore = ""
        if (JSONObject(sumQnsRes).has("customVariables")) {
            //get individual custom score
            val customVariables = JSONObject(sumQnsRes).getJSONArray("customVariables")
            if (customVariables.length() > 0) {
                val customObject = customVariables.getJSONObject(0)
                if (customObject.has(SCORE_OBJECT)) {
                    val scoreObject =
                        JSONObject(customObject.getString(SCORE_OBJECT))
                    if (scoreObject.has(SCORE) && scoreObject.has("total")) {
                        customScore = scoreObject.getString(SCORE) + "/" + scoreObject.getString("total")
                    }
                }
            }

            qnsListInPages.add(
                IndividualResponseParser.parseQnsInPage(
                    true,
                    0,
                    JSONObject(sumQnsRes).getJSONArray("customVariables"),
                    JSONObject(indQnsResponse).getJSONArray("customVariables"),
                    totalPages,
                    SummaryApplication.applicationContext.resources.getString(
                        R.string.custom_variables
                    ),
                    customScore
                )
            )
            totalPages++
        }

        if (JSONObject(sumQnsRes).has("pages")) {
            val subQuestions =
                JSONObject(sumQnsRes).getJSONArray("pages")

            if (subQuestions.length() > 0) {
                val mainQuestions =
                    JSONObject(indQnsResponse).getJSONArray("pages")
                // summary pages advance only when their id matches the current survey page
                var subPageIndex = 0
                // Two cursors walk the pages: i over survey pages, and subPageIndex over response
                // pages, which moves on only after a match. Example: survey pages [a, b, c] and
                // response pages [a, c]. a matches at i 0, b is skipped, and c matches at i 2. A
                // response page whose id does not appear in that order stops every later response
                // page from matching.
                for (i in 0 until mainQuestions.length()) {
                    // optJSONObject and optString keep a missing page or id from throwing during
                    // the comparison. The length check keeps subPageIndex inside the response
                    // pages.
                    if (subQuestions.length() > subPageIndex && subQuestions.optJSONObject(subPageIndex)
                            ?.optString("id") == mainQuestions.optJSONObject(i)
                            ?.optString("id")
                    ) {
                        val pageQuestions = subQuestions.getJSONObject(subPageIndex).getJSONArray(
                            QUESTIONS_ARRAY
                        )
                        val questionsArray = mainQuestions.getJSONObject(i)
                            .getJSONArray(QUESTIONS_ARRAY)
                        // Reset for each page, so a page without a score shows none. runCatching
                        // keeps a malformed score string from aborting the whole list and leaves
                        // that page's score empty.
                        customScore = ""
                        kotlin.runCatching {
                            if (subQuestions.length() > 0) {
                                val subPageObject = subQuestions.getJSONObject(subPageIndex)
                                if (subPageObject.has(SCORE_OBJECT)) {
                                    val scoreObject = JSONObject(
                                        subPageObject.getString(
                                            SCORE_OBJECT
                                        )
                                    )
                                    if (scoreObject.has(SCORE) && scoreObject.has("total")) {
                                        customScore =
                                            scoreObject.getString(SCORE) + "/" + scoreObject.getString("total")

                                    }
                                }
                            }
                        }
                        // Advanced before parsing so the next survey page is compared with the
                        // next response page. The index passed below is i plus one for each
                        // variable section present. With both sections present, survey page 2 gets
                        // index 4, so indices follow survey positions rather than the number of
                        // matched pages.
                        subPageIndex++

                        qnsListInPages.add(
                            IndividualResponseParser.parseQnsInPage(
                                false, 0, pageQuestions, questionsArray, i
                                        + (if (JSONObject(sumQnsRes).has("customVariables")) 1 else 0)
                                        + (if (JSONObject(sumQnsRes).has("respondentVariables")) 1 else 0), mainQuestions.getJSONObject(i).getString("name"), customScore
                            )
                        )
                    }
                }
            }
        }

        return qnsListInPages
    }

    override fun changeRepresentation(
        questionType: String,
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        questionId: String,
        reportId: String,
        fetchFromRemote: Boolean,
        representation: JSONObject,
        reportType: SurveySummaryRepository.ReportType,
        statsType: String?
    ): Flow<Resource<Representation>> {
        return flow {
            try {
                // This call passes the report type and the API first, so it resolves to a separate
                // changeRepresentation helper rather than back to this override. statsType may be
                // null and is passed through unchanged.
                val summaryReportResponse = changeRepresentation(
                    reportType, questionType, surveySummaryApi,
                    isShared, portalId, departmentId, surveyId, reportId, questionId, representation, statsType
                )

                emit(
                    Resource.Success(
                        summaryReportResponse
                    )
                )
            } catch (e: IOException) {
                // An IOException keeps its message and anything else becomes the fixed text.
                // Loading(false) follows either way, and no Loading(true) is emitted first.
                e.printStackTrace()
                emit(Resource.Error(e.message ?: ""))
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data"))
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    override fun getSurveyMetaInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        trendReportId: String?,
        fetchFromRemote: Boolean
    ): Flow<Resource<SurveyMetaData?>> {
        // A null, empty or "0" trend report id takes the listing repository's normal metadata
        // call. Any other id goes to the trend call with that id. Both calls pass the "launched"
        // state.
        if (trendReportId.isNullOrEmpty() || trendReportId == "0")
            return surveyListingRepository.getSurveyMetaInfo(
                isShared, portalId, departmentId, surveyId, "launched", fetchFromRemote
            )
        return surveyListingRepository.getSurveyMetaInfoForTrend(
            isShared, portalId, departmentId, surveyId, "launched", trendReportId, fetchFromRemote
        )
    }

    override fun getCreateReportQuestions(surveyId: String): Flow<Resource<CreateReportQuestions>> {
        return flow<Resource<CreateReportQuestions>> {
            emit(Resource.Loading(true))
            try {
                // Reads only the local create-report table; nothing in this flow makes a network
                // request.
                val questions = summaryDatabase.createReportDao().getQuestionsList(surveyId)
                // Fall back to empty questions when nothing is stored for the survey
                emit(Resource.Success(questions?.toCreateReportQuestions() ?: CreateReportQuestions()))
            } catch (e: IOException) {
                e.printStackTrace()
                emit(Resource.Error(e.message ?: ""))
            } catch (e: HttpException) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data"))
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                emit(Resource.Error("Couldn't load data"))
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    override fun saveCreateReportQuestion(
        surveyId: String,
        createReportQuestions: CreateReportQuestions
    ): Flow<Resource<Boolean>> {
        return flow {
            try {
                // Stored through the entity mapping. Any failure becomes the fixed error text, and
                // this flow emits no Loading state.
                summaryDatabase.createReportDao()
                    .insert(createReportQuestions.toCreateReportQuestionsEntity())
                emit(Resource.Success(true))
            } catch (e: Exception) {
                emit(Resource.Error("Couldn't load data"))
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun getCustomReportInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        reportType: SurveySummaryRepository.ReportType
    ): Flow<Resource<String>> {
        return flow<Resource<String>> {
            try {
                // The helper picks the report-info endpoint by report type and shared flag, and
                // its String result is emitted unparsed.
                val result =
                    getReportInfoByType(
                        surveySummaryApi,
                        reportType,
                        isShared,
                        portalId,
                        departmentId,
                        surveyId,
                        reportId
                    )
                emit(Resource.Success(result))
            } catch (e: IOException) {
                e.printStackTrace()
                emit(Resource.Error(e.message ?: ""))
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data"))
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    override fun createCustomReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        payload: JSONObject,
        reportType: SurveySummaryRepository.ReportType
    ): Flow<Resource<CreateReport>> {
        return flow {
            try {
                // The helper picks the create endpoint that matches the report type
                val result = createReportByType(surveySummaryApi, reportType, isShared, portalId, departmentId, surveyId, payload)
                // Every exception here gets the same fixed message, IOException included, whereas
                // editCustomReport surfaces the IOException message.
                emit(Resource.Success(result.toCreateReport()))
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data"))
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    override fun editCustomReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        payload: JSONObject,
        reportType: SurveySummaryRepository.ReportType
    ): Flow<Resource<CreateReport>> {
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

                // Only status 200 counts as success, so a 204 or any other 2xx emits the delete
                // error. Only IOException and HttpException are caught; other exceptions reach the
                // collector without the closing Loading(false).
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

    override fun deleteResponses(
        isShared: Boolean,
        portalId: String,
        departmentId : String,
        surveyId: String,
        filterId: String,
        clearVisitCount: Boolean
    ): Flow<Resource<Boolean>> = flow {

        try {
            val response = deleteResponseByType(
                surveySummaryApi,
                isShared,
                portalId,
                departmentId,
                surveyId,
                filterId,
                clearVisitCount
            )

            // The body can only be read once
            val responseString = response.string()
            // An empty body counts as success. Any body text is emitted unchanged as the error
            // message.
            if (responseString.isEmpty()) {
                emit(Resource.Success(true))
            } else {
                emit(Resource.Error(responseString))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            emit(Resource.Error(e.message ?: "", false))
        } catch (e: retrofit2.HttpException) {
            e.printStackTrace()
            val error = ErrorHandler.mapException(e.code())
            emit(Resource.Error(error.errorMessage, false))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun updateResponseTags(
        portalId: String,
        departmentId: String,
        surveyId: String,
        responseId: String,
        tags: List<Tag>
    ): Flow<Resource<Boolean>>  = flow {
        try {
            // Each tag becomes an object with color, name and type, plus id only when the id is
            // not blank. Example: a tag named VIP with blank id and blank type gives {"color": its
            // color, "name":"VIP", "type":"response"}.
            val jsonArray = JSONArray()
            tags.forEach { tag ->
                val jsonObject = JSONObject()
                jsonObject.put("color", tag.color)
                jsonObject.put("name", tag.name)
                if (tag.id.isNotBlank()) {
                    jsonObject.put("id", tag.id)
                }
                jsonObject.put("type", tag.type.ifBlank { "response" })

                jsonArray.put(jsonObject)
            }

            val requestBody = jsonArray.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())

            // Only the non-shared endpoint is used. The result is not read, so any call that
            // returns without throwing emits Success(true).
            surveySummaryApi.updateResponseTags(portalId, departmentId, surveyId, responseId, requestBody)
            emit(Resource.Success(true))
        } catch (e: IOException) {
            emit(Resource.Error(e.message ?: "", false))
        } catch (e: retrofit2.HttpException) {
            AppticsUtil.trackUnHandledException(e)
            val error = ErrorHandler.mapException(e.code())
            emit(Resource.Error(error.errorMessage, false))
        } catch (e: SurveyException) {
            AppticsUtil.trackUnHandledException(e)
            emit(Resource.Error(e.message ?: "", false))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun deleteResponseNote(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String, responseId: String, noteId: String
    ): Flow<Resource<Boolean>> = flow {
        try {
            val responsebody = deleteResponseNoteByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, responseId, noteId)
            val responseMessage = responsebody.string()
            // An empty body means the note was deleted; otherwise the body holds the error text.
            if (responseMessage.isEmpty()) {
               emit(Resource.Success(true))
            } else {
                emit(Resource.Error(responseMessage))
            }

        } catch (e: IOException) {
           // Errors carry false as data and are followed by Loading(false). Exceptions other than
           // IOException and HttpException are not caught here.
           AppticsUtil.trackUnHandledException(e)
            emit(Resource.Error(e.message ?: "", false))
        } catch (e: HttpException) {
            AppticsUtil.trackUnHandledException(e)
            val errorInfo = ErrorHandler.mapException(e.code())
            emit(Resource.Error(errorInfo.errorMessage, false))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * The request, error mapping and final Loading(false) are done by saveResponseNoteFlow.
     */
    @Suppress("UNCHECKED_CAST")
    override fun saveResponseNote(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String,
        responseId: String, noteId: String, isEditMode: Boolean, title: String, message: String
    ): Flow<Resource<ResponseNote>> = flow<Resource<ResponseNote?>> {
        // The repository instance is passed in explicitly because saveResponseNoteFlow is a
        // separate function. The flow is typed with a nullable ResponseNote and cast to the
        // non-null type, which generic erasure allows at run time.
        saveResponseNoteFlow(
            title, message, this@SurveySummaryRepositoryImpl, isShared, portalId, departmentId,
            surveyId, responseId, noteId, isEditMode
        )
    }.flowOn(Dispatchers.IO) as Flow<Resource<ResponseNote>>
    
    override fun getFilteredResponseCount(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String, filterId: String
    ): Flow<Resource<Int>> = flow {
        try {
            // Errors carry 0 as the count, so a collector reading data on Error sees zero rather
            // than null.
            val response = getFilteredResponseCountByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, filterId)
            emit(Resource.Success(response))
        } catch (e: IOException) {
            e.printStackTrace()
            emit(Resource.Error(e.message ?: "", 0))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error("Couldn't load data", 0))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun createCustomIndividualReport(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String,
        request: CustomIndividualReportRequest
    ): Flow<Resource<CustomIndividualReport>> = apiFlow(
        call = { createCustomIndividualReportByType(surveySummaryApi, isShared, portalId, departmentId, surveyId, request) },
        map = { it.toDomain() }
    )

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
     * isSuccessful is true for any 2xx status, so a 204 counts as success here, unlike the other
     * delete flows. A non-2xx status emits Success(false), not an Error.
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
     * Example: the name "Q1 copy (2)!" encodes to "Q1+copy+%282%29%21" and is rewritten to
     * "Q1%20copy%20(2)!". A literal plus sign in the name was already escaped as %2B by the
     * encoder, so the "+" replacement changes only spaces.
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

    override fun getCustomIndividualResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        responseId: String,
        displayType: String
    ): Flow<Resource<IndividualDefaultSummary>> {
        return flow {
            // Without a stored survey detail the flow emits a single Error with an empty message.
            // No Loading state is emitted on any path.
            val detailDto = detailDao.getSurveyDetailFromList(surveyId)
            if (detailDto != null) {
                // Failures inside the offline check or the error handlers fall back to the generic error
                val responseCall: Resource<IndividualSummaryDto> = try {
                    if (!NetworkUtil.isDeviceOnline()) {
                        val exception = ErrorHandler.mapException(0)
                        Resource.Error(exception.errorMessage)
                    } else {
                        try {
                            val data =
                                fetchCustomIndividualResponse(
                                    surveySummaryApi,
                                    isShared,
                                    portalId,
                                    departmentId,
                                    surveyId,
                                    reportId,
                                    responseId,
                                    displayType
                                )
                            Resource.Success(data)
                        } catch (e: SurveyException) {
                            AppticsUtil.trackUnHandledException(e)
                            val exception = ErrorHandler.mapException(e.errorCode)
                            Resource.Error(exception.errorMessage)
                        } catch (e: HttpException) {
                            AppticsUtil.trackUnHandledException(e)
                            val exception = ErrorHandler.mapException(e.code())
                            Resource.Error(exception.errorMessage)
                        } catch (e: Exception) {
                            AppticsUtil.trackUnHandledException(e)
                            val exception = ErrorHandler.mapExceptionNew(e)
                            Resource.Error(exception.errorMessage)
                        }
                    }
                } catch (e: Exception) {
                    AppticsUtil.trackUnHandledException(e)
                    val exception = ErrorHandler.mapException(1)
                    Resource.Error(exception.errorMessage)
                }

                // A successful response is merged like the remote branch of getIndividualReport,
                // notes included. Nothing is cached, and the response is fetched through the
                // custom report's endpoint with its reportId.
                if (responseCall is Resource.Success) {
                    val individualSummary = responseCall.data as IndividualSummaryDto
                    //Transforming the given response with survey questions for displaying the result properly

                    val buildResponse =
                        getIndQns(detailDto.toSurveyDetail().response, individualSummary.response)

                    val emittedResponse = individualSummary.toIndividualSummaryEntity()
                        .toIndividualDefaultSummary(
                            detailDto.toSurveyDetail(),
                            buildResponse,
                            individualSummary.responseNotes.map { it.toResponseNote() })
                    emit(Resource.Success(emittedResponse))
                } else if (responseCall is Resource.Error) {
                    emit(Resource.Error(responseCall.message.orEmpty()))
                }
            } else {
                emit(Resource.Error(""))
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun getIndividualListByDate(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        fromDate: String,
        toDate: String,
        range: Int?
    ): Flow<Resource<IndividualList>> {
        // When range is given, the helper also receives 1 as its next argument; otherwise it
        // receives null. The list is emitted as the helper returns it, with no mapping.
        return apiFlow(
            { getIndividualResponseListByDate(surveySummaryApi, isShared, portalId, departmentId, surveyId, fromDate, toDate, range, if(range != null) 1 else null) },
            { it }
        )
    }

    override fun getResponseCountByMonth(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String
    ): Flow<Resource<List<ResponseCountByMonth>>> {
        // Each DTO in the list maps to its domain type. An empty list passes through as an empty
        // Success.
        return apiFlow(
            { fetchResponseCountByMonth(surveySummaryApi, isShared, portalId, departmentId, surveyId) },
            { list -> list.map { it.toDomain() } }
        )
    }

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
        // Only IOException and HttpException become an Error with null data. Other exceptions,
        // including one thrown from map, propagate to the collector without the closing
        // Loading(false). No Loading(true) is emitted first, so collectors see only the result and
        // then Loading(false).
        try {
            val response = call()
            emit(Resource.Success(map(response)))
        } catch (e: IOException) {
            e.printStackTrace()
            emit(Resource.Error<R>(
                e.message.orEmpty(),
                null
            ))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error<R>(
                "Couldn't load data",
                null
            ))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun getSharedScheduledReportList(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        isScheduledReport: Boolean
    ): Flow<Resource<List<ScheduledReportListItem>>> = flow {
        try {
            // isScheduledReport is forwarded to the helper as it stands. Errors carry an empty
            // list, so collectors reading data never see null.
            val response = getScheduledSharedReportsByType(
                surveySummaryApi,
                isShared, portalId, departmentId, surveyId, isScheduledReport
            )
            emit(Resource.Success(response))
        } catch (e: IOException) {
            e.printStackTrace()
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
            // Errors carry a default ScheduledReport, so collectors get a non-null value on every
            // Success and Error.
            val response = createScheduledReportByType(
                surveySummaryApi,
                isShared, portalId, departmentId, surveyId, payload
            )
            emit(Resource.Success(response))
        } catch (e: IOException) {
            e.printStackTrace()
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

    override fun editScheduledReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        payload: JSONObject
    ): Flow<Resource<ScheduledReport>> = flow {
        try {
            // Same handling as createScheduledReport, applied to an existing report id.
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
            emit(Resource.Error(e.message ?: "", ScheduledReport()))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error("Couldn't load data", ScheduledReport()))
        }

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
            // Same error handling as the other scheduled-report flows; a default ScheduledReport
            // stands in for data on Error.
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

            // As with deleteCustomReport, only status 200 counts as success; any other status
            // emits the delete error.
            if (response.code() == 200) {
                emit(Resource.Success(true))
            } else {
                emit(Resource.Error("Couldn't delete report"))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            emit(Resource.Error(e.message ?: "", false))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error("Couldn't load data", false))
        }

        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun createSharedReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        sendInvitation: Boolean,
        payload: JSONObject
    ): Flow<Resource<SharedReport>> {
        return flow {
            try {
                // sendInvitation is forwarded to the helper with the payload. Errors carry an
                // empty SharedReport as data.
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
                // Same handling as createSharedReport, applied to an existing report id.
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

    override fun getSharedReportInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<SharedReport>> {
        return flow {
            try {
                // Errors carry an empty SharedReport, like the other shared-report flows.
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

    override fun deleteSharedReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<Boolean>> = flow {
        try {
            val response = deleteSharedReportByType(
                surveySummaryApi,
                isShared,
                portalId,
                departmentId,
                surveyId,
                reportId
            )
            // As with the other delete-report flows, only status 200 counts as success.
            if (response.code() == 200){
                emit(Resource.Success(true))
            } else {
                emit(Resource.Error("Couldn't delete report"))
            }

        } catch (e: IOException) {
            e.printStackTrace()
            emit(Resource.Error(e.message ?: "", false))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error("Couldn't load data", false))
        }
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun getFillingTextResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        searchkey: String,
        isOtherChoice: Boolean,
        responseConditions: String?
    ): Flow<PagingData<TextResponse>> {
        // The factory builds a new paging source each time Paging starts a new generation, for
        // example after invalidation. Every source captures the same arguments. With only pageSize
        // set, Paging's defaults apply: the first load asks for 30 items, and the next page is
        // fetched when 10 unseen items remain.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
            ), pagingSourceFactory = {
                FillingTextResponsePagingSource(
                    summaryApi = surveySummaryApi,
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    pageId = pageId,
                    questionId = questionId,
                    searchkey = searchkey,
                    isOtherChoice = isOtherChoice,
                    responseConditions = responseConditions
                )
            }
        ).flow
    }

    override fun getFillingColumnTextResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        rowId: String,
        range: Int,
        searchkey: String,
        isOtherChoice: Boolean,
        responseConditions: String?
    ): Flow<PagingData<ColumnResponseDto>> {

        // Same setup as the text flow, with rowId added to the source's arguments.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
            ), pagingSourceFactory = {
                FillingColumnResponsePagingSource(
                    summaryApi = surveySummaryApi,
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    pageId = pageId,
                    questionId = questionId,
                    searchkey = searchkey,
                    isOtherChoice = isOtherChoice,
                    rowId = rowId,
                    responseConditions = responseConditions
                )
            }
        ).flow
    }

    override fun getFillingDemoResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        fieldIds: String,
        searchkey: String,
        responseConditions: String?
    ): Flow<PagingData<DemoResponse>> {

        // The first load is smaller than the default, 20 instead of 30, but the prefetch distance
        // is larger. The next page is requested while 30 loaded items are still ahead of the view,
        // three pages early.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 30,
                enablePlaceholders = true,
                initialLoadSize = 20,
            ), pagingSourceFactory = {
                FillingDemoResponsePagingSource(
                    summaryApi = surveySummaryApi,
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    pageId = pageId,
                    questionId = questionId,
                    fieldIds = fieldIds,
                    searchkey = searchkey,
                    responseConditions = responseConditions
                )
            }
        ).flow
    }

    override fun getFillingFileResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        fieldIds: String,
        searchkey: String,
        responseConditions: String?
    ): Flow<PagingData<FileResponse>> {

        // Same paging configuration as the demo flow, with a file-response paging source.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 30,
                enablePlaceholders = true,
                initialLoadSize = 20,
            ), pagingSourceFactory = {
                FillingFileResponsePagingSource(
                    summaryApi = surveySummaryApi,
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    pageId = pageId,
                    questionId = questionId,
                    fieldIds = fieldIds,
                    searchkey = searchkey,
                    responseConditions = responseConditions
                )
            }
        ).flow
    }

    override fun getFillingSignatureResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        searchkey: String,
        responseConditions: String?
    ): Flow<PagingData<SignatureResponse>> {

        // Same paging configuration as the demo flow, but the signature source takes no fieldIds.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 30,
                enablePlaceholders = true,
                initialLoadSize = 20,
            ), pagingSourceFactory = {
                FillingSignatureResponsePagingSource(
                    summaryApi = surveySummaryApi,
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    pageId = pageId,
                    questionId = questionId,
                    searchkey = searchkey,
                    responseConditions = responseConditions
                )
            }
        ).flow
    }

    override suspend fun getCollectors(surveyId: String): List<Collector> {
        // Reads collectors from the cached survey detail only. A missing detail or missing
        // collectors give an empty list.
        val surveyDetail = detailDao.getSurveyDetailFromList(surveyId)
        return surveyDetail?.collectors ?: emptyList()
    }

    override suspend fun getHeatMapQuestionInfo(surveyId: String, questionId: String): HeatMapQuestionInfo? {
        // Each step returns null when data is missing: no cached detail, no pages, or no question
        // with this id. The question is searched for across all pages.
        val detail = detailDao.getSurveyDetailFromList(surveyId) ?: return null
        val allQuestions = detail.pages?.flatMap { it.questions ?: emptyList() } ?: return null
        val question = allQuestions.find { it.id == questionId } ?: return null

        // Columns from all rows are pooled, and a column counts as X or Y by its msg alone. Ids go
        // into sets, so duplicates across rows collapse. Example: two rows each holding an X
        // column with id c1 give xColumnIds {c1}.
        val allColumns = question.rows.flatMap { it.columns }

        return HeatMapQuestionInfo(
            imageUrl = question.image,
            xColumnIds = allColumns.filter { it.msg == HEAT_MAP_X_COLUMN }.map { it.id }.toSet(),
            yColumnIds = allColumns.filter { it.msg == HEAT_MAP_Y_COLUMN }.map { it.id }.toSet(),
            rowIds = question.rows.map { it.id }
        )
    }

    override suspend fun getHeatMapResponses(
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        responseConditions: String?
    ): List<HeatMapResponse> {
        // Calls the API directly, with no Resource wrapping and no shared variant. Exceptions
        // propagate to the caller, and each DTO is converted with toHeatMapResponse.
        return surveySummaryApi.getHeatMapResponses(
            portalId,
            departmentId,
            surveyId,
            pageId,
            questionId,
            range,
            responseConditions
        ).map { it.toHeatMapResponse() }
    }
}

/**
 * Loads one summary for getSurveySummary and emits into a collector typed with a star projection,
 * so Loading, Success and Error with different data types can all be sent. It is an extension on
 * the repository so it can use the repository's internal API and databases.
 */
internal suspend fun SurveySummaryRepositoryImpl.emitSurveySummary(
    collector: FlowCollector<Resource<*>>,
    filterId: String,
    surveyId: String,
    reportType: SurveySummaryRepository.ReportType,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    reportId: String
) {
    collector.emit(Resource.Loading<Any>(true))

    val summaryDao = summaryDatabase.surveySummaryDao()

    // Without a cached survey detail, only Loading(true) and Loading(false) are emitted: no data
    // and no error.
    val surveyDetail = detailDao.getSurveyDetailFromList(surveyId)

    if (surveyDetail != null) {
        try {
            // An empty filter id means the report is requested without a filter
            val filter = if (filterId == "") null else filterId
            // The result is computed first, as in the other flows. Request errors are mapped by
            // their code, while failures in the connectivity check or the mapping get the generic
            // mapping.
            val result: Resource<*> = try {
                if (!NetworkUtil.isDeviceOnline()) {
                    ErrorHandler.mapException(0).run {
                        Resource.Error(errorMessage, errorCode)
                    }
                } else {
                    try {
                        // The helper selects the endpoint from reportType and the shared flag;
                        // reportId and the optional filter are passed with it.
                        val api = getReportSummary(
                            surveySummaryApi = surveySummaryApi,
                            reportType = reportType,
                            isShared = isShared,
                            portalId = portalId,
                            departmentId = departmentId,
                            surveyId = surveyId,
                            reportId = reportId,
                            filterId = filter
                        )
                        Resource.Success(api)
                    } catch (e: SurveyException) {
                        AppticsUtil.trackUnHandledException(e)
                        ErrorHandler.mapException(e.errorCode).run {
                            Resource.Error(errorMessage, errorCode)
                        }
                    } catch (e: HttpException) {
                        AppticsUtil.trackUnHandledException(e)
                        ErrorHandler.mapException(e.code()).run {
                            Resource.Error(errorMessage, errorCode)
                        }
                    } catch (e: Exception) {
                        AppticsUtil.trackUnHandledException(e)
                        ErrorHandler.mapExceptionNew(e).run {
                            Resource.Error(errorMessage, errorCode)
                        }
                    }
                }
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                ErrorHandler.mapException(1).run {
                    Resource.Error(errorMessage, errorCode)
                }
            }

            when (result) {
                is Resource.Success -> {
                    // The DTO is converted to an entity three times here: for the intermediate
                    // summary given to the mergers, for the cache insert, and for the emitted
                    // summary. The intermediate summary gets an empty question list, and the
                    // merged questions are attached only to the emitted one.
                    val api = result.data as SummarySurveyDto
                    val summary = api.toSummarySurveyEntity()
                        .toDefaultSummary(surveyDetail.toSurveyDetail(), emptyList())
                    // The raw summary is cached before merging, so it is stored even if a merger
                    // then throws.
                    summaryDao.insert(api.toSummarySurveyEntity())
                    val summaryEntity = api.toSummarySurveyEntity()
                    val detail = surveyDetail.toSurveyDetail()
                    // Cross-tab reports are merged by their own merger
                    val questions = if (reportType == SurveySummaryRepository.ReportType.CrossTab) {
                        // Both mergers read question details through the listing database's
                        // question DAO. Both also receive this report type's page and question
                        // counts from SummaryApplication.
                        CrossResponseMerger.doCrossTabApiMerge(
                            defaultSummary = summary,
                            summaryReports = summary.summarySurvey,
                            reportType = reportType,
                            surveyQuestionDao = surveyListingDatabase.surveyQuestionDao(),
                            pgAndQnCount = SummaryApplication.getPgAndQnCount(reportType)
                        )
                    } else {
                        ApiResponseMerger.doApiMerge(
                            summary,
                            reportType,
                            surveyListingDatabase.surveyQuestionDao(),
                            SummaryApplication.getPgAndQnCount(reportType)
                        )
                    }

                    collector.emit(
                        Resource.Success(
                            summaryEntity.toDefaultSummary(detail, questions)
                        )
                    )
                }
                is Resource.Error -> {
                    // The mapped error code is not passed on; the collector gets the message with
                    // false as data.
                    collector.emit(Resource.Error(result.message ?: "", false))
                }
                else -> {
                    collector.emit(Resource.Loading<Any>(true))
                }
            }
        } catch (e: IOException) {
            // These catches cover conversion, caching and merging. An IOException keeps its
            // message and any other exception gets the fixed text.
            AppticsUtil.trackUnHandledException(e)
            e.printStackTrace()
            collector.emit(Resource.Error<Any>(e.message ?: ""))

        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            e.printStackTrace()
            collector.emit(Resource.Error<Any>("Couldn't load data"))
        }
    }
    // Emitted on every path, including when no survey detail is cached.
    collector.emit(Resource.Loading<Any>(false))
}
