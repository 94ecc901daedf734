/*
 * Routes the summary module's server calls to the matching SurveySummaryApi endpoint and turns the
 * replies into DTOs, domain models or raw strings. Each function picks its endpoint from a report
 * type, a question type or flags such as isShared, isScheduledReport and isEditMode. The shared
 * endpoints take only survey and item ids, so portalId and departmentId are ignored whenever
 * isShared is true. JSONObject payloads become request bodies through APIUtils.getRequestBody
 * before the call. Four private helpers fetch raw bodies, and their public partners parse them
 * with Gson or org.json. Only createReportByType and getReportSummary turn HttpException status
 * codes into SurveyException; the other functions pass failures to the caller as thrown.
 */
package com.zoho.survey.summary.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.survey.core.network.APIUtils
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionConstants
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.data.remote.dto.create_report_model.CreateReportDto
import com.zoho.survey.summary.data.remote.dto.individualResponseModel.IndividualSummaryDto
import com.zoho.survey.summary.data.remote.dto.individualResponseModel.ResponseNotesDto
import com.zoho.survey.summary.data.remote.dto.report_list_ss.ScheduledReportListItemDto
import com.zoho.survey.summary.data.remote.dto.scheduled_report.ScheduledReportDto
import com.zoho.survey.summary.data.remote.dto.shared_report.SharedReportDto
import com.zoho.survey.summary.data.remote.dto.summaryModel.SummarySurveyDto
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualListItem
import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem
import com.zoho.survey.summary.domain.model.scheduled_report.ScheduledReport
import com.zoho.survey.summary.domain.model.shared_report.SharedReport
import com.zoho.survey.summary.domain.model.summary.Representation
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

/**
 * Creates a trend, crosstab or custom report by posting the payload. The branches compare
 * reportType.type strings, so any type other than Trend or CrossTab goes to the custom-report
 * endpoint. Example: CrossTab with isShared false calls createCrosstabReport with the portal,
 * department and survey ids.
 */
suspend fun createReportByType(
    surveySummaryApi: SurveySummaryApi,
    reportType: SurveySummaryRepository.ReportType,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    payload: JSONObject,
): CreateReportDto {
    return try {
        // Built once before the when, so all six branches send the same body.
        val requestBody: RequestBody = APIUtils.getRequestBody(payload)
        when {
            reportType.type == SurveySummaryRepository.ReportType.Trend.type -> {
                if (isShared) {
                    surveySummaryApi.createSharedTrendReport(surveyId, requestBody)
                } else {
                    surveySummaryApi.createTrendReport(portalId, departmentId, surveyId, requestBody)
                }
            }

            reportType.type == SurveySummaryRepository.ReportType.CrossTab.type -> {
                if (isShared) {
                    surveySummaryApi.createSharedCrosstabReport(surveyId, requestBody)
                } else {
                    surveySummaryApi.createCrosstabReport(portalId, departmentId, surveyId, requestBody)
                }
            }

            else -> {
                if (isShared) {
                    surveySummaryApi.createSharedCustomReport(surveyId, requestBody)
                } else {
                    surveySummaryApi.createCustomReport(portalId, departmentId, surveyId, requestBody)
                }
            }
        }
    } catch (e: HttpException) {
        // Only the HTTP status code selects the mapped error code and message. Exceptions other
        // than HttpException pass through this catch unchanged.
        val error = ErrorHandler.mapException(e.code())
        throw SurveyException(error.errorCode, error.errorMessage)
    }
}

/**
 * Uses the same type routing as createReportByType but targets an existing report by reportId.
 * There is no catch here, so a failing status reaches the caller as Retrofit's HttpException
 * rather than as SurveyException.
 */
