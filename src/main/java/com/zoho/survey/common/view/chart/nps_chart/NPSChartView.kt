package com.zoho.survey.common.view.chart.nps_chart

import android.content.Context
import android.util.AttributeSet

/** The NPS gauge under the name its older users (NPSChart, the summary list adapter, layouts) look for. */
class NPSChartView : com.zoho.survey.common.view.charts.domain.presentation.charts.nps_chart.NPSChartView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
}
