// Stand-in for the outside chart library: the shapes a chart is made of (plain holders, nothing is drawn).
package com.zoho.charts.shape

import android.graphics.Typeface
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.shape.Renderer.IShapeRenderer

interface IShape

abstract class Shape : IShape {
    var color: Int = 0
    var data: Any? = null
    var label: String? = null
    var renderer: IShapeRenderer? = null
    var subShapes: MutableList<IShape>? = null
}

class BarShape : Shape() {
    var x = 0f
    var y = 0f
    var width = 0f
    var height = 0f
    var levelMarkerShapes: List<BarShape>? = null

    fun centerX() = x + width / 2f

    fun centerY() = y + height / 2f
}

open class LineShape : Shape() {
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f
    var strokeWidth = 1f
}

class TextShape(var text: String, var x: Float, var y: Float) : Shape() {
    var rotationAngle = 0f
    var textSize = 0f
    var typeface: Typeface? = null
}

class MarkerShape(var x: Float, var y: Float, var type: MarkerType, var size: FSize, var rotation: Float) : Shape() {
    enum class MarkerType { CIRCLE, CUSTOM }
}

class PlotSeries {
    var shapeList: MutableList<IShape>? = null
    var subShapes: MutableList<IShape>? = null
    var drawSubShapes = true
}

class BoxPlotObject {
    var boxPlotSeries: PlotSeries? = null
    var componentLabelShapes: List<IShape>? = null
    var medianShapes: List<LineShape>? = null
    var whiskersShapes: List<LineShape>? = null
}

class WaterFallPlotObject {
    var waterFallSeries: PlotSeries? = null
}
