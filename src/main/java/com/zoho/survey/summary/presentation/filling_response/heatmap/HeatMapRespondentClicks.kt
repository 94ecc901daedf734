/*
 * Holds one respondent's heat map clicks, keyed by response id.
 */
package com.zoho.survey.summary.presentation.filling_response.heatmap

import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapClick

data class HeatMapRespondentClicks(
    val responseId: String,
    val clicks: List<HeatMapClick>
)
