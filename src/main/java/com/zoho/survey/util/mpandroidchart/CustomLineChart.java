/*
 * Builds a single-series line chart on a supplied MPAndroidChart LineChart from one list of
 * counts, with one point per index. The constructor copies the input lists and loads one colour.
 * It then runs setLineChart, which applies description, legend, touch and axis settings and
 * finally calls addLineData to attach the data and redraw. The boolean and numeric fields are read
 * only during that constructor chain, so the values they start with are the ones applied. A
 * failure at any step is logged and swallowed, leaving the chart partly configured rather than
 * throwing.
 */
package com.zoho.survey.util.mpandroidchart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zoho.survey.R;
import com.zoho.survey.common.util.CircularArrayList;
import com.zoho.survey.core.util.LoggerUtil;

import java.util.ArrayList;

public class CustomLineChart {

    LineChart lineChart;
    Context context;
    /**
     * The flags start false except touch, first/last label clipping avoidance and legend word
     * wrap, so the legend, highlights, zoom, drag and scaling are all off.
     */
    boolean isLegendEnabled;
    boolean isDrawValuesEnabled;
    boolean isTouchEnabled = true;
    boolean is_Vert_Highlight_Enabled;
    boolean is_Hori_Highlight_Enabled;
    boolean is_Highlight_Enabled;
    boolean isAvoidFirstLastClippingEnabled=true;
    boolean isLegendWordWrapEnabled=true;
    boolean isDrawCircleHoleEnabled;
    boolean isPinchZoomEnabled;
    boolean isDoubleTapToZoomEnabled;
    boolean isdrawCirclesEnabled;
    boolean isDrawGridBackgroundEnabled;
    boolean isDragEnabled;
    boolean isScaleEnabled;
    int lineDataSetAlpha = 65;
    String descriptionText = "";
    String noDataText = "";
    Float lineWidth=2f;
    /**
     * Holds a single colour after setLineChartColors, and the line uses its first element.
     */
    CircularArrayList<Integer> optionColors=new CircularArrayList<>();
    ArrayList<Float> yDataResponseCount=new ArrayList<>();
    private ArrayList<String> xDataRowNames=new ArrayList<>();
    private ArrayList<String> yDataPercentCount=new ArrayList<>();

