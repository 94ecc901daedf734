/*
 * Two composables show snackbars on a scaffold when a BaseViewModel reports an error. Each reads
 * an error state from the view model and starts a LaunchedEffect keyed on it, so a snackbar
 * appears only when that value changes to a non-empty string. The network variant also offers a
 * refresh action and reports taps on it to the caller.
 */
package com.zoho.survey.surveylist.presentation

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.zoho.survey.core.network.R
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.resources.utils.StringUtils

@Composable
fun ShowNetworkSnackBar(viewModel: BaseViewModel, scaffoldState: ScaffoldState, onActionPerformed: () -> Unit){
    val networkError = viewModel.networkError.value
    // Because the effect is keyed on the error value, a new value cancels any snackbar still
    // waiting and starts again, while setting the same value again shows nothing.
    LaunchedEffect(key1 = networkError){
        // A null or empty error skips the snackbar, so clearing the error hides nothing and shows
        // nothing.
        if (viewModel.networkError.value?.isNotEmpty() == true){
            // showSnackbar suspends until the snackbar is dismissed or its action is tapped.
            val snackBarResult = scaffoldState.snackbarHostState.showSnackbar(
                message = StringUtils.getStringVal(R.string.no_network),
                actionLabel = StringUtils.getStringVal(R.string.refresh),
            )
            when(snackBarResult){
                SnackbarResult.Dismissed -> {

                }
                SnackbarResult.ActionPerformed -> {
                    onActionPerformed.invoke()
                }
            }
        }

    }
}

@Composable
fun ShowGeneralErrorSnackBar(viewModel: BaseViewModel, scaffoldState: ScaffoldState){
    val generalError = viewModel.generalError.value
    LaunchedEffect(key1 = generalError){
        if (viewModel.generalError.value?.isNotEmpty() == true){
            // The cast to String depends on the non-empty check above, which has already ruled out
            // null.
            scaffoldState.snackbarHostState.showSnackbar(
                message = viewModel.generalError.value as String,
            )

        }
    }
}
