/*
 * Reads and writes the app's cached account, portal and survey data as preference entries through
 * the shared PreferenceManager singleton. Each value lives under a string key, and per-portal or
 * per-survey entries append their ids to a prefix separated by "/". Save and get methods are
 * paired by key, so a get only finds what the matching save wrote with the same arguments. Each
 * method logs and swallows exceptions; getters then return null. clearUserData wipes these entries
 * together with the app's local databases.
 */
package com.zoho.survey.util.common;

import android.content.Context;

import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.PreferenceManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrefDataUtils {

    /**
     * Stored under ZSurveyUserID. No matching getter is defined here, so other code reads this key
     * directly.
     */
    public static void saveUserId(final String userId) {
        try {
            PreferenceManager.INSTANCE.preferencePutString("ZSurveyUserID", userId);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static void saveVersionAPI(final JSONObject versionObject) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObject("versionObject", versionObject);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns whatever PreferenceManager holds under versionObject. Null is returned here only
     * when the read throws.
     */
    public static JSONObject getVersionObject() {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObject("versionObject");
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static void savePortalList(final JSONArray portals) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONArray("portals", portals);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static JSONArray getPortalList() {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONArray("portals");
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static void saveDefaultPortal(final JSONObject portal) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObject("defaultPortal", portal);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static JSONObject getDefaultPortal() {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObject("defaultPortal");
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static void saveUserInfo(final JSONObject userObj) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObject("userInfo", userObj);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static JSONObject getUserInfo() {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObject("userInfo");
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * The key is per portal. For example, portalId "p1" gives "subscriptionInfo/p1". A null
     * portalId is concatenated as the text "null", giving a key of its own rather than an error.
     */
    public static void saveSubscriptionInfo(final String portalId, final JSONObject subscriptionInfoObj) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObject("subscriptionInfo/" + portalId, subscriptionInfoObj);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static JSONObject getSubscriptionInfo(final String portalId) {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObject("subscriptionInfo/"+ portalId);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static void saveDefaultDepartment(final JSONObject departmentObj) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObject("defaultDepartment", departmentObj);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static JSONObject getDefaultDepartment() {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObject("defaultDepartment");
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * The cache key joins all four arguments with "/". For example, portal "p1", department "d2",
     * type "all" and an empty searchKey give "surveyListOwned/p1/d2/all/". Each distinct search
     * text therefore gets its own cached list, and getSurveysList must be called with exactly the
     * same four values to read it back.
     */
    public static void saveSurveysList(final List<JSONObject> surveySharedList, final String portalId, final String departmentId, final String selType, final String searchKey) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObjectList("surveyListOwned/"+portalId+"/"+departmentId+"/"+selType+"/"+searchKey, surveySharedList);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static List<JSONObject> getSurveysList(final String portalId, final String departmentId, final String selType, final String searchKey) {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObjectList("surveyListOwned/"+portalId+"/"+departmentId+"/"+selType+"/"+searchKey);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Unlike the owned-survey list, shared surveys use a single fixed key, so each save replaces
     * the previous list whatever portal or department is active.
     */
    public static void saveSharedSurveys(final List<JSONObject> sharedList) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObjectList("surveyListShared", sharedList);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static List<JSONObject> getSharedSurveysList() {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObjectList("surveyListShared");
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Keyed by survey id under surveyResponseInfo/, separate from the survey's respondent
     * variables, which saveRespVariableInfo stores as a JSONArray under surveyRespVars/.
     */
    public static void saveSurveyResponseInfo(final String surveyID, final JSONObject surveyResponseInfo){
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObject("surveyResponseInfo/" + surveyID, surveyResponseInfo);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static JSONObject getSurveyResponseInfo(final String surveyID){
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObject("surveyResponseInfo/" + surveyID);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static void saveRespVariableInfo(final String surveyID, final JSONArray respVariables){
        try {
            PreferenceManager.INSTANCE.preferencePutJSONArray("surveyRespVars/" + surveyID, respVariables);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static JSONArray getRespVariableInfo(final String surveyID){
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONArray("surveyRespVars/" + surveyID);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Stored under surveyInfo/ plus the id. The context argument plays no part in the key or the
     * write.
     */
    public static void saveSurveyObjectInfo(final Context context, final String surveyID, final JSONObject surveyObj) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObject("surveyInfo/" + surveyID, surveyObj);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static JSONObject getSurveyObjectInfo(final String surveyID) {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObject("surveyInfo/"+surveyID);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * The key prefix here is surveyReportMetaList/, not the surveyMetaInfo naming of the method,
     * so any direct reads of this data must use that prefix.
     */
    public static void saveSurveyMetaInfo(final String surveyID, final JSONObject surveyMetaInfo) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObject("surveyReportMetaList/" + surveyID, surveyMetaInfo);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static JSONObject getSurveyMetaInfo(final String surveyID) {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObject("surveyReportMetaList/" + surveyID);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static void saveOwnerResponse(final JSONObject ownerResp) {
        try {
            PreferenceManager.INSTANCE.preferencePutJSONObject("ownerInfo",ownerResp);
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static JSONObject getOwnerResp() {
        try {
            return PreferenceManager.INSTANCE.preferenceGetJSONObject("ownerInfo");
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Order matters for a full reset: preferences are cleared first, keeping only the entry
     * clearPrefExceptInsId preserves, then in-memory app context values, then both Room-style
     * database files by name. If an earlier step throws, the later ones are skipped and the
     * exception is only logged.
     */
    public static void clearUserData() {
        try {
            PreferenceManager.INSTANCE.clearPrefExceptInsId();
            // Clear ZSurvey app context values
            ZSurveyDelegate.Companion.getInstance().clearAppContextValues();
            ZSurveyDelegate.Companion.getInstance().deleteDatabase("portal_database.db");
            ZSurveyDelegate.Companion.getInstance().deleteDatabase("survey_database.db");
        }catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
