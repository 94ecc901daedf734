/*
 * Draws a white bottom bar with three label-only tabs for starting a survey: empty, from a
 * template, or copied from an existing one. The bar reads the controller's current back-stack
 * entry as state, so it recomposes after each navigation. It marks as selected, in bold, the tab
 * whose route equals the current destination's route, and tapping a tab navigates to that route.
 */
package com.zoho.survey.builder.presentation.create_survey.bottom_navigation

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.summary.R

import java.util.Locale

import com.zoho.survey.builder.presentation.create_survey.bottom_navigation.CreateSurveyBottomNavItems

@Composable
fun CreateSurveyBottomNavigation(navController: NavController) {
    // The list order sets the left-to-right order of the tabs.
    val items = listOf<CreateSurveyBottomNavItems>(
        CreateSurveyBottomNavItems.EmptySurvey,
        CreateSurveyBottomNavItems.TemplateSurvey,
        CreateSurveyBottomNavItems.CopyExistingSurvey
    )
    BottomNavigation(
        backgroundColor = colorResource(id = R.color.white),
        content = {
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            val currentDestination = navBackStackEntry?.destination
            items.forEach { screen ->
                val selected = currentDestination?.route == screen.destination.route
                // When there is no current entry, the destination is null, so no tab is selected.
                BottomNavigationItem(
                    selected = selected,
                    onClick = {
                        // Switch tabs without stacking copies, keeping each tab's state
                        navController.navigate(screen.destination.route) {
                            // Entries above the list destination are popped before the tab is
                            // pushed, so back from any tab returns to the list.
                            popUpTo(Destinations.List.route) {
                                saveState = true
                            }
                            // Tapping the tab that is already on top does not push a second copy.
                            launchSingleTop = true
                            // Brings back the state saved for this route when an earlier popUpTo
                            // removed it.
                            restoreState = true
                        }
                    },
                    icon = {},
                    label = {
                        Text(
                            text = screen.title.uppercase(Locale.ROOT),
                            fontSize = 12.sp,
                            fontWeight = if (currentDestination?.route == screen.destination.route)
                                FontWeight.Bold else FontWeight.Normal
                        )
                    },
                    alwaysShowLabel = true
                )
            }
        }
    )
}