suspend fun editReportByType(
    surveySummaryApi: SurveySummaryApi,
    reportType: SurveySummaryRepository.ReportType,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String,
    payload: JSONObject,
): CreateReportDto {
    val requestBody = APIUtils.getRequestBody(payload)
    return when {
        reportType.type == SurveySummaryRepository.ReportType.Trend.type -> {
            if (isShared) {
                surveySummaryApi.editSharedTrendReport(surveyId, reportId, requestBody)
            } else {
                surveySummaryApi.editTrendReport(
                    portalId,
                    departmentId,
                    surveyId,
                    reportId,
                    requestBody
                )
            }
        }
        reportType.type == SurveySummaryRepository.ReportType.CrossTab.type -> {
            if (isShared) {
                surveySummaryApi.editSharedCrosstabReport(surveyId, reportId, requestBody)
            } else {
                surveySummaryApi.editCrosstabReport(
                    portalId,
                    departmentId,
                    surveyId,
                    reportId,
                    requestBody
                )
            }
        }
        else -> {
            if (isShared) {
                surveySummaryApi.editSharedCustomReport(surveyId, reportId, requestBody)
            } else {
                surveySummaryApi.editCustomReport(
                    portalId,
                    departmentId,
                    surveyId,
                    reportId,
                    requestBody
                )
            }
        }
    }
}

/**
 * Fetches a report's stored definition and returns the body as unparsed text, leaving parsing to
 * the caller. The branch choice matches createReportByType, so types other than Trend and CrossTab
 * use the custom endpoints.
 */
suspend fun getReportInfoByType(
    surveySummaryApi: SurveySummaryApi,
    reportType: SurveySummaryRepository.ReportType,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String
): String {
    val reportInfo: ResponseBody = when {
        reportType.type == SurveySummaryRepository.ReportType.Trend.type -> {
            if (isShared) {
                surveySummaryApi.getSharedTrendReportInfo(surveyId, reportId)
            } else {
                surveySummaryApi.getTrendReportInfo(portalId, departmentId, surveyId, reportId)
            }
        }
        reportType.type == SurveySummaryRepository.ReportType.CrossTab.type -> {
            if (isShared) {
                surveySummaryApi.getSharedCrosstabReportInfo(surveyId, reportId)
            } else {
                surveySummaryApi.getCrosstabReportInfo(portalId, departmentId, surveyId, reportId)
            }
        }
        else -> {
            if (isShared) {
                surveySummaryApi.getSharedCustomReportInfo(surveyId, reportId)
            } else {
                surveySummaryApi.getCustomReportInfo(portalId, departmentId, surveyId, reportId)
            }
        }
    }
    // string() reads the whole body into memory and consumes it, so the body can be read only this
    // once.
    return reportInfo.string()
}

/**
 * Deletes a report using the same type routing. Because the return type is Response<String>,
 * Retrofit returns a non-2xx status inside the Response instead of throwing, so the caller must
 * check the code.
 */
suspend fun deleteReportInfoByType(
    surveySummaryApi: SurveySummaryApi,
    reportType: SurveySummaryRepository.ReportType,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String
): Response<String> {
    return when {
        reportType.type == SurveySummaryRepository.ReportType.Trend.type -> {
            if (isShared) {
                surveySummaryApi.deleteSharedTrendReport(surveyId, reportId)
            } else {
                surveySummaryApi.deleteTrendReport(portalId, departmentId, surveyId, reportId)
            }
        }
        reportType.type == SurveySummaryRepository.ReportType.CrossTab.type -> {
            if (isShared) {
                surveySummaryApi.deleteSharedCrosstabReport(surveyId, reportId)
            } else {
                surveySummaryApi.deleteCrosstabReport(portalId, departmentId, surveyId, reportId)
            }
        }
        else -> {
            if (isShared) {
                surveySummaryApi.deleteSharedCustomReport(surveyId, reportId)
            } else {
                surveySummaryApi.deleteCustomReport(portalId, departmentId, surveyId, reportId)
            }
        }
    }
}

/**
 * Fetches report data, with filterId passed to every API method as given, null included. Unlike
 * the functions above, it matches the reportType value itself rather than its type string.
 */
