package com.zoho.survey.core.util

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.zoho.survey.core.CoreApplication
import com.zoho.survey.core.R
import com.zoho.survey.core.util.extensions.isStoragePermissionGranted

object PermissionUtil {

    /**
     * Remembers and returns a launcher for download permission requests.
     * Handles both scoped storage (API 30+) and legacy storage permissions.
     *
     * Returns a lambda that accepts a callback to execute after permission is granted.
     *
     * Usage:
     * ```
     * val requestDownloadPermission = PermissionUtil.rememberDownloadPermissionLauncher()
     *
     * IconButton(onClick = {
     *     requestDownloadPermission {
     *         downloadFile()
     *     }
     * }) {
     *     Icon(...)
     * }
     * ```
     */
    @Composable
    fun rememberDownloadPermissionLauncher(): (() -> Unit) -> Unit {
        val context = LocalContext.current
        // Remembered so the requested action survives recomposition while the permission dialog is
        // open.
        val pendingAction = remember { mutableStateOf<(() -> Unit)?>(null) }

        val permissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // On a grant the stored action runs after the same connectivity check done on the
                // other paths.
                if (NetworkUtil.isDeviceOnline()) {
                    pendingAction.value?.invoke()
                } else {
                    ToastUtils.showToast(context, R.string.no_network)
                }
            } else {
                ToastUtils.showToast(context, R.string.e_permission_denied)
            }
            // Cleared on both outcomes so each stored action runs at most once.
            pendingAction.value = null
        }

        return { downloadAction ->
            when {
                // On API 30 and above no permission is requested; only connectivity decides
                // whether the action runs.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    // Scoped storage - no permission required
                    if (NetworkUtil.isDeviceOnline()) {
                        downloadAction()
                    } else {
                        ToastUtils.showToast(context, R.string.no_network)
                    }
                }
                else -> {
                    // Legacy storage - check/request permission
                    val activity = with(CoreApplication) { context.findActivity() }
                    // A context with no activity takes the request path, even if the permission
                    // was already granted.
                    if (activity != null && isStoragePermissionGranted(activity)) {
                        if (NetworkUtil.isDeviceOnline()) {
                            downloadAction()
                        } else {
                            ToastUtils.showToast(context, R.string.no_network)
                        }
                    } else {
                        // Stored before launching because the result callback only receives the
                        // granted flag, not the action.
                        pendingAction.value = downloadAction
                        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
            }
        }
    }
    
    /**
     * @deprecated Use rememberDownloadPermissionLauncher() instead
     */
    @Deprecated(
        message = "Use rememberDownloadPermissionLauncher() instead",
        replaceWith = ReplaceWith("rememberDownloadPermissionLauncher()")
    )
    @Composable
    fun downloadFileWithPermission(downloadFile: () -> Unit) {
        // Runs once each time this composable enters the composition, after the permission
        // launcher is registered, not on every recomposition.
        val requestDownload = rememberDownloadPermissionLauncher()
        DisposableEffect(Unit) {
            requestDownload(downloadFile)
            onDispose { }
        }
    }
}
