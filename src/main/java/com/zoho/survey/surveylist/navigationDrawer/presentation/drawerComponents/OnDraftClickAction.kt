/*
 * Wraps the draft-click callback as a function object; each invoke forwards to onDraftClick.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

internal class OnDraftClickAction(
    private val onDraftClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDraftClick()
    }
}
