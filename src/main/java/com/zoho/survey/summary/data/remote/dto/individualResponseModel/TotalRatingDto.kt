/*
 * Carries a remote rating score and its maximum, both defaulting to 0, for mapping into the domain
 * model.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.TotalRating
import kotlinx.serialization.Serializable

@Serializable
data class TotalRatingDto(
    @SerializedName("outOf")
    val outOf: Int = 0,
    @SerializedName("rating")
    val rating: Int = 0
){
    /**
     * Copies both values as they are, with no range check.
     */
    fun toTotalRating():TotalRating{
        return TotalRating(
            outOf = outOf,
            rating = rating
        )
    }
}
