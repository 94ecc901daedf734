/*
 * Registers the tour, main and settings destinations on a navigation graph, with AppNavigation
 * holding the graph builder and controller and addNavigations calling one extension per screen.
 * Each extension binds a Destinations route to a composable that receives the same
 * NavHostController. The tour and main entries record an analytics event when their content
 * composes, then show their screen.
 */
package com.zoho.survey.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.zoho.survey.BuildConfig
import com.zoho.survey.activity.settings.presentation.SettingsScreen
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.feature.onBoard.presentation.tour.TourScreen
import com.zoho.survey.presentation.MainScreen

class AppNavigation(private val navGraphBuilder: NavGraphBuilder, private val navigator: Navigator, private val navController: NavHostController) {

    /**
     * Must be called inside a NavHost builder lambda, because it adds destinations to
     * navGraphBuilder.
     */
    fun addNavigations() {
        navGraphBuilder.tourScreen(navController)
        navGraphBuilder.mainScreen(navController)
        navGraphBuilder.settingsScreen(navController)
    }

}

fun NavGraphBuilder.tourScreen(navController: NavHostController) {
    composable(Destinations.Tour.route) {
        // The tour event is sent only when BuildConfig.IS_CHINA_SETUP is false, while the main
        // route below sends its event with no such check.
        if(!BuildConfig.IS_CHINA_SETUP) AppticsUtil.trackEvent("v2_on_boarding_tour", "v2_Login")
        TourScreen(navController = navController)}
}
fun NavGraphBuilder.mainScreen(navController: NavHostController){
    composable(Destinations.Main.route) { AppticsUtil.trackEvent("v2_on_boarding_completed_main", "v2_Login")
        MainScreen(navController = navController)
    }
}

fun NavGraphBuilder.settingsScreen(navController: NavHostController) {
    // Settings is reached through Destinations.Security.route, so navigating to that route opens
    // SettingsScreen.
    composable(Destinations.Security.route) { SettingsScreen(navController = navController) }
}
