package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

/**
 * Specifies the position of the labels in the pie.
 */
enum class ValueLabelPosition {
    /**
     * Displaying values of the pie segment on top of it.
     */
    Top,

    /**
     * Displaying values of the pie segment on center of it.
     */
    Center,

    /**
     * Displaying values of the pie segment on inside of it.
     */
    Inside,

    /**
     * Displaying values of the pie segment on outside of it.
     */
    Outside
}
