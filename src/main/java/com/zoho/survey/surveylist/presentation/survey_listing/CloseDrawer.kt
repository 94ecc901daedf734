/*
 * Suspends until the given drawer finishes its close animation.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.material3.DrawerState

suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
