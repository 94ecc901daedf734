/*
 * String keys for the metric a chart can show for a question, plus a list of the question types
 * whose type strings are grouped as metric-selectable.
 */
package com.zoho.survey.summary.presentation.chart.util

import com.zoho.survey.core.util.constants.QuestionType

object GraphDepth {
    const val SCORE = "score"
    const val MEAN = "mean"
    const val AVERAGE = "weighted_average"
    const val DISTRIBUTION = "distribution"
    const val FREQUENCY_DISTRIBUTION = "frequency_distribution"
    const val AVERAGE_UTILITY_SCORE = "average_utility_score"
    const val BEST_WORST_COUNTS = "best_worst_counts"
    const val CSAT_2 = "csat"

    /**
     * Filled from the type values of six QuestionType entries when the object is initialized; as a
     * List, a contains check scans these entries in order.
     */
    val metricsSelectableTypes = listOf(
        QuestionType.StarRating.type,
        QuestionType.MatrixStarRating.type,
        QuestionType.MatrixLikertRating.type,
        QuestionType.ImageStarRating.type,
        QuestionType.AverageRating.type,
        QuestionType.CSAT.type,
    )
}
