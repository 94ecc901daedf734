/*
 * Describes one scheduled report for kotlinx.serialization; name can be reassigned and url may be
 * null.
 */
package com.zoho.survey.summary.domain.model.report_list_ss

import kotlinx.serialization.Serializable

@Serializable
data class ScheduledReportListItem(
    var name: String = "",
    val id: String = "",
    val userCreated: Boolean = false,
    val url: String? = ""
)
