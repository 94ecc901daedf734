/*
 * Models one question's recorded response: its chosen answers, field and row breakdowns,
 * other-option text, score and flags.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

/**
 * Gson maps each JSON key by its SerializedName; keys that are absent keep the empty or false
 * defaults instead of failing.
 */
data class Question(
    @SerializedName("answer")
    val answer: List<String> = listOf(),
    @SerializedName("fields")
    val fields: List<Field> = listOf(),
    @SerializedName("id")
    val id: String = "",
    @SerializedName("notApplicableEnabled")
    val notApplicableEnabled: Boolean = false,
    @SerializedName("otherComment")
    val otherComment: String = "",
    @SerializedName("otherOption")
    val otherOption: String = "",
    @SerializedName("rows")
    val rows: List<Row> = listOf(),
    @SerializedName("score")
    val score: Score = Score(),
    @SerializedName("skippedByLogic")
    val skippedByLogic: Boolean = false
)
