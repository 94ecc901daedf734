package com.zoho.survey.summary.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.survey.core.network.APIUtils
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.data.remote.dto.custom_individual_report.CustomIndividualReportDto
import com.zoho.survey.summary.data.remote.dto.custom_individual_report.ResponseCountByDayDto
import com.zoho.survey.summary.data.remote.dto.custom_individual_report.ResponseCountByMonthDto
import com.zoho.survey.summary.data.remote.dto.individualResponseModel.IndividualSummaryDto
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReportRequest
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualListItem
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/*
 * Helper functions for custom individual reports and individual responses.
 *
 * Every operation branches on `isShared` and routes to either the shared endpoint
 * (survey ID only) or the portal endpoint (portal, department and survey IDs).
 * All type detection is the caller's responsibility — pass the resolved `isShared` boolean.
 */

private const val GROUP_BY_DAY = "day"
/**
 * GROUP_BY_DAY and GROUP_BY_MONTH are the grouping values sent to the response-count endpoints.
 */
private const val GROUP_BY_MONTH = "month"

// ── Request builder ────────────────────────────────────────────────────────

private fun CustomIndividualReportRequest.toPayloadIds(list: List<String>) =
    JSONArray().also { array -> list.forEach { id -> array.put(JSONObject().put("id", id)) } }

private fun CustomIndividualReportRequest.toPayload(): JSONObject =
    JSONObject().apply {
        put("name", name)
        // The questions key is left out entirely when no IDs are given, while pageInfoList below
        // is always sent, as "[]" when empty. For example, questionIds ["q1","q2"] becomes
        // [{"id":"q1"},{"id":"q2"}].
        if (questionIds.isNotEmpty()) put("questions", toPayloadIds(questionIds))
        // Each response field is wrapped as {"type": value}, not {"id": value}, and the array is
        // always present even when empty.
        put("responseFields", JSONArray().also { array -> responseFields.forEach { array.put(JSONObject().put("type", it)) } })
        put("pageInfoList", toPayloadIds(pageIds))
    }

// ── Report CRUD ────────────────────────────────────────────────────────────

/**
 * Creates a custom individual report. For shared surveys, [portalId] and [departmentId] are ignored;
 * for non-shared surveys, all three IDs are required.
 */
suspend fun createCustomIndividualReportByType(
    api: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    request: CustomIndividualReportRequest
): CustomIndividualReportDto {
    // The body is built once before branching, so the shared and portal endpoints receive
    // identical payloads.
    val body: RequestBody = APIUtils.getRequestBody(request.toPayload())
    return if (isShared) {
        api.createSharedCustomIndividualReport(surveyId, body)
    } else {
        api.createCustomIndividualReport(portalId, departmentId, surveyId, body)
    }
}

/**
 * Edits a custom individual report. For shared surveys, [portalId] and [departmentId] are ignored;
 * for non-shared surveys, all three IDs are required.
 */
suspend fun editCustomIndividualReportByType(
    api: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String,
    request: CustomIndividualReportRequest
): CustomIndividualReportDto {
    val body: RequestBody = APIUtils.getRequestBody(request.toPayload())
    return if (isShared) {
        api.editSharedCustomIndividualReport(surveyId, reportId, body)
    } else {
        api.editCustomIndividualReport(portalId, departmentId, surveyId, reportId, body)
    }
}

/**
 * Deletes a custom individual report. For shared surveys, [portalId] and [departmentId] are ignored;
 * for non-shared surveys, all three IDs are required.
 */
suspend fun deleteCustomIndividualReportByType(
    api: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String
): Response<ResponseBody> =
    if (isShared) {
        api.deleteSharedCustomIndividualReport(surveyId, reportId)
    } else {
        api.deleteCustomIndividualReport(portalId, departmentId, surveyId, reportId)
    }

/**
 * Duplicates a custom individual report. For shared surveys, [portalId] and [departmentId] are ignored;
 * for non-shared surveys, all three IDs are required.
 */
suspend fun duplicateCustomIndividualReportByType(
    api: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String,
    name: String
): CustomIndividualReportDto =
    if (isShared) {
        api.duplicateSharedCustomIndividualReport(surveyId, reportId, name)
    } else {
        api.duplicateCustomIndividualReport(portalId, departmentId, surveyId, reportId, name)
    }

