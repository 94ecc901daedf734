// Stand-in for the outside chart library: drawing options of a data set on an axis chart.
package com.zoho.charts.model.datasetoption;

import com.zoho.charts.shape.Renderer.IShapeRenderer;

public class AxisChartDataSetOption {
    public IShapeRenderer shapeRenderer;
}
