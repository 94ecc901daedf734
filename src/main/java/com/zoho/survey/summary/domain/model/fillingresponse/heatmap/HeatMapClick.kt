/*
 * Holds a click's number with its x and y percent positions.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.heatmap

data class HeatMapClick(
    val number: Int,
    val xPercent: Float,
    val yPercent: Float,
)
