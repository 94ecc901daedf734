/*
 * An enabled flag and a position string, defaulting to false and empty.
 */
package com.zoho.survey.summary.domain.model.summary

data class GraphData(
    val enabled: Boolean = false,
    val position: String = ""
)
