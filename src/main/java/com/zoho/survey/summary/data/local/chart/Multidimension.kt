/*
 * Mutable holder for a list of x-axis Column values, empty by default.
 */
package com.zoho.survey.summary.data.local.chart

import com.zoho.survey.summary.domain.model.summary.Column

data class Multidimension(
    var xAxisValues: List<Column> = emptyList()
)
