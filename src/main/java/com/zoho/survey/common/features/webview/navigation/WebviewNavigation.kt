package com.zoho.survey.common.features.webview.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.zoho.survey.core.navigation.Navigator
import javax.inject.Inject

class WebviewNavigation @Inject constructor(
    private val navGraphBuilder: NavGraphBuilder,
    private val navigator: Navigator,
    private val navController: NavHostController
) {

    /**
     * Registers the webview destination on the injected graph builder, which then navigates
     * through the same injected controller.
     */
    fun addNavigations() {
        navGraphBuilder.webviewScreen(navController)
    }

}
