/*
 * Easing curves a ChartAnimation can name to shape its timing.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

enum class ChartEasing { FastOutSlowIn, Linear, EaseInOut }
