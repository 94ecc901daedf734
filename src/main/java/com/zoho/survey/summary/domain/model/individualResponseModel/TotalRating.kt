/*
 * Holds a rating and the value it is out of; both are zero by default.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

data class TotalRating(
    @SerializedName("outOf")
    val outOf: Int = 0,
    @SerializedName("rating")
    val rating: Int = 0
)
