package com.zoho.survey.core.util

import android.content.Context
import android.net.ConnectivityManager
import com.zoho.survey.core.CoreApplication

/**
 * The app's one connectivity check; util.common.NetworkUtils delegates here.
 */
object NetworkUtil {

    /**
     * True when the system reports an active, connected network. Without a context it uses the
     * one CoreApplication.init stored.
     */
    @JvmStatic
    @JvmOverloads
    @Suppress("DEPRECATION")
    fun isDeviceOnline(context: Context = CoreApplication.applicationContext): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
