@file:JvmName("ErrorResponseInterceptorKt")

package com.zoho.survey.core.network.interceptor

import android.content.Context
import android.content.Intent
import com.zoho.survey.core.util.constants.BroadCastAction

/**
 * FLAG_INCLUDE_STOPPED_PACKAGES lets the logout broadcast reach receivers in stopped packages too.
 */
fun navigateToTourScreen(context: Context) {
    // Navigate while user facing any problem related to IAM token
    val logoutIntent = Intent().apply {
        action = BroadCastAction.BrLogout.action
        addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
    }
    context.sendBroadcast(logoutIntent)
}
