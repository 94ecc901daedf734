/*
 * Shapes a chart data point marker can be drawn as.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

enum class MarkerShape { Circle, Square, Diamond }
