package com.zoho.survey.surveylist.presentation.survey_listing

/**
 * Runs the callback directly, without suspending or touching drawer state itself.
 */
fun closeDrawerImmediate(
    closeDrawer: () -> Unit
) {
    closeDrawer()
}
