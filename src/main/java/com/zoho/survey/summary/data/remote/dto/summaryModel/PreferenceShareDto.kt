/*
 * Holds the preference-share block of a summary response, readable by Gson or
 * kotlinx.serialization, and maps it to the domain PreferenceShare by converting each row and the
 * representation.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.PreferenceShare
import kotlinx.serialization.Serializable

@Serializable
data class PreferenceShareDto(
    @SerializedName("rows")
    val rows: List<RowDto> = listOf(),
    @SerializedName("representation")
    val representation: RepresentationDto = RepresentationDto()
) {
    /**
     * The rows keep their order through map, and an empty or absent rows list gives an empty list.
     */
    fun toPreferenceShare(): PreferenceShare {
        return PreferenceShare(
            rows.map { it.toRow() },
            representation.toRepresentation()
        )
    }
}
