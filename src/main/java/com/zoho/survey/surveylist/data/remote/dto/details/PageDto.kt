/*
 * Holds one survey page as read from a remote response and converts it into the domain Page model.
 * Every field is nullable with a default, and toPage replaces each null with zero, an empty string
 * or an empty list, so Page receives only non-null values.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Page
import kotlinx.serialization.Serializable

/**
 * Defaults apply only when the constructor runs, so toPage still guards every field against null.
 */
@Serializable
data class PageDto(
    @SerializedName("commentCount")
    val commentCount: Int? = 0,
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("pageUniqueOrder")
    val pageUniqueOrder: String? = "",
    @SerializedName("questionRandomizationType")
    val questionRandomizationType: String? = "",
    @SerializedName("questions")
    val questions: List<QuestionDto>? = emptyList(),
    @SerializedName("questionsRandomized")
    val questionsRandomized: String? = "",
    @SerializedName("randomizedQuestionIds")
    val randomizedQuestionIds: List<String>? = emptyList()
) {
    fun toPage(): Page {
        return Page(
            commentCount ?: 0,
            description ?: "",
            id ?: "",
            name ?: "",
            pageUniqueOrder ?: "",
            questionRandomizationType ?: "",
            questions?.map {
                // Questions are converted one by one in their received order; a null list becomes
                // empty.
                it.toQuestion()
            } ?: emptyList(),
            questionsRandomized ?: "",
            randomizedQuestionIds ?: emptyList()
        )
    }
}
