// Stand-in for the outside chart library: shape renderer type and the bar-range plot object.
package com.zoho.charts.shape.Renderer

import com.zoho.charts.shape.IShape
import com.zoho.charts.shape.PlotSeries

interface IShapeRenderer

class BarRangePlotObject {
    var barRangePlotSeries: PlotSeries? = null
    var componentLabelShapes: List<IShape>? = null
    var whiskersShapes: List<IShape>? = null
}
