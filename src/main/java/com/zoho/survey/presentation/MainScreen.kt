/*
 * Shows progress while the view model loads the portal, then swaps this screen for the list
 * destination once the portal is loaded. An error message instead shows a dialog whose OK action
 * logs out and returns to the tour with the back stack cleared. The screen reacts only to the
 * three state values it reads from the view model.
 */
package com.zoho.survey.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.navigation.Destinations

@Composable
fun MainScreen(
    navController: NavHostController,
    viewModel: MainViewModel = hiltViewModel()
) {
    val isLoading by viewModel.isLoading
    val isPortalLoaded by viewModel.isPortalLoaded
    val errorMessage by viewModel.errorMessage

    // Keyed on isPortalLoaded, so the effect runs again only when that value changes.
    LaunchedEffect(isPortalLoaded) {
        if (isPortalLoaded) {
            // Popping before navigating keeps Main off the stack, so back from List does not
            // return here.
            navController.popBackStack() // removes Main
            navController.navigate(Destinations.List.route) {
                launchSingleTop = true
                restoreState = false
            }
            viewModel.markPortalNavigated()
        }
    }

    // The empty dismiss handler keeps the dialog open on outside taps; only OK clears the error.
    errorMessage?.let { message ->
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.performLogout()
                    viewModel.clearError()
                    navController.navigate(Destinations.Tour.route) {
                        // popUpTo(0) inclusive empties the whole back stack, so Tour becomes the
                        // only entry.
                        popUpTo(0) { inclusive = true }
                    }
                }) {
                    Text("OK")
                }
            },
            title = {
                Text("Error")
            },
            text = {
                Text(message)
            }
        )
    }


    // When not loading, a centered indicator still shows until navigation or an error replaces it.
    if (isLoading) {
        LoadingScreen()
    } else {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}
