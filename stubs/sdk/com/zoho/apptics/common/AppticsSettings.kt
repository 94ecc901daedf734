// Stand-in for the outside analytics SDK: the tracking choice, kept in SharedPreferences once the SDK has a context (else in memory).
package com.zoho.apptics.common

object AppticsSettings {
    private var memoryStatus = AppticsTrackingState.NO_TRACKING
    private var popupThemeRes = 0
    private var themeRes = 0

    private val prefs get() = Apptics.context?.getSharedPreferences("apptics_stand_in", 0)

    var trackingStatus: AppticsTrackingState
        get() = prefs?.getString("trackingStatus", null)?.let { AppticsTrackingState.valueOf(it) } ?: memoryStatus
        set(value) {
            memoryStatus = value
            prefs?.edit()?.putString("trackingStatus", value.name)?.apply()
        }

    fun setPopupThemeRes(res: Int) {
        popupThemeRes = res
    }

    fun setThemeRes(res: Int) {
        themeRes = res
    }
}
