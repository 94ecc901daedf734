/*
 * Carries one distribution option from a summary response and maps it onto the domain
 * DistributionOption.
 */
package com.zoho.survey.summary.data.remote.dto.summaryModel

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.summary.DistributionOption
import kotlinx.serialization.Serializable

/**
 * Each field defaults to zero, which kotlinx serialization uses when a key is absent.
 */
@Serializable
data class DistributionOptionDto(
    @SerializedName("resCount")
    val resCount: Int = 0,
    @SerializedName("resPercentage")
    val resPercentage: Double = .0,
    @SerializedName("seqOrder")
    val seqOrder: Int = 0,
    @SerializedName("value")
    val value: Int = 0
){
    fun toDistributionOption(): DistributionOption{
        // Arguments are positional, so their order must match DistributionOption's parameters.
        return DistributionOption(
            resCount,
            resPercentage,
            seqOrder,
            value
        )
    }
}
