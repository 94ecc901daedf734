/*
 * Heat-map screen state whose defaults mean loading, no error, a blank message and image URL, and
 * no respondents.
 */
package com.zoho.survey.summary.presentation.filling_response.heatmap

data class FillingRespHeatMapState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val questionMessage: String = "",
    val imageUrl:String = "",
    val respondents: List<HeatMapRespondentClicks> = emptyList()
)
