/*
 * Wraps the Apptics SDK for analytics events, user identity, non-fatal exception recording and
 * in-app update prompts, and checks the SDK's tracking status before sending events. The init
 * block computes four flags once from AppticsSettings.trackingStatus when the object first loads.
 * Only trackingEnabled re-reads the status on each access; the other three public flags keep their
 * first values unless assigned directly. setTrackingStatus converts the local TrackingStatus enum
 * through getState and writes the result back to AppticsSettings. Event methods log and swallow
 * exceptions through LoggerUtil, while the update methods send failures to
 * trackUnHandledException.
 */
package com.zoho.survey.core.util

import android.app.Activity
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.appupdates.AppticsInAppUpdates
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.crash.AppticsNonFatals
import com.zoho.survey.core.CoreApplication
import org.json.JSONObject

object AppticsUtil {
    /**
     * Cached result for trackingEnabled, which overwrites it on every read.
     */
    private var isTrackingEnabled = false
    /**
     * These three flags are set only in init, so a later setTrackingStatus call does not change
     * them.
     */
    var isShareUsageEnabled: Boolean
    var isCrashTrackingEnabled: Boolean
    var canIncludeEmail: Boolean

    init {
        // True for the four states that include usage, with or without PII. For example,
        // ONLY_CRASH_TRACKING_WITH_PII gives false here but true for isCrashTrackingEnabled and
        // canIncludeEmail.
        isTrackingEnabled =
                (AppticsSettings.trackingStatus == AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII
                        ||

                        AppticsSettings.trackingStatus == AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
                        || AppticsSettings.trackingStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
                        || AppticsSettings.trackingStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII)
        // Built from the same four states as isTrackingEnabled, so the two always match when init
        // runs.
        isShareUsageEnabled =
                (AppticsSettings.trackingStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
                        || AppticsSettings.trackingStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
                        || AppticsSettings.trackingStatus == AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII
                        || AppticsSettings.trackingStatus == AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII)
        // Covers the two combined states plus the two crash-only states; NO_TRACKING and the
        // usage-only states give false.
        isCrashTrackingEnabled =
                (AppticsSettings.trackingStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
                        || AppticsSettings.trackingStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
                        || AppticsSettings.trackingStatus == AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII
                        || AppticsSettings.trackingStatus == AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII)
        // True only for the three WITH_PII states; NO_TRACKING and every WITHOUT_PII state give
        // false.
        canIncludeEmail =
                (AppticsSettings.trackingStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
                        || AppticsSettings.trackingStatus == AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII
                        || AppticsSettings.trackingStatus == AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII)
    }

    val trackingEnabled: Boolean
        get() {
            // Re-reads trackingStatus on every access, so a changed status takes effect here. It
            // also refreshes isTrackingEnabled.
            isTrackingEnabled =
                    (AppticsSettings.trackingStatus == AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII
                            ||

                            AppticsSettings.trackingStatus == AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
                            || AppticsSettings.trackingStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
                            || AppticsSettings.trackingStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII)
            return isTrackingEnabled
        }

    // Shared map that is cleared on every access
    val jAnalyticsMap: HashMap<String, String?> = HashMap()
    get() {
        // Every read returns the same instance emptied. A caller must fill and use the map before
        // anything else reads jAnalyticsMap, or its entries are wiped.
        field.clear()
        return field
    }

    /**
     * Local copy of the SDK's tracking states, so callers can pick a state without using Apptics
     * types; getState converts it.
     */
    enum class TrackingStatus {
        USAGE_AND_CRASH_TRACKING_WITH_PII, USAGE_AND_CRASH_TRACKING_WITHOUT_PII, ONLY_USAGE_TRACKING_WITH_PII, ONLY_USAGE_TRACKING_WITHOUT_PII, ONLY_CRASH_TRACKING_WITH_PII, ONLY_CRASH_TRACKING_WITHOUT_PII, NO_TRACKING
    }

