/*
 * Registers the web view destination in a navigation graph. WebviewNavigation is built by
 * injection with a graph builder and a controller, and addNavigations passes that controller to
 * the webviewScreen extension. The extension adds a composable route that declares two string
 * arguments and renders WebViewScreen with the same controller.
 */
package com.zoho.survey.common.features.webview.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zoho.survey.common.features.webview.WebViewScreen
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.navigation.Navigator
import javax.inject.Inject

class WebviewNavigation @Inject constructor(
    private val navGraphBuilder: NavGraphBuilder,
    private val navigator: Navigator,
    private val navController: NavHostController
) {

    fun addNavigations() {
        navGraphBuilder.webviewScreen(navController)
    }

}

// Title and url arrive URL-encoded in the route (Destinations.WebView.passUrl).
fun NavGraphBuilder.webviewScreen(navController: NavHostController) {
    // Both arguments are declared as string type with no default value, so navigating to this
    // route needs a value for each.
    composable(
        Destinations.WebView.route,
        arguments = listOf(
            navArgument("webview_title") { type = NavType.StringType },
            navArgument("webview_url") { type = NavType.StringType }
        )
    ) {
        WebViewScreen(controller = navController)
    }
}
