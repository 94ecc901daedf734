/*
 * Reduces a permission key entity's department keys and survey keys to the boolean feature
 * switches of PermissionKey. Each flag is an OR of membership tests, so any one listed key turns
 * it on, and no matching key leaves it off. Keys not named here have no effect. On the survey
 * side, "editor" turns on every editing flag but none of the report flags, and "reports" turns on
 * all eight report flags.
 */
package com.zoho.survey.common.privilege.data.local.mapper

import com.zoho.survey.common.data.permission.data.local.entity.PermissionKeyEntity
import com.zoho.survey.common.data.permission.model.PermissionKey

fun PermissionKeyEntity.toPermission() : PermissionKey
{
    // Profile editing is the only flag that mixes both sides: either department key, or the survey
    // key full_access, enables it.
    val showProfileEdit : Boolean = departmentPermissionKeys.contains(
        "full_dept_access"
    ) || departmentPermissionKeys.contains(
        "all_surveys"
    ) || surveyPermissionKeys.contains(
        "full_access"
    )
    // Tags, themes and media each depend on a single department key, with nothing from the survey
    // side.
    val showTags : Boolean = departmentPermissionKeys.contains(
        "tag"
    )
    val showThemes : Boolean = departmentPermissionKeys.contains(
        "themes"
    )
    val showMedia : Boolean = departmentPermissionKeys.contains(
        "images"
    )
    // The templates-segment flag also accepts basic_editor_view, while the manage-segment flag
    // below needs editor or basic_editor. A user holding only basic_editor_view therefore sees
    // templates in the templates segment but not in the manage segment.
    val showTemplatesInTemplatesSegment : Boolean = surveyPermissionKeys.contains(
        "editor"
    ) || surveyPermissionKeys.contains(
        "basic_editor"
    ) || surveyPermissionKeys.contains(
        "basic_editor_view"
    )
    val showTemplatesInManageSegment : Boolean = surveyPermissionKeys.contains(
        "editor"
    ) || surveyPermissionKeys.contains(
        "basic_editor"
    )
    // Transfer, export, launch actions, share and response actions all follow one pattern: full
    // editor, or the one specific key for that option.
    val showTransferSurveyOption : Boolean = surveyPermissionKeys.contains(
        "editor"
    ) || surveyPermissionKeys.contains(
        "transfer_survey"
    )
    val showExportOption : Boolean = surveyPermissionKeys.contains(
        "editor"
    ) || surveyPermissionKeys.contains(
        "editor_export"
    )
    val showLaunchActions : Boolean = surveyPermissionKeys.contains("editor") || surveyPermissionKeys.contains("launch_actions")
    val showShareInPublishedChecklist : Boolean = surveyPermissionKeys.contains("editor") || surveyPermissionKeys.contains("editor_share")
    val showResponseActions : Boolean = surveyPermissionKeys.contains("editor") || surveyPermissionKeys.contains(
        "response_actions")
    // Any of nine report-related keys shows reports at all, and the flags after this one narrow
    // it. For example, basic_report_view alone enables showReports and showBasicReports but not
    // advanced statistics, slice and dice, or the delete and edit response options.
    val showReports : Boolean = surveyPermissionKeys.contains(
        "reports")
        || surveyPermissionKeys.contains("response_access")
        || surveyPermissionKeys.contains("delete_response")
        || surveyPermissionKeys.contains("individual_response")
        || surveyPermissionKeys.contains("individual_response_view")
        || surveyPermissionKeys.contains("basic_report")
        || surveyPermissionKeys.contains("basic_report_view")
        || surveyPermissionKeys.contains("report_export")
        || surveyPermissionKeys.contains("report_share")
    val showBasicReports : Boolean = surveyPermissionKeys.contains("reports")
            || surveyPermissionKeys.contains("basic_report")
            || surveyPermissionKeys.contains("basic_report_view")
    val showAdvancedStatistics : Boolean = surveyPermissionKeys.contains("reports")
            || surveyPermissionKeys.contains("basic_report")
    // individual_response_view alone turns on slice and dice but neither delete nor edit response.
    // individual_response also allows edit, and delete_response allows only delete.
    val showSliceAndDice : Boolean = surveyPermissionKeys.contains("reports")
            || surveyPermissionKeys.contains("response_access")
            || surveyPermissionKeys.contains("individual_response")
            || surveyPermissionKeys.contains("individual_response_view")
    val showDeleteResponseOption : Boolean = surveyPermissionKeys.contains("reports")
        || surveyPermissionKeys.contains("response_access")
        || surveyPermissionKeys.contains("delete_response")
    val showEditResponseOption : Boolean = surveyPermissionKeys.contains("reports")
            || surveyPermissionKeys.contains("response_access")
            || surveyPermissionKeys.contains("individual_response")
    // Report export and share follow the editor-style pattern, with reports as the key that covers
    // all options.
    val showReportsExportOption : Boolean = surveyPermissionKeys.contains("reports") || surveyPermissionKeys.contains("report_export")
    val showReportsShareOption : Boolean = surveyPermissionKeys.contains("reports") || surveyPermissionKeys.contains("report_share")
    // Arguments are passed by name, so reordering PermissionKey's constructor parameters does not
    // change which flag goes where.
    return PermissionKey(
        showProfileEdit = showProfileEdit,
        showTags = showTags,
        showThemes = showThemes,
        showMedia = showMedia,
        showTemplatesInTemplatesSegment = showTemplatesInTemplatesSegment,
        showTemplatesInManageSegment = showTemplatesInManageSegment,
        showTransferSurveyOption = showTransferSurveyOption,
        showExportOption = showExportOption,
        showLaunchActions = showLaunchActions,
        showShareInPublishedChecklist = showShareInPublishedChecklist,
        showResponseActions = showResponseActions,
        showReports = showReports,
        showBasicReports = showBasicReports,
        showAdvancedStatistics = showAdvancedStatistics,
        showSliceAndDice= showSliceAndDice,
        showDeleteResponseOption = showDeleteResponseOption,
        showEditResponseOption = showEditResponseOption,
        showReportsExportOption = showReportsExportOption,
        showReportsShareOption = showReportsShareOption
    )
}
