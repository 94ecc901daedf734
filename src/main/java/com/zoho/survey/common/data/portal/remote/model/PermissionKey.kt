/*
 * Carries a flat set of boolean flags, one per capability, covering department-wide survey, tag,
 * theme and image access plus survey editor, launch, share, response and report actions.
 */
package com.zoho.survey.common.data.portal.remote.model

/**
 * No flag has a default, so every one must be supplied at construction.
 */
data class PermissionKey(
    val deptAllSurveyAccess: Boolean,
    val deptTagAccess: Boolean,
    val deptThemeAccess: Boolean,
    val deptImageAccess: Boolean,
    val surveyEditorIcon: Boolean,
    val surveyEditActionIcons: Boolean,
    val surveyTransferSurveyOption: Boolean,
    val surveyEditorCopyExportPrintOption: Boolean,
    val surveyLaunchTab: Boolean,
    val surveyShareOption: Boolean,
    val surveyResponseActions: Boolean,
    val surveyResponseIcon: Boolean,
    val surveyBasicReport: Boolean,
    val surveyBasicReportAction: Boolean,
    val surveyIndividualResponsesTab: Boolean,
    val surveyDeleteResponseOption: Boolean,
    val surveyEditIndividualResponseOption: Boolean,
    val surveyReportExportOption: Boolean,
    val surveyReportShareOption: Boolean,
)
