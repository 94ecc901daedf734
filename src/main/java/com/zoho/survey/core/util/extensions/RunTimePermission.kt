/*
 * Reports whether the activity already holds read access to external storage. It returns false
 * when access is missing or when the check throws.
 */
package com.zoho.survey.core.util.extensions

import android.app.Activity
import android.content.pm.PackageManager

import com.zoho.survey.core.CoreApplication

/**
 * Any exception during the check is caught and turned into false, so callers see a denial rather
 * than a crash.
 */
fun isStoragePermissionGranted(activity: Activity): Boolean {
    val application = CoreApplication
    try {
        return if (activity.checkSelfPermissionCompat(
                READ_EXTERNAL_PERMISSION
            )
            == PackageManager.PERMISSION_GRANTED
        ) true else {
            activity.shouldShowRequestPermissionRationaleCompat(READ_EXTERNAL_PERMISSION)
            false
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}
