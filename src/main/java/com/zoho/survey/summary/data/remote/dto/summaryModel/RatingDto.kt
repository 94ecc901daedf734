/*
 * Holds one rating summary as parsed from JSON, with every field defaulted, and converts it to the
 * domain Rating with nulls replaced by zeros.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Rating
import kotlinx.serialization.Serializable

/**
 * Each serialized name equals its property name, so Gson and kotlinx map the same JSON keys.
 */
@Serializable
data class RatingDto(
    @SerializedName("detractors")
    val detractors: Int? = 0,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("npsScore")
    val npsScore: Double? = 0.0,
    @SerializedName("passives")
    val passives: Int? = 0,
    @SerializedName("promoters")
    val promoters: Int? = 0,
    @SerializedName("ratingAverage")
    val ratingAverage: Double? = 0.0,
    @SerializedName("csatScore")
    val csatScore: Double? = 0.0,
    @SerializedName("negatives")
    val negatives: Int? = 0,
    @SerializedName("positives")
    val positives: Int? = 0,
    @SerializedName("neutrals")
    val neutrals: Int? = 0,
) {
    /**
     * Arguments are positional, so their order must match Rating's constructor; a null promoters
     * becomes 0, a null npsScore 0.0.
     */
    fun toRating(): Rating {
        return Rating(
            detractors ?: 0,
            id,
            npsScore ?: 0.0,
            passives ?: 0,
            promoters ?: 0,
            ratingAverage ?: 0.0,
            csatScore ?: 0.0,
            negatives ?: 0,
            positives ?: 0,
            neutrals ?: 0
        )
    }
}