/**
 * Fetches a custom individual report by ID. For shared surveys, [portalId] and [departmentId] are ignored;
 * for non-shared surveys, all three IDs are required.
 */
suspend fun getCustomIndividualReportByType(
    api: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String
): CustomIndividualReportDto =
    if (isShared) {
        api.getSharedCustomIndividualReport(surveyId, reportId)
    } else {
        api.getCustomIndividualReport(portalId, departmentId, surveyId, reportId)
    }

// ── Individual responses ───────────────────────────────────────────────────

/**
 * Fetches a single individual response within a custom report. For shared surveys, [portalId] and
 * [departmentId] are ignored; for non-shared surveys, all three IDs are required.
 */
suspend fun fetchCustomIndividualResponse(
    api: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    reportId: String,
    responseId: String,
    displayType: String
): IndividualSummaryDto {
    val raw = if (isShared) {
        api.getSharedCustomIndividualResponse(surveyId, reportId, responseId, displayType)
    } else {
        api.getCustomIndividualResponse(portalId, departmentId, surveyId, reportId, responseId, displayType)
    }.string()
    // string() consumes the body, which can be read only once, so the same text is both parsed and
    // kept on the DTO's response field for later use.
    return Gson().fromJson(raw, IndividualSummaryDto::class.java).also { it.response = raw }
}

// ── Response lists ─────────────────────────────────────────────────────────

/**
 * Fetches individual responses filtered by date range. For shared surveys, [portalId] and
 * [departmentId] are ignored; for non-shared surveys, all three IDs are required.
 */
suspend fun getIndividualResponseListByDate(
    api: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    fromDate: String,
    toDate: String,
    range: Int?,
    offset: Int?
): IndividualList {
    val raw = if (isShared) {
        // range and offset are passed through unchanged, including null.
        api.getSharedIndividualResponsesByDate(surveyId, fromDate, toDate, range, offset)
    } else {
        api.getIndividualResponsesByDate(portalId, departmentId, surveyId, fromDate, toDate, range, offset)
    }.string()
    // The anonymous TypeToken subclass keeps the element type at runtime; a plain List class would
    // let Gson build untyped maps instead of IndividualListItem.
    val type = object : TypeToken<List<IndividualListItem>>() {}.type
    // Gson yields null rather than throwing for an empty body, which is why the result is declared
    // nullable.
    val list: List<IndividualListItem>? = Gson().fromJson(raw, type)
    // A null parse becomes an empty list, and the survey ID is carried along with the items.
    return IndividualList(list ?: emptyList(), surveyId)
}

// ── Analytics ──────────────────────────────────────────────────────────────

/**
 * Fetches monthly response counts for a survey. For shared surveys, [portalId] and [departmentId]
 * are ignored; for non-shared surveys, all three IDs are required.
 */
suspend fun fetchResponseCountByMonth(
    api: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String
): List<ResponseCountByMonthDto> {
    val raw = if (isShared) {
        // Monthly grouping sends no date range, so it always covers every response of the survey.
        api.getSharedResponseCountGrouped(surveyId, GROUP_BY_MONTH)
    } else {
        api.getResponseCountGrouped(portalId, departmentId, surveyId, GROUP_BY_MONTH)
    }.string()
    val type = object : TypeToken<List<ResponseCountByMonthDto>>() {}.type
    // An empty or null body gives an empty list instead of null.
    return Gson().fromJson(raw, type) ?: emptyList()
}

/**
 * Fetches daily response counts for a survey within a date range. For shared surveys, [portalId]
 * and [departmentId] are ignored; for non-shared surveys, all three IDs are required.
 */
suspend fun fetchResponseCountByDay(
    api: SurveySummaryApi,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    surveyId: String,
    fromDate: String,
    toDate: String
): List<ResponseCountByDayDto> {
    val raw = if (isShared) {
        // Daily grouping is the only grouped call that passes fromDate and toDate.
        api.getSharedResponseCountGrouped(surveyId, GROUP_BY_DAY, fromDate, toDate)
    } else {
        api.getResponseCountGrouped(portalId, departmentId, surveyId, GROUP_BY_DAY, fromDate, toDate)
    }.string()
    // The day and month counts are parsed into different DTO types, so the two calls are not
    // interchangeable.
    val type = object : TypeToken<List<ResponseCountByDayDto>>() {}.type
    return Gson().fromJson(raw, type) ?: emptyList()
}
