// Stand-in for the outside chart library: radar chart options.
package com.zoho.charts.plot.plotdata;

public class RadarPlotOptions extends PolarPlotBase {
}