private suspend fun getReportSummaryByType(
    surveySummaryApi: SurveySummaryApi,
    reportType: SurveySummaryRepository.ReportType,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String,
    filterId: String?
): String {
    // Summary, Default and Custom share the custom-report endpoint, and the else branch sends any
    // other value there as well, so only Trend and CrossTab get their own routes.
    val reportSummary: ResponseBody = when (reportType) {
        SurveySummaryRepository.ReportType.Summary,
        SurveySummaryRepository.ReportType.Default,
        SurveySummaryRepository.ReportType.Custom -> {
            if (isShared) {
                surveySummaryApi.getSharedCustomReport(surveyId, reportId, filterId)
            } else {
                surveySummaryApi.getCustomReport(portalId, departmentId, surveyId, reportId, filterId)
            }
        }
        SurveySummaryRepository.ReportType.Trend -> {
            if (isShared) {
                surveySummaryApi.getSharedTrendReport(surveyId, reportId, filterId)
            } else {
                surveySummaryApi.getTrendReport(
                    portalId, departmentId, surveyId, reportId, filterId
                )
            }
        }
        SurveySummaryRepository.ReportType.CrossTab -> {
            if (isShared) {
                surveySummaryApi.getSharedCrossTab(surveyId, reportId, filterId)
            } else {
                surveySummaryApi.getCrossTabReport(portalId, departmentId, surveyId, reportId, filterId)
            }
        }
        else -> {
            if (isShared) {
                surveySummaryApi.getSharedCustomReport(surveyId, reportId, filterId)
            } else {
                surveySummaryApi.getCustomReport(portalId, departmentId, surveyId, reportId, filterId)
            }
        }
    }
    return reportSummary.string()
}
/**
 * A public wrapper over getReportSummaryByType that returns the parsed summary together with the
 * text it was parsed from.
 */
suspend fun getReportSummary(
    surveySummaryApi: SurveySummaryApi,
    reportType: SurveySummaryRepository.ReportType,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String,
    filterId: String?
): SummarySurveyDto {
    return try {
        val responseString = getReportSummaryByType(
            surveySummaryApi,
            reportType,
            isShared,
            portalId,
            departmentId,
            surveyId,
            reportId,
            filterId
        )
        // Gson fills the DTO by reflection from the JSON. A malformed body throws here, and the
        // catch below does not handle that because it only catches HttpException.
        val dto = Gson().fromJson(responseString, SummarySurveyDto::class.java)
        // Stores the untouched JSON on the DTO, so callers receive the exact text the fields were
        // parsed from.
        dto.response = responseString
        dto
    } catch (e: HttpException) {
        val error = ErrorHandler.mapException(e.code())
        throw SurveyException(error.errorCode, error.errorMessage)
    }
}

/**
 * Fetches one response by responseId. displayType is forwarded to the API unchanged and the body
 * comes back as text.
 */
private suspend fun getIndividualResponseByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    responseId: String,
    displayType: String
): String {
    // The shared endpoint takes only survey, response and display type, so portalId and
    // departmentId are unused on that path.
    val response = if (isShared) {
        surveySummaryApi.getSharedIndividualResponse(surveyId, responseId, displayType)
    } else {
        surveySummaryApi.getIndividualResponse(portalId, departmentId, surveyId, responseId, displayType)
    }
    return response.string()
}

suspend fun getIndividualResponse(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    responseId: String,
    displayType: String
): IndividualSummaryDto {
    // The network call sits outside the try below, so only parse failures get logged; HTTP errors
    // propagate unlogged.
    val responseString = getIndividualResponseByType(
        surveySummaryApi,
        isShared,
        portalId,
        departmentId,
        surveyId,
        responseId,
        displayType
    )
    val dto = try {
        Gson().fromJson(responseString, IndividualSummaryDto::class.java)
    } catch (e: Exception) {
        // The parser's message is recorded under this tag, and then the same exception is rethrown
        // so the caller still sees the failure.
        LoggerUtil.logLargeMsg("IndividualResponseParse", "Gson parse failed: ${e.message}")
        throw e
    }
    // As in getReportSummary, the raw JSON is kept on the DTO next to the parsed fields.
    dto.response = responseString
    return dto
}

