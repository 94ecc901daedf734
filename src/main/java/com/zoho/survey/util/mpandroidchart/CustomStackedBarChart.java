/*
 * Builds a stacked bar chart on a supplied MPAndroidChart BarChart. Each row becomes one bar at x
 * = row index, and each value in that row becomes one stacked segment, coloured per column. The
 * constructor copies the lists and settles the colours, then setBarChart applies legend, touch and
 * axis settings before calling addBarData. addBarData attaches the data and redraws. Settings are
 * read from the fields only during construction, so their initial values apply, and exceptions at
 * any step are logged and swallowed.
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

public class CustomStackedBarChart {
    BarChart barChart;
    Context context;
    String descriptionText = "";
    String noDataText = "";
    boolean isLegendEnabled = false;
    boolean isLegendWordWrapEnabled=true;
    CircularArrayList<Integer> optionColors=new CircularArrayList<>();
    /**
     * Controls highlighting both on the data set and on tap and drag in the chart. It is false by
     * default.
     */
    boolean is_BarDataSet_HighlightEnabled;
    /**
     * Alpha of the highlight overlay, on the library's 0–255 scale.
     */
    int barDataSetHighLightAlpha = 30;
    /**
     * Holds one inner list per bar (row), with that bar's segment values in column order.
     */
    ArrayList<ArrayList<Float>> yDataResponseCount=new ArrayList<>();
    private ArrayList<String> xDataRowNames= new ArrayList<>();
    private ArrayList<String> stackLabelColNames=new ArrayList<>();
    private ArrayList<ArrayList<String>> yDataPercentCount= new ArrayList<>();
    boolean isDragEnabled;
    boolean isDoubleTapToZoomEnabled;
    boolean isPinchZoomEnabled;
    boolean isDrawGridBackgroundEnabled;
    /**
     * Read and written only through getDy and setDy.
     */
    float dy = 0f;

    /**
     * The copies are shallow: the outer lists are new, but the per-row inner lists are shared with
     * the caller. Editing a row list after construction therefore changes what getYDataResponse
     * returns.
     */
    public CustomStackedBarChart(Context context, BarChart barChart, ArrayList<String> xDataRowNames, ArrayList<String> stackLabelColNames, ArrayList<ArrayList<Float>> yDataResponseCount, ArrayList<ArrayList<String>> yDataPercentCount){
        try{
            this.barChart = barChart;
            this.context = context;
            this.xDataRowNames = new ArrayList<>(xDataRowNames);
            this.stackLabelColNames = new ArrayList<>(stackLabelColNames);
            this.yDataResponseCount= new ArrayList<>(yDataResponseCount);
            this.yDataPercentCount = new ArrayList<>(yDataPercentCount);
            setBarChartColors();
            setBarChart();
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }
    /**
     * Uses the caller's colour list as given and skips setBarChartColors. The list is expected to
     * hold at least one colour per stack label, because addBarData takes the first
     * stackLabelColNames.size() entries.
     */
    public CustomStackedBarChart(Context context, BarChart barChart, ArrayList<String> xDataRowNames, ArrayList<String> stackLabelColNames, ArrayList<ArrayList<Float>> yDataResponseCount, ArrayList<ArrayList<String>> yDataPercentCount,CircularArrayList<Integer> optionColors){
        try{
            this.barChart = barChart;
            this.context = context;
            this.xDataRowNames = new ArrayList<>(xDataRowNames);
            this.stackLabelColNames = new ArrayList<>(stackLabelColNames);
            this.yDataResponseCount= new ArrayList<>(yDataResponseCount);
            this.yDataPercentCount = new ArrayList<>(yDataPercentCount);
            this.optionColors = optionColors;
            setBarChart();
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    private void addBarData()
    {
        try {
            ArrayList<IBarDataSet> barDataSets = new ArrayList<IBarDataSet>();
            ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
            // The column names are copied into an array because setStackLabels takes a String[].
            // Label k names segment k of every bar.
            String[] barStackLabels = new String[stackLabelColNames.size()];
            for (int i = 0; i < stackLabelColNames.size(); i++) {
                barStackLabels[i] = stackLabelColNames.get(i);
            }

            for (int i = 0; i < yDataResponseCount.size(); i++) {
                // The array is sized to this row, so rows may have different segment counts. Row
                // [3, 5, 2] becomes one bar at x = i with segments 3, 5 and 2 and a total height
                // of 10.
                float[] value = new float[yDataResponseCount.get(i).size()];

                for (int j = 0; j < getYDataResponse(i).size(); j++) {
                    value[j] = getYDataResponse(i).get(j);
                }
                barEntries.add(new BarEntry(i, value));
            }

            BarDataSet barDataSet = new BarDataSet(barEntries, "");
            barDataSet.setStackLabels(barStackLabels);
            barDataSet.setHighlightEnabled(is_BarDataSet_HighlightEnabled);
            barDataSet.setHighLightAlpha(barDataSetHighLightAlpha);
            // One colour per column: with 3 stack labels the first 3 colours are used, and segment
            // k gets colour k.
            barDataSet.setColors(optionColors.subList(0,stackLabelColNames.size()));
            barDataSets.add(barDataSet);

            BarData barData = new BarData(barDataSets);
            // Value labels are off, so the text size set on the next line matters only if they are
            // turned on.
            barData.setDrawValues(false);
            barData.setValueTextSize(10f);
            // Each bar takes 0.4 of the one-unit spacing between x positions.
            barData.setBarWidth(0.4f);
            barChart.setData(barData);
            // Scrolls back to the first bar. setFitBars then pads the x range by half a bar width
            // on each side so the outer bars are not cut off.
            barChart.moveViewToX(0f);
            barChart.setFitBars(true);
            barChart.invalidate();
        }catch (Exception e){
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
            Legend legend = barChart.getLegend();
            legend.setEnabled(isLegendEnabled);
            legend.setFormSize(context.getResources().getDimension(R.dimen.legend_square_size));
            legend.setTextSize(context.getResources().getDimension(R.dimen.legend_font));
            legend.setWordWrapEnabled(isLegendWordWrapEnabled);
            legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
            legend.setYOffset(2f);
            legend.setXEntrySpace(15f);
            legend.setYEntrySpace(15f);
            barChart.setHighlightPerTapEnabled(is_BarDataSet_HighlightEnabled);
            // Scaling on both axes stays off regardless of the zoom flags.
            barChart.setScaleEnabled(false);
            barChart.setDragEnabled(isDragEnabled);
            barChart.setHighlightPerDragEnabled(is_BarDataSet_HighlightEnabled);
            barChart.setDoubleTapToZoomEnabled(isDoubleTapToZoomEnabled);
            barChart.setPinchZoom(isPinchZoomEnabled);
            barChart.setDrawGridBackground(isDrawGridBackgroundEnabled);
            barChart.setDrawBarShadow(false);
            barChart.setDrawValueAboveBar(false);
            barChart.getAxisRight().setEnabled(false);
            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setDrawAxisLine(true);
            leftAxis.setDrawGridLines(false);
            leftAxis.setValueFormatter(new CustomYAxisValueFormatter());
            leftAxis.setXOffset(10f);
            // Fixes the y minimum at 0 so every stack grows from the baseline.
            leftAxis.setAxisMinimum(0f);
            barChart.getAxisRight().setEnabled(false);
            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setCenterAxisLabels(false);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setYOffset(5f);
            xAxis.setValueFormatter(new CustomXAxisValueFormatter(xDataRowNames));
            xAxis.setAvoidFirstLastClipping(false);
            // Labels appear only at whole x values, which are the bar indexes the formatter maps
            // to row names.
            xAxis.setGranularity(1f);
            // Clears any fixed x range so the range follows the data.
            xAxis.resetAxisMinimum();
            xAxis.resetAxisMaximum();
            addBarData();
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the row's own list, not a copy, or null when the lookup throws. addBarData reads
     * each row through this method.
     */
    public ArrayList<Float> getYDataResponse(int index) {
        ArrayList<Float> yDataResponse=null;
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
     * Returns the row name at index, or null after logging a failed lookup.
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
    /**
     * <p>Method to set the ArrayList of colors for BarChart</p>
     */
    public void setBarChartColors(){
        try {
            // The full report palette is loaded only when the list is empty. The first constructor
            // always reaches this point with an empty list.
            if(optionColors.size()==0){
                for (int color : context.getResources().getIntArray(R.array.chartsColorsReport)) {
                    optionColors.add(color);
                }
            }
        }
        catch (Exception e)
        {
            LoggerUtil.logException(e);
        }
    }


    public CircularArrayList<Integer> getBarChartColors(){
        return optionColors;
    }

    /**
     * Returns 0 after logging if the lookup throws.
     */
    public int getBarChartColorAtIndex(int index){
        try
        {
            return getBarChartColors().get(index);
        }
        catch (Exception e)
        {
            LoggerUtil.logException(e);
            return 0;
        }
    }

    public float getDy() {
        return dy;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }
}
