/*
 * Measures a constraint layout's children through the Measurer2 and returns a layout whose
 * placement step is a ConstraintLayoutPlacement. That placement step shares this pass's measurer
 * and placeable map. The measure call fills the map, and placement later reads it, so placement
 * relies on the measure pass having run first.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import java.util.LinkedHashMap

class ConstraintLayoutMeasurePolicy(contentTracker: MutableState<Any?>, measurer: Measurer2, constraintSet: ConstraintSetForInlineDsl, optimizationLevel: Int, remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
    private val contentTracker = contentTracker
    private val measurer = measurer
    private val constraintSet = constraintSet
    private val optimizationLevel = optimizationLevel
    private val remeasureRequesterState = remeasureRequesterState
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is made for each pass, so placement never sees placeables left over from an
        // earlier measure.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // Reading these states subscribes the measurement to content and remeasure changes.
        contentTracker.value
        // Works out the container size from the constraint set, the incoming constraints and the
        // layout direction, and passes placeableMap for the measurer to fill with the children's
        // placeables.
        val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, placeableMap, optimizationLevel)
        remeasureRequesterState.value
        // The same measurer, measurable list and map go into the placement block that layout runs
        // later.
        return layout(size.width, size.height, placementBlock = ConstraintLayoutPlacement(measurer,measurables,placeableMap) )
    }

}
