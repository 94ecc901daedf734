/*
 * Pairs each MaxDiff analysis mode with the stats type string it carries.
 */
package com.zoho.survey.summary.presentation.customize_chart

enum class MaxDiffModule( val statsType: String) {
    COUNTING_ANALYSIS("countinganalysis"),
    PREFERENCE_SHARE("preferenceshare")
}
