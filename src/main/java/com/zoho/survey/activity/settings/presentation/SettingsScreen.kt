/*
 * Builds the settings page in Jetpack Compose: a scaffold whose top bar's back arrow calls
 * navigateUp, above a column of three toggle sections for app lock, copy-paste and screenshots.
 * SettingsScreen gets a SettingsViewModel from Hilt by default and passes it to ShowSettingsItems.
 * ShowSettingsItems collects three of the view model's flows as Compose state and hands each
 * current value to a section, with a callback that sends the user's choice back to the view model.
 * A toggle therefore shows a new value only once the matching flow emits it.
 */
package com.zoho.survey.activity.settings.presentation

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zoho.survey.activity.settings.presentation.biometric.BiometricAuthenticationScreen
import com.zoho.survey.activity.settings.presentation.clipboard.ClipBoardScreen
import com.zoho.survey.activity.settings.presentation.screenshot.ScreenShotScreen
import com.zoho.survey.activity.settings.presentation.viewmodel.SettingsViewModel

/**
 * Both composables need API level R (Android 11), so any caller must also be limited to R or
 * later.
 */
@OptIn(ExperimentalMaterial3Api::class)
@RequiresApi(Build.VERSION_CODES.R)
@Composable
fun SettingsScreen(
    behavior: TopAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(),
    navController: NavHostController,
    model: SettingsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "Settings",
                        fontWeight = FontWeight.Bold
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.navigateUp() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { innerPadding ->
        ShowSettingsItems(innerPadding, model)
    }
}

@RequiresApi(Build.VERSION_CODES.R)
@Composable
fun ShowSettingsItems(
    padding: PaddingValues,
    viewModel: SettingsViewModel
) {
    // Until each flow emits, these initial values are shown: app lock off, copy-paste and
    // screenshots on. This one stays a State object and is read at the call below, while the other
    // two are unwrapped here.
    val appLockEnabled = viewModel.isAppLockEnabled.collectAsState(initial = false)
    // The elvis operator at the ClipBoardScreen call means this flow can carry null, which is
    // shown as enabled.
    val copyPasteState = viewModel.isCopyPasteEnabled.collectAsState(initial = true).value
    val screenShotState = viewModel.isScreenShotEnabled.collectAsState(initial = true).value

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The biometric section is composed only on R or later, so on older devices the column
        // holds just the clipboard and screenshot sections.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            BiometricAuthenticationScreen(appLockEnabled.value,
                onAppLockChecked = {
                    viewModel.updateAppLockEnabled(it)
                })

        // The callback forwards the toggled Boolean unchanged to updateCopyPasteEnabled.
        ClipBoardScreen(copyPasteState ?: true, onCopyPasteChecked = {
            viewModel.updateCopyPasteEnabled(it)
        })

        // The screenshot value goes in without a null fallback, unlike the copy-paste value above.
        ScreenShotScreen(screenShotState, updateScreenShotState = {
            viewModel.updateScreenShotEnabled(it)
        })

    }
}
