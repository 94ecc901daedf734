/*
 * Defines each navigation destination as a singleton under one sealed class. Each singleton holds
 * a route template whose {name} placeholders stand for path segments or, after '?', optional query
 * parameters. A screen is registered under the template, and a caller navigates with the string
 * built by that object's passId, passUrl or passAction helper. The helper fills the same
 * placeholders in the same order. Some helpers run values through URLEncoder so text with spaces
 * or slashes stays inside one segment, while others insert values unchanged; Booleans become the
 * text true or false.
 */
package com.zoho.survey.core.navigation

import androidx.navigation.NamedNavArgument
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * route is the template handed to the navigation graph. args defaults to an empty list, and no
 * object in this class passes its own, so argument types are not declared here.
 */
sealed class Destinations(val route: String, val args: kotlin.collections.List<NamedNavArgument> = emptyList()) {
    /**
     * Objects whose route has no braces take no arguments, so the route string itself is the
     * navigation target.
     */
    object Login : Destinations(route = "login_screen")

    object TemplateListSurvey : Destinations(route = "template_list_screen")

    object Security : Destinations(route = "security")

    object List : Destinations(route = "list_screen")

    // surveyId, responseId
    object ManageTags : Destinations(route = "manage_tags_screen/{survey_id}/{response_id}") {
        /**
         * Places both ids into the two segments in template order, without encoding; e.g.
         * passId("7", "42") gives manage_tags_screen/7/42.
         */
        fun passId(surveyId: String, responseId: String) = "manage_tags_screen/$surveyId/$responseId"
    }

    object Shared : Destinations(route = "shared_screen")

    object Search : Destinations(route = "search_screen")

    object Tour : Destinations(route = "tour_screen")

    object CreateEmptySurvey: Destinations(route = "create_empty_survey_screen")

    object CopySurveyListScreen: Destinations(route = "copy_survey_list_screen")

