// Stand-in for the outside analytics SDK: the consent screen is not shown; the settings screen is a plain dialog of the
// tracking choices it keeps (usage and crash tracking), stored in AppticsSettings.
package com.zoho.apptics.analytics

import android.app.Activity
import android.app.AlertDialog
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState

object AppticsAnalytics {
    @JvmOverloads
    fun showDefaultDeviceTrackingConsent(activity: Activity, showOnce: Boolean = true) {}

    fun openSettings(activity: Activity) {
        val current = AppticsSettings.trackingStatus.name
        val checked = booleanArrayOf("USAGE" in current, "CRASH" in current)
        val pii = if (current.endsWith("_WITH_PII")) "WITH_PII" else "WITHOUT_PII"
        AlertDialog.Builder(activity).setTitle("Analytics")
            .setMultiChoiceItems(arrayOf("Usage tracking", "Crash tracking"), checked) { _, which, on -> checked[which] = on }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                AppticsSettings.trackingStatus = when {
                    checked[0] && checked[1] -> AppticsTrackingState.valueOf("USAGE_AND_CRASH_TRACKING_$pii")
                    checked[0] -> AppticsTrackingState.valueOf("ONLY_USAGE_TRACKING_$pii")
                    checked[1] -> AppticsTrackingState.valueOf("ONLY_CRASH_TRACKING_$pii")
                    else -> AppticsTrackingState.NO_TRACKING
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
