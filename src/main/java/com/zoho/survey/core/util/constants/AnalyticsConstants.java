/*
 * Names the analytics events, event categories and parameter keys that the app reports. They are
 * interface fields, so each one is implicitly public, static and final. Every value is a String
 * except IS_TRACKING_ENABLED. SurveyConstants implements this interface, so all of these names can
 * also be reached through that class. Because they are compile-time constants, Java copies each
 * value into every class that reads it, so an edit takes effect only in classes that are
 * recompiled. Most values start with v2_; ZUID, DEVICE_ID, the two success events and the five Iam
 * values do not.
 */
package com.zoho.survey.core.util.constants;

/**
 * Constants used for the analytics events
 */
public interface AnalyticsConstants {

    /**
     * These two are plain lowercase identifiers without the v2_ prefix used by the event and
     * category names below.
     */
    String ZUID                                 = "zuid";
    String DEVICE_ID                            = "deviceId";
    /**
     * Because this is a compile-time true, switching tracking off means editing this value and
     * recompiling every class that reads it, not changing it at run time.
     */
    boolean IS_TRACKING_ENABLED                 = true;
    // JA - event names and categories
    String JA_SIGN_IN                           = "v2_sign_in";
    String JA_SIGNUP                            = "v2_sign_up";
    /**
     * Unlike the entries around them, these two values use camelCase and no v2_ prefix, so
     * matching on v2_ does not find them.
     */
    String JA_SIGNUP_SUCCESS                    = "signUpSuccess";
    String JA_SIGNIN_SUCCESS                    = "signInSuccess";
    String JA_LOG_OUT                           = "v2_log_out";
    String JA_CLOSE_ACCOUNT                     = "v2_close_account";
    /**
     * The event value here is v2_survey_list, while JA_CATEGORY_SURVEY_LIST is v2_survey_listing,
     * so this event and that category stay distinct strings.
     */
    String JA_SURVEY_LIST                       = "v2_survey_list";
    String JA_SUBSCRIPTION_PLAN                 = "v2_subscription_plan_check";
    String JA_ON_BOARDING_STARTED               = "v2_on_boarding_tour";
    String JA_ON_BOARDING_COMPLETED             = "v2_on_boarding_completed_main";
    String JA_SDK_NULL                          = "v2_SDK_null";
    String JA_FIREBASE_TOKEN_NULL               = "v2_firebase_token_null";
    String JA_FIREBASE_TOKEN_NOT_NULL           = "v2_firebase_token_not_null";
    String JA_USER_SIGNED_IN                    = "v2_user_signed_in";
    String JA_USER_NOT_SIGNED_IN                = "v2_user_not_signed_in";
    String JA_FILLING_RESPONSES                 = "v2_show_filling_responses";
    String JA_DEMO_RESPONSES                    = "v2_show_demo_responses";
    String JA_FILLING_RESPONSE_TEXT             = "v2_show_filling_responses_text";
    String JA_FILLING_RESPONSE_DEMO             = "v2_show_filling_responses_demo";
    String JA_FILLING_RESPONSE_FILE             = "v2_show_filling_responses_file";
    String JA_FILLING_RESPONSE_SIGNATURE        = "v2_show_filling_responses_signature";
    String JA_CREATE_EMPTY_SURVEY               = "v2_create_empty_survey";
    String JA_CREATE_TEMPLATE_SURVEY            = "v2_create_template_survey";
    String JA_CREATE_COPIED_SURVEY              = "v2_create_copied_survey";
    String JA_ACCESS_SURVEY                     = "v2_access_survey";
    String JA_SHARED_SURVEY_LIST                = "v2_shared_survey_list";
    String JA_SEARCH_SURVEY_LIST                = "v2_search_survey_list";
    String JA_PUBLISH_SURVEY                    = "v2_publish_survey";
    String JA_SAVE_PAGE                         = "v2_save_page";
    String JA_DELETE_PAGE                       = "v2_delete_page";
    String JA_MOVE_PAGE                         = "v2_move_page";
    String JA_SAVE_QUESTION                     = "v2_save_question";
    String JA_DELETE_QUESTION                   = "v2_delete_question";
    String JA_MOVE_QUESTION                     = "v2_move_question";
    String JA_SELECT_QUESTION                   = "v2_select_question";
    String JA_COPY_QUESTION                     = "v2_copy_question";
    /**
     * WEB_VIEW and JA_CATEGORY_WEB_VIEW hold the same string, so an event and a category built
     * from them cannot be told apart by value alone.
     */
    String WEB_VIEW                             = "v2_web_view";
    String JA_CATEGORY_WEB_VIEW                 = "v2_web_view";
    /**
     * These category values, and JA_CATEGORY_PAGE, put a capital letter after v2_ while the other
     * categories are lowercase. Java string equality is case-sensitive, so v2_Page and v2_page do
     * not match.
     */
    String JA_CATEGORY_QUESTION                 = "v2_Question";
    String JA_CATEGORY_LOGIN                    = "v2_Login";
    String JA_LOGIN_ACTIVITY_ENTER              = "v2_enter_login_activity";
    String JA_LOGIN_METHOD_ENTER                = "v2_login_method_enter";
    String JA_CATEGORY_PAGE                     = "v2_Page";
    /**
     * This is the same string as JA_DELETE_RESPONSES on the next line, so one value serves as both
     * a category and an event name.
     */
    String JA_CATEGORY_DELETE_RESPONSES         = "v2_delete_responses";
    String JA_DELETE_RESPONSES                  = "v2_delete_responses";
    String JA_DELETE_RESPONSES_VISIT            = "v2_delete_responses_screen_visit";
    String JA_CATEGORY_FILLING_RESPONSES        = "v2_filling_responses";
    String JA_CATEGORY_CREATE_SURVEY            = "v2_create_survey";
    String JA_CATEGORY_BUILDER_QN               = "v2_builder_question";
    String JA_CHANGE_SURVEY_STATUS              = "v2_change_survey_status";
    /**
     * The published and unpublished variants differ only by the un prefix. Matching on
     * published_response_info catches both, since the first is a substring of the second.
     */
    String JA_PUB_RESPONSE_INFO                 = "v2_published_response_info";
    String JA_UNPUB_RESPONSE_INFO               = "v2_unpublished_response_info";
    String JA_CREATE_TREND_REPORT               = "v2_create_trend_report";
    String JA_DELETE_TREND_REPORT               = "v2_delete_trend_report";
    String JA_TREND_REPORT_VIEW                 = "v2_trend_report_view";
    String JA_CREATE_CROSSTAB_REPORT            = "v2_create_crosstab_report";
    String JA_DELETE_CROSSTAB_REPORT            = "v2_delete_crosstab_report";
    /**
     * This value is spelled cross_tab, while the crosstab create and delete events use crosstab. A
     * match on crosstab therefore catches those two events but misses this view event.
     */
    String JA_CROSSTAB_REPORT_VIEW              = "v2_cross_tab_report_view";
    String JA_INDIVIDUAL_REPORT_VIEW            = "v2_individual_report_view";
    String JA_SAVE_SCHEDULED_REPORT             = "v2_save_scheduled_report";
    String JA_DELETE_SCHEDULED_REPORT           = "v2_delete_scheduled_report";
    String JA_SCHEDULED_REPORT_INFO             = "v2_view_scheduled_report_info";
    String JA_CREATE_REPORT                     = "v2_create_report";
    String JA_EDIT_REPORT                       = "v2_edit_report";
    String JA_DELETE_REPORT                     = "v2_delete_report";
    String JA_SAVE_SHARED_REPORT                = "v2_save_shared_report";
    String JA_DELETE_SHARED_REPORT              = "v2_delete_shared_report";
    String JA_SHARED_REPORT_INFO                = "v2_view_shared_report_info";
    String JA_CREATE_REPORT_SCREEN              = "v2_create_report_screen";
    String JA_CATEGORY_TRASHED_QN_LIST          = "v2_trashed_questions_list";
    String JA_RESTORE_QNS                       = "v2_restore_questions";
    String JA_CATEGORY_SHARED_REPORT            = "v2_shared_report";
    String JA_CATEGORY_SCHEDULED_REPORT         = "v2_scheduled_report";
    String JA_CATEGORY_SURVEY_LIST              = "v2_survey_listing";
    String JA_CATEGORY_REPORT_VIEW              = "v2_report_view";
    String JA_CATEGORY_REPORT_CREATE            = "v2_report_create";
    String JA_CATEGORY_FILTER                   = "v2_filter";
    String JA_CATEGORY_RESPONSE_INFO            = "v2_response_info";
    String JA_FILTER_LIST                       = "v2_filter_list";
    String JA_CREATE_CUSTOM_REPORT              = "v2_create_custom_report" ;
    String JA_DELETE_CUSTOM_REPORT              = "v2_delete_custom_report";
    String JA_APPLY_FILTER                      = "v2_apply_filter";
    String JA_DEFAULT_REPORT_VIEW               = "v2_default_report_view";
    String JA_CUSTOM_REPORT_VIEW                = "v2_custom_report_view";
    String JA_SAVE_FILTER                       = "v2_save_filter";
    String JA_DELETE_FILTER                     = "v2_delete_filter";
    String JA_SCHEDULED_REPORT_LIST             = "v2_scheduled_report_list";
    String JA_SHARED_REPORT_LIST                = "v2_shared_report_list";
    String JA_VIEW_REPORT                       = "v2_view_report";
    String JA_SHARE_SURVEY                      = "v2_share_survey";
    String JA_VIEW_FILTER_INFO                  = "v2_view_filter_info";
    /**
     * These five values drop the v2_ prefix and use capitalised words, so any filter keyed on v2_
     * leaves them out.
     */
    String JA_IAM_GROUP                         = "IamGroup";
    String JA_IAM_ACTION                        = "IamAction";
    String JA_IAM_ERROR_EVENT                   = "IamError";
    String JA_IAM_ERROR_CODE                    = "IamErrorCode";
    String JA_IAM_ERROR_DESCRIPTION             = "IamErrorDescription";
}