    /**
     * Maps each value to the AppticsTrackingState of the same name. NO_TRACKING matches no branch
     * and reaches the final return, so every path returns a non-null state despite the nullable
     * return type.
     */
    fun getState(status: TrackingStatus): AppticsTrackingState? {
        if (status == TrackingStatus.USAGE_AND_CRASH_TRACKING_WITH_PII) {
            return AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
        } else if (status == TrackingStatus.USAGE_AND_CRASH_TRACKING_WITHOUT_PII) {
            return AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
        } else if (status == TrackingStatus.ONLY_USAGE_TRACKING_WITH_PII) {
            return AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII
        } else if (status == TrackingStatus.ONLY_USAGE_TRACKING_WITHOUT_PII) {
            return AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
        } else if (status == TrackingStatus.ONLY_CRASH_TRACKING_WITH_PII) {
            return AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII
        } else if (status == TrackingStatus.ONLY_CRASH_TRACKING_WITHOUT_PII) {
            return AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII
        }
        return AppticsTrackingState.NO_TRACKING
    }

    /**
     * trackingEnabled sees the new state on its next read, but the flags set in init do not.
     */
    fun setTrackingStatus(status: TrackingStatus) {
        val state = getState(status)
        if (state != null) {
            AppticsSettings.trackingStatus = state
        }
    }

    /**
     * Re-checks the tracking status on each call through trackingEnabled. An exception from the
     * SDK is logged, not thrown, so a tracking failure does not reach the caller.
     */
    fun trackEvent(eventName: String, groupName: String) {
        try {
            if (trackingEnabled) {
                AppticsEvents.addEvent(eventName, groupName)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * Changes the caller's JSONObject by putting the ANDROID_ID under "deviceId", which replaces
     * any existing value for that key, and then sends the event.
     */
    fun trackEvent(eventName: String, groupName: String, propertiesMap: JSONObject) {
        try {
            if (trackingEnabled) {
                try {
                    propertiesMap.put(
                        "deviceId",
                        Settings.Secure.getString(
                            CoreApplication.applicationContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID
                        )
                    )

                    AppticsEvents.addEvent(eventName, groupName, propertiesMap)
                } catch (e: Exception) {
                    LoggerUtil.logException(e)
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    fun trackError(screenName: String, errorCode: String) {
        // Reads the current status through trackingEnabled rather than a cached flag.
        if (trackingEnabled) {
            AppticsEvents.addEvent(screenName, errorCode)
        }
    }

    /**
     * Uses the same tracking check as the two-argument form; customProperties goes to the SDK as
     * given, including null.
     */
    fun trackError(screenName: String, errorCode: String, customProperties: JSONObject?) {
        if (trackingEnabled) {
            AppticsEvents.addEvent(screenName, errorCode, customProperties)
        }
    }


    /**
     * A null activity is ignored, and no prompt is shown.
     */
    fun showTrackingConsentOnce(activity: Activity?) {
        if (activity != null) {
            AppticsAnalytics.showDefaultDeviceTrackingConsent(
                activity,
                true
            )
        }
    }

    fun removeUser(emailId: String) {
        if (StringUtils.isEmpty(emailId)) return
    }

    /**
     * Adds a user to Apptics analytics for tracking purposes.
     *
     * @param emailId
     */
    fun addUser(emailId: String) {
        // An email that StringUtils.isEmpty reports as empty is not passed to AppticsUser.setUser.
        if (!StringUtils.isEmpty(emailId)) AppticsUser.setUser(emailId)
    }

    /**
     * Checks for available updates and shows a force update alert
     *
     * @param activity The activity from which the update check is triggered
     */
    fun checkAndShowForceUpdate(activity: AppCompatActivity) {
        // A failure in the update check is recorded as a non-fatal instead of being thrown to the
        // activity.
        try {
            AppticsInAppUpdates.checkAndShowVersionAlert(activity)
        } catch (e: Exception) {
            trackUnHandledException(e)
        }
    }

    /**
     * force update
     */
    fun updateForceUpdate(requestCode: Int, resultCode: Int) {
        try {
            // Passes both codes to the SDK unchanged; any exception is recorded as a non-fatal
            // rather than thrown.
            AppticsInAppUpdates.doOnActivityResult(requestCode, resultCode)
        } catch (e: Exception) {
            trackUnHandledException(e)
        }
    }

    /**
     * Null is ignored. Any other throwable is recorded whatever the tracking status, because this
     * method does not check trackingEnabled.
     */
    fun trackUnHandledException(exception: Throwable?) {
        if (exception == null) {
            return
        }
        AppticsNonFatals.recordException(exception)
    }
}
