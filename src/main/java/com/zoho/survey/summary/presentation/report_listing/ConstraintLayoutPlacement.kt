/*
 * Placement step handed to layout() by ConstraintLayoutMeasurePolicy; when Compose invokes it, it
 * positions the children using the placeables produced in the measure pass.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

  class ConstraintLayoutPlacement(measurer:Measurer2,measurables:List<Measurable>,placeables:Map<Measurable,Placeable>):Function1<Placeable.PlacementScope, Unit> {
    private val measurer = measurer
    private val measurables = measurables
    private val placeableMap = placeables
    override fun invoke(p1: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside Measurer2, which is why
        // with(measurer) wraps the call.
        with(measurer) { p1.performLayout(measurables, placeableMap) }
    }
}
