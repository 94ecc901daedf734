// Stand-in for the outside chart library: pixel and text-size helpers.
package com.zoho.charts.plot.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public static void getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees, FSize out) {
        double r = Math.toRadians(degrees);
        out.width = (float) (Math.abs(width * Math.cos(r)) + Math.abs(height * Math.sin(r)));
        out.height = (float) (Math.abs(width * Math.sin(r)) + Math.abs(height * Math.cos(r)));
    }
}
