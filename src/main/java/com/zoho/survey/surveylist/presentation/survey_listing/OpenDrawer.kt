/*
 * Suspends until the given drawer finishes its open animation.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.material3.DrawerState

suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