/**
 * Fetches a page of responses for filterId, forwarding range as an Int, and returns the body
 * without reading it.
 */
private suspend fun getIndividualResponseListByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    filterId: String,
    range: Int
): ResponseBody {
    return if (isShared) {
        surveySummaryApi.getSharedIndividualResponses(surveyId, filterId, range)
    } else {
        surveySummaryApi.getIndividualResponses(
            portalId, departmentId, surveyId, filterId, range
        )
    }
}

/**
 * Turns the list endpoint's body into an IndividualList tagged with the surveyId the list was
 * fetched for.
 */
suspend fun getIndividualResponseList(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    filterId: String,
    range: Int
): IndividualList {
    val reportInfo = getIndividualResponseListByType(
        surveySummaryApi,
        isShared,
        portalId,
        departmentId,
        surveyId,
        filterId,
        range
    )
    // The anonymous TypeToken subclass keeps the full List<IndividualListItem> type at runtime.
    // Passing a raw List class would lose the element type to erasure, and Gson would build
    // generic maps instead of items.
    val listResponseType = object : TypeToken<List<IndividualListItem>>() {}.type
    // The body must be a JSON array of item objects; string() consumes it here.
    val  listItems: List<IndividualListItem> = Gson().fromJson(reportInfo.string(), listResponseType)
    return IndividualList(listItems, surveyId)
}

/**
 * Posts a representation change for one question. Several endpoint families exist, and the order
 * of the when branches decides which one wins when more than one condition could match.
 */
private suspend fun changeRepresentationByType(
    reportType: SurveySummaryRepository.ReportType,
    questionType: String,
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String,
    questionId: String,
    payload: JSONObject,
    statsType: String?
): ResponseBody {
    val requestBody = APIUtils.getRequestBody(payload)
    return when {
        // MaxDiff is checked first, but only with a non-empty statsType and only in reports that
        // are neither CrossTab nor Trend. Example: a MaxDiff question in a CrossTab report falls
        // to the CrossTab branch. A MaxDiff question in a Custom report with statsType null goes
        // on to the stats, custom-variable or generic branches.
        questionType == QuestionType.MaxDiff.type
                && statsType != null && statsType.isNotEmpty()
                && reportType != SurveySummaryRepository.ReportType.CrossTab
                && reportType != SurveySummaryRepository.ReportType.Trend -> {
            if (isShared) {
                surveySummaryApi.changeSharedMaxDiffRepresentation(
                    surveyId, reportId, questionId, statsType, requestBody
                )
            } else {
                surveySummaryApi.changeMaxDiffRepresentation(
                    portalId, departmentId, surveyId, reportId, questionId, statsType, requestBody
                )
            }
        }
        // Every question in a CrossTab report uses the crosstab endpoint, whatever its
        // questionType.
        reportType == SurveySummaryRepository.ReportType.CrossTab -> {
            if (isShared) {
                surveySummaryApi.changeSharedCrossTabQuestionRepresentation(
                    surveyId, reportId, questionId, requestBody
                )
            } else {
                surveySummaryApi.changeCrossTabQuestionRepresentation(
                    portalId, departmentId, surveyId, reportId, questionId, requestBody
                )
            }
        }
        reportType == SurveySummaryRepository.ReportType.Trend -> {
            // ResponderStatistic uses a report-level trend endpoint that takes no questionId.
            // Every other question type in a Trend report is addressed by questionId.
            if (questionType == QuestionType.ResponderStatistic.type) {
                if (isShared) {
                    surveySummaryApi.changeSharedTrendRespStatisticRepresentation(
                        surveyId, reportId, requestBody
                    )
                } else {
                    surveySummaryApi.changeTrendRespStatisticRepresentation(
                        portalId, departmentId, surveyId, reportId, requestBody
                    )
                }
            } else {
                if (isShared) {
                    surveySummaryApi.changeSharedTrendQuestionRepresentation(
                        surveyId, reportId, questionId, requestBody
                    )
                } else {
                    surveySummaryApi.changeTrendQuestionRepresentation(
                        portalId, departmentId, surveyId, reportId, questionId, requestBody
                    )
                }
            }
        }
        // Reached only for reports other than CrossTab and Trend. For statistics types, the
        // endpoint is keyed by the question type instead of questionId.
        QuestionConstants.QN_STATS.contains(questionType) -> {
            // Every underscore is removed before sending. Example: "x_y_z" becomes "xyz", and a
            // string without underscores is sent unchanged.
            val qt = questionType.replace("_", "")
            if (isShared) {
                surveySummaryApi.changeSharedStatsRepresentation(
                    surveyId, reportId, qt, requestBody
                )
            } else {
                surveySummaryApi.changeStatsRepresentation(
                    portalId, departmentId, surveyId, reportId, qt, requestBody
                )
            }
        }
        // Custom-variable question types have their own endpoint, still keyed by questionId.
        QuestionConstants.CUSTOM_VAR_QUESTIONS.contains(questionType) -> {
            if (isShared) {
                surveySummaryApi.changeSharedCusVarRepresentation(
                    surveyId, reportId, questionId, requestBody
                )
            } else {
                surveySummaryApi.changeCusVarRepresentation(
                    portalId, departmentId, surveyId, reportId, questionId, requestBody
                )
            }
        }
        else -> {
            // The fallback route for every remaining question type in reports that are neither
            // crosstab nor trend.
            if (isShared) {
                surveySummaryApi.changeSharedRepresentation(surveyId, reportId, questionId, requestBody)
            } else {
                surveySummaryApi.changeRepresentation(
                    portalId, departmentId, surveyId, reportId, questionId, requestBody
                )
            }
        }
    }
}

