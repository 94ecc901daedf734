/*
 * Acts as a placement callback that places the given measurables by handing them and their
 * already-measured placeables to the measurer's performLayout, run within the supplied placement
 * scope.
 */
package com.zoho.survey.summary.presentation.scheduled_reports.popup

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class PlacementLayoutPass(
    val measurer: Measurer2, val measurables: List<Measurable>,
    val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placeScope: Placeable.PlacementScope) {
        with(measurer) {
            placeScope.performLayout(measurables, placeableMap)
        }
    }
}
