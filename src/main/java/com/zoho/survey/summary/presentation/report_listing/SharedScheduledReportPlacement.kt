/*
 * Acts as the placement step of a layout: when invoked with a placement scope, it lets the
 * measurer place the given measurables.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class SharedScheduledReportPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable?>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            // performLayout needs the measurer as receiver; placeableMap supplies the placeables
            // measured earlier.
            scope.performLayout(measurables, placeableMap)
        }
    }

}
