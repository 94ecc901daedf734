/*
 * Callback that forces a ConstraintLayout remeasure: flipping the boolean changes a state that
 * ConstraintLayoutPolicy reads while measuring, and the constraint set is flagged as dirty.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
