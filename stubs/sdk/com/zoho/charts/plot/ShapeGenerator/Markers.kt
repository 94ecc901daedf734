// Stand-in for the outside chart library: marker shapes (target markers, legend forms).
package com.zoho.charts.plot.ShapeGenerator

import com.zoho.charts.shape.MarkerProperties
import com.zoho.charts.shape.MarkerShape
import com.zoho.charts.shape.Renderer.IShapeRenderer

class RectMarkerRenderer : IShapeRenderer

object MarkerShapeCreator {
    @JvmStatic
    fun createMarker(properties: MarkerProperties, x: Float, y: Float, rotation: Int) =
        MarkerShape(x, y, properties.type, properties.size, rotation.toFloat()).apply { color = properties.fillColor }
}
