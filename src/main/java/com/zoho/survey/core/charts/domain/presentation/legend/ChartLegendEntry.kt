/*
 * Immutable legend entry holding the dot colour, the label text and an optional value.
 */
package com.zoho.survey.core.charts.domain.presentation.legend

import androidx.compose.ui.graphics.Color

data class ChartLegendEntry(val color: Color, val label: String, val value: String? = null)
