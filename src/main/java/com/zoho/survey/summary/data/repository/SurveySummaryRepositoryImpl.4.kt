package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import java.io.IOException
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

@Singleton
class SurveySummaryRepositoryImpl(
    private val surveySummaryApi: SurveySummaryApi,
) : SurveySummaryRepository {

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
        // Built as Resource<Any> and cast to Flow<Resource<IndividualList>> at the end; the cast
        // is unchecked, so only the Success emission below, which casts its data, guarantees the
        // element type.
        return flow<Resource<Any>> {
            emit(Resource.Loading(true))

            try {
                val result: Resource<Any> = try {
                    if (!NetworkUtil.isDeviceOnline()) {
                        // Offline short-circuits before any API call and reports the error mapped
                        // from code 0.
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
                    // Covers failures outside the inner try, such as the connectivity check
                    // throwing, mapped with code 1.
                    val error = ErrorHandler.mapException(1)
                    Resource.Error(error.errorMessage, error.errorCode)
                }

                when (result) {
                    is Resource.Success -> {
                        emit(Resource.Success(result.data as IndividualList))
                    }

                    is Resource.Error -> {
                        // Only the message is forwarded, with null becoming an empty string; the
                        // mapped error code is not passed on.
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

            // Emitted after the result or error, unless an exception escapes the handlers above.
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO) as Flow<Resource<IndividualList>>
    }

}
