/*
 * Defines the external-storage permission names and a request code, plus thin Activity extensions
 * that delegate to ActivityCompat. This gives callers one call form for permission checks.
 */
package com.zoho.survey.core.util.extensions

import android.app.Activity

import androidx.core.app.ActivityCompat

internal const val READ_EXTERNAL_PERMISSION: String = android.Manifest.permission.READ_EXTERNAL_STORAGE
internal const val STORE_PERMISSION_CODE : Int = 10

internal const val WRITE_EXTERNAL_PERMISSION: String = android.Manifest.permission.WRITE_EXTERNAL_STORAGE

/**
 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this activity.
 */
fun Activity.checkSelfPermissionCompat(permission: String) =
    ActivityCompat.checkSelfPermission(this, permission)

fun Activity.shouldShowRequestPermissionRationaleCompat(permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
