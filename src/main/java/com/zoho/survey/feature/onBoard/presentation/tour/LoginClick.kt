/*
 * Handles a sign-in click: it records a tracking event unless IS_CHINA_SETUP is set, then passes
 * "login" to the callback.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import com.zoho.survey.BuildConfig
import com.zoho.survey.core.util.AppticsUtil

internal class LoginClick(
    private val onClick: (name: String) -> Unit
) : () -> Unit
{
    override fun invoke()
    {
        if (!BuildConfig.IS_CHINA_SETUP) {
            AppticsUtil.trackEvent("v2_sign_in", "v2_Login")
        }
        onClick("login")
    }
}
