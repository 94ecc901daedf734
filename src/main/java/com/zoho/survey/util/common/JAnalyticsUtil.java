package com.zoho.survey.util.common;

import android.app.Activity;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.analytics.AppticsEvents;
import com.zoho.apptics.appupdates.AppticsInAppUpdates;
import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;
import com.zoho.apptics.common.AppticsUser;
import com.zoho.apptics.crash.AppticsNonFatals;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * This class is used to initiate and track the actions of the application.
 * We can also disable the Analytics and crash tracking feature for the application.
 */
public class JAnalyticsUtil {

    /**
     * These flags are computed once, when the class loads, from the stored state.
     * setTrackingStatus does not recompute them, so a change takes effect here only after the
     * process restarts.
     */
    static boolean isTrackingEnabled = AppticsSettings.INSTANCE.getTrackingStatus() == AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII
            || AppticsSettings.INSTANCE.getTrackingStatus() == AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII  ||
            AppticsSettings.INSTANCE.getTrackingStatus() ==  AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII ||
            AppticsSettings.INSTANCE.getTrackingStatus() ==  AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII;
    /**
     * This covers the same four usage-tracking states as isTrackingEnabled, so the two flags
     * always agree.
     */
    public static boolean isShareUsageEnabled = AppticsSettings.INSTANCE.getTrackingStatus() ==  AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII ||
            AppticsSettings.INSTANCE.getTrackingStatus() ==  AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII ||
            AppticsSettings.INSTANCE.getTrackingStatus() == AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII ||
            AppticsSettings.INSTANCE.getTrackingStatus() == AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII;
    /**
     * True for any state that includes crash tracking, with or without usage tracking.
     */
    public static boolean isCrashTrackingEnabled = AppticsSettings.INSTANCE.getTrackingStatus() ==  AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII ||
            AppticsSettings.INSTANCE.getTrackingStatus() ==  AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII ||
            AppticsSettings.INSTANCE.getTrackingStatus() == AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII ||
            AppticsSettings.INSTANCE.getTrackingStatus() == AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII;
    /**
     * True only for the three WITH_PII states. These are the states where sending the user's email
     * is allowed.
     */
    public static boolean canIncludeEmail = AppticsSettings.INSTANCE.getTrackingStatus() ==  AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII ||
            AppticsSettings.INSTANCE.getTrackingStatus() == AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII ||
            AppticsSettings.INSTANCE.getTrackingStatus() == AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII;

    /**
     * App-side mirror of AppticsTrackingState, so callers need not import the library type.
     * getState converts between the two.
     */
    public enum TrackingStatus {
        USAGE_AND_CRASH_TRACKING_WITH_PII,
        USAGE_AND_CRASH_TRACKING_WITHOUT_PII,
        ONLY_USAGE_TRACKING_WITH_PII,
        ONLY_USAGE_TRACKING_WITHOUT_PII,
        ONLY_CRASH_TRACKING_WITH_PII,
        ONLY_CRASH_TRACKING_WITHOUT_PII,
        NO_TRACKING
    }

    /**
     * Maps one-to-one by name. NO_TRACKING and null both fall through to
     * AppticsTrackingState.NO_TRACKING.
     */
    static AppticsTrackingState getState(TrackingStatus status){
        if(status == TrackingStatus.USAGE_AND_CRASH_TRACKING_WITH_PII){
            return AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII;
        }
        else if(status == TrackingStatus.USAGE_AND_CRASH_TRACKING_WITHOUT_PII) {
            return AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII;
        }
        else if(status == TrackingStatus.ONLY_USAGE_TRACKING_WITH_PII){
            return AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII;
        }
        else if(status == TrackingStatus.ONLY_USAGE_TRACKING_WITHOUT_PII){
            return AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII;
        }
        else if(status == TrackingStatus.ONLY_CRASH_TRACKING_WITH_PII){
            return AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII;
        }
        else if(status == TrackingStatus.ONLY_CRASH_TRACKING_WITHOUT_PII){
            return AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII;
        }
        else {
            return AppticsTrackingState.NO_TRACKING;
        }

    }
    /**
     * Sets User tracking preferences
     * @param trackingStatus One of the tracking WITH PII|WITHOUT PII|No tracking provided by application
     */
    public static void setTrackingStatus(TrackingStatus trackingStatus) {
        AppticsSettings.INSTANCE.setTrackingStatus(getState(trackingStatus));
    }

