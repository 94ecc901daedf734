package com.zoho.survey.summary.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.summary.R
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.filterConditions.FilterConditions
import com.zoho.survey.summary.domain.model.filterList.FilterList
import com.zoho.survey.summary.domain.model.filterList.FilterListItem
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveySummaryApi: SurveySummaryApi
) : SurveySummaryRepository {
    private companion object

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
    ): Flow<Resource<FilterList>> = flow {
        // Any exception thrown while parsing or emitting below is captured here and reported after
        // the block as an error resource, so the flow completes normally instead of throwing to
        // the collector.
        val result = runCatching {
            // Make Request to Get API, mapping offline state and request failures to an error resource
            val response: Resource<ResponseBody> = try {
                // The offline check runs before any request, so no call is attempted without a
                // connection; that case is mapped through error code 0.
                if (!NetworkUtil.isDeviceOnline()) {
                    val offlineError = ErrorHandler.mapException(0)
                    Resource.Error(offlineError.errorMessage, offlineError.errorCode)
                } else {
                    // The catch order matters. SurveyException and HttpException carry their own
                    // codes and must come before the general Exception clause, or that clause
                    // would take them.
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
                        Resource.Error(onFailure.errorMessage, onFailure.errorCode)
                    } catch (e: HttpException) {
                        AppticsUtil.trackUnHandledException(e)
                        val onFailure = ErrorHandler.mapException(e.code())
                        Resource.Error(onFailure.errorMessage, onFailure.errorCode)
                    } catch (e: Exception) {
                        AppticsUtil.trackUnHandledException(e)
                        val onFailure = ErrorHandler.mapExceptionNew(e)
                        Resource.Error(onFailure.errorMessage, onFailure.errorCode)
                    }
                }
            } catch (e: Exception) {
                AppticsUtil.trackUnHandledException(e)
                // This is reached only if something outside the inner catches throws, such as the
                // online check itself. It is mapped through the fixed code 1.
                val onFailure = ErrorHandler.mapException(1)
                Resource.Error(onFailure.errorMessage, onFailure.errorCode)
            }
            when (response) {
                is Resource.Success -> {
                    // Converting ResponseBody to FilterListModelList
                    val collectionType = object : TypeToken<MutableList<FilterListItem>>() {}.type
                    val gson = Gson()
                    // A missing body becomes an empty string. Gson returns null for empty input,
                    // so the cast below fails and the error is emitted through the runCatching
                    // result.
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

                    val sortedList = sortFilterModels(filterListModelList)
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
        // Only failures that escaped the inner handling reach here. Their raw message is emitted
        // without an error code.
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
        // sortedBy is stable and filter keeps order, so each group stays in name order. For
        // example, [z(user), b, a(user), c] becomes [b, c, a(user), z(user)].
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
        // This method has no offline check. Every failure, including a network failure, a null
        // body or bad JSON, is mapped by mapExceptionNew.
        try {
            // Make Request to get Filter Conditions
            val response = if (isShared) {
                surveySummaryApi.getSharedFilterCondition(surveyId, filterId)
            } else {
                surveySummaryApi.getFilterCondition(portalId, departmentId, surveyId, filterId)
            }

            // Converting responseBody to FilterModel and emit
            val listType = object : TypeToken<FilterConditions>() {}.type
            val gson = Gson()
            val surveyPagesJson = response?.string() ?: ""
            // If Gson returns null for an empty body, assigning it to this non-null type throws,
            // and the catch below handles it.
            val filterToShow: FilterConditions = gson.fromJson(
                surveyPagesJson,
                listType
            )

            emit(Resource.Success(filterToShow))
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            val onFailure = ErrorHandler.mapExceptionNew(e)
            emit(Resource.Error(onFailure.errorMessage, onFailure.errorCode))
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
        // This method does no error handling. Exceptions from the API call reach the caller. The
        // shared variant is addressed only by survey and filter id.
        return if (isShared) {
            surveySummaryApi.deleteSharedFilter(surveyId = surveyId, filterId = filterId)
        } else {
            surveySummaryApi.deleteFilter(portalId, departmentId, surveyId, filterId)
        }
    }

}
