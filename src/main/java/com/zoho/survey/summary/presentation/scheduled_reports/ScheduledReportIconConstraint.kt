/*
 * Constrains the trailing icon to the parent's end edge and centres it vertically by linking its
 * top and bottom to the parent.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import androidx.constraintlayout.compose.ConstrainScope

internal object ScheduledReportIconConstraint : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.end.linkTo(c.parent.end)
        c.top.linkTo(c.parent.top)
        c.bottom.linkTo(c.parent.bottom)
    }
}
