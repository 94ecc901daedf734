/*
 * Builds a pie chart on a supplied MPAndroidChart PieChart, with one slice per value, coloured
 * from a palette. Either constructor copies the data lists, settles the colour list, then calls
 * setPieChart. setPieChart applies the view settings and calls addPieData, which attaches a
 * dataset and redraws. Fields are read only during that constructor chain, so their initial values
 * are the ones applied. Errors at any step are logged and swallowed.
 */
package com.zoho.survey.util.mpandroidchart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zoho.survey.R;
import com.zoho.survey.common.util.CircularArrayList;
import com.zoho.survey.core.util.LoggerUtil;

import java.util.ArrayList;

public class CustomPieChart {

    PieChart pieChart;
    Context context;
    /**
     * Every flag starts false, so the legend, hole, rotation, percent mode, highlighting, value
     * labels and slice text are off. Touch is still switched on in setPieChart.
     */
    boolean isLegendEnabled;
    boolean isDrawHoleEnabled;
    boolean isRotationEnabled;
    boolean usePercentValues;
    boolean isHighlightEnabled;
    boolean drawValues;
    boolean drawSliceText;
    int sliceSpace = 0;
    int selectionShift = 0;
    int rotationAngle = 0;
    int transparentCircleColor = Color.WHITE;
    int valueTextColor = Color.BLUE;
    String descriptionText = "";
    float transparentCircleRadius = 100f;
    float valueTextSize = 11f;
    CircularArrayList<Integer> optionColors=new CircularArrayList<>();
    private ArrayList<String> xDataOptions=new ArrayList<>();
    private ArrayList<String> yDataPercentCount=new ArrayList<>();
    private ArrayList<Float> yDataResponseCount=new ArrayList<>();

    /**
     * Starts from a fresh empty colour list, which setPieChartColors fills with the whole report
     * palette.
     */
    public CustomPieChart(Context context, PieChart pieChart, ArrayList<String> xDataOptions, ArrayList<Float> yDataResponseCount, ArrayList<String> yDataPercentCount) {

        try{
            this.pieChart = pieChart;
            this.context = context;
            this.xDataOptions = new ArrayList<String>(xDataOptions);
            this.yDataResponseCount = new ArrayList<Float>(yDataResponseCount);
            this.yDataPercentCount = new ArrayList<String>(yDataPercentCount);
            setPieChartColors();
            setPieChart();
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Keeps the caller's colour list instance instead of copying it. setPieChartColors leaves a
     * non-empty list unchanged and fills an empty one in place, and the caller sees that change.
     */
    public CustomPieChart(Context context, PieChart pieChart, ArrayList<String> xDataOptions, ArrayList<Float> yDataResponseCount, ArrayList<String> yDataPercentCount, CircularArrayList<Integer> optionColors) {

        try{
            this.pieChart = pieChart;
            this.context = context;
            this.xDataOptions = new ArrayList<String>(xDataOptions);
            this.yDataResponseCount = new ArrayList<Float>(yDataResponseCount);
            this.yDataPercentCount = new ArrayList<String>(yDataPercentCount);
            this.optionColors=optionColors;
            setPieChartColors();
            setPieChart();
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    private void addPieData() {
        try {
            ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
            // Each value becomes one slice, with its index stored as the entry's data object. The
            // library sizes slices by their share of the total, so values 1, 1 and 2 give a
            // quarter, a quarter and a half.
            for (int i = 0; i < yDataResponseCount.size(); i++) {
                yVals1.add(new PieEntry(getYDataPercent(i), i));
            }
            //Get the optionsName into arraylist
            ArrayList<String> xVals = new ArrayList<String>();

            //Shorten the optionsname if the length is greater than 7
            for (int i = 0; i < xDataOptions.size(); i++) {
                String strOptions = getXDataOptions(i);
                if (strOptions != null) {
                    if (strOptions.length() > 7) {
                        strOptions = strOptions.substring(0, 4) + "...";
                    }
                }
                //Final optionsName added in xVals arrayList
                xVals.add(strOptions);
            }

            // create pie data set
            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(sliceSpace);
            dataSet.setHighlightEnabled(isHighlightEnabled);
            dataSet.setDrawValues(drawValues);
            dataSet.setSelectionShift(selectionShift);
            // Slice i takes colour i of the list.
            dataSet.setColors(optionColors);
            PieData data = new PieData(dataSet);
            // PercentFormatter appends a percent sign to each value label. Labels are drawn only
            // when drawValues is true.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextColor(valueTextColor);
            data.setValueTextSize(valueTextSize);
            pieChart.setData(data);
            // Clears any selection left over from earlier data.
            pieChart.highlightValues(null);
            pieChart.invalidate();
        }
        catch (Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Applies the view settings first and calls addPieData last.
     */
    private void setPieChart() {
        try{
            Description description = new Description();
            description.setText(descriptionText);
            description.setEnabled(false);
            pieChart.setDescription(description);
            pieChart.setUsePercentValues(usePercentValues);
            pieChart.setHighlightPerTapEnabled(isHighlightEnabled);
            pieChart.setDrawHoleEnabled(isDrawHoleEnabled);
            pieChart.setTransparentCircleColor(transparentCircleColor);
            pieChart.setDrawSliceText(drawSliceText);
            pieChart.setTransparentCircleRadius(transparentCircleRadius);
            pieChart.setRotationEnabled(isRotationEnabled);
            pieChart.setRotationAngle(rotationAngle);
            pieChart.getLegend().setEnabled(isLegendEnabled);
            // Touch is turned on regardless of the flags.
            pieChart.setTouchEnabled(true);
            addPieData();
        }catch (Exception e)
        {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the value stored in yDataResponseCount at index, or -1 when the lookup throws.
     * Because the return sits in finally, the caller never sees an exception.
     */
    public float getYDataPercent(int index) {
        float yDataPercent = -1f;
        try {
            yDataPercent = yDataResponseCount.get(index);
        } catch (ArrayIndexOutOfBoundsException e){
            LoggerUtil.logException(e);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        finally {
            return yDataPercent;
        }
    }

    /**
     * Returns the option name at index, or null after logging a failed lookup.
     */
    public String getXDataOptions(int index) {
        String name = null;
        try {
            name = xDataOptions.get(index);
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
     * <p>Method to set the Arraylist of colors for Piechart</p>
     */
    public void setPieChartColors(){
        try {
            // The palette is loaded only when the list is empty, so a non-empty list from the
            // second constructor is kept. With the first constructor the list is always empty at
            // this point.
            if(optionColors.size()==0)
            {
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

    public CircularArrayList<Integer> getPieChartColors(){
        return optionColors;
    }

    public int getPieChartColorAtIndex(int index){
        try
        {
            // Returns 0 after logging if the lookup throws.
            return getPieChartColors().get(index);
        }
        catch (Exception e)
        {
            LoggerUtil.logException(e);
            return 0;
        }
    }
}
