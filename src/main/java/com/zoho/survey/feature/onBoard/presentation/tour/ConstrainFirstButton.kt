/*
 * Constrains the first of two side-by-side buttons: its start goes to the parent's start and its
 * end to the second button's start.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast

internal class ConstrainFirstButton(
    private val button2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit
{
    override fun invoke(constrainScope: ConstrainScope)
    {
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start
        )
        // The end links to button2 rather than the parent, so the two buttons split the row
        // instead of overlapping.
        constrainScope.end.linkTo(button2.start)
        constrainScope.run {
            // The width wraps the label but never drops below 150dp, and the height just wraps.
            width = Dimension.preferredWrapContent.atLeast(150.dp)
            height = Dimension.preferredWrapContent
        }

    }
}
