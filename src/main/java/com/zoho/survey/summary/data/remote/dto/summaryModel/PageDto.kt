/*
 * Maps a decoded page into the domain Page, copying the id and description flag and converting
 * each nested QuestionDto.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Page
import kotlinx.serialization.Serializable

@Serializable
data class PageDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("questions") val questions: List<QuestionDto> = emptyList(),
    @SerializedName("showPageDescription") val showPageDescription: Boolean = false
)
{
    fun toPage(): Page
    {
        return Page(
            id = id,
            questions = questions.map { it.toQuestion() },
            showPageDescription = showPageDescription
        )
    }
}