    /**
     * Each list is copied so later changes by the caller do not alter the chart's data.
     * setLineChartColors has to run before setLineChart because addLineData reads the first
     * colour.
     */
    public CustomLineChart(Context context, LineChart lineChart, ArrayList<String> xDataRowNames, ArrayList<Float> yDataResponseCount, ArrayList<String> yDataPercentCount)
    {
        try {
            this.lineChart = lineChart;
            this.context = context;
            this.xDataRowNames = new ArrayList<String>(xDataRowNames);
            this.yDataResponseCount = new ArrayList<Float>(yDataResponseCount);
            this.yDataPercentCount = new ArrayList<String>(yDataPercentCount);
            setLineChartColors();
            setLineChart();
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
    }

    private void addLineData()
    {
        try {
            // Each count becomes a point at x = index, so counts [4, 0, 7] plot at (0,4), (1,0)
            // and (2,7). The x-axis formatter maps those indexes back to row names.
            ArrayList<Entry> entry = new ArrayList<>();
            for (int i = 0; i < yDataResponseCount.size(); i++) {
                entry.add(new Entry(i, yDataResponseCount.get(i)));
            }
            // The label is empty, and there is only this one series.
            LineDataSet lineDataSet = new LineDataSet(entry, "");
            lineDataSet.disableDashedLine();
            lineDataSet.setColor(getLineChartColors().get(0));
            lineDataSet.setLineWidth(lineWidth);
            lineDataSet.setDrawValues(isDrawValuesEnabled);
            lineDataSet.setDrawCircleHole(isDrawCircleHoleEnabled);
            lineDataSet.setDrawCircles(isdrawCirclesEnabled);
            lineDataSet.setFillAlpha(lineDataSetAlpha);
            lineDataSet.setDrawHorizontalHighlightIndicator(is_Hori_Highlight_Enabled);
            lineDataSet.setDrawVerticalHighlightIndicator(is_Vert_Highlight_Enabled);
            ArrayList<ILineDataSet> ilineDataSets = new ArrayList<>();
            ilineDataSets.add(lineDataSet);
            LineData lineData = new LineData(ilineDataSets);
            // Setting data replaces whatever the chart held before, and invalidate forces a redraw
            // so the new series appears.
            lineChart.setData(lineData);
            lineChart.invalidate();
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    public void setLineChartColors(){
        try {
            // Clearing first keeps the list at one entry if this public method is called again.
            optionColors.clear();
            // Only the first colour of the report palette is taken. An exception here, for example
            // from an empty array, is logged and leaves the list empty.
            optionColors.add(context.getResources().getIntArray(R.array.chartsColorsReport)[0]);
        }
        catch (Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    public CircularArrayList<Integer> getLineChartColors(){
        return optionColors;
    }

    /**
     * All view settings are applied first, and addLineData is called last.
     */
    private void setLineChart() {
        try {
            Description description = new Description();
            description.setText(descriptionText);
            description.setEnabled(false);
            lineChart.setDescription(description);
            lineChart.setNoDataText(noDataText);
            Legend legend = lineChart.getLegend();
            legend.setEnabled(isLegendEnabled);
            legend.setFormSize(context.getResources().getDimension(R.dimen.legend_square_size));
            legend.setTextSize(context.getResources().getDimension(R.dimen.legend_font));
            legend.setWordWrapEnabled(isLegendWordWrapEnabled);
            legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
            legend.setYOffset(3f);
            legend.setXOffset(3f);
            legend.setXEntrySpace(20f);
            legend.setYEntrySpace(20f);

            // Passing null clears any selected point, so no highlight carries over.
            lineChart.highlightValues(null);
            lineChart.setDrawGridBackground(isDrawGridBackgroundEnabled);

            lineChart.setHighlightPerTapEnabled(is_Highlight_Enabled);
            lineChart.setHighlightPerDragEnabled(is_Highlight_Enabled);
            lineChart.setPinchZoom(isPinchZoomEnabled);
            lineChart.setDoubleTapToZoomEnabled(isDoubleTapToZoomEnabled);
            lineChart.setTouchEnabled(isTouchEnabled);
            lineChart.setDragEnabled(isDragEnabled);
            lineChart.setScaleEnabled(isScaleEnabled);

            YAxis leftAxis = lineChart.getAxisLeft();
            YAxis rightAxis = lineChart.getAxisRight();
            rightAxis.setEnabled(false);
            leftAxis.removeAllLimitLines();
            leftAxis.setDrawLabels(true);
            leftAxis.setDrawAxisLine(true);
            // The y range starts at 0 even when every count is large.
            leftAxis.setStartAtZero(true);
            leftAxis.setDrawGridLines(false);
            leftAxis.setValueFormatter(new CustomYAxisValueFormatter());

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawLabels(true);
            // A granularity of 1 keeps labels on whole-number x values, which are the point
            // indexes the x formatter looks up.
            xAxis.setGranularity(1f);
            // The formatter gets the copied row-name list itself, so it reads the same list this
            // object holds.
            xAxis.setValueFormatter(new CustomXAxisValueFormatter(xDataRowNames));
            xAxis.setYOffset(5f);
            xAxis.setAvoidFirstLastClipping(isAvoidFirstLastClippingEnabled);

            addLineData();
        }catch (Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the count at index, or null when the lookup throws. An out-of-range index is caught
     * by the general catch and logged. Because the return sits in finally, no exception ever
     * reaches the caller.
     */
    public Float getYDataResponse(int index) {
        Float yDataResponse = null;
        try {
            yDataResponse = yDataResponseCount.get(index);
        } catch (ArrayIndexOutOfBoundsException e){
            LoggerUtil.logException(e);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        finally {
            return yDataResponse;
        }
    }

    /**
     * Follows the same pattern for row names, returning null after logging a failed lookup.
     */
    public String getXDataOptions(int index) {
        String name = null;
        try {
            name = xDataRowNames.get(index);
        } catch (ArrayIndexOutOfBoundsException e){
            LoggerUtil.logException(e);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        finally {
            return name;
        }
    }
}
