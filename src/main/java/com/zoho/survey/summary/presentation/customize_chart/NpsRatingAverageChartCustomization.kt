package com.zoho.survey.summary.presentation.customize_chart

/**
 * Resolves the enabled chart types for a metric via [npsEnabledChartTypesForMetrics].
 */
private object NpsRatingAverageChartCustomization : (String) -> Set<String>? {
    /**
     * Narrows the nullable interface result, so a set is always returned here.
     */
    override fun invoke(metric: String): Set<String>? = npsEnabledChartTypesForMetrics(metric)
}
