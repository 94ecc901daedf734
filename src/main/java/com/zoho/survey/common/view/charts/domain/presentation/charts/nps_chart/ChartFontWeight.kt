/*
 * Five font weights, declared in order from lightest to heaviest.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

enum class ChartFontWeight { Normal, Medium, SemiBold, Bold, ExtraBold }
