/*
 * Describes a heat-map question by its image URL, unique x and y column ids, and ordered row ids.
 */
package com.zoho.survey.summary.domain.model.fillingresponse.heatmap

data class HeatMapQuestionInfo(
    val imageUrl: String = "",
    val xColumnIds: Set<String> = emptySet(),
    val yColumnIds: Set<String> = emptySet(),
    val rowIds: List<String> = emptyList()
)
