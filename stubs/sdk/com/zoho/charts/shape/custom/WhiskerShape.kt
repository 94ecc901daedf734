// Stand-in for the outside chart library: a whisker line with the point it connects to.
package com.zoho.charts.shape.custom

import com.zoho.charts.shape.LineShape

class WhiskerShape : LineShape() {
    var connectToX = 0f
    var connectToY = 0f
}
