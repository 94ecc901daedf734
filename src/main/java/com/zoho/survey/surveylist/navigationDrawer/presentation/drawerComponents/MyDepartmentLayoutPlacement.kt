/*
 * Wraps a Measurer2 as a placement lambda. Calling it with a PlacementScope passes the stored
 * measurables and their placeables to measurer.performLayout, which does all the positioning.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class MyDepartmentLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
): Function1<Placeable.PlacementScope, Unit>{

    override fun invoke(placementScope: Placeable.PlacementScope){
        measurer.performLayout(placementScope, measurables, placeableMap)
    }
}
