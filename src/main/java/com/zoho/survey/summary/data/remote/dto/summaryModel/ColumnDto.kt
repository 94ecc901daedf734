/*
 * Carries one summary column as received from the remote source and turns it into the domain
 * Column. Every field has a default, so a column built without some keys still has complete nested
 * objects. toColumn passes the nested options, question and stats to their own converters.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Column
import kotlinx.serialization.Serializable

@Serializable
data class ColumnDto(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("msg")
    val msg: String = "",

    @SerializedName("options")
    val options: List<OptionDto> = listOf(),

    @SerializedName("question")
    val question: QuestionDto = QuestionDto(),

    @SerializedName("resCount")
    val resCount: String = "0",

    @SerializedName("resPercentage")
    val resPercentage: Double = 0.0,

    @SerializedName("stats")
    val stats: StatsDto = StatsDto(),

    @SerializedName("value")
    val value: Int = 0
) {
    /**
     * Scalar fields pass through unchanged, and resCount stays a string. An empty options list
     * maps to an empty list.
     */
    fun toColumn(): Column {
        return Column(
            id = id,
            msg = msg,
            options = options.map { it.toOption() },
            question = question.toQuestion(),
            resCount = resCount,
            resPercentage = resPercentage,
            stats = stats.toStats(),
            value = value
        )
    }
}
