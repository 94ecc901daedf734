/*
 * Line patterns a chart grid can be drawn with.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

enum class GridStyle { Solid, Dashed, Dotted }
