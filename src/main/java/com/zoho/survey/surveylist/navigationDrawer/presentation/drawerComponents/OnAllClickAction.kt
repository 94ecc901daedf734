/*
 * Wraps the all-click callback as a function object that simply forwards each call.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

internal class OnAllClickAction(
    private val onAllClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onAllClick()
    }
}
