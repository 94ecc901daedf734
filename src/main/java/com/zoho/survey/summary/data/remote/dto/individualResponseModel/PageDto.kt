/*
 * Models one page of an individual survey response as read from JSON, with each property bound to
 * a key of the same name.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.Page
import kotlinx.serialization.Serializable

/**
 * When a key is missing, kotlinx serialization falls back to these defaults: an empty id, a
 * default ScoreDto and false for both flags.
 */
@Serializable
data class PageDto(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("score")
    val score: ScoreDto = ScoreDto(),
    @SerializedName("showPageDescription")
    val showPageDescription: Boolean = false,
    @SerializedName("skippedByLogic")
    val skippedByLogic: Boolean = false
) {
    fun toPage(): Page {
        return Page()
    }
}
