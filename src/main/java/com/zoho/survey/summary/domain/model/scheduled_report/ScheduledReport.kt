/*
 * Holds one scheduled report's settings, defaulting to a "daily" frequency over "all" data with no
 * recipients or delivery mode.
 */
package com.zoho.survey.summary.domain.model.scheduled_report

import kotlinx.serialization.Serializable

/**
 * When decoding, kotlinx.serialization gives any field absent from the input its default shown
 * here.
 */
@Serializable
data class ScheduledReport(
    val customVariables: String = "",
    var frequency: String = "daily",
    var viewId: String = "",
    val individualViewId: String = "",
    var dataInterval: String = "all",
    var filterId: String = "",
    var to: List<String> = listOf(),
    var name: String = "",
    var id: String = "",
    var deliveryMode: DeliveryMode? = null
)