    /**
     * Tracks Events into apptics dashboard.
     * @param screenName       Screen Name from where the events occurs
     * @param eventType        Event Type which helps you categorize an event for eg. Button click, dialog, Tap on Edit Text,CheckBox etc.
     */
    public static void trackEvent(String screenName, String eventType) {
        // Failures are logged and swallowed so that analytics can never break the calling screen.
        try {
            if (isTrackingEnabled) {
                AppticsEvents.INSTANCE.addEvent(screenName, eventType);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Tracks Events into apptics dashboard, with custom properties when given.
     * @param screenName       Screen Name from where the events occurs
     * @param eventName        Event Name which tracks the name of the events like SIGNIN, CREATE FORM etc
     * @param customProperties Custom properties if an event needs a map of values to store along with events.
     */
    public static void trackEvent(String screenName, String eventName, JSONObject customProperties) {
        try {
            if (isTrackingEnabled) {
                // A null or empty properties object uses the two-argument addEvent, so no empty
                // payload is sent.
                if (customProperties != null && customProperties.length() != 0) {
                    AppticsEvents.INSTANCE.addEvent(screenName, eventName, customProperties);
                } else {
                    AppticsEvents.INSTANCE.addEvent(screenName, eventName);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Tracks Events into apptics dashboard along with the device id and the given custom properties.
     * @param screenName       Screen Name from where the events occurs
     * @param eventName        Event Name which tracks the name of the events like SIGNIN, CREATE FORM etc
     * @param customProperties Custom properties if an event needs a map of values to store along with events.
     */
    public static void trackEvent(String screenName, String eventName, HashMap<String, String> customProperties) {
        try {
            if (isTrackingEnabled) {
                try {
                    JSONObject customPropertiesJson = new JSONObject();
                    if (customProperties == null) {
                        customProperties = new HashMap<>();
                    }
                    // deviceId is the Settings.Secure ANDROID_ID, read from the application
                    // context. It is sent only when the map has at least one entry; an empty map
                    // takes the two-argument call below and drops it.
                    customPropertiesJson.put("deviceId",Settings.Secure.getString(ZSurveyDelegate.Companion.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
                    // Map entries are written after deviceId, so an entry whose key is "deviceId"
                    // replaces it.
                    for (String propKey : customProperties.keySet()) {
                        customPropertiesJson.put(propKey, customProperties.get(propKey));
                    }
                    if (customProperties.isEmpty()){
                        AppticsEvents.INSTANCE.addEvent(screenName, eventName);
                    } else {
                        AppticsEvents.INSTANCE.addEvent(screenName, eventName, customPropertiesJson);
                    }
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Tracks error into apptics dashboard.
     * @param screenName Screen Name from where the events occurs
     * @param eventName  Error Name which tracks the kind of error occur
     */
    public static void trackError(String screenName, String eventName) {
        // Unlike trackEvent, this has no try/catch, so any exception from Apptics reaches the
        // caller.
        if (isTrackingEnabled) {
            AppticsEvents.INSTANCE.addEvent(screenName, eventName);
        }
    }

    /**
     * Tracks error into apptics dashboard.
     * @param screenName       Screen Name from where the events occurs
     * @param eventName        Error Name which tracks the kind of error occur
     * @param customProperties Custom properties if an event needs a map of values to store along with events.
     */
    public static void trackError(String screenName, String eventName, JSONObject customProperties) {
        if (isTrackingEnabled) {
            // The properties object is passed through as given, with no check for null or empty.
            AppticsEvents.INSTANCE.addEvent(screenName, eventName, customProperties);
        }
    }

    /**
     * Show user's tracking preference settings
     * @param activity  current activity for which you want to show device tracking alert
     */
    public static void showDefaultTracking(Activity activity) {
        // A null activity is ignored and no consent prompt is shown.
        if (activity != null) {
            AppticsAnalytics.INSTANCE.showDefaultDeviceTrackingConsent(activity);
        }
    }

    /**
     * Removes user previously added
     * @param emailId email of the user to be removed
     */
    public static void removeUser(String emailId) {
        StringUtils.isEmpty(emailId);
    }

    /**
     * Adds user to the project
     * @param emailId email the user to be added
     */
    public static void addUser(String emailId) {
        // Empty ids are skipped. The second argument to setUser is always null.
        if (!StringUtils.isEmpty(emailId)) {
            AppticsUser.INSTANCE.setUser(emailId, null);
        }
    }
    
    /**
     * Force update for a specific application
     * @param currentActivity current activity from where you want to invoke force update functionality
     */
    public static void checkAndShowForceUpdate(AppCompatActivity currentActivity){
        try{
            // Any failure is recorded as a non-fatal instead of being thrown, so startup continues
            // without the version check.
            AppticsInAppUpdates.INSTANCE.checkAndShowVersionAlert(currentActivity);
        }
        catch(Exception ex){
            trackUnHandledException(ex);
        }
    }
    /**
     * Passes an activity result on to the in-app update flow
     * @param requestCode request code of the activity result
     * @param resultCode result code of the activity result
     */
    public static void updateForceUpdate(Integer requestCode,Integer resultCode){
        try{
            // Forward the activity result here so the update flow can react to the user's choice.
            AppticsInAppUpdates.INSTANCE.doOnActivityResult(requestCode,resultCode);
        }
        catch(Exception ex){
            trackUnHandledException(ex);
        }
    }

    /**
     * Tracks unhandled exceptions occurred
     * @param exception the exception needs to be tracked
     */
    public static void trackUnHandledException(Throwable exception){
        // A null throwable is ignored rather than recorded.
        if (exception == null) {
            return;
        }
        AppticsNonFatals.INSTANCE.recordException(exception);
    }

}
