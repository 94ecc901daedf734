package com.zoho.survey.util.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.Request;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.authentication.IAMTokenFetchListener;
import com.zoho.survey.authentication.IamManagerKt;
import com.zoho.survey.authentication.constants.BuildConstants;
import com.zoho.survey.core.util.LoggerUtil;

import java.io.File;
import java.util.Map;

/**
 * Class which contains utility methods for API
 *
 */

public class ApiUtils {

    /**
     * Utility method to get the contact Image url
     * @param ZUID ZUID of the contact
     * @return ImageUrl
     */
    public static String getContactImageURL(String ZUID) {
        String imageUrl = null;
        try {
            // A null ZUID is appended as the text "null" and does not throw.
            imageUrl = BuildConstants.zs_CONTACTS_URL
                    + "/file/download?fs=thumb&t=user&ID=" + ZUID;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return imageUrl;
    }

    /**
     * Utility method to get the Question Image url
     * @param imageURL Image from the API
     * @return ImageUrl
     */
    public static String getImageURL(String imageURL) {
        try {
            // Relative paths get the survey image base prepended. Anything starting with ftp or
            // http is kept as is, and that covers https. A null input is logged and returned as
            // null.
            if (!imageURL.startsWith("ftp") && !imageURL.startsWith("ftp")
                    && !imageURL.startsWith("http")
                    && !imageURL.startsWith("https")) {
                imageURL = BuildConstants.zs_SURVEY_IMAGE_URL + imageURL;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return imageURL;
    }

    /**
     * Utility method to check whether the Survey is Shared or not and return
     * the SurveyUrl
     *
     * @param isShared
     * @param surveyId
     * @return surveyUrl
     */
    public static String checkAndGetSurveyURL(boolean isShared, String portalId, String departmentId, String surveyId) {

        String surveyLiteUrl = "";

        try {
            // Only the middle segment depends on isShared, and surveyId is appended either way.
            // For example, shared gives base + "sharedsurveys/S", and unshared gives base +
            // "portals/P/departments/D/surveys/S".
            surveyLiteUrl = BuildConstants.zs_SURVEY_API_URL +
                    ((isShared) ? "sharedsurveys/" : "portals/" + portalId + "/departments/" + departmentId + "/surveys/") +
                    surveyId;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return surveyLiteUrl;
    }

    /**
     * Utility method to get the Access Token from the IAM
     *
     */
    public static void getAccessToken(IAMTokenFetchListener iamTokenFetchListener) {
        try {
            // If this call throws, the exception is only logged and the listener is not notified
            // here.
            IamManagerKt.getIamAccessToken(ZSurveyDelegate.Companion.getInstance(), iamTokenFetchListener);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Utility method to get the MDM Header
     *
     * @return MDM header map, or null on failure
     */
    public static Map<String, String> getMDMHeader() {
        try {
            return IamManagerKt.getMDMHeader(ZSurveyDelegate.Companion.getInstance());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Utility method to append custom user-agent string to the UserAgent String
     *
     * @param webSettings
     */
    public static void setUserAgent(WebView webVieww, WebSettings webSettings) {
        try {
            try {
                // The agent is read from webVieww's settings but written to the webSettings
                // argument.
                String agentString = webVieww.getSettings().getUserAgentString();
                String updatedAgentString = ""; //No I18N

                // Swaps the "Mozilla/5.0" token for the app details. For example, "Mozilla/5.0
                // (Linux; ...)" becomes "AppName/1.2 (Linux; ...)".
                agentString = agentString.replace("Mozilla/5.0", getUserAppDetails(ZSurveyDelegate.Companion.getInstance()));

                updatedAgentString = agentString;

                webSettings.setUserAgentString(updatedAgentString);
            } catch (Exception e) {
                //Suppressing Exception
                LoggerUtil.logException(e);
            }


        } catch (Exception e) {
            //Suppressing Exception
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the current installed application's details
     * e.g: AppName/versionName
     * {@link #setUserAgent(WebView, WebSettings)}}
     *
     * @param activity
     * @return current installed application's details
     */
    public static String getUserAppDetails(Context activity) {
        String userAppDetails = ""; //No I18N
        String versionName;
        userAppDetails += activity.getResources().getString(R.string.app_name) + "/"; ///No I18N

        try {
            final String packageName = activity.getPackageName();
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
            versionName = pInfo.versionName; //No I18N
        } catch (Exception e) {
            // When package info cannot be read, the result becomes "AppName/0".
            versionName = "0"; //No I18N
            //Suppressing Exception
            LoggerUtil.logException(e);
        }

        userAppDetails += versionName;
        return userAppDetails;
    }

    public static String getUserAgent(Context context) {
        String userAppDetails = getUserAppDetails(context);
        try {
            // The platform's default HTTP agent comes first, then a space, then the app details.
            // The fallback returns the app details alone.
            return System.getProperty("http.agent") + " " + userAppDetails; //No I18N
        } catch (Exception e) {
            //Suppressing Exception
            LoggerUtil.logException(e);
        }
        return userAppDetails;
    }

    /**
     * Checks whether the Device is rooted or not
     *
     * @return Boolean represention whether the Device is rooted or not
     */
    public static boolean isRooted(Context context) {


        // On an emulator, test-keys and the su binary are not counted as root. Only Superuser.apk
        // is.
        boolean isEmulator = isEmulator(context);

        String buildTags = Build.TAGS;
        if (!isEmulator && buildTags != null && buildTags.contains("test-keys")) {   //No I18N
            return true;
        }
        File file = new File("/system/app/Superuser.apk");  //No I18N
        if (file.exists()) {
            return true;
        }
        file = new File("/system/xbin/su"); //No I18N
        if (!isEmulator && file.exists()) {
            return true;
        }
        return false;
    }

    private static boolean isEmulator(Context context) {
        // Only the product names sdk and google_sdk count as an emulator.
        return "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * GET is allowed 2 retries and every other method 1. For example, a POST is retried at most
     * once.
     */
    public static int getMaxRetries(int method) {
        int maxRetries = 2;

        switch (method) {
            case Request.Method.GET:
                maxRetries = 2;
                break;
            default:
                maxRetries = 1;
                break;
        }

        return maxRetries;
    }
}
