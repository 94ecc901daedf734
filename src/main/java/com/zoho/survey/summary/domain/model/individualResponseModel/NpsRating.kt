/*
 * Pairs a rating with its outOf maximum, both zero when the JSON omits them.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

data class NpsRating(
    @SerializedName("outOf")
    val outOf: Int = 0,
    @SerializedName("rating")
    val rating: Double = 0.0
)
