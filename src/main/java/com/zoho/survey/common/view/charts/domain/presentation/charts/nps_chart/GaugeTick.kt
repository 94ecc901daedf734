/*
 * One gauge tick at a numeric value, flagged major or minor.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

data class GaugeTick(val value: Double, val isMajor: Boolean)
