/*
 * Draws one series of values as an MPAndroidChart bar chart on the given BarChart view, with the
 * row names as x-axis labels and bar colors taken in order from a palette. Each constructor copies
 * the input lists, makes sure a palette exists, and then calls setBarChart. setBarChart sets up
 * the description, legend, touch handling and axes, and ends by calling addBarData to attach the
 * entries and redraw. Both setup steps read the flag fields, so their declared defaults decide the
 * behaviour: highlighting, double-tap zoom, the legend and the grid background all start off. Each
 * step that touches the chart catches and logs its own exceptions, so a failure can leave the
 * chart partly configured instead of throwing to the caller.
 */
package com.zoho.survey.util.mpandroidchart;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zoho.survey.R;
import com.zoho.survey.common.util.CircularArrayList;
import com.zoho.survey.core.util.LoggerUtil;

import java.util.ArrayList;

public class CustomBarChart {

    Context context;

    BarChart barChart;
    /**
     * Left false, so tap highlighting, drag highlighting and the data set's own highlight are all
     * off when the constructors configure the chart.
     */
    boolean is_BarDataSet_HighlightEnabled;
    boolean isDoubleTapToZoomEnabled;
    boolean isLegendEnabled;
    boolean isDrawGridBackgroundEnabled;
    boolean isPinchZoomEnabled = false;
    boolean isLegendWordWrapEnabled = true;
    /**
     * Highlight alpha on MPAndroidChart's 0–255 scale, so 30 gives a faint overlay.
     */
    int barDataSetHighLightAlpha = 30;
    String descriptionText = "";
    String noDataText = "";
    /**
     * One label per bar, in the same order as yDataResponseCount, handed to the x-axis formatter.
     */
    private ArrayList<String> xDataRowNames = new ArrayList<>();
    private ArrayList<String> yDataPercentCount = new ArrayList<>();
    /**
     * Bar colors. When this list is empty, setBarChartColors fills it from the chartsColorsReport
     * resource array.
     */
    CircularArrayList<Integer> optionColors = new CircularArrayList<>();
    ArrayList<Float> yDataResponseCount = new ArrayList<>();

