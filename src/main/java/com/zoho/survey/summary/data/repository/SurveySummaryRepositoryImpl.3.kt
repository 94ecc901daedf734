package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.summary.data.local.SummaryDatabase
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.data.remote.dto.individualResponseModel.IndividualSummaryDto
import com.zoho.survey.summary.domain.model.individualResponseModel.IndividualDefaultSummary
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.data.local.dao.surveyDetail.SurveyDetailDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import retrofit2.HttpException

@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveySummaryApi: SurveySummaryApi,
    private val summaryDatabase: SummaryDatabase,
    val detailDao: SurveyDetailDao
) : SurveySummaryRepository {
    /**
     * Emits the cached individual summary when one is stored, then fetches the
     * response remotely, caches it and emits the fresh summary.
     */
    override fun getIndividualReport(
        isShared: Boolean, portalId: String,
        departmentId: String, surveyId: String, responseId: String, displayType: String,
        fetchFromRemote: Boolean
    ): Flow<Resource<IndividualDefaultSummary>> = flow<Resource<out Any>> {
        // Emissions are typed Resource<out Any> so Loading and Error values fit, and the flow is
        // cast back to the summary type at the end.
        emit(Resource.Loading(true))
        try {
            val survey =
                detailDao.getSurveyDetailFromList(surveyId) ?: run {
                    emit(Resource.Loading(false))
                    return@flow
                }
            // The cached summary is looked up by surveyId alone, so responseId plays no part in
            // choosing the cached entry.
            val individualSummarySaved = summaryDatabase.individualSummaryReportsDao()
                .getSummaryReportsFromList(surveyId)
            var qnsList: ArrayList<ArrayList<JSONObject>>
            if (individualSummarySaved != null) {
                qnsList = getIndQns(survey.toSurveyDetail().response, individualSummarySaved.response)
                // The cached summary is built without response notes. Notes appear only in the
                // summary built from the fresh response.
                val entityData = individualSummarySaved.toIndividualDefaultSummary(
                    survey.toSurveyDetail(),
                    qnsList
                )
                emit(Resource.Success(entityData))
            }
            var resp: Resource<out Any>
            // A failing connectivity check or error mapping falls back to a generic error
            resp = try {
                // When offline, no remote call is made and the result maps error code 0.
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
                        // Every remote failure is reported to Apptics before it is turned into an
                        // error result.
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
                // Error code 1 covers a failure in the connectivity check or in the error mapping
                // itself.
                ErrorHandler.mapException(1).let { tempError ->
                    Resource.Error(
                        tempError.errorMessage, tempError.errorCode
                    )
                }
            }
            LoggerUtil.logLargeMsg("---resp", resp.toString())
            // The fresh response is stored before it is emitted, so later collections start from
            // it. The cast holds because only the remote call produces a Success here.
            if (resp is Resource.Success) {
                summaryDatabase.individualSummaryReportsDao()
                    .insertSummaryReports((resp.data as IndividualSummaryDto).toIndividualSummaryEntity())
            }
            when (resp) {
                is Resource.Success -> {
                    qnsList = getIndQns(
                        survey.toSurveyDetail().response,
                        (resp.data as IndividualSummaryDto).response
                    )
                    val notesList = (resp.data as IndividualSummaryDto).responseNotes.map { it.toResponseNote() }
                    val entityData = (resp.data as IndividualSummaryDto).toIndividualSummaryEntity()
                        .toIndividualDefaultSummary(
                            survey.toSurveyDetail(),
                            qnsList, notesList
                        )
                    emit(Resource.Success(entityData))
                }

                is Resource.Error -> {
                    // This error can follow an earlier cached Success, so collectors must not
                    // treat it as the final state. A null message becomes an empty string.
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
        // This runs after a fresh result or any caught exception, ending the loading state.
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO) as Flow<Resource<IndividualDefaultSummary>>
}
