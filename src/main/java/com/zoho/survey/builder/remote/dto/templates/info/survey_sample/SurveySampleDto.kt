/*
 * Carries a survey sample's id and message from a remote response and converts them into the
 * domain SurveySample model.
 */
package com.zoho.survey.builder.remote.dto.templates.info.survey_sample

import com.google.gson.annotations.SerializedName
import com.zoho.survey.builder.domain.model.templates.info.survey_sample.SurveySample
import kotlinx.serialization.Serializable

@Serializable
data class SurveySampleDto(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("msg")
    val msg: String = ""
) {
    /**
     * Copies both fields across unchanged, with no validation or trimming.
     */
    fun toSurveySample(): SurveySample {
        return SurveySample(
            id = id,
            msg = msg,
        )
    }
}
