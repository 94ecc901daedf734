package com.zoho.survey.startup

import android.app.Application
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.encryption.AppticsLocalDataEncryption
import com.zoho.survey.BuildConfig
import com.zoho.survey.R
import com.zoho.survey.core.util.LoggerUtil

/**
 * Initialize Apptics (skipped on the China setup). Here we also
 * set the library theme resource to be used on its views.
 */
fun initApptics(appContext: Application){
    // A NoClassDefFoundError is ignored without logging; other exceptions are logged and startup
    // carries on.
    try {
        AppticsLocalDataEncryption.enable()
        Apptics.setResetOnDCSwitch(true)
        if (!BuildConfig.IS_CHINA_SETUP) {
            Apptics.init(appContext)
        }
        // Themes are applied even on the China setup, where init is skipped.
        AppticsSettings.setPopupThemeRes(R.style.AppticsPopupTheme)
        AppticsSettings.setThemeRes(R.style.AppticsActivityTheme)
    }catch (e : NoClassDefFoundError){
//        Do nothing
    }catch (e : Exception) {
        LoggerUtil.logException(e)
    }
}