    object ImageViewer: Destinations(route = "image_viewer_screen/{url}/{name}") {
        fun passId(url: String, name: String) =
            "image_viewer_screen/${
                URLEncoder.encode(
                    url,
                    StandardCharsets.UTF_8.toString()
                )
            }/${URLEncoder.encode(name, StandardCharsets.UTF_8.toString())}"
    }

    /**
     * Fills is_shared, survey_id, report_id and is_edit_mode in that order; e.g. passId(true, "5",
     * "9", false) gives edit_scheduled_report/true/5/9/false.
     */
    object EditScheduledReport: Destinations(route = "edit_scheduled_report/{is_shared}/{survey_id}/{report_id}/{is_edit_mode}") {
        fun passId(isShared: Boolean, surveyId: String, reportId: String, isEditMode: Boolean) =
            "edit_scheduled_report/$isShared/$surveyId/$reportId/$isEditMode"
    }
    /**
     * Same four segments and argument order as EditScheduledReport; only the prefix differs.
     */
    object EditSharedReport: Destinations(route = "edit_shared_report/{is_shared}/{survey_id}/{report_id}/{is_edit_mode}") {
        fun passId(isShared: Boolean, surveyId: String, reportId: String, isEditMode: Boolean) =
            "edit_shared_report/$isShared/$surveyId/$reportId/$isEditMode"
    }
    /**
     * Takes only is_shared and survey_id; e.g. passId(false, "5") gives
     * create_scheduled_report/false/5.
     */
    object CreateScheduledReport: Destinations(route = "create_scheduled_report/{is_shared}/{survey_id}") {
        fun passId(isShared: Boolean, surveyId: String) = "create_scheduled_report/$isShared/$surveyId"
    }

    object CreateSharedReport: Destinations(route = "create_shared_report/{is_shared}/{survey_id}") {
        fun passId(isShared: Boolean, surveyId: String) = "create_shared_report/$isShared/$surveyId"
    }

    /**
     * isScheduledReport picks the scheduled or the shared report list of the survey.
     */
    object ReportList: Destinations(route = "report_list_screen/{is_shared}/{survey_id}/{isScheduledReport}") {
        /**
         * Unlike the snake_case names elsewhere, the third placeholder is written
         * isScheduledReport, and the helper writes the Boolean there as true or false.
         */
        fun passId(isShared: Boolean, surveyId: String, isScheduledReport: Boolean) =
            "report_list_screen/$isShared/$surveyId/$isScheduledReport"
    }

    /**
     * reportType and filterId are inserted unencoded after the survey id. NewCreateFilter below
     * uses exactly the same segment order under its own prefix.
     */
    object NewFilterList : Destinations(route = "filter_list_screen/{is_shared}/{survey_id}/{report_type}/{filter_id}") {
        fun passId(isShared: Boolean, surveyId: String, reportType: String, filterId: String) =
            "filter_list_screen/$isShared/$surveyId/$reportType/$filterId"
    }

    object NewCreateFilter: Destinations(route = "create_filter_screen/{is_shared}/{survey_id}/{report_type}/{filter_id}") {
        fun passId(isShared: Boolean, surveyId: String, reportType: String, filterId: String) =
            "create_filter_screen/$isShared/$surveyId/$reportType/$filterId"
    }

    object IndividualReport : Destinations(route = "individualreport_survey_screen/{is_shared}/{survey_id}/{filter_id}?response_id={response_id}") {
        /**
         * The response id is an optional query parameter. A null or empty responseId returns the
         * bare path, e.g. individualreport_survey_screen/true/5/3, while "r1" appends
         * ?response_id=r1.
         */
        fun passId(isShared: Boolean, surveyId: String, filterId: String, responseId: String? = null) = if(responseId.isNullOrEmpty()) "individualreport_survey_screen/$isShared/$surveyId/$filterId" else  "individualreport_survey_screen/$isShared/$surveyId/$filterId?response_id=$responseId"
    }

    object TemplateInfoItem: Destinations(route = "template_info_screen/{survey_id}/{survey_name}/{category}"){
        /**
         * Survey name and category are encoded so spaces or slashes stay within their segment, but
         * surveyId is not; e.g. a name My Survey becomes My+Survey.
         */
        fun passUrl(surveyId: String, surveyName: String, category: String) = "template_info_screen/$surveyId/${URLEncoder.encode(surveyName, StandardCharsets.UTF_8.toString())}/${URLEncoder.encode(category, StandardCharsets.UTF_8.toString())}"
    }

    object WebView: Destinations(route = "webview_screen/{webview_title}/{webview_url}"){
        /**
         * Title and url are both encoded, so the url's own slashes and '?' stay inside the
         * webview_url segment.
         */
        fun passUrl(title: String, url: String) = "webview_screen/${URLEncoder.encode(title, StandardCharsets.UTF_8.toString())}/${URLEncoder.encode(url, StandardCharsets.UTF_8.toString())}"
    }

    /**
     * DefaultReport, CrossTabReport, CustomReport and TrendReport all take is_shared, survey_id
     * and filter_id in that order and differ only in prefix.
     */
    object DefaultReport : Destinations(route = "default_survey_screen/{is_shared}/{survey_id}/{filter_id}") {
        fun passId(isShared: Boolean, surveyId: String, filterId: String) =
            "default_survey_screen/$isShared/$surveyId/$filterId"
    }

    object CrossTabReport : Destinations(route = "crosstab_survey_screen/{is_shared}/{survey_id}/{filter_id}") {
        fun passId(isShared: Boolean, surveyId: String, filterId: String) =
            "crosstab_survey_screen/$isShared/$surveyId/$filterId"
    }

    object CustomReport : Destinations(route = "customreport_survey_screen/{is_shared}/{survey_id}/{filter_id}") {
        fun passId(isShared: Boolean, surveyId: String, filterId: String) =
            "customreport_survey_screen/$isShared/$surveyId/$filterId"
    }

    /**
     * The New* report routes leave out report_id and is_edit_mode, which the matching Edit* routes
     * carry.
     */
    object NewCustomReport : Destinations(route = "new_custom_report_screen/{is_shared}/{survey_id}") {
        fun passId(isShared: Boolean, surveyId: String) =
            "new_custom_report_screen/$isShared/$surveyId"
    }

    object EditCustomReport : Destinations(route = "edit_custom_report_screen/{is_shared}/{survey_id}/{report_id}/{is_edit_mode}") {
        /**
         * The defaults let a caller pass only two values: passId(false, "5") gives
         * edit_custom_report_screen/false/5/0/false. EditCrossTabReport and EditTrendReport use
         * the same defaults.
         */
        fun passId(isShared: Boolean, surveyId: String, reportId: String = "0", isEditMode: Boolean = false) =
            "edit_custom_report_screen/$isShared/$surveyId/$reportId/$isEditMode"
    }

    object CustomIndividualReportForm : Destinations(route = "custom_individual_report_form/{is_shared}/{survey_id}/{report_id}") {
        /**
         * reportId defaults to "-1", not the "0" used by the Edit* routes; passId(true, "5") gives
         * custom_individual_report_form/true/5/-1.
         */
        fun passId(isShared: Boolean, surveyId: String, reportId: String = "-1") =
            "custom_individual_report_form/$isShared/$surveyId/$reportId"
    }

    /**
     * The route has twenty-six placeholders, and passId must emit one value for each in the same
     * order. Adding or moving an axis value therefore means editing both strings together.
     */
    object CustomizeChart : Destinations(route = "customize_chart_screen/{is_shared}/{survey_id}/{report_id}/{report_type}/{question_id}/{question_type}/{filter_id}/{axis_min_count}/{axis_max_count}/{axis_min_percent}/{axis_max_percent}/{axis_min_average}/{axis_max_average}/{axis_min_dist_count}/{axis_max_dist_count}/{axis_min_dist_percent}/{axis_max_dist_percent}/{axis_nps_score}/{axis_csat_score}/{axis_min_csat_score}/{axis_max_csat_score}/{axis_min_mean}/{axis_max_mean}/{axis_rating_average}/{axis_total_response_count}/{representation_json}") {
        /**
         * representationJson is the eighth parameter but is written as the last segment, after
         * every axis value. questionId, questionType, filterId and the JSON are encoded, while
         * reportId and reportType are not. Each axis Int defaults to 0 and axisRatingAverage to
         * 0f, which prints as 0.0, so a call with only the eight required values ends in sixteen 0
         * segments, then 0.0, 0 and the encoded JSON.
         */
        fun passId(
            isShared: Boolean,
            surveyId: String,
            reportId: String,
            reportType: String,
            questionId: String,
            questionType: String,
            filterId: String,
            representationJson: String,
            axisMinCount: Int = 0,
            axisMaxCount: Int = 0,
            axisMinPercent: Int = 0,
            axisMaxPercent: Int = 0,
            axisMinAverage: Int = 0,
            axisMaxAverage: Int = 0,
            axisMinDistCount: Int = 0,
            axisMaxDistCount: Int = 0,
            axisMinDistPercent: Int = 0,
            axisMaxDistPercent: Int = 0,
            axisNpsScore: Int = 0,
            axisCsatScore: Int = 0,
            axisMinCsatScore: Int = 0,
            axisMaxCsatScore: Int = 0,
            axisMinMean: Int = 0,
            axisMaxMean: Int = 0,
            axisRatingAverage: Float = 0f,
            axisTotalResponseCount: Int = 0
        ) = "customize_chart_screen/$isShared/$surveyId/$reportId/$reportType/${URLEncoder.encode(questionId, StandardCharsets.UTF_8.toString())}/${URLEncoder.encode(questionType, StandardCharsets.UTF_8.toString())}/${URLEncoder.encode(filterId, StandardCharsets.UTF_8.toString())}/$axisMinCount/$axisMaxCount/$axisMinPercent/$axisMaxPercent/$axisMinAverage/$axisMaxAverage/$axisMinDistCount/$axisMaxDistCount/$axisMinDistPercent/$axisMaxDistPercent/$axisNpsScore/$axisCsatScore/$axisMinCsatScore/$axisMaxCsatScore/$axisMinMean/$axisMaxMean/$axisRatingAverage/$axisTotalResponseCount/${URLEncoder.encode(representationJson, StandardCharsets.UTF_8.toString())}"
    }
  
    object TrendReport : Destinations(route = "trendreport_survey_screen/{is_shared}/{survey_id}/{filter_id}") {
        fun passId(isShared: Boolean, surveyId: String, filterId: String) =
            "trendreport_survey_screen/$isShared/$surveyId/$filterId"
    }

    /**
     * The survey id goes in unencoded, as in the other New* routes; e.g. passId(true, "5") gives
     * new_crosstab_report_screen/true/5.
     */
    object NewCrossTabReport : Destinations(route = "new_crosstab_report_screen/{is_shared}/{survey_id}") {
        fun passId(isShared: Boolean, surveyId: String) =
            "new_crosstab_report_screen/$isShared/$surveyId"
    }

    object EditCrossTabReport : Destinations(route = "edit_crosstab_report_screen/{is_shared}/{survey_id}/{report_id}/{is_edit_mode}") {
        fun passId(isShared: Boolean, surveyId: String, reportId: String = "0", isEditMode: Boolean = false) =
            "edit_crosstab_report_screen/$isShared/$surveyId/$reportId/$isEditMode"
    }

    object NewTrendReport : Destinations(route = "new_trend_report_screen/{is_shared}/{survey_id}") {
        fun passId(isShared: Boolean, surveyId: String) =
            "new_trend_report_screen/$isShared/$surveyId"
    }

    object EditTrendReport : Destinations(route = "edit_trend_report_screen/{is_shared}/{survey_id}/{report_id}/{is_edit_mode}") {
        fun passId(isShared: Boolean, surveyId: String, reportId: String = "0", isEditMode: Boolean = false) =
            "edit_trend_report_screen/$isShared/$surveyId/$reportId/$isEditMode"
    }

    object DeleteResponses: Destinations(route = "delete_responses_screen/{is_shared}/{survey_id}/{filter_id}") {
        /**
         * An empty filterId is replaced by the text Empty, so the last segment is never blank;
         * e.g. passId(false, "5", "") gives delete_responses_screen/false/5/Empty, while a
         * non-empty id passes through unchanged.
         */
        fun passId(isShared: Boolean, surveyId: String, filterId: String) = "delete_responses_screen/$isShared/$surveyId/${filterId.ifEmpty { "Empty" }}"
    }

    /**
     * uniqueURL is inserted unencoded here and in UnPublished, unlike in ShareSurvey, so any '/'
     * in it would add path segments.
     */
    object Published : Destinations(route = "published_survey_screen/{is_shared}/{survey_id}/{unique_url}") {
        fun passId(isShared: Boolean, surveyId: String, uniqueURL: String) = "published_survey_screen/$isShared/$surveyId/$uniqueURL"
    }

    // shared -> true else :: false
    object UnPublished : Destinations(route = "unpublished_survey_screen/{is_shared}/{survey_id}/{unique_url}") {
        fun passId(isShared: Boolean, surveyId: String, uniqueURL: String) = "unpublished_survey_screen/$isShared/$surveyId/$uniqueURL"
    }

    object Main : Destinations(route = "main_screen/{action}"){
        /**
         * action defaults to an empty string, which yields main_screen/ with an empty last
         * segment; a given action is inserted unencoded.
         */
        fun passAction(action: String = "") = "main_screen/$action"
    }

    // canShowShare -> true else :: false
    object ShareSurvey: Destinations(route="share_survey_screen/{canShowShare}/{survey_name}/{survey_id}/{unique_url}/{isJustPublished}/{isReport}"){
        /**
         * Survey name and unique URL are encoded but surveyId is not. The three Booleans take the
         * first and the last two segments, in parameter order.
         */
        fun passId(canShowShare: Boolean, surveyName: String, surveyId: String, uniqueURL: String, isJustPublished: Boolean, isReport: Boolean) = "share_survey_screen/$canShowShare/${URLEncoder.encode(surveyName, StandardCharsets.UTF_8.toString())}/$surveyId/${URLEncoder.encode(uniqueURL, StandardCharsets.UTF_8.toString())}/$isJustPublished/$isReport"
    }

    object TemplateInfoItemWithoutCategory: Destinations(route = "template_info_screen_without_category/{survey_id}/{survey_name}/{is_template}"){
        /**
         * Like TemplateInfoItem, but the third segment holds the isTemplate Boolean instead of an
         * encoded category.
         */
        fun passUrl(surveyId: String, surveyName: String, isTemplate: Boolean) = "template_info_screen_without_category/$surveyId/${URLEncoder.encode(surveyName, StandardCharsets.UTF_8.toString())}/$isTemplate"
    }

    // surveyId, pageId, questionId, rowId, otherChoice, questionMessage
    object FillingRespTextScreen :
        Destinations(route = "filling_resp_text/{is_shared}/{survey_id}/{page_id}/{question_id}/{otherchoice}/{row_id}/{question_msg}?response_conditions={response_conditions}") {
        /**
         * The path puts otherchoice before row_id, though rowId comes first among the parameters.
         * Only questionMessage is encoded. A non-null responseConditions is appended raw as a
         * query, and an empty one still adds the key with no value. E.g. passId(false, "5", "p1",
         * "q1", "r1", questionMessage = "Hi there") gives
         * filling_resp_text/false/5/p1/q1/false/r1/Hi+there.
         */
        fun passId(isShared: Boolean, surveyId: String, pageId: String, questionId: String, rowId: String, otherChoice: Boolean = false, responseConditions: String? = null, questionMessage: String) = "filling_resp_text/$isShared/$surveyId/$pageId/${questionId}/$otherChoice/$rowId/${URLEncoder.encode(questionMessage, StandardCharsets.UTF_8.toString())}${responseConditions?.let { "?response_conditions=$responseConditions" } ?: ""}"
    }

    // surveyId,questionId,fieldId, pageId
    object FillingRespDemoScreen :
        Destinations(route = "filling_resp_demo/{is_shared}/{survey_id}/{page_id}/{question_id}/{field_id}/{question_msg}?response_conditions={response_conditions}") {
        /**
         * fieldId sits between question_id and question_msg. As on the text screen, the query is
         * added only for a non-null responseConditions and is not encoded.
         */
        fun passId(isShared: Boolean, surveyId: String, pageId: String, questionId: String, fieldId: String, responseConditions: String? = null, questionMessage: String) = "filling_resp_demo/$isShared/$surveyId/$pageId/${questionId}/${fieldId}/${URLEncoder.encode(questionMessage, StandardCharsets.UTF_8.toString())}${responseConditions?.let { "?response_conditions=$responseConditions" } ?: ""}"
    }

    // surveyId, pageId, questionId
    object FillingRespHeatMapScreen:
        Destinations(route = "filling_resp_heat_map/{is_shared}/{survey_id}/{page_id}/{question_id}/{question_msg}?response_conditions={response_conditions}"){
        /**
         * Same pattern without a field segment: only the message is encoded, and the conditions
         * query is optional.
         */
        fun passId(isShared: Boolean, surveyId: String, pageId: String, questionId: String, responseConditions: String? = null, questionMessage: String) = "filling_resp_heat_map/$isShared/$surveyId/$pageId/${questionId}/${URLEncoder.encode(questionMessage, StandardCharsets.UTF_8.toString())}${responseConditions?.let { "?response_conditions=$responseConditions" } ?: ""}"
    }

    // surveyId, questionId, fieldId
    object FillingRespFileScreen :
        Destinations(route = "filling_resp_file/{is_shared}/{survey_id}/{page_id}/{question_id}/{field_id}/{question_msg}?response_conditions={response_conditions}") {
        /**
         * Same segment layout and query handling as FillingRespDemoScreen; only the prefix
         * differs.
         */
        fun passId(isShared: Boolean, surveyId: String, pageId: String, questionId: String, fieldId: String, responseConditions: String? = null, questionMessage: String) = "filling_resp_file/$isShared/$surveyId/$pageId/${questionId}/${fieldId}/${URLEncoder.encode(questionMessage, StandardCharsets.UTF_8.toString())}${responseConditions?.let { "?response_conditions=$responseConditions" } ?: ""}"
    }

    // surveyId, pageId, questionId
    object FillingRespSignatureScreen:
        Destinations(route = "filling_resp_signature/{is_shared}/{survey_id}/{page_id}/{question_id}/{question_msg}?response_conditions={response_conditions}"){
        /**
         * Same layout as FillingRespHeatMapScreen under its own prefix.
         */
        fun passId(isShared: Boolean, surveyId: String, pageId: String, questionId: String, responseConditions: String? = null, questionMessage: String) = "filling_resp_signature/$isShared/$surveyId/$pageId/${questionId}/${URLEncoder.encode(questionMessage, StandardCharsets.UTF_8.toString())}${responseConditions?.let { "?response_conditions=$responseConditions" } ?: ""}"
    }

    // surveyId, responseId, noteId
    object AddResponseNote :
        Destinations(route = "add_response_note_screen/{is_shared}/{survey_id}/{response_id}/{note_id}/{is_edit_mode}/{note_title}/{note_message}") {
        /**
         * noteId defaults to "0" and isEditMode to false. Title and message are encoded, so their
         * empty defaults leave the last two segments blank: passId(false, "5", "r1") gives
         * add_response_note_screen/false/5/r1/0/false//.
         */
        fun passId(isShared: Boolean, surveyId: String, responseId: String, noteId: String = "0", isEditMode: Boolean = false, noteTitle: String = "", noteMessage: String = "") = "add_response_note_screen/$isShared/$surveyId/${responseId}/${noteId}/${isEditMode}/${URLEncoder.encode(noteTitle, StandardCharsets.UTF_8.toString())}/${URLEncoder.encode(noteMessage, StandardCharsets.UTF_8.toString())}"
    }
}
