/*
 * Same answer and id shape as Column, filled by Gson, empty when keys are absent.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

data class Field(
    @SerializedName("answer") val answer: String = "",
    @SerializedName("id") val id: String = ""
)
