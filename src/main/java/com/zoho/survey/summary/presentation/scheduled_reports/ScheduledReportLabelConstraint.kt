/*
 * Constrains the label to the parent's start edge and centres it vertically by linking its top and
 * bottom to the parent.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import androidx.constraintlayout.compose.ConstrainScope

internal object ScheduledReportLabelConstraint : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.start.linkTo(c.parent.start)
        c.top.linkTo(c.parent.top)
        c.bottom.linkTo(c.parent.bottom)
    }
}
