package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.data.remote.dto.individualResponseModel.IndividualSummaryDto
import com.zoho.survey.summary.domain.model.custom_individual_report.ResponseCountByMonth
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import com.zoho.survey.summary.domain.model.individualResponseModel.IndividualDefaultSummary
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.data.local.dao.surveyDetail.SurveyDetailDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveySummaryApi: SurveySummaryApi,
    val detailDao: SurveyDetailDao
) : SurveySummaryRepository {

    override fun getCustomIndividualResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        responseId: String,
        displayType: String
    ): Flow<Resource<IndividualDefaultSummary>> {
        // Reads the cached survey detail and fetches the response inside one flow;
        // flowOn(Dispatchers.IO) keeps both the DAO read and the network call off the collector's
        // thread.
        return flow {
            // The survey's questions come from the local detail, so without a cached detail no
            // network request is made and an error with an empty message is emitted.
            val detailDto = detailDao.getSurveyDetailFromList(surveyId)
            if (detailDto != null) {
                // Failures inside the offline check or the error handlers fall back to the generic error
                val responseCall: Resource<IndividualSummaryDto> = try {
                    // Offline is reported as error code 0 before any request is attempted.
                    if (!NetworkUtil.isDeviceOnline()) {
                        val exception = ErrorHandler.mapException(0)
                        Resource.Error(exception.errorMessage, exception.errorCode)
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
                            Resource.Error(exception.errorMessage, exception.errorCode)
                        } catch (e: HttpException) {
                            AppticsUtil.trackUnHandledException(e)
                            val exception = ErrorHandler.mapException(e.code())
                            Resource.Error(exception.errorMessage, exception.errorCode)
                        } catch (e: Exception) {
                            AppticsUtil.trackUnHandledException(e)
                            val exception = ErrorHandler.mapExceptionNew(e)
                            Resource.Error(exception.errorMessage, exception.errorCode)
                        }
                    }
                } catch (e: Exception) {
                    AppticsUtil.trackUnHandledException(e)
                    val exception = ErrorHandler.mapException(1)
                    Resource.Error(exception.errorMessage, exception.errorCode)
                }

                if (responseCall is Resource.Success) {
                    // The answers are matched against the cached survey questions so each answer
                    // can be shown under its question.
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
                    // Only the message is passed on, so collectors of this flow never receive the
                    // error code.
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
        return apiFlow(
            { fetchResponseCountByMonth(surveySummaryApi, isShared, portalId, departmentId, surveyId) },
            { list -> list.map { it.toDomain() } }
        )
    }
}
