/*
 * Constrains the value text between the label's end and the icon's start, and centres it
 * vertically in the parent.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ScheduledReportValueConstraint(
    val labelRef: ConstrainedLayoutReference,
    val iconRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.start.linkTo(labelRef.end)
        c.end.linkTo(iconRef.start)
        c.top.linkTo(c.parent.top)
        c.bottom.linkTo(c.parent.bottom)
        // fillToConstraints sets the width to the gap between the two anchors, so the text takes
        // exactly the space left between the label and the icon.
        c.width = Dimension.fillToConstraints
    }
}
