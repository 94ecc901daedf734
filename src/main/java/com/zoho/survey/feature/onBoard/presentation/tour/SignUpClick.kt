/*
 * Handles a sign-up click: it records a tracking event unless IS_CHINA_SETUP is set, then passes
 * "signUp" to the callback.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import com.zoho.survey.BuildConfig
import com.zoho.survey.core.util.AppticsUtil

internal class SignUpClick(
    private val onClick: (name: String) -> Unit
) : () -> Unit
{
    override fun invoke()
    {
        if (!BuildConfig.IS_CHINA_SETUP) {
            AppticsUtil.trackEvent("v2_sign_up", "v2_Login")
        }
        onClick("signUp")
    }
}
