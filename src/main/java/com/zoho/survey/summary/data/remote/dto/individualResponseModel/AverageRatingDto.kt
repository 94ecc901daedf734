/*
 * Carries an average rating and the scale it is out of, and maps both unchanged to the domain
 * AverageRating.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.AverageRating
import kotlinx.serialization.Serializable

/**
 * The property names equal the SerializedName keys, so Gson and kotlinx.serialization read the
 * same JSON fields.
 */
@Serializable
data class AverageRatingDto(
    @SerializedName("outOf")
    val outOf: Int = 0,
    @SerializedName("rating")
    val rating: Double = 0.0
) {
    fun toAverageRating(): AverageRating {
        return AverageRating(

            outOf = outOf,
            rating = rating
        )
    }
}
