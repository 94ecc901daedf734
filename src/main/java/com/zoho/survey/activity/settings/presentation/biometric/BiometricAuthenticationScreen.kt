/*
 * Renders a settings section with a title, divider, an app-lock row and a description, and hands
 * the toggle to AppLockSwitch. The switch reports each change through onAppLockChecked. Turning it
 * on calls checkDeviceBioMetricCapability with an activity-result launcher and a lambda that opens
 * showBioMetricPrompt. Either the prompt callbacks or the launched activity's result then decide
 * whether true or false is reported. The caller owns the stored setting and passes it back as
 * isAppLockEnabled.
 */
package com.zoho.survey.activity.settings.presentation.biometric

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.survey.R
import com.zoho.survey.activity.settings.presentation.checkDeviceBioMetricCapability
import com.zoho.survey.activity.settings.presentation.showBioMetricPrompt

@Composable
fun BiometricAuthenticationScreen(isAppLockEnabled: Boolean, onAppLockChecked: (Boolean) -> Unit) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)) {
        Text(
            text = stringResource(R.string.security),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Divider(modifier = Modifier
            .padding(top = 11.dp)
            .background(color = MaterialTheme.colorScheme.secondaryContainer))

        Row(modifier = Modifier.fillMaxWidth().padding(0.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.app_lock),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )

            AppLockSwitch(isAppLockEnabled, onAppLockChecked)
        }

        Text(
            text = stringResource(R.string.use_your_phone_authentication_to_restrict_access),
            modifier = Modifier.padding(0.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
fun AppLockSwitch(isAppLockEnabled: Boolean, onAppLockChecked: (Boolean) -> Unit) {
    val context = LocalContext.current
    // A plain local rather than remembered Compose state, so assigning it in the callbacks does
    // not redraw the Switch. The shown position changes only when the caller recomposes with a new
    // isAppLockEnabled.
    var isChecked = isAppLockEnabled
    // Only RESULT_OK reports true. Any other result code, such as a cancelled activity, reports
    // false.
    val deviceBioMetricLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            isChecked = true
            onAppLockChecked(isChecked)
        }  else {
            isChecked = false
            onAppLockChecked(isChecked)
        }
    }
    Switch(
        checked = isChecked,
        onCheckedChange = {
            if (it) {
                // Only enabling goes through a device check and authentication. Disabling, in the
                // else branch, reports false at once with no prompt.
                checkDeviceBioMetricCapability(context, deviceBioMetricLauncher) {
                    // onError and onSuccess set isChecked and report it, while onFailed reports
                    // false without changing isChecked.
                    showBioMetricPrompt(context, onError = { _, _ ->
                        isChecked = false
                        onAppLockChecked(isChecked)
                    }, onSuccess = {
                        isChecked = true
                        onAppLockChecked(isChecked)
                    }, onFailed = {
                        onAppLockChecked(false)
                    })
                }
            } else {
                isChecked = false
                onAppLockChecked(false)
            }
        }
    )
}