    public CustomBarChart(Context context, BarChart barChart, ArrayList<String> xValues, ArrayList<Float> yValuesfloat, ArrayList<String> yValues) {
        try {
            this.barChart = barChart;
            this.context = context;
            // The lists are copied, so later changes to the caller's lists do not change this
            // chart.
            xDataRowNames = new ArrayList<>(xValues);
            yDataResponseCount = new ArrayList<>(yValuesfloat);
            yDataPercentCount = new ArrayList<>(yValues);
            // Colors must be filled before setBarChart runs, because its last step, addBarData,
            // hands optionColors to the data set.
            setBarChartColors();
            setBarChart();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public CustomBarChart(Context context, BarChart barChart, ArrayList<String> xValues, ArrayList<Float> yValuesfloat, ArrayList<String> yValues, CircularArrayList<Integer> colors) {
        try {
            this.barChart = barChart;
            this.context = context;
            xDataRowNames = new ArrayList<>(xValues);
            yDataResponseCount = new ArrayList<>(yValuesfloat);
            yDataPercentCount = new ArrayList<>(yValues);
            // The caller's color list is kept by reference, not copied. If it is empty,
            // setBarChartColors adds the default palette to that same list.
            optionColors = colors;
            setBarChartColors();
            setBarChart();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void addBarData() {
        try {
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            // Bar x positions are the list indices 0..n-1. These match the x-axis granularity of 1
            // and the order of the row labels.
            for (int i = 0; i < yDataResponseCount.size(); i++) {
                yVals1.add(new BarEntry(i, yDataResponseCount.get(i)));
            }
            BarDataSet set1 = new BarDataSet(yVals1, "");
            set1.setColors(optionColors);
            set1.setHighlightEnabled(is_BarDataSet_HighlightEnabled);
            set1.setHighLightAlpha(barDataSetHighLightAlpha);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setDrawValues(false);
            data.setValueTextSize(10f);
            // Bar width is in x-axis units, so 0.4 leaves 0.6 of each unit slot as the gap between
            // neighbouring bars.
            data.setBarWidth(0.4f);
            barChart.setData(data);
            // setFitBars pads the x range by half a bar width on each side, so the first and last
            // bars are not cut off.
            barChart.setFitBars(true);
            // Once the data is set, the view scrolls back to the first bar and invalidate redraws
            // the chart with the new data.
            barChart.moveViewToX(0);
            barChart.invalidate();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void setBarChart() {
        try {
            Description description = new Description();
            description.setText(descriptionText);
            description.setEnabled(false);
            barChart.setDescription(description);

            barChart.setNoDataText(noDataText);
            Legend l = barChart.getLegend();
            l.setEnabled(isLegendEnabled);
            // getDimension returns the resource value already converted to pixels, and that value
            // goes straight to the legend.
            l.setFormSize(context.getResources().getDimension(R.dimen.legend_square_size));
            l.setTextSize(context.getResources().getDimension(R.dimen.legend_font));
            l.setWordWrapEnabled(isLegendWordWrapEnabled);
            l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
            l.setYOffset(3f);
            barChart.setHighlightPerTapEnabled(is_BarDataSet_HighlightEnabled);
            barChart.setScaleEnabled(false);
            barChart.setHighlightPerDragEnabled(is_BarDataSet_HighlightEnabled);
            barChart.setDoubleTapToZoomEnabled(isDoubleTapToZoomEnabled);
            barChart.setPinchZoom(isPinchZoomEnabled);
            barChart.setDrawGridBackground(isDrawGridBackgroundEnabled);
            barChart.setDrawBarShadow(false);
            barChart.setDrawValueAboveBar(false);
            barChart.getAxisRight().setEnabled(false);

            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setDrawGridLines(false);
            // The value axis starts at 0, so bar heights are measured from zero rather than from
            // the smallest value.
            leftAxis.setAxisMinimum(0);
            leftAxis.setValueFormatter(new CustomYAxisValueFormatter());

            barChart.getAxisRight().setEnabled(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setCenterAxisLabels(false);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setYOffset(5f);
            xAxis.setValueFormatter(new CustomXAxisValueFormatter(xDataRowNames));
            xAxis.setAvoidFirstLastClipping(false);
            // Granularity 1 keeps the x-axis from putting labels at fractional positions between
            // bars.
            xAxis.setGranularity(1f);
            // Resetting the minimum and maximum lets the axis range follow the data, plus the
            // setFitBars padding.
            xAxis.resetAxisMinimum();
            xAxis.resetAxisMaximum();

            addBarData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the raw value for a bar. An out-of-range index is logged and returns null, so
     * callers must check before unboxing.
     */
    public Float getYDataResponse(int index) {
        try {
            return yDataResponseCount.get(index);
        } catch (ArrayIndexOutOfBoundsException e) {
            LoggerUtil.logException(e);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Returns the row label, or null after logging when the index is out of range.
     */
    public String getXDataOptions(int index) {
        try {
            return xDataRowNames.get(index);
        } catch (ArrayIndexOutOfBoundsException e) {
            LoggerUtil.logException(e);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public CircularArrayList<Integer> getBarChartColors(){
        return optionColors;
    }

    /**
     * Fills the list only when it is empty, so a supplied non-empty palette is kept. The resource
     * ints are added in array order.
     */
    public void setBarChartColors(){
        try {
            if (optionColors.size() == 0) {
                for (int option : context.getResources().getIntArray(R.array.chartsColorsReport)) {
                    optionColors.add(option);
                }
            }
        }catch (Exception e){LoggerUtil.logException(e);}

    }

    /**
     * Returns 0 when the lookup throws, and 0 as an Android color int is fully transparent.
     */
    public int getBarChartColorAtIndex(int index){
        try {
            return getBarChartColors().get(index);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
        return 0;
    }
}
