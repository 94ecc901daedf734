/*
 * Holds string keys naming which response measure a chart axis is built from: counts, percentages,
 * averages, distributions, ranges, or CSAT and NPS scores; as const val they are compile-time
 * strings usable in when branches.
 */
package com.zoho.survey.summary.presentation.chart.util

object ResponseAxisSource {
    const val COUNT = "count"
    const val TOTAL_RESPONSE_COUNT = "total_response_count"
    const val PERCENT = "percent"
    const val FIXED_PERCENT = "fixed_percent"
    const val AVERAGE = "average"
    const val DISTRIBUTION_COUNT = "distribution_count"
    const val DISTRIBUTION_PERCENT = "distribution_percent"
    const val ZERO_TO_TOTAL_COUNT = "zero_to_total_count"
    const val RATING_AVERAGE = "rating_average"
    const val CSAT_SCORE_RANGE = "csat_score_range"
    const val MEAN_RANGE = "mean_range"
    const val CSAT_SCORE = "csat_score"
    const val NPS_SCORE = "nps_score"
}
