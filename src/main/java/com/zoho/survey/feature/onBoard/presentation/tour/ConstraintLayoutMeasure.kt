/*
 * Handles the placement step of the constraint layout by delegating to the measurer, which
 * positions each measurable using the placeables from the measure pass.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintLayoutMeasure(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit
{
    override fun invoke(scope: Placeable.PlacementScope)
    {
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
