/*
 * Holds one template's page count, question count and sample questions as decoded from JSON, and
 * converts them into the domain TemplateInfo.
 */
package com.zoho.survey.builder.remote.dto.templates.info

import com.google.gson.annotations.SerializedName
import com.zoho.survey.builder.domain.model.templates.info.TemplateInfo
import com.zoho.survey.builder.remote.dto.templates.info.survey_sample.SurveySampleDto
import kotlinx.serialization.Serializable

@Serializable
data class TemplateInfoDto(
    @SerializedName("pages")
    val pages: Int = 0,
    @SerializedName("questions")
    val questions: Int = 0,
    @SerializedName("survey_sample")
    val survey_sample: List<List<SurveySampleDto>> = emptyList()
) {
    /**
     * Keeps the nested shape, grouped per page in the outer list; for example [[a,b],[c]] gives
     * two lists of sizes 2 and 1. Fields missing from the JSON leave 0 and an empty list.
     */
    fun toTemplateInfo(): TemplateInfo {
        return TemplateInfo(
            pages,
            questions,
            survey_sample.map { pageList -> pageList.map { it.toSurveySample() } }
        )
    }
}
