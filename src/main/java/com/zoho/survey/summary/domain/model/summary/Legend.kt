/*
 * A legend on/off flag and position, defaulting to disabled and an empty string.
 */
package com.zoho.survey.summary.domain.model.summary

data class Legend(
    val enabled: Boolean = false,
    val position: String = ""
)
