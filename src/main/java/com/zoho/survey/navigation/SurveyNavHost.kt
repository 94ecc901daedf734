/*
 * Builds the app's root NavHost, with each feature's navigation class adding its destinations to
 * one shared graph. Code outside composables requests navigation by emitting on navigator.events,
 * and these events are replayed onto the local NavHostController. A Directions event calls
 * navigate with its route and builder, and NavigateUp pops the back stack. The graph opens on the
 * tour route unless the caller passes another startDestination.
 */
package com.zoho.survey.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.builder.navigation.BuilderNavigation
import com.zoho.survey.common.features.webview.navigation.WebviewNavigation
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.core.navigation.NavigatorEvent
import com.zoho.survey.summary.navigation.SummaryNavigation
import com.zoho.survey.surveylist.navigation.SurveyListNavigation
import kotlinx.coroutines.flow.collectLatest

@Composable
fun SurveyNavHost(
    iamRepository: IamRepository,
    modifier: Modifier = Modifier,
    startDestination: String = Destinations.Tour.route,
    navigator: Navigator
) {
    // rememberNavController keeps one controller across recompositions, so the event handler and
    // the graph act on the same instance.
    val navController = rememberNavController()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Forwards navigator events to the nav controller while the lifecycle is active
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when this composable enters composition.
        // flowWithLifecycle collects only while the lifecycle is at least STARTED, and
        // collectLatest cancels an unfinished handler when a newer event arrives.
        navigator.events.flowWithLifecycle(
            lifecycle,
        ).collectLatest {
            when(it) {
                is NavigatorEvent.Directions -> navController.navigate(it.route, it.builder)
                // popBackStack returns false when nothing can be popped, and that result is
                // ignored here.
                NavigatorEvent.NavigateUp -> navController.popBackStack()
            }
        }
    }

    NavHost(navController = navController, startDestination = startDestination, modifier = modifier) {
        // All five registrations add to the same graph, so their routes share one namespace, and
        // startDestination must match one of the routes they add.
        AppNavigation(this,navigator, navController).addNavigations()
        SurveyListNavigation(iamRepository = iamRepository,navGraphBuilder = this, navigator = navigator, navController = navController).addNavigations()
        SummaryNavigation(navGraphBuilder = this, navigator = navigator, navController = navController).addNavigations()
        WebviewNavigation(this, navigator,navController).addNavigations()
        BuilderNavigation(navGraphBuilder = this, navigator = navigator, navController = navController).addNavigations()

    }
}
