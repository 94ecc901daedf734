// Stand-in for the outside chart library: the base line bars grow from.
package com.zoho.charts.model.data;

public class BaseLine {
    public double value = 0;
    public int lineWidth = 1;
}
