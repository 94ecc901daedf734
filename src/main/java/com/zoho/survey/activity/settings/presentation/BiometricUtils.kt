package com.zoho.survey.activity.settings.presentation

import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.zoho.survey.R

// Fingerprint/face, or the device's PIN, pattern or password.
private const val AUTHENTICATORS =
    BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL

/**
 * Tells whether the device can authenticate its user. Without a launcher the answer goes to
 * onResult either way; with one, onResult runs only when it can, and a device with nothing enrolled
 * is sent to the system's enrolment screen through the launcher.
 */
fun checkDeviceBioMetricCapability(
    context: Context,
    launcher: ActivityResultLauncher<Intent>? = null,
    onResult: (Boolean) -> Unit
) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        if (launcher == null) onResult(false)
        return
    }
    val manager = context.getSystemService(BiometricManager::class.java)
    when (manager?.canAuthenticate(AUTHENTICATORS)) {
        BiometricManager.BIOMETRIC_SUCCESS -> onResult(true)
        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
            if (launcher != null) {
                launcher.launch(
                    Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                        .putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, AUTHENTICATORS)
                )
            } else {
                onResult(false)
            }
        else -> if (launcher == null) onResult(false)
    }
}

/**
 * Shows the system's authentication prompt. onError gets the system's error code and message
 * (cancelling counts as an error), onFailed a rejected attempt.
 */
fun showBioMetricPrompt(
    context: Context,
    onError: (Int, CharSequence) -> Unit,
    onSuccess: () -> Unit,
    onFailed: () -> Unit
) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        onError(BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT, context.getString(R.string.authentication_failed))
        return
    }
    val prompt = BiometricPrompt.Builder(context)
        .setTitle(context.getString(R.string.app_lock))
        .setSubtitle(context.getString(R.string.use_your_phone_authentication_to_restrict_access))
        .setAllowedAuthenticators(AUTHENTICATORS)
        .build()
    prompt.authenticate(CancellationSignal(), context.mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            onError(errorCode, errString)
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            onSuccess()
        }

        override fun onAuthenticationFailed() {
            onFailed()
        }
    })
}
