/*
 * Holds one answer option from a summary response, with each field defaulting to empty text, "0"
 * or zero. It maps single items to the domain Option, and the companion maps whole lists.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.Option
import kotlinx.serialization.Serializable

@Serializable
data class OptionDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("resCount") val resCount: String = "0",
    @SerializedName("resPercentage") val resPercentage: Double = 0.0,
    @SerializedName("seqOrder") val seqOrder: Int = 0,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("value") val value: Int = 0,
) {
    /**
     * Copies fields one to one, so resCount stays a String here, unlike NpsOptionDto's Int count.
     */
    fun toOption(): Option {
        return Option(
            id = id,
            resCount = resCount,
            resPercentage = resPercentage,
            seqOrder = seqOrder,
            msg = msg,
            value = value,
        )
    }

    companion object {
        /**
         * Keeps the input order, and an empty list gives an empty list.
         */
        fun toOptionList(list:List<OptionDto>): List<Option> {
            return list.map { it.toOption() }
        }
    }
}
