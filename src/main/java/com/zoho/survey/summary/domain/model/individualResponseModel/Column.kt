/*
 * Gson reads answer and id from JSON keys; both default to empty strings.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

data class Column(
    @SerializedName("answer") val answer: String = "",
    @SerializedName("id") val id: String = ""
)
