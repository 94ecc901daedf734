/*
 * Holds one on/off flag, off by default, for representation statistics.
 */
package com.zoho.survey.summary.domain.model.summary

data class RepresentationStats(
    val enabled: Boolean = false
)
