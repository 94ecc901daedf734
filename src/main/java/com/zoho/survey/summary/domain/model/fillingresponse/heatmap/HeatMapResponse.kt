/*
 * Groups one response's row answers under its id, both defaulting empty.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.heatmap

data class HeatMapResponse(
    val responseId: String = "",
    val rows: List<HeatMapRowAnswer> = emptyList()
)
