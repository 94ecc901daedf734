package com.zoho.survey.summary.presentation.customize_chart

/**
 * Resolves the enabled chart types for a metric via [npsEnabledChartTypesForMetrics].
 */
private object NpsChartCustomization : (String) -> Set<String>? {
    /**
     * Declared non-null, so this object never returns null despite the nullable function type.
     */
    override fun invoke(metric: String): Set<String>? = npsEnabledChartTypesForMetrics(metric)
}
