/*
 * Maps one survey question field from its wire form to the domain Field model. FieldDto receives
 * the decoded JSON: every property is nullable and has a fallback value. toField then swaps each
 * null for that same fallback before building the immutable Field. Nested parts (options, score
 * options, validation and stats) are turned into domain objects by their own DTO mappers.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Field
import com.zoho.survey.surveylist.domain.model.details.FieldStats
import kotlinx.serialization.Serializable

/**
 * Each property is nullable because a key sent as an explicit JSON null still decodes to null,
 * even though it has a default. The SerializedName keys match the Kotlin property names, so Gson
 * and kotlinx.serialization read the same keys.
 */
@Serializable
data class FieldDto(
    @SerializedName("commentCount")
    val commentCount: Int? = 0,
    @SerializedName("commentEnabled")
    val commentEnabled: Boolean? = false,
    @SerializedName("decimalFormatEnabled")
    val decimalFormatEnabled: Boolean? = false,
    @SerializedName("encryptionEnabled")
    val encryptionEnabled: Boolean? = false,
    @SerializedName("excludedLastOptionsCount")
    val excludedLastOptionsCount: Int? = 0,
    @SerializedName("format")
    val format: String? = "",
    @SerializedName("hintEnabled")
    val hintEnabled: Boolean? = false,
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("mandatoryEnabled")
    val mandatoryEnabled: Boolean? = false,
    @SerializedName("maxLength")
    val maxLength: Int? = 0,
    @SerializedName("maxValue")
    val maxValue: String? = "",
    @SerializedName("minDate")
    val minDate: String? = "",
    @SerializedName("minLength")
    val minLength: Int? = 0,
    @SerializedName("minValue")
    val minValue: String? = "",
    @SerializedName("msg")
    val msg: String? = "",
    @SerializedName("options")
    val options: List<OptionDto>? = listOf(),
    @SerializedName("otherOption")
    val otherOption: Boolean? = false,
    @SerializedName("randomEnabled")
    val randomEnabled: Boolean? = false,
    @SerializedName("scoreOptions")
    val scoreOptions: List<ScoreOptionDto>? = listOf(),
    @SerializedName("trashed")
    val trashed: Boolean? = false,
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("uniqueOrder")
    val uniqueOrder: String? = "",
    @SerializedName("validation")
    val validation: ValidationFieldDto? = null,
    @SerializedName("width")
    val width: Int? = 0,
    @SerializedName("hint")
    val hint: String? = "",
    @SerializedName("seqNo")
    val seqNo: Int? = 0,
    @SerializedName("autoFill")
    val autoFill: String? = "",
    @SerializedName("autoFillType")
    val autoFillType: String? = "",
    @SerializedName("height")
    val height: Int? = 0,
    @SerializedName("stats")
    val stats: FieldStatsDto? = null
) {
    // Each scalar falls back to the value its constructor default uses: 0 for Int, false for
    // Boolean and "" for String. Lists are mapped item by item through toOption or toScoreOption,
    // and a null list becomes an empty one. For example,
    // {"id":"q1","options":null,"maxLength":null} gives id "q1", an empty options list and
    // maxLength 0.
    fun toField(): Field {
        // validation stays nullable in Field, so callers must still check it. A missing stats
        // object instead becomes a default FieldStats(), so Field.stats is never null.
        return Field(
            commentCount = commentCount ?: 0,
            commentEnabled = commentEnabled ?: false,
            decimalFormatEnabled = decimalFormatEnabled ?: false,
            encryptionEnabled = encryptionEnabled ?: false,
            excludedLastOptionsCount = excludedLastOptionsCount ?: 0,
            format = format ?: "",
            hintEnabled = hintEnabled ?: false,
            id = id ?: "",
            mandatoryEnabled = mandatoryEnabled ?: false,
            maxLength = maxLength ?: 0,
            maxValue = maxValue ?: "",
            minDate = minDate ?: "",
            minLength = minLength ?: 0,
            minValue = minValue ?: "",
            msg = msg ?: "",
            options = options?.map { it.toOption() } ?: emptyList(),
            otherOption = otherOption ?: false,
            randomEnabled = randomEnabled ?: false,
            scoreOptions = scoreOptions?.map { it.toScoreOption() } ?: emptyList(),
            trashed = trashed ?: false,
            type = type ?: "",
            uniqueOrder = uniqueOrder ?: "",
            validation = validation?.toValidationField(),
            width = width ?: 0,
            hint = hint ?: "",
            seqNo = seqNo ?: 0,
            autoFill = autoFill ?: "",
            autoFillType = autoFillType ?: "",
            height = height ?: 0,
            stats = stats?.toFieldStats() ?: FieldStats()
        )
    }
}
