/*
 * Holds the key strings for values kept in Android SharedPreferences, the name of the preferences
 * file, and a few int, boolean and String settings. Lookups use the exact, case-sensitive key
 * text, so renaming a key leaves any value already saved under the old text unread rather than
 * moved. No two keys here share a string, so none overwrites another within one file.
 */
package com.zoho.survey.core.util.constants;

/**
 * Interface for the values of SharedPreferences
 */
public interface PreferenceConstants {
    //Shared Preferences values start
    String SHARED_PREFS_SERVER_PREFIX           = "ZSurveyServerPrefix";
    String SHARED_PREFS_TICKET                  = "ZSurveyTicket";
    String SHARED_PREFS_TOKEN                   = "ZSurveyAuthToken";
    String SHARED_PREFS_USERID                  = "ZSurveyUserID";
    String SHARED_PREFS_USERNAME                = "ZSurveyUserName";

    /**
     * These two ints are distinct, 0 and 1, and any code that switches on them relies on them
     * staying different.
     */
    int NOTIFICATION_DEFAULT                    = 0;
    int NOTIFICATION_MESSAGE                    = 1;

    String SENDER_ID                            = "YOUR_SENDER_ID";


    /**
     * This is a compile-time false, so branches guarded by it are fixed when the reading classes
     * are compiled, not at run time.
     */
    boolean LOCAL_BUILD                         = false;

    String REMIND_LATER                         = "remindLater";
    String MUTE_NOTIFICATION                    = "muteNotify";
    String IS_REMIND_LATER                      = "isRemindLater";
    String NEW_INSID_CHECK                      = "insIdCheck";

    String PROPERTY_REG_ID                      = "property_id";
    String PROPERTY_APP_VERSION                 = "property_appversion";

    String SHARED_PREFS_IS_PEOPLE_INFO_UPDATED  = "ZSurveyPeopleInfoUpdated";
    String SHARED_PREFS_IS_REGISTERED_IN_CHAT   = "ZSurveyIsRegisteredInChat";
    String SHARED_PREFS_IS_ROOT_ALLOWED         = "ZSurveyIsRootAllowed";
    /**
     * Unlike the keys around it, this one is written in capitals. Because lookups are
     * case-sensitive, messageid would be a separate entry.
     */
    String SHARED_PREFS_MESSAGEID               = "MESSAGEID";

    /**
     * This is the name of the preferences file itself rather than a key inside it; the keys above
     * and below are resolved within whichever file is opened.
     */
    String PREFS_FILE_NAME                      = "ZSurveyPrefs";
    String SHARED_PREFS_LOCALE                  = "localeAndLanguage";
    String SHARED_PREFS_USER_INFO               = "userInfo";
    String SHARED_PREFS_SURVEY_LIST_OWNED       = "surveyListOwned";
    String SHARED_PREFS_SURVEY_LIST_SHARED      = "surveyListShared";
    String SHARED_PREFS_PORTAL_LIST             = "portals";
    String SHARED_PREFS_SURVEY_INFO             = "surveyInfo";
    String SHARED_PREFS_SURVEY_REPORTS_META_LIST= "surveyReportMetaList";
    String SHARED_PREFS_VERSION_OBJECT          = "versionObject";
    String SHARED_PREFS_INS_ID                  = "insId";
    String SHARED_PREFS_DASHBOARD               = "dashboardInfo";
    String SHARED_PREFS_SUBSCRIPTION_INFO       = "subscriptionInfo";
    String SHARED_PREFS_RESP_VARS               = "surveyRespVars";
    String SHARED_PREFS_OWNER_INFO              = "ownerInfo";
    String SHARED_PREFS_SURVEY_RESPONSE_INFO    = "surveyResponseInfo";
    String SHARED_PREFS_SUMMARY_RESPONSE_INFO   = "summaryResponseInfo";
    String SHARED_PREFS_CURRENT_THEME           = "currentTheme";

    String SHARED_PREFS_DEFAULT_SCOPE           = "defaultScope";
    String SHARED_PREFS_DEFAULT_PORTAL          = "defaultPortal";
    String SHARED_PREFS_DEFAULT_DEPARTMENT      = "defaultDepartment";

    //Shared Preferences values end
}
