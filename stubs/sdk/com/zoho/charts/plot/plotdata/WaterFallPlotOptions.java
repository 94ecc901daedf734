// Stand-in for the outside chart library: waterfall chart options (the bar options).
package com.zoho.charts.plot.plotdata;

public class WaterFallPlotOptions extends BarPlotOptions {
}
