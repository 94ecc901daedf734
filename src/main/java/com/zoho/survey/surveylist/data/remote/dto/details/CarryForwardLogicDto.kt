/*
 * Holds parsed carry-forward logic and converts it to the domain CarryForwardLogic, mapping each
 * condition through toCondition.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.CarryForwardLogic
import kotlinx.serialization.Serializable

@Serializable
data class CarryForwardLogicDto(
    @SerializedName("condition")
    val condition: List<ConditionDto>? = emptyList(),
    @SerializedName("conditionPattern")
    val conditionPattern: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("type")
    val type: String? = ""
){
    /**
     * Null fields become empty: a null condition list yields an empty list and null strings yield
     * empty strings.
     */
    fun toCarryForwardLogic() = CarryForwardLogic(
        condition?.map { it.toCondition() } ?: emptyList(),
        conditionPattern.orEmpty(),
        id.orEmpty(),
        type.orEmpty()
    )
}
