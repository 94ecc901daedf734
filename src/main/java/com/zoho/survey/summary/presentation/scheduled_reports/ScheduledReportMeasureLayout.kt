/*
 * Placement block that hands the placing of every measurable to the measurer's performLayout,
 * using the placeables already stored in the map during measurement.
 */
package com.zoho.survey.summary.presentation.scheduled_reports

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ScheduledReportMeasureLayout(
    val measurer: Measurer2,
    val measurables: List<Measurable>,
    val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
