/*
 * Gson fills outOf and rating from matching JSON keys; absent keys leave zero.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

data class AverageRating(
    @SerializedName("outOf") val outOf: Int = 0,
    @SerializedName("rating") val rating: Double = 0.0
)
