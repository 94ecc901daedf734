/*
 * Describes a range by from and to strings plus two flags.
 */
package com.zoho.survey.summary.domain.model.summary

data class Range(
    val from: String = "",
    val otherOption: Boolean = false,
    val to: String = "",
    val notApplicable: Boolean = false,
)
