/*
 * Serializable pairing of a delivery mode string with optional email recipients, both null when
 * absent.
 */
package com.zoho.survey.summary.domain.model.scheduled_report

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryMode(
    val deliveryModeVal: String? = null,
    val email: DeliveryEmail? = null
)
