/*
 * Groups four Int fields into one immutable value that is compared by its contents.
 */
package com.zoho.survey.summary.presentation.table

data class NpsSummary(
    val detractors: Int,
    val passives: Int,
    val promoters: Int,
    val netPromoterScore: Int
)
