/*
 * Defines string keys for the ways chart items can be ordered, and options pairs each key with its
 * label resource in a fixed order starting from ORIGINAL_ORDER.
 */
package com.zoho.survey.summary.presentation.chart.util

import com.zoho.survey.summary.R

object SortOption {
    const val ORIGINAL_ORDER = "original_order"
    const val A_TO_Z = "a_to_z"
    const val Z_TO_A = "z_to_a"
    const val HIGHEST_VALUE = "highest_value"
    const val LOWEST_VALUE = "lowest_value"

    val options = listOf(
        ORIGINAL_ORDER to R.string.original_order,
        A_TO_Z to R.string.a_to_z,
        Z_TO_A to R.string.z_to_a,
        HIGHEST_VALUE to R.string.highest_value,
        LOWEST_VALUE to R.string.lowest_value
    )
}
