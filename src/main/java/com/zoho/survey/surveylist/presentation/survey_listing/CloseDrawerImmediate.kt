/*
 * Closes the navigation drawer: the public overload just runs the supplied callback, while the
 * private suspend overload snaps the drawer closed without animation.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState

fun closeDrawerImmediate(
    closeDrawer: () -> Unit
) {
    closeDrawer()
}

@OptIn(ExperimentalMaterialApi::class)
private suspend fun closeDrawerImmediate(scaffoldState: ScaffoldState) =
    scaffoldState.drawerState.snapTo(DrawerValue.Closed)
