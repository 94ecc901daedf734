/*
 * Holds one NPS answer row from a summary response, with each field defaulting to empty text or
 * zero, and copies it into the domain NpsOption.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.NpsOption
import kotlinx.serialization.Serializable

@Serializable
data class NpsOptionDto(
    @SerializedName("msg") val msg: String = "",
    @SerializedName("resCount") val resCount: Int = 0,
    @SerializedName("resPercentage") val resPercentage: Double = 0.0,
    @SerializedName("seqOrder") val seqOrder: Int = 0,
    ) {
    /**
     * Copies every field unchanged, so resPercentage reaches NpsOption with no scaling or
     * rounding.
     */
    fun toNpsOption(): NpsOption {
        return NpsOption(
            msg = msg,
            resCount = resCount,
            resPercentage = resPercentage,
            seqOrder = seqOrder,
        )
    }
}
