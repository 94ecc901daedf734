/*
 * Moshi-adaptable pair of an id and a response string, both defaulting empty.
 */
package com.zoho.survey.summary.data.local.entity.respondent_variables

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespondentVariablesEntity(
    var id: String = "",

    var response: String = ""
)
