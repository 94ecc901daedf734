/*
 * Constrains the second button as the mirror of the first: its start goes to the first button's
 * end and its end to the parent's end, so the two references link to each other across the parent.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast

internal class ConstrainSecondButton(
    private val button1: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit
{
    override fun invoke(constrainScope: ConstrainScope)
    {
        constrainScope.start.linkTo(button1.end)
        constrainScope.end.linkTo(
            anchor = constrainScope.parent.end
        )

        constrainScope.run {
            // This is the same 150dp minimum as the first button, which keeps the two widths
            // consistent.
            width = Dimension.preferredWrapContent.atLeast(150.dp)
            height = Dimension.preferredWrapContent
        }
    }
}
