/*
 * Pairs a column id with the response text given for it.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.heatmap

data class HeatMapColumnAnswer(
    val columnId: String = "",
    val response: String = "",
)
