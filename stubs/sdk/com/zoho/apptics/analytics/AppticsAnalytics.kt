// Stand-in for the outside analytics SDK: consent and settings screens are not shown; the choice stays as the app set it.
package com.zoho.apptics.analytics

import android.app.Activity

object AppticsAnalytics {
    @JvmOverloads
    fun showDefaultDeviceTrackingConsent(activity: Activity, showOnce: Boolean = true) {}

    fun openSettings(activity: Activity) {}
}
