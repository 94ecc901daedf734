/*
 * Gathers the string keys used to pass arguments between navigation destinations, plus survey
 * filter names, one report id value and one numeric code. Every member is a compile-time constant,
 * so its value is inlined at each use, and changing a string changes it on both the writing and
 * the reading side only after both are recompiled.
 */
package com.zoho.survey.core.navigation

object NavConstants {
    const val TYPE_UNKNOWN_EXCEPTION: Int = 10 /* 0xA */
    const val WEBVIEW_URL: String = "webview_url"
    const val WEBVIEW_TITLE: String = "webview_title"
    const val SURVEY_ID: String = "survey_id"
    /**
     * The constants from here to TRASHED_FILTER are filter names rather than argument keys; the
     * shared and trashed ones are spelled differently from their constant names.
     */
    const val SHARED_WITH_ME: String = "sharedsurveys"
    const val SHARED_BY_FILTER: String = "shared_by_me"
    const val ALL_FILTER: String = "all"
    const val PUBLISHED_FILTER: String = "published"
    const val DRAFT_FILTER: String = "draft"
    const val CLOSED_FILTER: String = "closed"
    const val TRASHED_FILTER: String = "trashedsurveys"
    const val SURVEY_NAME: String = "survey_name"
    const val FILTER_ID: String = "filter_id"
    const val IS_SHARED: String = "is_shared"
    const val TAGS_UPDATED: String = "tags_updated"
    const val IS_TEMPLATE: String = "is_template"
    const val SAVED_RESPONSE_NOTE: String = "saved_response_note"
    const val ROW_ID: String = "row_id"
    const val RESPONSE_ID: String = "response_id"
    const val IS_EDIT_MODE: String = "is_edit_mode"
    const val NOTE_MESSAGE: String = "note_message"
    const val NOTE_ID: String = "note_id"
    const val NOTE_TITLE: String = "note_title"
    const val REPORT_TYPE: String = "report_type"
    const val SAVED_CUSTOM_INDIVIDUAL_REPORT_ID: String = "saved_custom_individual_report_id"
    const val REPORT_NAME: String = "report_name"
    /**
     * This is an id value rather than a key; "-1" marks a custom individual report that has no
     * saved id yet.
     */
    const val NEW_CUSTOM_INDIVIDUAL_REPORT_ID: String = "-1"
    const val REPORT_ID: String = "report_id"
    /**
     * These three keys are camelCase, unlike the snake_case keys around them, so they must be
     * written exactly as here.
     */
    const val IS_REPORT: String = "isReport"
    const val CAN_SHOW_SHARE: String = "canShowShare"
    const val IS_SCHEDULED_REPORT: String = "isScheduledReport"
    const val PAGE_ID: String = "page_id"
    const val FIELD_ID: String = "field_id"
    const val ACTION: String = "action"
    const val CATEGORY: String = "category"
    const val QUESTION_ID: String = "question_id"
    const val RESPONSE_CONDITIONS: String = "response_conditions"
    const val QUESTION_MSG: String = "question_msg"
    const val SAVED_REPRESENTATION: String = "saved_representation"
    /**
     * The constant names here differ from their values: the keys are just "name" and "url".
     */
    const val IMAGE_NAME: String = "name"
    const val IMAGE_URL: String = "url"
    const val UNIQUE_URL: String = "unique_url"
    const val OTHER_CHOICE: String = "otherchoice"
    /**
     * The axis keys come mostly in max and min pairs for each measure; the total response count,
     * rating average, CSAT score and NPS score have a single key each.
     */
    const val AXIS_TOTAL_RESPONSE_COUNT: String = "axis_total_response_count"
    const val AXIS_MAX_COUNT: String = "axis_max_count"
    const val AXIS_MIN_COUNT: String = "axis_min_count"
    const val AXIS_MAX_PERCENT: String = "axis_max_percent"
    const val AXIS_MIN_PERCENT: String = "axis_min_percent"
    const val AXIS_MAX_AVERAGE: String = "axis_max_average"
    const val AXIS_MIN_AVERAGE: String = "axis_min_average"
    const val AXIS_RATING_AVERAGE: String = "axis_rating_average"
    const val AXIS_CSAT_SCORE: String = "axis_csat_score"
    const val AXIS_MAX_CSAT_SCORE: String = "axis_max_csat_score"
    const val AXIS_MIN_CSAT_SCORE: String = "axis_min_csat_score"
    const val AXIS_NPS_SCORE: String = "axis_nps_score"
    const val AXIS_MAX_MEAN: String = "axis_max_mean"
    const val AXIS_MIN_MEAN: String = "axis_min_mean"
    const val AXIS_MAX_DIST_COUNT: String = "axis_max_dist_count"
    const val AXIS_MIN_DIST_COUNT: String = "axis_min_dist_count"
    const val AXIS_MAX_DIST_PERCENT: String = "axis_max_dist_percent"
    const val AXIS_MIN_DIST_PERCENT: String = "axis_min_dist_percent"
    /**
     * Also camelCase, unlike the snake_case keys that follow it.
     */
    const val IS_JUST_PUBLISHED: String = "isJustPublished"
    const val REPRESENTATION_JSON: String = "representation_json"
    const val QUESTION_TYPE: String = "question_type"
    const val PORTAL_ID: String = "portal_id"
}
