/*
 * Defines string keys for survey, report, response and portal privileges as compile-time
 * constants, so every caller uses one shared spelling of each key.
 */
package com.zoho.survey.common.data.portal.data.local.mapper

object PrivilegeConstants {
    const val EDITOR = "editor"
    const val ALL_SURVEYS = "all_surveys"
    const val EDITOR_SHARE = "editor_share"
    const val EDITOR_EXPORT = "editor_export"
    const val TAG = "tag"
    const val TRANSFER_SURVEY = "transfer_survey"
    const val IMAGES = "images"

    /**
     * Report keys: a parent key, then basic-report keys split into view and edit variants.
     */
    const val REPORTS = "reports"
    const val BASIC_REPORT = "basic_report"
    const val BASIC_REPORT_VIEW = "basic_report_view"
    const val BASIC_REPORT_EDIT = "basic_report_edit"

    const val LAUNCH_ACTIONS = "launch_actions"
    const val THEMES = "themes"

    /**
     * Like the basic-report and basic-editor groups, this one pairs a base key with matching view
     * and edit keys; the suffixes must stay consistent across groups.
     */
    const val INDIVIDUAL_RESPONSE = "individual_response"
    const val INDIVIDUAL_RESPONSE_VIEW = "individual_response_view"
    const val INDIVIDUAL_RESPONSE_EDIT = "individual_response_edit"

    const val BASIC_EDITOR = "basic_editor"
    const val BASIC_EDITOR_VIEW = "basic_editor_view"
    const val BASIC_EDITOR_EDIT = "basic_editor_edit"

    /**
     * Because these are const val, their values are inlined into callers at compile time, so
     * changing a string requires recompiling every module that uses it.
     */
    const val OWNED_SURVEYS = "owned_surveys"
    const val REPORT_SHARE = "report_share"
    const val REPORT_SHARE_INDIVIDUAL = "report_share_individual"
    const val REPORT_SHARE_SUMMARY = "report_share_summary"
    const val FULL_ACCESS = "full_access"
    const val REPORT_EXPORT = "report_export"
    const val FULL_DEPT_ACCESS = "full_dept_access"
    const val RESPONSE_ACCESS = "response_access"
    const val DELETE_RESPONSE = "delete_response"
    const val RESPONSE_ACTIONS = "response_actions"
}
