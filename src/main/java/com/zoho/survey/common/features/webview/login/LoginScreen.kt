/*
 * Composable login screen that gets its LoginViewModel from Hilt unless one is passed in.
 */
package com.zoho.survey.common.features.webview.login

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun LoginScreen(
    model: LoginViewModel = hiltViewModel()
) {

}