/**
 * statsType defaults to null, so callers that omit it can never reach the MaxDiff endpoint. The
 * reply is parsed into a single Representation object.
 */
suspend fun changeRepresentation(
    reportType: SurveySummaryRepository.ReportType,
    questionType: String,
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String,
    questionId: String,
    payload: JSONObject,
    statsType: String? = null
): Representation {
    val response = changeRepresentationByType(
        reportType,
        questionType,
        surveySummaryApi,
        isShared,
        portalId,
        departmentId,
        surveyId,
        reportId,
        questionId,
        payload,
        statsType
    )
    // For a non-generic class, the TypeToken gives the same Type as Representation::class.java.
    val listResponseType = object : TypeToken<Representation>() {}.type
    return Gson().fromJson(response.string(), listResponseType)
}

/**
 * Deletes either all of a survey's responses or only those matching a filter. clearVisitCount is
 * sent only on the delete-all path, because the filtered endpoints take no such flag.
 */
suspend fun deleteResponseByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    filterId: String?,
    clearVisitCount: Boolean
): ResponseBody {
    // A missing filter or the "Empty" marker deletes every response
    return if (filterId.isNullOrEmpty() || filterId == "Empty") {
        if (isShared) {
            surveySummaryApi.deleteAllSharedResponses(surveyId, clearVisitCount)
        } else {
            surveySummaryApi.deleteAllResponses(portalId, departmentId, surveyId, clearVisitCount)
        }
    } else {
        // filterId is smart-cast to non-null here, since isNullOrEmpty returned false for this
        // branch to be reached.
        if (isShared) {
            surveySummaryApi.deleteSharedFilteredResponses(surveyId, filterId)
        } else {
            surveySummaryApi.deleteFilteredResponses(portalId, departmentId, surveyId, filterId)
        }
    }
}

/**
 * Removes one note from one response. The shared call skips the portal and department ids.
 */
