/*
 * Shapes a legend icon can take: circle, square or line.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

enum class LegendIconShape { Circle, Square, Line }
