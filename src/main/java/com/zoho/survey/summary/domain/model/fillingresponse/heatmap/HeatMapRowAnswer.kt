/*
 * Holds a row's id and the column answers given in it.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.heatmap

data class HeatMapRowAnswer(
    val id: String = "",
    val columns: List<HeatMapColumnAnswer> = emptyList(),
)
