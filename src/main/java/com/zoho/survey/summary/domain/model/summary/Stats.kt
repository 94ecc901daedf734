/*
 * Carries descriptive statistics for a row, holding numeric figures as strings beside nested min,
 * max and range objects.
 */
package com.zoho.survey.summary.domain.model.summary

/**
 * total defaults to "0" while the other string figures default to "".
 */
data class Stats(
    val max: Max = Max(),
    val mean: String = "",
    val median: String = "",
    val min: Min = Min(),
    val range: Range = Range(),
    val standardDeviation: String = "",
    val total: String = "0",
    val variance: String = "",
    val csatScore: String = "",
)
