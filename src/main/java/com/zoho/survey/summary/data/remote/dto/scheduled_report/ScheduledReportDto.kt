/*
 * Holds a scheduled report as received from the remote API and maps it to the domain
 * ScheduledReport. Each field carries a SerializedName key for JSON, and a constructor default
 * that applies whenever that argument is omitted.
 */
package com.zoho.survey.summary.data.remote.dto.scheduled_report

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.scheduled_report.DeliveryEmail
import com.zoho.survey.summary.domain.model.scheduled_report.DeliveryMode
import com.zoho.survey.summary.domain.model.scheduled_report.ScheduledReport
import kotlinx.serialization.Serializable

/**
 * The name and id properties are var, unlike the rest, so they can be reassigned after
 * construction.
 */
@Serializable
data class ScheduledReportDto(
    @SerializedName("customVariables")
    val customVariables: String = "",
    @SerializedName("frequency")
    val frequency: String = "daily",
    @SerializedName("viewId")
    val viewId: String = "",
    @SerializedName("individualViewId")
    val individualViewId: String = "",
    @SerializedName("dataInterval")
    val dataInterval: String = "all",
    @SerializedName("filterId")
    val filterId: String = "",
    @SerializedName("to")
    val to: List<String> = emptyList(),
    @SerializedName("name")
    var name: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("deliveryMode")
    val deliveryMode: DeliveryModeDto? = null,
) {
    /**
     * Copies each scalar field unchanged, but always builds a non-null DeliveryMode. When
     * deliveryMode or its email is null, the result holds a null mode value and a DeliveryEmail
     * with an empty recipient list.
     */
    fun toScheduledReport(): ScheduledReport {
        return ScheduledReport(
            customVariables = customVariables,
            frequency = frequency,
            viewId = viewId,
            filterId = filterId,
            individualViewId = individualViewId,
            dataInterval = dataInterval,
            to = to,
            name = name,
            id = id,
            deliveryMode = DeliveryMode(
                deliveryMode?.deliveryModeVal,
                DeliveryEmail(deliveryMode?.email?.to ?: emptyList())
            )
        )
    }
}
