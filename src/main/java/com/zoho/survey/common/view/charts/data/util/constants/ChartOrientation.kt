/*
 * Names the two directions a chart can be laid out in.
 */
package com.zoho.survey.common.view.charts.data.util.constants

enum class ChartOrientation {
    VERTICAL, HORIZONTAL
}
