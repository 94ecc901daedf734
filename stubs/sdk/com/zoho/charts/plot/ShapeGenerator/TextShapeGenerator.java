// Stand-in for the outside chart library: base of the shape generators; places a text label around an anchor point.
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;

import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.TextShape;

public abstract class TextShapeGenerator {
    public static TextShape generateShapeForTextAt(String text, float x, float y, MPPointF anchor, float degrees, float maxWidth, Paint paint) {
        FSize size = FSize.getInstance(0, 0);
        Utils.getSizeOfRotatedRectangleByDegrees(paint.measureText(text), Utils.calcTextHeight(paint, text), degrees, size);
        return new TextShape(text, x - size.width * anchor.x, y - size.height * anchor.y);
    }
}
