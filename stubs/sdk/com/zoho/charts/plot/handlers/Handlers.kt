// Stand-in for the outside chart library: touch handlers and tooltip listeners (held by the chart; no gestures are handled).
package com.zoho.charts.plot.handlers

import com.zoho.charts.plot.charts.ZChart

class ChartEventListener {
    var handler: Any? = null
}

class DefaultXAxisEventHandler

class DefaultYAxisEventHandler

class RadarXAxisEventHandler

class SingleMultiBarPanHandler

class BarChartTooltipListener(val chart: ZChart)

class LinetooltipListener(val chart: ZChart)

class PieTooltipListener(val chart: ZChart)
