package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.data.parsers.ApiResponseMerger
import com.zoho.survey.summary.data.parsers.crosstab.CrossResponseMerger
import com.zoho.survey.summary.data.remote.dto.summaryModel.SummarySurveyDto
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import java.io.IOException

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
    collector.emit(Resource.Loading(true))

    val summaryDao = summaryDatabase.surveySummaryDao()

    val surveyDetail = getDetailDao().getSurveyDetailFromList(surveyId)

    // Without a cached survey detail nothing is fetched, and only the two loading states are
    // emitted.
    if (surveyDetail != null) {
        try {
            // An empty filter id means the report is requested without a filter
            val filter = if (filterId == "") null else filterId
            // Every failure in the fetch, including the offline check, becomes a Resource.Error
            // here. The outer catches therefore only see failures from the cast, mapping, insert,
            // merge or emission below.
            val result: Resource<*> = try {
                if (!NetworkUtil.isDeviceOnline()) {
                    // Offline maps to code 0 and the API is not called.
                    ErrorHandler.mapException(0).run {
                        Resource.Error(errorMessage, errorCode)
                    }
                } else {
                    try {
                        val api = getReportSummary(
                            api = surveySummaryApi,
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
                // Code 1 covers failures outside the request itself, such as the online check or
                // error mapping.
                ErrorHandler.mapException(1).run {
                    Resource.Error(errorMessage, errorCode)
                }
            }

            when (result) {
                is Resource.Success -> {
                    val api = result.data as SummarySurveyDto
                    // Built with no questions; it only feeds the mergers, and the emitted summary
                    // is rebuilt with the merged questions.
                    val summary = api.toSummarySurveyEntity()
                        .toDefaultSummary(surveyDetail.toSurveyDetail(), emptyList())
                    // The raw entity is stored before merging, so the cache is written even if a
                    // merge later throws.
                    summaryDao.insert(api.toSummarySurveyEntity())
                    val summaryEntity = api.toSummarySurveyEntity()
                    val detail = surveyDetail.toSurveyDetail()
                    // Cross-tab reports are merged by their own merger
                    val questions = if (reportType == SurveySummaryRepository.ReportType.CrossTab) {
                        CrossResponseMerger.doCrossTabApiMerge(
                            defaultSummary = summary,
                            summarySurvey = summary.summarySurvey,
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
                    // Only the message is passed on. The mapped error code is dropped and false is
                    // passed instead.
                    collector.emit(Resource.Error(result.message ?: "", false))
                }
                else -> {
                    collector.emit(Resource.Loading(true))
                }
            }
        } catch (e: IOException) {
            AppticsUtil.trackUnHandledException(e)
            e.printStackTrace()
            collector.emit(Resource.Error(e.message ?: ""))

        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            e.printStackTrace()
            // Unlike IOException, other failures emit a fixed message rather than the exception's
            // own.
            collector.emit(Resource.Error("Couldn't load data"))
        }
    }
    // Runs on every path, including when no survey detail is cached, so collectors always see
    // loading end.
    collector.emit(Resource.Loading(false))
}
