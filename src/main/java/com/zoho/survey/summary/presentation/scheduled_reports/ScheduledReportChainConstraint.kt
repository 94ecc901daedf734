/*
 * Anchors a horizontal chain's start and end to the parent's edges, so the chain spans the full
 * width.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import androidx.constraintlayout.compose.HorizontalChainScope

internal object ScheduledReportChainConstraint : (HorizontalChainScope) -> Unit {
    override fun invoke(c: HorizontalChainScope) {
        c.start.linkTo(c.parent.start)
        c.end.linkTo(c.parent.end)
    }
}
