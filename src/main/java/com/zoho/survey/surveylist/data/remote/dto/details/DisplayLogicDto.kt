/*
 * Holds one display-logic entry as read from JSON, with every field nullable and defaulted, and
 * maps it to the non-null domain DisplayLogic.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.DisplayLogic
import kotlinx.serialization.Serializable

@Serializable
data class DisplayLogicDto(
    @SerializedName("displayOption")
    val displayOption: String? = "",
    @SerializedName("groupingOrder")
    val groupingOrder: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("statement")
    val statement: List<DisplayLogicStatementDto>? = emptyList(),
    @SerializedName("trashed")
    val trashed: Boolean? = false
) {
    /**
     * Swaps each null for an empty string, empty list or false, so an explicit JSON null still
     * yields a complete domain object.
     */
    fun toDisplayLogic(): DisplayLogic {
        return DisplayLogic(
            displayOption = displayOption ?: "",
            groupingOrder = groupingOrder ?: "",
            id = id ?: "",
            statement = statement?.map {
                // Each statement goes through its own DTO mapper, in the same order.
                it.toDisplayLogicStatement()
            } ?: emptyList(),
            trashed = trashed ?: false
        )
    }
}
