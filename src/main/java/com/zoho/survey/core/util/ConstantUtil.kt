package com.zoho.survey.core.util

/**
 * The "action" extra the tour passes to AuthenticationActivity.
 */
object ConstantUtil {
    const val SIGN_IN = "signIn"
    const val SIGN_UP = "signUp"
}
