/*
 * Four independent boolean flags saying which report kinds apply.
 */
package com.zoho.survey.summary.presentation.default_listing

internal data class ReportTypeFlags(
    val isDefaultReport: Boolean,
    val isTrendReport: Boolean,
    val isCustomReport: Boolean,
    val isCrossTabReport: Boolean
)
