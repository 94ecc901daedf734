/*
 * Holds the portal and department ids with the nullable overall stats score, CSAT score and
 * average rating.
 */
package com.zoho.survey.summary.presentation.default_listing

import com.zoho.survey.summary.domain.model.summary.SurveyRating

internal data class ReportContextData(
    val portalId: String,
    val departmentId: String,
    val overallStatsScore: Double?,
    val overallCsatScore: Double?,
    val overallAverageRating: SurveyRating?
)
