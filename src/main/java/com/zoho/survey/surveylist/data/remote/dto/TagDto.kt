package com.zoho.survey.surveylist.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.Tag
import kotlinx.serialization.Serializable

/**
 * A response tag as the tags API sends it; nulls fall back to Tag's empty values.
 */
@Serializable
data class TagDto(
    @SerializedName("color")
    val color: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("type")
    val type: String? = ""
) {
    fun toTag() = Tag(
        color = color.orEmpty(),
        name = name.orEmpty(),
        id = id.orEmpty(),
        type = type.orEmpty()
    )
}
