/*
 * Material 3 bottom bar with five report tabs, in the order of the items list. The selected tab is
 * derived from the nav controller's current back stack entry. Tapping an unselected tab builds
 * that report's route from surveyId and isShared, then navigates there. It pops the current report
 * entry first, so switching tabs never piles up reports.
 */
package com.zoho.survey.summary.presentation.bottomNavigation

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.zoho.survey.core.navigation.Destinations

/** The report bottom bar: switches between the survey's default, individual, cross-tab, trend and custom reports. */
@Composable
fun SurveyBottomNavigation(navController: NavHostController, surveyId: String, isShared: Boolean) {
    val items = listOf(
        SurveyReportNavItems.Default,
        SurveyReportNavItems.Individual,
        SurveyReportNavItems.CrossTab,
        SurveyReportNavItems.Trend,
        SurveyReportNavItems.Customize
    )
    // Observed as state, so the bar recomposes and moves the selection whenever navigation changes
    // the top entry.
    val current by navController.currentBackStackEntryAsState()
    NavigationBar {
        // Selection compares the destinations' route templates, not the filled-in routes. A tab
        // therefore stays selected whatever ids it was opened with.
        items.forEach { item ->
            val selected = current?.destination?.route == item.destination.route
            NavigationBarItem(
                selected = selected,
                onClick = {
                    if (!selected) {
                        // Every tab passes the same isShared and surveyId, and the literal "Empty"
                        // as the third argument of passId.
                        val route = when (item) {
                            SurveyReportNavItems.Default -> Destinations.DefaultReport.passId(isShared, surveyId, "Empty")
                            SurveyReportNavItems.Individual -> Destinations.IndividualReport.passId(isShared, surveyId, "Empty")
                            SurveyReportNavItems.CrossTab -> Destinations.CrossTabReport.passId(isShared, surveyId, "Empty")
                            SurveyReportNavItems.Trend -> Destinations.TrendReport.passId(isShared, surveyId, "Empty")
                            SurveyReportNavItems.Customize -> Destinations.CustomReport.passId(isShared, surveyId, "Empty")
                        }
                        // One report tab at a time on the back stack, so back leaves the reports.
                        navController.navigate(route) {
                            // Popping the current destination inclusively removes the report being
                            // left before the new one is pushed. With no current entry, nothing is
                            // popped.
                            current?.destination?.id?.let { popUpTo(it) { inclusive = true } }
                            // launchSingleTop prevents a second copy when the target destination
                            // is already on top.
                            launchSingleTop = true
                        }
                    }
                },
                icon = { Icon(painterResource(item.icon), contentDescription = item.title) },
                label = { Text(item.title, fontSize = 11.sp) }
            )
        }
    }
}
