/*
 * Describes one row of an individual survey response, read from JSON through the keys given in
 * Gson's SerializedName annotations.
 */
package com.zoho.survey.summary.domain.model.individualResponseModel

import com.google.gson.annotations.SerializedName

/**
 * The columns list may hold null entries, and every field has a default value.
 */
data class Row(
    @SerializedName("answer")
    val answer: String = "",
    @SerializedName("columns")
    val columns: List<Column?> = listOf(),
    @SerializedName("id")
    val id: String = "",
    @SerializedName("notApplicableEnabled")
    val notApplicableEnabled: Boolean = false,
    @SerializedName("otherOptionEnabled")
    val otherOptionEnabled: Boolean = false
)
