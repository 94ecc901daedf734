/*
 * Central set of String tag constants, one per network request or screen operation: user and
 * portal info, survey lists and metadata, reports, filters, question and page edits, responses and
 * trash actions. As interface fields they are implicitly public, static and final, and as
 * compile-time constants their values are inlined into the classes that use them, so changing a
 * value means recompiling those classes. All the values listed here are distinct.
 */
package com.zoho.survey.core.util.constants;

public interface VolleyTagConstants {
  /**
   * Start-up checks (locale, subscription, app version) are grouped ahead of the account and
   * survey tags.
   */
  String V_TAG_LOCALE_CHECK = "localeCheck";
  String V_TAG_SUBSCRIPTION = "subscription";
  String V_TAG_APP_VERSION_CHECK = "appVersionCheck";

  /**
   * The values need not match the constant names, e.g. V_TAG_FILTER_INFO holds
   * "particularFilterInfo", so match on the value, not the name.
   */
  String V_TAG_USER_INFO = "userInfo";
  String V_TAG_ORGANISATION_INFO = "organisationInfo";
  String V_TAG_PORTAL_LIST = "portalList";
  String V_TAG_PORTAL_IMAGES_LIST = "portalImagesList";
  String V_TAG_PORTAL_IMAGES_UPLOAD = "uploadImageToPortal";
  String V_TAG_SURVEY_LIST = "surveyList";
  String V_TAG_SURVEY_FILTER_LIST = "surveyFilterList";
  String V_TAG_FILTER_INFO = "particularFilterInfo";
  String V_TAG_SURVEY_METADATA = "surveyMetadataRespInfo";
  String V_TAG_SURVEY_RESP_VARIABLES = "surveyRespVar";
  String V_TAG_SHARED_REPORT_INFO = "sharedReportInfo";
  String V_TAG_SURVEY_REPORT_LIST = "surveyReportList";
  String V_TAG_CUSTOM_REPORT_INFO = "customReportInfo";
  String V_TAG_TREND_REPORT_INFO = "trendReportInfo";
  String V_TAG_CROSS_TAB_INFO = "crossTabInfo";
  String V_TAG_SCHEDULED_REPORT_INFO = "scheduledReportInfo";
  String V_TAG_SHARED_REPORT_LIST = "sharedReportList";
  String V_TAG_PAGE_INFO = "particularPageInfo";
  String V_TAG_SURVEY_OBJECT = "surveyObject";
  String V_TAG_IND_RESPONSE = "individualResponse";
  String V_TAG_SUMMARY_RESPONSE = "summaryResponse";
  String V_TAG_DELETE_QUESTION = "deleteQuestion";
  String V_TAG_DELETE_PAGE = "deletePage";
  String V_TAG_FILLING_RESPONSES = "fillingResponses";
  String V_TAG_MOVE_COPY_QUESTION = "moveOrCopyQuestion";
  String V_TAG_MOVE_PAGE = "movePage";
  String V_TAG_FILTER_RESPONSE_COUNT = "filterRespCount";
  String V_TAG_DELETE_TREND_REPORT = "deleteTrendReport";
  String V_TAG_SAVE_TREND_REPORT = "saveTrendReport";
  /**
   * The two crosstab values differ in letter case ("Crosstab" here, "CrossTab" on the next line),
   * and String comparison is case sensitive.
   */
  String V_TAG_DELETE_CROSSTAB_REPORT = "deleteCrosstabReport";
  String V_TAG_SAVE_CROSSTAB_REPORT = "saveCrossTabReport";
  String V_TAG_DELETE_SCHEDULE_REPORT = "deleteScheduleReport";
  String V_TAG_SAVE_SCHEDULE_REPORT = "saveScheduleReport";
  String V_TAG_SAVE_SHARED_REPORT = "saveSharedReport";
  String V_TAG_DELETE_SHARED_REPORT = "deleteSharedReport";
  String V_TAG_DELETE_CUSTOM_REPORT = "deleteCustomReport";
  String V_TAG_SAVE_CUSTOM_REPORT = "saveCustomReport";
  String V_TAG_DELETE_FILTER="deleteFilter";
  String V_TAG_CREATE_BLANK_SURVEY = "createBlankSurvey";
  String V_TAG_PUBLISH_SURVEY = "publishSurvey";
  String V_TAG_SURVEY_TEMPLATE_INFO= "surveyTemplateInfo";
  String V_TAG_FILE_DOWNLOAD="fileDownload";
  String V_TAG_SAVE_FILTER="saveFilter";
  String V_TAG_SAVE_QUESTION="saveQuestion";
  String V_TAG_DELETE_RESPONSES="deleteResponses";
  String V_TAG_CHANGE_REPRESENTATION="changeRepresentation";
  String V_TAG_CHANGE_SURVEY_STATUS="changeSurveyStatus";
  String V_TAG_IND_RESP_META_LIST = "indRespMetaList";

  /**
   * Trash tags, for clearing and restoring deleted questions.
   */
  String V_TAG_EMPTY_TRASH_QUESTIONS = "emptyTrashQuestions";
  String V_TAG_RESTORE_QUESTIONS = "restoreQuestions";
}
