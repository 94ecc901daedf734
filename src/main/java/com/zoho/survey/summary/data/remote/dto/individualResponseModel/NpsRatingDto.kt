/*
 * Holds an NPS rating from a response, the score and the scale maximum it is out of, and maps it
 * to the domain NpsRating.
 */
package com.zoho.survey.summary.data.remote.dto.individualResponseModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.individualResponseModel.NpsRating
import kotlinx.serialization.Serializable

@Serializable
data class NpsRatingDto(
    @SerializedName("outOf")
    val outOf : Int = 0,
    @SerializedName("rating")
    val rating : Double = 0.0
){
    /**
     * Both values pass through unchanged, including the 0 and 0.0 defaults.
     */
    fun toNpsRating(): NpsRating {
        return NpsRating(outOf,rating)
    }
}
