/*
 * Declares the Retrofit contract behind the survey summary screens. It covers report lists and
 * definitions (crosstab, custom, trend, custom individual, scheduled and shared), individual
 * responses with their notes and tags, per-question filling responses, saved filters, and chart
 * representation changes. Most operations come in two forms: one under
 * portals/{portalId}/departments/{departmentId}/surveys/{surveyId}, and one under
 * sharedsurveys/{surveyId}, which needs only the survey id. Retrofit generates the implementation,
 * so no state is shared, and each suspend call issues one request against the configured base URL.
 * Typed DTO and ResponseBody returns throw on a non-2xx status. Response<...> returns hand that
 * status to the caller instead.
 */
package com.zoho.survey.summary.data.remote

import com.zoho.survey.summary.data.remote.dto.create_report_model.CreateReportDto
import com.zoho.survey.summary.data.remote.dto.custom_individual_report.CustomIndividualReportDto
import com.zoho.survey.summary.data.remote.dto.fillingresponse.ColumnResponseDto
import com.zoho.survey.summary.data.remote.dto.fillingresponse.TextResponseDto
import com.zoho.survey.summary.data.remote.dto.fillingresponse.demo.DemoResponseDto
import com.zoho.survey.summary.data.remote.dto.fillingresponse.file.FileResponseDto
import com.zoho.survey.summary.data.remote.dto.fillingresponse.heatmap.HeatMapResponseDto
import com.zoho.survey.summary.data.remote.dto.fillingresponse.signature.SignatureResponseDto
import com.zoho.survey.summary.data.remote.dto.filterConditions.FilterConditionsDto
import com.zoho.survey.summary.data.remote.dto.individualResponseModel.ResponseNotesDto
import com.zoho.survey.summary.data.remote.dto.report_list_ss.ScheduledReportListItemDto
import com.zoho.survey.summary.data.remote.dto.scheduled_report.ScheduledReportDto
import com.zoho.survey.summary.data.remote.dto.shared_report.SharedReportDto
import com.zoho.survey.summary.data.remote.dto.summaryReportsModel.SummaryReportsDto

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SurveySummaryApi {

    /**
     * The converter turns the reply straight into SummaryReportsDto. A non-2xx status surfaces as
     * an exception from this suspend call, never as an empty DTO.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports")
    suspend fun getReports(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String
    ): SummaryReportsDto

    /**
     * Shared form of getReports. Another getSharedReports appears further down, taking portal,
     * department and survey ids and returning a list of ScheduledReportListItemDto. Kotlin chooses
     * between the two by argument list alone.
     */
    @GET("sharedsurveys/{surveyId}/reports")
    suspend fun getSharedReports(
        @Path("surveyId") surveyId: String
    ): SummaryReportsDto

    /**
     * groupby is non-null and always appears in the query. fromdate and todate are appended only
     * when given, so groupBy alone yields .../responses/count?groupby=<value>. The reply is a raw
     * ResponseBody, which the caller must parse and then read fully or close.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses/count")
    suspend fun getResponseCountGrouped(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Query("groupby") groupBy: String,
        @Query("fromdate") fromDate: String? = null,
        @Query("todate") toDate: String? = null
    ): ResponseBody

    /**
     * Same query rules as getResponseCountGrouped: groupby always sent, dates only when non-null.
     * The survey is addressed by id alone.
     */
    @GET("sharedsurveys/{surveyId}/responses/count")
    suspend fun getSharedResponseCountGrouped(
        @Path("surveyId") surveyId: String,
        @Query("groupby") groupBy: String,
        @Query("fromdate") fromDate: String? = null,
        @Query("todate") toDate: String? = null
    ): ResponseBody

    /**
     * Shared respondent variables come back unparsed, leaving their structure to the caller.
     */
    @GET("sharedsurveys/{surveyId}/respondentvariables")
    suspend fun getSharedRespondentVariables(
        @Path("surveyId") surveyId: String,
    ): ResponseBody

    /**
     * Portal form of the respondent variables request. It also returns a raw body for the caller
     * to parse and close.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/respondentvariables")
    suspend fun getRespondentVariables(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
    ): ResponseBody

    /**
     * filterid and range are both non-null, so every call sends both. getIndividualResponsesByDate
     * uses this same path but selects by date window instead of by filter.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses")
    suspend fun getIndividualResponses(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Query("filterid") filterId: String,
        @Query("range") range: Int
    ): ResponseBody


    /**
     * Shared form of the filtered response listing. filterid and range are both required here as
     * well.
     */
    @GET("sharedsurveys/{surveyId}/responses")
    suspend fun getSharedIndividualResponses(
        @Path("surveyId") surveyId: String,
        @Query("filterid") filterId: String,
        @Query("range") range: Int
    ): ResponseBody

    /**
     * Shares its path with getIndividualResponses but selects by a required fromdate and todate
     * pair. range and offset default to null and are then omitted. For example, range = 50 with
     * offset left null yields ?fromdate=<from>&todate=<to>&range=50.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses")
    suspend fun getIndividualResponsesByDate(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Query("fromdate") fromDate: String,
        @Query("todate") toDate: String,
        @Query("range") range: Int? = null,
        @Query("offset") offset: Int? = null,

    ): ResponseBody

    /**
     * Shared date-window listing. As in the portal form, range and offset are appended only when
     * the caller passes them.
     */
    @GET("sharedsurveys/{surveyId}/responses")
    suspend fun getSharedIndividualResponsesByDate(
        @Path("surveyId") surveyId: String,
        @Query("fromdate") fromDate: String,
        @Query("todate") toDate: String,
        @Query("range") range: Int? = null,
        @Query("offset") offset: Int? = null,
    ): ResponseBody

    /**
     * responseId goes into the path and displayType into the query. The single response arrives as
     * a raw body in whatever layout the server returns for that displayType, and the caller parses
     * it.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses/{responseId}")
    suspend fun getIndividualResponse(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("responseId") responseId: String,
        @Query("displayType") displayType: String
    ): ResponseBody

    /**
     * Shared form of the single-response read. It has the same responseId path segment and
     * displayType query.
     */
    @GET("sharedsurveys/{surveyId}/responses/{responseId}")
    suspend fun getSharedIndividualResponse(
        @Path("surveyId") surveyId: String,
        @Path("responseId") responseId: String,
        @Query("displayType") displayType: String
    ): ResponseBody

    /**
     * Fetches the crosstab report's definition. getCrossTabReport below requests the computed
     * responsessummary of the same report instead.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/crosstabs/{reportId}")
    suspend fun getCrosstabReportInfo(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): ResponseBody

    /**
     * Shared crosstab definition, returned raw.
     */
    @GET("sharedsurveys/{surveyId}/reports/crosstabs/{reportId}")
    suspend fun getSharedCrosstabReportInfo(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): ResponseBody


    /**
     * filterid defaults to null, and the summary is then requested without it. Passing "f1"
     * appends ?filterid=f1.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/crosstabs/{reportId}/responsessummary")
    suspend fun getCrossTabReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Query("filterid") filterId: String? = null,
    ): ResponseBody


    /**
     * The shared form requires a filterId and always sends it.
     */
    @GET("sharedsurveys/{surveyId}/reports/crosstabs/{reportId}/responsessummary")
    suspend fun getSharedCrossTab(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Query("filterid") filterId: String?,
    ): ResponseBody

    /**
     * Definition of a custom report. Its computed summary comes from getCustomReport, which adds
     * the responsessummary segment.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customreports/{reportId}")
    suspend fun getCustomReportInfo(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): ResponseBody

    /**
     * The same question responses path is declared several times below (file, demo, text,
     * signature, heat map). Each declaration makes the converter build a different DTO list, so
     * the caller must pick the method matching the question's kind. This file variant sends
     * fieldids as well as range and searchkey, both of which are non-null and always present.
     * responseconditions is omitted when null.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/pages/{pageId}/questions/{questionId}/responses")
    suspend fun getFileFillingResponse(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("fieldids") fieldids: String,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<FileResponseDto>

    /**
     * Shared file responses. It sends the same query set as the portal form: range, fieldids,
     * searchkey and optional responseconditions.
     */
    @GET("sharedsurveys/{surveyId}/pages/{pageId}/questions/{questionId}/responses")
    suspend fun getSharedFileFillingResponses(
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("fieldids") fieldids: String,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<FileResponseDto>

    /**
     * Identical URL and query parameters to getFileFillingResponse. Only the element type differs,
     * so the server's reply must fit DemoResponseDto.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/pages/{pageId}/questions/{questionId}/responses")
    suspend fun getFillingDemoResponses(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("fieldids") fieldids: String,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<DemoResponseDto>

    /**
     * Shared demo responses, converted into DemoResponseDto with the same fieldids and searchkey
     * query values.
     */
    @GET("sharedsurveys/{surveyId}/pages/{pageId}/questions/{questionId}/responses")
    suspend fun getSharedFillingDemoResponses(
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("fieldids") fieldids: String,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<DemoResponseDto>

    /**
     * Text variant of the shared responses path. It sends no fieldids, only range, searchkey and,
     * when non-null, responseconditions.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/pages/{pageId}/questions/{questionId}/responses")
    suspend fun getFillingTextResponses(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<TextResponseDto>

    /**
     * Shared text responses. The query carries range, searchkey and optional responseconditions.
     */
    @GET("sharedsurveys/{surveyId}/pages/{pageId}/questions/{questionId}/responses")
    suspend fun getSharedFillingTextResponses(
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<TextResponseDto>

    /**
     * Reads entries under the question's otherchoice/responses sub-path rather than its main
     * responses. They deserialize into the same TextResponseDto used for ordinary text answers.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/pages/{pageId}/questions/{questionId}/otherchoice/responses")
    suspend fun getFillingTextResponsesOtherChoice(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<TextResponseDto>


    /**
     * Shared otherchoice responses. Its query parameters match the portal form.
     */
    @GET("sharedsurveys/{surveyId}/pages/{pageId}/questions/{questionId}/otherchoice/responses")
    suspend fun getSharedFillingTextResponsesOtherChoice(
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<TextResponseDto>


    /**
     * Signature variant of the responses path. Like the text form it sends no fieldids, and items
     * convert into SignatureResponseDto.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/pages/{pageId}/questions/{questionId}/responses")
    suspend fun getFillingSignatureResponses(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<SignatureResponseDto>

    /**
     * Shared signature responses, with range and searchkey always sent.
     */
    @GET("sharedsurveys/{surveyId}/pages/{pageId}/questions/{questionId}/responses")
    suspend fun getSharedFillingSignatureResponses(
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<SignatureResponseDto>


    /**
     * Adds a rows/{rowId} segment after the question, so responses are addressed per row. The
     * reply converts into ColumnResponseDto items.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/pages/{pageId}/questions/{questionId}/rows/{rowId}/responses")
    suspend fun getFillingColumnResponses(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Path("rowId") rowId: String,
        @Query("range") range: Int,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<ColumnResponseDto>

    /**
     * Shared per-row responses. rowId is a path segment, and the query matches the text variants.
     */
    @GET("sharedsurveys/{surveyId}/pages/{pageId}/questions/{questionId}/rows/{rowId}/responses")
    suspend fun getSharedFillingColumnResponses(
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Path("rowId") rowId: String,
        @Query("range") range: Int,
        @Query("searchkey") searchkey: String,
        @Query("responseconditions") responseConditions: String?
    ): List<ColumnResponseDto>

    /**
     * Heat-map variant of the responses path. It sends range and optional responseconditions but
     * neither searchkey nor fieldids.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/pages/{pageId}/questions/{questionId}/responses")
    suspend fun getHeatMapResponses(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("pageId") pageId: String,
        @Path("questionId") questionId: String,
        @Query("range") range: Int,
        @Query("responseconditions") responseConditions: String?
    ): List<HeatMapResponseDto>

    /**
     * Computed summary of a custom report. filterid defaults to null and is then left out, so an
     * unfiltered summary needs only the four path ids.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customreports/{reportId}/responsessummary")
    suspend fun getCustomReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Query("filterid") filterId: String? = null,
    ): ResponseBody

    /**
     * First of two getSharedCustomReport overloads. Its filterId is nullable with no default, so a
     * call with null produces exactly the URL of the overload without the parameter.
     */
    @GET("sharedsurveys/{surveyId}/reports/customreports/{reportId}/responsessummary")
    suspend fun getSharedCustomReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Query("filterid") filterId: String?,
    ): ResponseBody

    /**
     * The parameterless overload always requests the summary with no filterid query.
     */
    @GET("sharedsurveys/{surveyId}/reports/customreports/{reportId}/responsessummary")
    suspend fun getSharedCustomReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
    ): ResponseBody


    /**
     * Shared custom report definition, returned raw.
     */
    @GET("sharedsurveys/{surveyId}/reports/customreports/{reportId}")
    suspend fun getSharedCustomReportInfo(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): ResponseBody

    /**
     * The relative URL already carries the fixed query newdemographictrendview=true, and Retrofit
     * appends dynamic parameters after it. filterId = "f1" gives
     * ...responsessummary?newdemographictrendview=true&filterid=f1, and null leaves only the fixed
     * flag.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/trendreports/{reportId}/responsessummary?newdemographictrendview=true")
    suspend fun getTrendReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Query("filterid") filterId: String? = null,
    ): ResponseBody

    /**
     * Trend report definition without the summary segment or the fixed newdemographictrendview
     * flag.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/trendreports/{reportId}")
    suspend fun getTrendReportInfo(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): ResponseBody

    /**
     * Shared trend summary. It keeps the fixed newdemographictrendview=true query, and filterid
     * follows it only when non-null.
     */
    @GET("sharedsurveys/{surveyId}/reports/trendreports/{reportId}/responsessummary?newdemographictrendview=true")
    suspend fun getSharedTrendReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Query("filterid") filterId: String? = null
    ): ResponseBody

    /**
     * Shared trend definition, returned raw.
     */
    @GET("sharedsurveys/{surveyId}/reports/trendreports/{reportId}")
    suspend fun getSharedTrendReportInfo(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): ResponseBody

    /**
     * The body is a prebuilt RequestBody, so callers serialize the JSON themselves. The
     * Content-Type header annotation makes Retrofit send it as application/json regardless of the
     * media type the RequestBody was built with. The created report is converted into
     * CreateReportDto.
     */
    @POST("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/trendreports")
    @Headers("Content-Type: application/json")
    suspend fun createTrendReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody
    ): CreateReportDto

    /**
     * PUT to the report's own URL with the edited definition. Create and edit share
     * CreateReportDto as the reply type, so one parsing path covers both.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/trendreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editTrendReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body payload: RequestBody,
    ): CreateReportDto

    /**
     * Shared trend edit, addressed by survey and report id only.
     */
    @PUT("sharedsurveys/{surveyId}/reports/trendreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editSharedTrendReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body payload: RequestBody,
    ): CreateReportDto

    /**
     * Shared trend creation. It posts to the trendreports collection, and the new report's data
     * comes back in CreateReportDto.
     */
    @POST("sharedsurveys/{surveyId}/reports/trendreports")
    @Headers("Content-Type: application/json")
    suspend fun createSharedTrendReport(
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody
    ): CreateReportDto

    /**
     * Crosstab creation with a caller-built JSON body. The reply converts into the same
     * CreateReportDto used for trend reports.
     */
    @POST("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/crosstabs")
    @Headers("Content-Type: application/json")
    suspend fun createCrosstabReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody
    ): CreateReportDto

    /**
     * Shared crosstab creation, posting to the crosstabs collection of the shared survey.
     */
    @POST("sharedsurveys/{surveyId}/reports/crosstabs")
    @Headers("Content-Type: application/json")
    suspend fun createSharedCrosstabReport(
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody
    ): CreateReportDto


    /**
     * Crosstab edit. The report id in the path selects which crosstab the payload applies to.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/crosstabs/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editCrosstabReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body payload: RequestBody
    ): CreateReportDto

    /**
     * Shared crosstab edit, returning CreateReportDto like the portal form.
     */
    @PUT("sharedsurveys/{surveyId}/reports/crosstabs/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editSharedCrosstabReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body payload: RequestBody
    ): CreateReportDto


    /**
     * Custom report creation. The JSON payload is posted to the customreports collection.
     */
    @POST("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customreports")
    @Headers("Content-Type: application/json")
    suspend fun createCustomReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody
    ): CreateReportDto

    /**
     * Shared custom report creation. The reply is CreateReportDto, as for every other summary
     * report type.
     */
    @POST("sharedsurveys/{surveyId}/reports/customreports")
    @Headers("Content-Type: application/json")
    suspend fun createSharedCustomReport(
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody
    ): CreateReportDto


    /**
     * Shared custom report edit, addressed by survey and report id.
     */
    @PUT("sharedsurveys/{surveyId}/reports/customreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editSharedCustomReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body payload: RequestBody,
    ): CreateReportDto

    /**
     * Portal custom report edit. It sends the payload to customreports/{reportId}.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editCustomReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body payload: RequestBody
    ): CreateReportDto

    /**
     * Unlike the other report definition reads, custom individual reports come back already
     * converted into CustomIndividualReportDto rather than as a raw ResponseBody.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customindividualreports/{reportId}")
    suspend fun getCustomIndividualReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): CustomIndividualReportDto

    /**
     * Shared custom individual report definition, converted into CustomIndividualReportDto.
     */
    @GET("sharedsurveys/{surveyId}/reports/customindividualreports/{reportId}")
    suspend fun getSharedCustomIndividualReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): CustomIndividualReportDto

    /**
     * The path uses individualreports, not customindividualreports, and nests
     * responses/{responseId} under the report id. One response is therefore fetched in the context
     * of that report, with displayType forwarded as a query value.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/individualreports/{reportId}/responses/{responseId}")
    suspend fun getCustomIndividualResponse(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("responseId") responseId: String,
        @Query("displayType") displayType: String
    ): ResponseBody

    /**
     * Shared form of the report-scoped response read, returning a raw body.
     */
    @GET("sharedsurveys/{surveyId}/reports/individualreports/{reportId}/responses/{responseId}")
    suspend fun getSharedCustomIndividualResponse(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("responseId") responseId: String,
        @Query("displayType") displayType: String
    ): ResponseBody

    /**
     * Creation replies carry the full CustomIndividualReportDto rather than the CreateReportDto
     * used by the summary report types.
     */
    @POST("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customindividualreports")
    @Headers("Content-Type: application/json")
    suspend fun createCustomIndividualReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody
    ): CustomIndividualReportDto

    /**
     * Shared custom individual report creation, posting a caller-built JSON body.
     */
    @POST("sharedsurveys/{surveyId}/reports/customindividualreports")
    @Headers("Content-Type: application/json")
    suspend fun createSharedCustomIndividualReport(
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody
    ): CustomIndividualReportDto

    /**
     * Edit of a custom individual report. The report id in the path picks the target, and the
     * updated definition returns as CustomIndividualReportDto.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customindividualreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editCustomIndividualReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body payload: RequestBody
    ): CustomIndividualReportDto

    /**
     * Shared edit of a custom individual report, returning the updated DTO.
     */
    @PUT("sharedsurveys/{surveyId}/reports/customindividualreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editSharedCustomIndividualReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body payload: RequestBody
    ): CustomIndividualReportDto

    /**
     * No request body: the source report id and the new name travel as query parameters. name is
     * declared encoded = true, so Retrofit skips its own percent-encoding and keeps existing
     * escapes. A caller passing "My%20copy" gets %20 on the wire, not %2520, so the name must be
     * encoded before the call.
     */
    @POST("sharedsurveys/{surveyId}/reports/customindividualreports/duplicate")
    suspend fun duplicateSharedCustomIndividualReport(
        @Path("surveyId") surveyId: String,
        @Query("customindividualreportid") reportId: String,
        @Query(value = "name", encoded = true) name: String,
    ): CustomIndividualReportDto

    /**
     * Portal duplicate. Like the shared form, it takes customindividualreportid and a pre-encoded
     * name in the query and sends no body.
     */
    @POST("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customindividualreports/duplicate")
    suspend fun duplicateCustomIndividualReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Query("customindividualreportid") reportId: String,
        @Query(value = "name", encoded = true) name: String,
    ): CustomIndividualReportDto

    /**
     * Delete calls returning Response<String> do not throw on a non-2xx status. The caller checks
     * isSuccessful() or code() and can read errorBody() for details.
     */
    @DELETE("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/crosstabs/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteCrosstabReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<String>

    /**
     * Shared crosstab deletion. The status is left for the caller to inspect through Response.
     */
    @DELETE("sharedsurveys/{surveyId}/reports/crosstabs/{reportId}")
    suspend fun deleteSharedCrosstabReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<String>

    /**
     * Custom report deletion. It follows the same Response<String> status handling as the crosstab
     * delete.
     */
    @DELETE("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteCustomReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<String>

    /**
     * Shared custom report deletion, returning Response<String>.
     */
    @DELETE("sharedsurveys/{surveyId}/reports/customreports/{reportId}")
    suspend fun deleteSharedCustomReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<String>

    /**
     * Trend report deletion. The caller decides success from the wrapped status.
     */
    @DELETE("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/trendreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteTrendReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<String>

    /**
     * Shared trend report deletion, with no exception on an error status.
     */
    @DELETE("sharedsurveys/{surveyId}/reports/trendreports/{reportId}")
    suspend fun deleteSharedTrendReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<String>

    /**
     * Returns Response<ResponseBody> rather than Response<String>. When body() is present it is a
     * raw stream the caller must read or close.
     */
    @DELETE("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customindividualreports/{reportId}")
    suspend fun deleteCustomIndividualReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<ResponseBody>

    /**
     * Shared custom individual report deletion. As in the portal form, the wrapped ResponseBody
     * must be closed after use.
     */
    @DELETE("sharedsurveys/{surveyId}/reports/customindividualreports/{reportId}")
    suspend fun deleteSharedCustomIndividualReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<ResponseBody>

    /**
     * Scheduled report deletion, returning the status in Response<String> for the caller to check.
     */
    @DELETE("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/scheduledreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteScheduledReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<String>

    /**
     * Shared scheduled report deletion, addressed by survey and report id.
     */
    @DELETE("sharedsurveys/{surveyId}/reports/scheduledreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteSharedScheduledReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<String>

    /**
     * Creates a schedule from a caller-built JSON body. The stored schedule comes back as
     * ScheduledReportDto.
     */
    @POST("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/scheduledreports")
    @Headers("Content-Type: application/json")
    suspend fun createScheduledReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody
    ): ScheduledReportDto

    /**
     * sendinvitation defaults to false but is non-null, so it is always sent: keeping the default
     * yields ?sendinvitation=false. The body is posted as JSON and the reply converts into
     * SharedReportDto.
     */
    @POST("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/sharedreports")
    @Headers("Content-Type: application/json")
    suspend fun createSharedReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Query("sendinvitation") sendinvitation: Boolean = false,
        @Body payload: RequestBody
    ): SharedReportDto

    /**
     * Shared scheduled report creation. It has no invitation flag, only the JSON body.
     */
    @POST("sharedsurveys/{surveyId}/reports/scheduledreports")
    @Headers("Content-Type: application/json")
    suspend fun createSharedScheduledReport(
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody
    ): ScheduledReportDto

    /**
     * The shared form carries the invitation flag as a path segment instead of a query value.
     * sendinvitation = true posts to
     * sharedsurveys/{surveyId}/reports/sharedreports/sendinvitation/true.
     */
    @POST("sharedsurveys/{surveyId}/reports/sharedreports/sendinvitation/{sendinvitation}")
    @Headers("Content-Type: application/json")
    suspend fun createSharedSharedReport(
        @Path("surveyId") surveyId: String,
        @Path("sendinvitation") sendinvitation: Boolean,
        @Body payload: RequestBody
    ): SharedReportDto

    /**
     * Scheduled report edit, sending the full payload to scheduledreports/{reportId}.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/scheduledreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editScheduledReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body payload: RequestBody
    ): ScheduledReportDto

    /**
     * Here sendinvitation has no default, so every edit must choose it, and it is sent as
     * ?sendinvitation=true or false.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/sharedreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editSharedReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Query("sendinvitation") sendinvitation: Boolean,
        @Body payload: RequestBody
    ): SharedReportDto

    /**
     * Shared scheduled report edit, returning ScheduledReportDto.
     */
    @PUT("sharedsurveys/{surveyId}/reports/scheduledreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun editSharedScheduledReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body payload: RequestBody
    ): ScheduledReportDto

    /**
     * Shared edit places both the report id and the invitation flag in the path, ending in
     * .../{reportId}/sendinvitation/false when the flag is false.
     */
    @PUT("sharedsurveys/{surveyId}/reports/sharedreports/{reportId}/sendinvitation/{sendinvitation}")
    @Headers("Content-Type: application/json")
    suspend fun editSharedSharedReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("sendinvitation") sendinvitation: Boolean,
        @Body payload: RequestBody
    ): SharedReportDto

    /**
     * Scheduled and shared report listings both deserialize into List<ScheduledReportListItemDto>,
     * so one item type serves both lists.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/scheduledreports")
    @Headers("Content-Type: application/json")
    suspend fun getScheduledReports(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String
    ): List<ScheduledReportListItemDto>

    /**
     * This overload, taking portal, department and survey ids, lists the survey's shared reports.
     * The single-argument getSharedReports above returns SummaryReportsDto instead.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/sharedreports")
    @Headers("Content-Type: application/json")
    suspend fun getSharedReports(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String
    ): List<ScheduledReportListItemDto>

    /**
     * Shared listing of scheduled reports, using the common list item DTO.
     */
    @GET("sharedsurveys/{surveyId}/reports/scheduledreports")
    @Headers("Content-Type: application/json")
    suspend fun getSharedScheduledReports(
        @Path("surveyId") surveyId: String
    ): List<ScheduledReportListItemDto>

    /**
     * Shared listing of shared reports, also as ScheduledReportListItemDto items.
     */
    @GET("sharedsurveys/{surveyId}/reports/sharedreports")
    @Headers("Content-Type: application/json")
    suspend fun getSharedSharedReports(
        @Path("surveyId") surveyId: String
    ): List<ScheduledReportListItemDto>

    /**
     * Full scheduled report by id, as opposed to the summary items returned by
     * getScheduledReports.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/scheduledreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun getScheduledReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): ScheduledReportDto

    /**
     * Full shared report by id, converted into SharedReportDto.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/sharedreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun getSharedReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): SharedReportDto

    /**
     * Shared form of the single scheduled report read.
     */
    @GET("sharedsurveys/{surveyId}/reports/scheduledreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun getSharedScheduledReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): ScheduledReportDto

    /**
     * Shared form of the single shared report read.
     */
    @GET("sharedsurveys/{surveyId}/reports/sharedreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun getSharedSharedReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): SharedReportDto

    /**
     * The filter list comes back raw for the caller to parse. A single filter with its conditions
     * is read through getFilterConditions as FilterConditionsDto.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/filters")
    @Headers("Content-Type: application/json")
    suspend fun getFilterList(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String
    ): ResponseBody

    /**
     * Shared filter list, also returned as an unparsed body.
     */
    @GET("sharedsurveys/{surveyId}/reports/filters")
    @Headers("Content-Type: application/json")
    suspend fun getSharedFilterList(
        @Path("surveyId") surveyId: String
    ): ResponseBody

    /**
     * statsType fills a path segment under the custom report's stats, selecting which statistics
     * block gets the new representation. The JSON body carries the representation, and the reply
     * is left raw.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customreports/{reportId}/stats/{statsType}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeStatsRepresentation(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("statsType") statsType: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Shared form of the stats representation change, with statsType still in the path.
     */
    @PUT("sharedsurveys/{surveyId}/reports/customreports/{reportId}/stats/{statsType}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeSharedStatsRepresentation(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("statsType") statsType: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Changes the representation of the trend report's respondent block. No question or stats id
     * is involved, only the report.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/trendreports/{reportId}/respondent/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeTrendRespStatisticRepresentation(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Shared form of the trend respondent representation change.
     */
    @PUT("sharedsurveys/{surveyId}/reports/trendreports/{reportId}/respondent/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeSharedTrendRespStatisticRepresentation(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Per-question representation change inside a custom report. questionId sits under questions/
     * in the path.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customreports/{reportId}/questions/{questionId}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeRepresentation(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("questionId") questionId: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Shared per-question representation change for custom reports.
     */
    @PUT("sharedsurveys/{surveyId}/reports/customreports/{reportId}/questions/{questionId}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeSharedRepresentation(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("questionId") questionId: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Same per-question representation change, but under a crosstab report's path.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/crosstabs/{reportId}/questions/{questionId}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeCrossTabQuestionRepresentation(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("questionId") questionId: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Shared crosstab question representation change.
     */
    @PUT("sharedsurveys/{surveyId}/reports/crosstabs/{reportId}/questions/{questionId}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeSharedCrossTabQuestionRepresentation(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("questionId") questionId: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * The questionId argument fills the customvariables/{questionId} slot, so the id sent must be
     * one that the customvariables path accepts.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customreports/{reportId}/customvariables/{questionId}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeCusVarRepresentation(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("questionId") questionId: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Shared form of the customvariables representation change.
     */
    @PUT("sharedsurveys/{surveyId}/reports/customreports/{reportId}/customvariables/{questionId}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeSharedCusVarRepresentation(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("questionId") questionId: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Per-question representation change under a trend report's path.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/trendreports/{reportId}/questions/{questionId}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeTrendQuestionRepresentation(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("questionId") questionId: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Shared trend question representation change.
     */
    @PUT("sharedsurveys/{surveyId}/reports/trendreports/{reportId}/questions/{questionId}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeSharedTrendQuestionRepresentation(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("questionId") questionId: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Combines a question id and a statsType in one path, so the change targets one statistics
     * block of one question in a custom report.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/customreports/{reportId}/questions/{questionId}/stats/{statsType}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeMaxDiffRepresentation(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("questionId") questionId: String,
        @Path("statsType") statsType: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Shared form of the question-and-stats representation change. Both ids are path segments.
     */
    @PUT("sharedsurveys/{surveyId}/reports/customreports/{reportId}/questions/{questionId}/stats/{statsType}/representation")
    @Headers("Content-Type: application/json")
    suspend fun changeSharedMaxDiffRepresentation(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String,
        @Path("questionId") questionId: String,
        @Path("statsType") statsType: String,
        @Body representation: RequestBody
    ): ResponseBody

    /**
     * Shared report deletion, reporting status through Response<String> instead of throwing.
     */
    @DELETE("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/sharedreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteSharedReport(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<String>

    /**
     * Shared-survey form of shared report deletion.
     */
    @DELETE("sharedsurveys/{surveyId}/reports/sharedreports/{reportId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteSharedSharedReport(
        @Path("surveyId") surveyId: String,
        @Path("reportId") reportId: String
    ): Response<String>

    /**
     * Adds a note to one response. The server's copy of the note comes back as ResponseNotesDto.
     */
    @POST("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses/{responseId}/notes")
    @Headers("Content-Type: application/json")
    suspend fun createResponseNote(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("responseId") responseId: String,
        @Body payload: RequestBody
    ): ResponseNotesDto


    /**
     * Shared note creation, addressed by survey and response id.
     */
    @POST("sharedsurveys/{surveyId}/responses/{responseId}/notes")
    @Headers("Content-Type: application/json")
    suspend fun createSharedResponseNote(
        @Path("surveyId") surveyId: String,
        @Path("responseId") responseId: String,
        @Body payload: RequestBody
    ): ResponseNotesDto


    /**
     * Sends the response's tag payload with PUT. The reply stays raw, so the caller parses it and
     * closes it.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses/{responseId}/tags")
    @Headers("Content-Type: application/json")
    suspend fun updateResponseTags(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("responseId") responseId: String,
        @Body payload: RequestBody
    ): ResponseBody


    /**
     * Edits one note, identified by noteId under the response, and returns the updated
     * ResponseNotesDto.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses/{responseId}/notes/{noteId}")
    @Headers("Content-Type: application/json")
    suspend fun updateResponseNote(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("responseId") responseId: String,
        @Path("noteId") noteId: String,
        @Body payload: RequestBody
    ): ResponseNotesDto


    /**
     * Shared note edit, with the note addressed by response id and note id.
     */
    @PUT("sharedsurveys/{surveyId}/responses/{responseId}/notes/{noteId}")
    @Headers("Content-Type: application/json")
    suspend fun updateSharedResponseNote(
        @Path("surveyId") surveyId: String,
        @Path("responseId") responseId: String,
        @Path("noteId") noteId: String,
        @Body payload: RequestBody
    ): ResponseNotesDto


    /**
     * Note deletion returns a raw ResponseBody rather than Response<String>, so a non-2xx status
     * throws from this call instead of being returned.
     */
    @DELETE("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses/{responseId}/notes/{noteId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteResponseNote(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("responseId") responseId: String,
        @Path("noteId") noteId: String
    ): ResponseBody

    /**
     * Shared note deletion. A failing status likewise surfaces as an exception.
     */
    @DELETE("sharedsurveys/{surveyId}/responses/{responseId}/notes/{noteId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteSharedResponseNote(
        @Path("surveyId") surveyId: String,
        @Path("responseId") responseId: String,
        @Path("noteId") noteId: String
    ): ResponseBody

    /**
     * Bulk delete on the responses/bulk path. clearvisitcount is non-null and always sent as true
     * or false. deleteSharedFilteredResponses targets the same path but sends filterid instead.
     */
    @DELETE("sharedsurveys/{surveyId}/responses/bulk")
    @Headers("Content-Type: application/json")
    suspend fun deleteAllSharedResponses(
        @Path("surveyId") surveyId: String,
        @Query("clearvisitcount") clearvisitcount: Boolean
    ): ResponseBody

    /**
     * Portal bulk delete with the clearvisitcount flag. deleteFilteredResponses shares this path
     * and differs only in its query parameter.
     */
    @DELETE("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses/bulk")
    @Headers("Content-Type: application/json")
    suspend fun deleteAllResponses(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Query("clearvisitcount") clearvisitcount: Boolean
    ): ResponseBody

    /**
     * groupby=year is fixed in the URL, and filterid follows it, e.g. ?groupby=year&filterid=f1.
     * In getResponseCountGrouped, by contrast, the grouping is a caller-supplied parameter.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses/count?groupby=year")
    @Headers("Content-Type: application/json")
    suspend fun getFilteredResponseCount(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Query("filterid") filterid: String,
    ): ResponseBody

    /**
     * Shared filtered count, with the same fixed groupby=year and a required filterid.
     */
    @GET("sharedsurveys/{surveyId}/responses/count?groupby=year")
    @Headers("Content-Type: application/json")
    suspend fun getSharedFilteredResponseCount(
        @Path("surveyId") surveyId: String,
        @Query("filterid") filterid: String,
    ): ResponseBody

    /**
     * Creates a filter by posting to the filters collection. The saved filter converts into
     * FilterConditionsDto.
     */
    @POST("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/filters")
    @Headers("Content-Type: application/json")
    suspend fun addNewFilter(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Body payload: RequestBody,
    ): FilterConditionsDto

    /**
     * Sends the payload with PUT to filters/{filterId}. The filter as stored is returned in
     * FilterConditionsDto.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/filters/{filterId}")
    @Headers("Content-Type: application/json")
    suspend fun addEditFilter(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("filterId") filterId: String,
        @Body payload: RequestBody,
    ): FilterConditionsDto

    /**
     * Shared filter edit, a PUT to filters/{filterId} under the shared survey.
     */
    @PUT("sharedsurveys/{surveyId}/reports/filters/{filterId}")
    @Headers("Content-Type: application/json")
    suspend fun addEditSharedFilter(
        @Path("surveyId") surveyId: String,
        @Path("filterId") filterId: String,
        @Body payload: RequestBody,
    ): FilterConditionsDto

    /**
     * This shared POST targets filters/{filterId}, so a filter id is part of the request path, not
     * just the collection.
     */
    @POST("sharedsurveys/{surveyId}/reports/filters/{filterId}")
    @Headers("Content-Type: application/json")
    suspend fun addNewSharedFilter(
        @Path("surveyId") surveyId: String,
        @Path("filterId") filterId: String,
        @Body payload: RequestBody,
    ): FilterConditionsDto

    /**
     * Filter deletion, returning the status in Response<String> for the caller to inspect.
     */
    @DELETE("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/filters/{filterId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteFilter(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("filterId") filterId: String,
    ): Response<String>

    /**
     * Shared filter deletion, with the same status-in-Response handling.
     */
    @DELETE("sharedsurveys/{surveyId}/reports/filters/{filterId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteSharedFilter(
        @Path("surveyId") surveyId: String,
        @Path("filterId") filterId: String,
    ): Response<String>

    /**
     * Deletes through the bulk path with a required filterid instead of clearvisitcount. That
     * filterid is the only query value this call sends.
     */
    @DELETE("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses/bulk")
    @Headers("Content-Type: application/json")
    suspend fun deleteFilteredResponses(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Query("filterid") filterid: String,
    ): ResponseBody

    /**
     * Shared filtered bulk delete. filterid is the only query value, and an error status throws
     * because the reply is a plain ResponseBody.
     */
    @DELETE("sharedsurveys/{surveyId}/responses/bulk")
    @Headers("Content-Type: application/json")
    suspend fun deleteSharedFilteredResponses(
        @Path("surveyId") surveyId: String,
        @Query("filterid") filterid: String,
    ): ResponseBody

    /**
     * Reads one saved filter, converted into FilterConditionsDto, the same type that addNewFilter
     * and addEditFilter return.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/reports/filters/{filterId}")
    @Headers("Content-Type: application/json")
    suspend fun getFilterConditions(
        @Path("portalId") portalId: String,
        @Path("departmentId") departmentId: String,
        @Path("surveyId") surveyId: String,
        @Path("filterId") filterId: String,
    ): FilterConditionsDto

    /**
     * Shared read of one filter's conditions, addressed by survey and filter id.
     */
    @GET("sharedsurveys/{surveyId}/reports/filters/{filterId}")
    @Headers("Content-Type: application/json")
    suspend fun getSharedFilterConditions(
        @Path("surveyId") surveyId: String,
        @Path("filterId") filterId: String,
    ): FilterConditionsDto

}
