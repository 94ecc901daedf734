/*
 * Wraps the published-click callback as a function object; each invoke forwards to
 * onPublishedClick.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

internal class OnPublishedClickAction(
    private val onPublishedClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onPublishedClick()
    }
}
