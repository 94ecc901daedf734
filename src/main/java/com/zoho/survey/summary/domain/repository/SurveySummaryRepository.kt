/*
 * Declares the contract through which the survey summary feature reads and changes reports,
 * filters, individual responses, notes and per-question answer lists. Most methods take the same
 * isShared, portalId, departmentId and surveyId scope and return a Flow of Resource, which the
 * caller collects to react to each emitted Resource. Per-question answer lists come back as a Flow
 * of PagingData for paged display. A few suspend methods instead return a plain List, a nullable
 * model or a raw Retrofit Response. ReportType travels with summary, representation and custom
 * report calls to say which kind of report a call targets.
 */
package com.zoho.survey.summary.domain.repository

import androidx.paging.PagingData
import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.data.remote.dto.fillingresponse.ColumnResponseDto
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
import com.zoho.survey.summary.domain.model.individualListResponseModel.IndividualList
import com.zoho.survey.summary.domain.model.individualResponseModel.IndividualDefaultSummary
import com.zoho.survey.summary.domain.model.individualResponseModel.ResponseNote
import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem
import com.zoho.survey.summary.domain.model.scheduled_report.ScheduledReport
import com.zoho.survey.summary.domain.model.shared_report.SharedReport
import com.zoho.survey.summary.domain.model.summary.Representation
import com.zoho.survey.summary.domain.model.summaryReports.SummaryReports
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import com.zoho.survey.surveylist.domain.model.Tag
import com.zoho.survey.surveylist.domain.model.details.Collector
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject
import retrofit2.Response

/**
 * Implementations must supply every member below. Overrides inherit the default argument values
 * declared here and, in Kotlin, cannot restate them, so changing a default here changes it for
 * every implementation.
 */
interface SurveySummaryRepository {

