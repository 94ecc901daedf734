/*
 * Pairs a response's score with its total; both default to zero.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

data class Score(
    @SerializedName("score")
    val score: Int = 0,
    @SerializedName("total")
    val total: Int = 0
)
