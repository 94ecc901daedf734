/*
 * Bundles permissions as plain booleans: four department-wide flags for all surveys, tags, themes
 * and images, and fifteen survey-level flags covering editor, launch, sharing, response and report
 * features.
 */
package com.zoho.survey.common.data.permission.model

/**
 * Every flag must be given at construction, and data class equality compares two permission sets
 * field by field.
 */
data class PermissionKey (
   val deptAllSurveyAccess : Boolean,
   val deptTagAccess : Boolean,
   val deptThemeAccess : Boolean,
   val deptImageAccess : Boolean,

   val surveyEditorIcon : Boolean,
   val surveyEditActionIcons : Boolean,
   val surveyTransferSurveyOption : Boolean,
   val surveyEditorCopyExportPrintOption : Boolean,
   val surveyLaunchTab : Boolean,
   val surveyShareOption : Boolean,
   val surveyResponseActions : Boolean,
   val surveyResponseIcon : Boolean,
   val surveyBasicReport : Boolean,
   val surveyBasicReportAction : Boolean,
   val surveyIndividualResponsesTab : Boolean,
   val surveyDeleteResponseOption : Boolean,
   val surveyEditIndividualResponseOption : Boolean,
   val surveyReportExportOption : Boolean,
   val surveyReportShareOption : Boolean,
)
