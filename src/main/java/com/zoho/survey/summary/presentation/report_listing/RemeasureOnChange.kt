/*
 * Callback that invalidates the layout: it toggles the boolean state that
 * ConstraintLayoutMeasurePolicy reads during measure, then flags the constraint set through
 * setKnownDirty(true).
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

 class RemeasureOnChange(remeasureRequesterState: MutableState<Boolean>, constraintSet: ConstraintSetForInlineDsl) :Function0<Unit> {
    private val remeasureRequesterState = remeasureRequesterState
    private val constraintSet = constraintSet
    override fun invoke() {
        // Flipping the state forces a new measure pass.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
