/*
 * Serializable holder for recipient address strings; a missing to field decodes as an empty list.
 */
package com.zoho.survey.summary.domain.model.scheduled_report

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryEmail(
    val to: List<String> = emptyList()
)
