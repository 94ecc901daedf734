/*
 * Constraint block for the edit icon: pins its end to the parent's end and centres it vertically
 * by linking both top and bottom to the parent.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.constraintlayout.compose.ConstrainScope

internal object EditIconConstraints: Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }

    }
}
