package com.zoho.survey.builder.remote.dto.templates.list

import com.google.gson.annotations.SerializedName
import com.zoho.survey.builder.domain.model.templates.list.TemplateSurveyItem
import kotlinx.serialization.Serializable

/**
 * One template of a category's survey_list; the service names its keys in lower case
 * ("surveyid", "surveyname"), as the legacy template list reads them.
 */
@Serializable
data class TemplateSurveyItemDto(
    @SerializedName(value = "surveyid", alternate = ["surveyId"])
    val surveyId: String = "",
    @SerializedName(value = "surveyname", alternate = ["surveyName"])
    val surveyName: String = "",
    @SerializedName("pages")
    val pages: Int = 0,
    @SerializedName("questions")
    val questions: Int = 0
) {
    fun toTemplateSurveyItem(): TemplateSurveyItem {
        return TemplateSurveyItem(
            surveyId = surveyId,
            surveyName = surveyName,
            pages = pages,
            questions = questions,
        )
    }
}