suspend fun deleteResponseNoteByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    responseId: String,
    noteId: String
): ResponseBody {
    return if (isShared) {
        surveySummaryApi.deleteSharedResponseNote(surveyId, responseId, noteId)
    } else {
        surveySummaryApi.deleteResponseNote(portalId, departmentId, surveyId, responseId, noteId)
    }
}

/**
 * Creates or updates a note on a response and returns the stored note as a DTO.
 */
suspend fun saveResponseNoteByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    responseId: String,
    noteId: String,
    isEditMode: Boolean,
    payload: JSONObject
): ResponseNotesDto {
    val requestBody = APIUtils.getRequestBody(payload)
    // noteId is used only when isEditMode is true; in create mode it is ignored and the server is
    // given just the response id.
    return if (isEditMode) {
        if (isShared) {
            surveySummaryApi.updateSharedResponseNote(surveyId, responseId, noteId, requestBody)
        } else {
            surveySummaryApi.updateResponseNote(portalId, departmentId, surveyId, responseId, noteId, requestBody)
        }
    } else {
        if (isShared) {
            surveySummaryApi.createSharedResponseNote(surveyId, responseId, requestBody)
        } else {
            surveySummaryApi.createResponseNote(portalId, departmentId, surveyId, responseId, requestBody)
        }
    }
}

/**
 * Asks for the number of responses matching filterId and reads it from the first element of a JSON
 * array.
 */
suspend fun getFilteredResponseCountByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    filterId: String
): Int {
    val responseBody = if (isShared) {
        surveySummaryApi.getSharedFilteredResponseCount(surveyId, filterId)
    } else {
        surveySummaryApi.getFilteredResponseCount(portalId, departmentId, surveyId, filterId)
    }

    val jsonArray = JSONArray(responseBody.string())
    // An empty array yields 0. Example: [{"responseCount":42}] returns 42, and any elements after
    // the first are ignored. getInt throws JSONException if the first object lacks responseCount
    // or holds a non-numeric value.
    return if (jsonArray.length() > 0) {
        jsonArray.getJSONObject(0).getInt("responseCount")
    } else {
        0
    }
}

/**
 * Lists either scheduled reports or shared reports, from the shared or the normal endpoint family,
 * and maps each DTO to the domain list item.
 */
suspend fun getScheduledSharedReportsByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    isScheduledReport: Boolean,
): List<ScheduledReportListItem> {
    // The combined condition must come first, or the plain isShared branch would also catch
    // scheduled requests. The four cases: shared and scheduled calls getSharedScheduledReports;
    // shared only calls getSharedSharedReports; scheduled only calls getScheduledReports; neither
    // calls getSharedReports.
    val reportModel: List<ScheduledReportListItemDto> = when {
        isShared && isScheduledReport -> surveySummaryApi.getSharedScheduledReports(surveyId)
        isShared -> surveySummaryApi.getSharedSharedReports(surveyId)
        isScheduledReport -> {
            surveySummaryApi.getScheduledReports(portalId, departmentId, surveyId)
        }
        else -> {
            surveySummaryApi.getSharedReports(portalId, departmentId, surveyId)
        }
    }
    // Both kinds of list arrive as ScheduledReportListItemDto and go through the same
    // toScheduledReport mapping; an empty list maps to an empty list.
    return reportModel.map { it.toScheduledReport() }
}

/**
 * Creates a scheduled report and returns it as the domain ScheduledReport. Both branches build the
 * same request body from the payload.
 */
suspend fun createScheduledReportByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    payload: JSONObject
): ScheduledReport {
    val createdReport: ScheduledReportDto = if (isShared) {
        val requestBody: RequestBody = APIUtils.getRequestBody(payload)
        surveySummaryApi.createSharedScheduledReport(surveyId, requestBody)
    } else {
        val requestBody: RequestBody = APIUtils.getRequestBody(payload)
        surveySummaryApi.createScheduledReport(portalId, departmentId, surveyId, requestBody)
    }
    return createdReport.toScheduledReport()
}

/**
 * Same shape as createScheduledReportByType, but it replaces the report identified by reportId.
 */
