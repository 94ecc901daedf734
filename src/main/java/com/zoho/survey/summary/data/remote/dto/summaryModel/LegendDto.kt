/*
 * Carries a chart legend's enabled flag and position from the summary response and maps them into
 * the domain Legend.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Legend
import kotlinx.serialization.Serializable

@Serializable
data class LegendDto(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("position") val position: String = ""
){
    /**
     * Copies both values unchanged, with no check on position.
     */
    fun toLegend(): Legend {
        return Legend(
            enabled = enabled,
            position = position
        )
    }
}
