/*
 * Constraint block for the report title, built with the icon's reference so the title runs from
 * the parent's start to the icon's start and is centred vertically.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleConstraints(icon:ConstrainedLayoutReference):Function1<ConstrainScope, Unit> {
    private val icon = icon
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(icon.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sets the width to the span between the parent's start and the
            // icon's start, so a long title is limited to that span.
            width = Dimension.fillToConstraints
        }

    }
}
