/*
 * Placement step for the row: it hands the measured children and their placeables to the measurer,
 * which positions them using its resolved constraints.
 */
package com.zoho.survey.summary.presentation.shared_reports

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ReportOptionRowPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(
        p1: Placeable.PlacementScope
    ) {
        with(measurer) { p1.performLayout(measurables = measurables, placeableMap = placeableMap) }
    }
}
