package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

/**
 * Cap drawn at the ends of an arc stroke.
 */
enum class ArcCapStyle {
    /** Rounded end caps. */
    Round,
    /** Square/flat ends. */
    Flat,
}
