/*
 * Decodes one question of the survey detail response and converts it, through toQuestion, into the
 * domain Question. Its nested options, rows, columns, fields, validation and display logic are
 * converted as part of the same question. Each nested DTO has its own converter, so a change to a
 * nested shape belongs there. Strings, flags, the star count and the lists always get non-null
 * domain values. Format, uniqueOrder, hint, both labels, validation and displayLogic stay nullable
 * and pass through as null.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Question
import kotlinx.serialization.Serializable

/**
 * A question of a survey page as the detail API sends it. Keys left out keep Question's defaults;
 * nulls become empty values.
 */
@Serializable
data class QuestionDto(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("msg")
    val msg: String? = "",
    @SerializedName("content")
    val content: String? = "",
    @SerializedName("format")
    val format: String? = null,
    @SerializedName("uniqueOrder")
    val uniqueOrder: String? = null,
    @SerializedName("trashed")
    val trashed: Boolean? = false,
    @SerializedName("mandatoryEnabled")
    val mandatoryEnabled: Boolean? = false,
    @SerializedName("encryptionEnabled")
    val encryptionEnabled: Boolean? = false,
    @SerializedName("commentEnabled")
    val commentEnabled: Boolean? = false,
    @SerializedName("otherOption")
    val otherOption: Boolean? = false,
    @SerializedName("otherMsg")
    val otherMsg: String? = "",
    @SerializedName("hint")
    val hint: String? = null,
    @SerializedName("noOfStars")
    val noOfStars: Int? = 0,
    @SerializedName("startLabel")
    val startLabel: String? = null,
    @SerializedName("endLabel")
    val endLabel: String? = null,
    @SerializedName("options")
    val options: List<QuestionOptionDto>? = emptyList(),
    @SerializedName("rows")
    val rows: List<RowDto>? = emptyList(),
    @SerializedName("columns")
    val columns: List<ColumnDto>? = emptyList(),
    @SerializedName("fields")
    val fields: List<FieldDto>? = emptyList(),
    @SerializedName("scores")
    val scores: List<Int>? = emptyList(),
    @SerializedName("validation")
    val validation: ValidationDto? = null,
    @SerializedName("displayLogic")
    val displayLogic: DisplayLogicDto? = null
) {
    // Fields declared as String? or List? can still hold null when the JSON sends an explicit
    // null, despite their defaults, so every non-null target gets a fallback. For example,
    // "options": null maps to an empty list, and "noOfStars": null maps to 0. Scores are copied
    // over without any element mapping.
    fun toQuestion(): Question {
        return Question(
            id = id.orEmpty(),
            type = type.orEmpty(),
            msg = msg.orEmpty(),
            content = content.orEmpty(),
            format = format,
            uniqueOrder = uniqueOrder,
            trashed = trashed ?: false,
            mandatoryEnabled = mandatoryEnabled ?: false,
            encryptionEnabled = encryptionEnabled ?: false,
            commentEnabled = commentEnabled ?: false,
            otherOption = otherOption ?: false,
            otherMsg = otherMsg.orEmpty(),
            hint = hint,
            noOfStars = noOfStars ?: 0,
            startLabel = startLabel,
            endLabel = endLabel,
            options = options?.map { it.toQuestionOption() } ?: emptyList(),
            rows = rows?.map { it.toRow() } ?: emptyList(),
            columns = columns?.map { it.toColumn() } ?: emptyList(),
            fields = fields?.map { it.toField() } ?: emptyList(),
            scores = scores ?: emptyList(),
            validation = validation?.toValidation(),
            displayLogic = displayLogic?.toDisplayLogic()
        )
    }
}
