/*
 * Colors as Long ARGB values; UNSPECIFIED is Long.MIN_VALUE, a negative value, so it never equals
 * any 32-bit ARGB color here.
 */
package com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart

object ChartColor {
    const val UNSPECIFIED  = Long.MIN_VALUE   // 0x8000000000000000
    const val TRANSPARENT  = 0L               // 0x00000000
    const val BLACK        = 0xFF000000L      // 0xFF000000
    const val WHITE        = 0xFFFFFFFFL      // 0xFFFFFFFF
    const val RED          = 0xFFFF0000L      // 0xFFFF0000
}
