/*
 * Holds one row of a survey summary response as read from JSON and turns it into the domain Row,
 * converting each nested DTO through its own conversion method. Every property has a default, so a
 * row with missing keys still builds with empty strings and lists, zeroes and default nested
 * objects.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Row
import kotlinx.serialization.Serializable

/**
 * Marked for both kotlinx serialization and Gson; each SerializedName key equals its property
 * name, so both read the same JSON keys.
 */
@Serializable
data class RowDto(
    @SerializedName("columns") val columns: List<ColumnDto> = emptyList(),
    @SerializedName("id") val id: String = "",
    @SerializedName("notApplicable") val notApplicable: NotApplicableDto = NotApplicableDto(),
    @SerializedName("otherOption") val otherOption: OtherOptionDto = OtherOptionDto(),
    @SerializedName("rank") val rank: Int = 0,
    @SerializedName("ratingAverage") val ratingAverage: Double = 0.0,
    @SerializedName("resCount") val resCount: Int = 0,
    @SerializedName("score") val score: Double = 0.0,
    @SerializedName("csatScore") val csatScore: Double = 0.0,
    @SerializedName("resPercentage") val resPercentage: Double = 0.0,
    @SerializedName("seqOrder") val seqOrder: Int = 0,
    @SerializedName("stats") val stats: StatsDto = StatsDto(),
    @SerializedName("msg") val msg: String = ""
) {
    /**
     * Copies the plain values unchanged and converts the nested DTOs; columns keep their list
     * order, and an empty list gives an empty list.
     */
    fun toRow(): Row {
        return Row(
            columns = columns.map { it.toColumn() },
            id = id,
            notApplicable = notApplicable.toNotApplicable(),
            otherOption = otherOption.toOtherOption(),
            rank = rank,
            ratingAverage = ratingAverage,
            resCount = resCount,
            resPercentage = resPercentage,
            seqOrder = seqOrder,
            stats = stats.toStats(),
            msg = msg,
            csatScore = csatScore
        )
    }
}
