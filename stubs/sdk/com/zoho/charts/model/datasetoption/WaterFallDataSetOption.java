// Stand-in for the outside chart library: waterfall data set colours (-1 = use the data set's colour).
package com.zoho.charts.model.datasetoption;

public class WaterFallDataSetOption extends BarDataSetOption {
    public int risingCategoriesColor = -1;
    public int fallingCategoriesColor = -1;
    public int cascadeCategoriesColor = -1;
}