    /**
     * The Resource carries a nullable SurveyMetaData, so a successful emission can still hold no
     * metadata. trendReportId has no default, so callers without one must pass null explicitly.
     */
    fun getSurveyMetaInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        trendReportId: String?,
        fetchFromRemote: Boolean
    ): Flow<Resource<SurveyMetaData?>>

    /**
     * filterId, reportId and reportType are all required, so the caller always states which filter
     * and which kind of report the summary is built for.
     */
    fun getSurveySummary(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String,
        fetchFromRemote: Boolean,
        reportId: String,
        reportType: ReportType,
    ): Flow<Resource<DefaultSummary>>

    /**
     * Yields the same IndividualDefaultSummary shape as getIndividualReport, but is keyed by a
     * reportId and takes no fetchFromRemote flag. displayType falls back to "responder_view" when
     * omitted.
     */
    fun getCustomIndividualResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        responseId: String,
        displayType: String = "responder_view"
    ): Flow<Resource<IndividualDefaultSummary>>

    /**
     * Each subclass is a singleton object carrying a fixed string, giving six kinds: cross,
     * custom, default, individual, summary and trend. A when over ReportType is exhaustive without
     * an else branch. Because type is a var on shared objects, assigning it changes the value seen
     * everywhere that object is used.
     */
    sealed class ReportType(var type: String){
        object CrossTab: ReportType("cross")
        object Custom: ReportType("custom")
        object Default: ReportType("default")
        object Individual: ReportType("individual")
        object Summary: ReportType("summary")
        object Trend: ReportType("trend")
    }

    fun getFilterCondition(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        fetchFromRemote: Boolean,
        filterId: String
    ): Flow<Resource<FilterConditions>>

    /**
     * Unlike most methods here, this suspend call returns the Retrofit Response directly rather
     * than a Resource. The caller must therefore check isSuccessful or the status code itself and
     * treat the String body as nullable.
     */
    suspend fun deleteFilter(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String
    ): Response<String>

    /**
     * This must be called from a coroutine, and it then yields a Flow that still has to be
     * collected. filterId and isEditMode are passed along with the JSON filterBody, and the result
     * is a FilterConditions.
     */
    suspend fun addFilter(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String,
        isEditMode: Boolean,
        filterBody: JSONObject
    ): Flow<Resource<FilterConditions>>

    /**
     * displayType defaults to "responder_view" but comes before fetchFromRemote. A caller that
     * skips it must therefore pass fetchFromRemote by name.
     */
    fun getIndividualReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        responseId: String,
        displayType: String = "responder_view",
        fetchFromRemote: Boolean
    ): Flow<Resource<IndividualDefaultSummary>>

    /**
     * Unlike most methods here it takes no isShared flag, and it emits only a Boolean outcome.
     */
    fun updateResponseTags(
        portalId: String,
        departmentId: String,
        surveyId: String,
        responseId: String,
        tags: List<Tag>
    ): Flow<Resource<Boolean>>

    /**
     * Takes a filterId rather than response ids, plus a separate clearVisitCount flag, and emits
     * only a Boolean.
     */
    fun deleteResponses(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String,
        clearVisitCount: Boolean
    ): Flow<Resource<Boolean>>

    /**
     * noteId and isEditMode are passed together with title and message, and the emission carries a
     * single ResponseNote.
     */
    fun saveResponseNote(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        responseId: String,
        noteId: String,
        isEditMode: Boolean,
        title: String,
        message: String
    ): Flow<Resource<ResponseNote>>

    fun deleteResponseNote(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        responseId: String,
        noteId: String
    ): Flow<Resource<Boolean>>

    /**
     * A suspend call keyed by survey id alone that returns the list directly. Because there is no
     * Resource wrapper, loading and error states are not expressed through this method's type.
     */
    suspend fun getCollectors(
        surveyId: String
    ): List<Collector>

    /**
     * Each PagingData the Flow emits is a snapshot of the list, and a refresh produces a new
     * snapshot. responseConditions defaults to null, so callers without conditions can leave it
     * out.
     */
    fun getFillingTextResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        searchkey: String,
        isOtherChoice: Boolean,
        responseConditions: String? = null
    ): Flow<PagingData<TextResponse>>

    /**
     * fieldIds is a single String, so several field ids must be packed into one string by the
     * caller.
     */
    fun getFillingDemoResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        fieldIds: String,
        searchkey: String,
        responseConditions: String? = null
    ): Flow<PagingData<DemoResponse>>

    /**
     * Same parameter shape as getFillingDemoResponse, but it pages FileResponse items.
     */
    fun getFillingFileResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        fieldIds: String,
        searchkey: String,
        responseConditions: String? = null
    ): Flow<PagingData<FileResponse>>

    /**
     * Unlike the text and column variants it takes no isOtherChoice flag, and unlike the demo and
     * file variants no fieldIds.
     */
    fun getFillingSignatureResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        searchkey: String,
        responseConditions: String? = null
    ): Flow<PagingData<SignatureResponse>>

    /**
     * Adds rowId to the text-response parameters. It pages ColumnResponseDto, a type from the
     * data-layer dto package rather than a domain model, so callers depend on that remote shape.
     */
    fun getFillingColumnTextResponse(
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
        responseConditions: String? = null
    ): Flow<PagingData<ColumnResponseDto>>

    /**
     * Suspend and unpaged, so the whole result comes back as one List. It takes no isShared flag,
     * and responseConditions defaults to null.
     */
    suspend fun getHeatMapResponses(
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        responseConditions: String? = null
    ): List<HeatMapResponse>

    /**
     * The result is nullable, so callers must handle a missing HeatMapQuestionInfo. It is keyed by
     * survey and question only.
     */
    suspend fun getHeatMapQuestionInfo(
        surveyId: String,
        questionId: String
    ): HeatMapQuestionInfo?

    fun getResponseCountByDay(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        fromDate: String,
        toDate: String
    ): Flow<Resource<List<ResponseCountByDay>>>

    /**
     * Takes no date bounds, unlike the per-day count, and returns the whole month series in one
     * Resource.
     */
    fun getResponseCountByMonth(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String
    ): Flow<Resource<List<ResponseCountByMonth>>>

    /**
     * The representation JSON is sent together with the question, report and reportType that
     * identify the chart. statsType defaults to null, so it can be left out.
     */
    fun changeRepresentation(
        questionType: String,
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        questionId: String,
        reportId: String,
        fetchFromRemote: Boolean,
        representation: JSONObject,
        reportType: ReportType,
        statsType: String? = null,
    ): Flow<Resource<Representation>>

    /**
     * range is a required Int here, while getIndividualListByDate takes a nullable range
     * defaulting to null and can be called without one.
     */
    fun getIndividualList(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String,
        range: Int,
        fetchFromRemote: Boolean
    ): Flow<Resource<IndividualList>>

    fun getIndividualListByDate(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        fromDate: String,
        toDate: String,
        range: Int? = null
    ): Flow<Resource<IndividualList>>

    fun getFilterList(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        fetchFromRemote: Boolean
    ): Flow<Resource<FilterList>>

    /**
     * The payload type is out Any, so callers must check its runtime type before reading a count
     * from it.
     */
    fun getFilteredResponseCount(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String
    ): Flow<Resource<out Any>>

    fun getReportList(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        fetchFromRemote: Boolean
    ): Flow<Resource<SummaryReports>>

    /**
     * One method serves several report kinds, chosen by reportType, with the report's content
     * carried as a raw JSONObject payload.
     */
    fun createCustomReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        payload: JSONObject,
        reportType: ReportType,
    ): Flow<Resource<CreateReport>>

    /**
     * Keyed by survey id alone, with no portal or department scope. saveCreateReportQuestion
     * writes the same model back for that survey.
     */
    fun getCreateReportQuestions(surveyId: String): Flow<Resource<CreateReportQuestions>>

    fun saveCreateReportQuestion(
        surveyId: String,
        createReportQuestions: CreateReportQuestions
    ): Flow<Resource<Boolean>>

    /**
     * reportType is required alongside reportId, so deleting a report means knowing its kind.
     */
    fun deleteCustomReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        reportType: ReportType,
    ): Flow<Resource<Boolean>>

    /**
     * Create, duplicate, read, edit and delete all work on the same CustomIndividualReport model.
     * Create and edit take a typed CustomIndividualReportRequest instead of a JSONObject.
     */
    fun createCustomIndividualReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        request: CustomIndividualReportRequest
    ): Flow<Resource<CustomIndividualReport>>

    /**
     * Apart from the scope, the only inputs are the source reportId and the new name.
     */
    fun duplicateCustomIndividualReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        name: String
    ): Flow<Resource<CustomIndividualReport>>

    fun getCustomIndividualReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<CustomIndividualReport>>

    fun editCustomIndividualReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        request: CustomIndividualReportRequest
    ): Flow<Resource<CustomIndividualReport>>

    fun deleteCustomIndividualReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<Boolean>>

    fun getScheduledReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<ScheduledReport>>

    fun getSharedReportInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<SharedReport>>

    /**
     * Scheduled and shared reports are created from raw JSON payloads, and the edit variants take
     * the same payload plus a reportId.
     */
    fun createScheduledReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        payload: JSONObject
    ): Flow<Resource<ScheduledReport>>

    fun editScheduledReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        payload: JSONObject
    ): Flow<Resource<ScheduledReport>>

    /**
     * sendInvitation is passed separately from the payload, both here and in editSharedReport.
     */
    fun createSharedReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        sendInvitation: Boolean,
        payload: JSONObject
    ): Flow<Resource<SharedReport>>

    fun editSharedReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        sendInvitation: Boolean,
        payload: JSONObject
    ): Flow<Resource<SharedReport>>

    /**
     * One method serves both lists, told apart only by the isScheduledReport flag, and items of
     * either kind share the ScheduledReportListItem type.
     */
    fun getSharedScheduledReportList(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        isScheduledReport: Boolean
    ): Flow<Resource<List<ScheduledReportListItem>>>

    /**
     * Shared and scheduled reports each have their own delete method, and both emit only a
     * Boolean.
     */
    fun deleteSharedReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<Boolean>>

    fun deleteScheduledReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<Boolean>>

    /**
     * Unlike createCustomReport, this needs the reportId of the report being changed. It returns
     * the same CreateReport model.
     */
    fun editCustomReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        payload: JSONObject,
        reportType: ReportType,
    ): Flow<Resource<CreateReport>>

    /**
     * Emits a plain String rather than a parsed model, so the caller must interpret the report
     * info itself.
     */
    fun getCustomReportInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String,
        reportType: ReportType,
    ): Flow<Resource<String>>

}