suspend fun editScheduledReportByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String,
    payload: JSONObject
): ScheduledReport {
    val editedReport: ScheduledReportDto = if (isShared) {
        val requestBody: RequestBody = APIUtils.getRequestBody(payload)
        surveySummaryApi.editSharedScheduledReport(surveyId, reportId, requestBody)
    } else {
        val requestBody: RequestBody = APIUtils.getRequestBody(payload)
        surveySummaryApi.editScheduledReport(portalId, departmentId, surveyId, reportId, requestBody)
    }
    return editedReport.toScheduledReport()
}

/**
 * Reads one scheduled report and converts its DTO with toScheduledReport.
 */
suspend fun getScheduledReportByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String
): ScheduledReport {
    val scheduledReport =  if (isShared) {
        surveySummaryApi.getSharedScheduledReport(surveyId, reportId)
    } else {
        surveySummaryApi.getScheduledReport(portalId, departmentId, surveyId, reportId)
    }
    return scheduledReport.toScheduledReport()
}

/**
 * Deletes a scheduled report. As with deleteReportInfoByType, a failing status comes back inside
 * the Response rather than as an exception.
 */
suspend fun deleteScheduledReportByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String
): Response<String> {
    return if (isShared) {
        surveySummaryApi.deleteSharedScheduledReport(surveyId, reportId)
    } else {
        surveySummaryApi.deleteScheduledReport(portalId, departmentId, surveyId, reportId)
    }
}

/**
 * Deletes a shared report. isShared picks the endpoint family as it does elsewhere and is separate
 * from the item being a shared report, which is why the shared-family call carries Shared twice.
 */
suspend fun deleteSharedReportByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String
): Response<String> {
    return if (isShared) {
        surveySummaryApi.deleteSharedSharedReport(surveyId, reportId)
    } else {
        surveySummaryApi.deleteSharedReport(portalId, departmentId, surveyId, reportId)
    }
}

/**
 * Creates a shared report. sendInvitation is forwarded unchanged in both branches, and the reply
 * DTO is converted with toSharedReport.
 */
suspend fun createSharedReportByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    sendInvitation: Boolean,
    payload: JSONObject
): SharedReport {
    val createdReport: SharedReportDto =
        if (isShared) {
            val requestBody: RequestBody = APIUtils.getRequestBody(payload)
            surveySummaryApi.createSharedSharedReport(
                surveyId,
                sendInvitation,
                requestBody
            )
        } else {
            val requestBody: RequestBody = APIUtils.getRequestBody(payload)
            surveySummaryApi.createSharedReport(
                portalId,
                departmentId,
                surveyId,
                sendInvitation,
                requestBody
            )
        }
    return createdReport.toSharedReport()
}

/**
 * Updates the shared report identified by reportId, forwarding sendInvitation the same way
 * createSharedReportByType does.
 */
suspend fun editSharedReportByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String,
    sendInvitation: Boolean,
    payload: JSONObject
): SharedReport {
    val editedReport: SharedReportDto = if (isShared) {
        val requestBody: RequestBody = APIUtils.getRequestBody(payload)
        surveySummaryApi.editSharedSharedReport(
            surveyId,
            reportId,
            sendInvitation,
            requestBody
        )
    } else {
        val requestBody: RequestBody = APIUtils.getRequestBody(payload)
        surveySummaryApi.editSharedReport(
            portalId,
            departmentId,
            surveyId,
            reportId,
            sendInvitation,
            requestBody
        )
    }
    return editedReport.toSharedReport()
}

/**
 * Reads one shared report and converts its DTO to the domain SharedReport.
 */
suspend fun getSharedReportInfoByType(
    surveySummaryApi: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String
): SharedReport {
    val sharedReport = if (isShared) {
        surveySummaryApi.getSharedSharedReport(surveyId, reportId)
    } else {
        surveySummaryApi.getSharedReport(portalId, departmentId, surveyId, reportId)
    }
    return sharedReport.toSharedReport()
}
