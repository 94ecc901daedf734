/*
 * Holds a parsed action and converts it to the domain Action, keeping nulls out of the type.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Action
import kotlinx.serialization.Serializable

@Serializable
data class ActionDto(
    @SerializedName("terminationPage")
    val terminationPage: TerminationPageDto? = null,
    @SerializedName("type")
    val type: String? = ""
) {
    /**
     * A null termination page stays null in the result, while a null type becomes an empty string.
     */
    fun toAction() = Action(
        terminationPage?.toTerminationPage(),
        type = type.orEmpty(),
    )
}
