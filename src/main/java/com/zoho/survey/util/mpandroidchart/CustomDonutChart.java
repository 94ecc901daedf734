/*
 * Draws a donut-style MPAndroidChart pie chart with one slice per value and a two-part center
 * text: a total above a label. The constructors copy the inputs, make sure a color palette exists,
 * and then call setPieChart. setPieChart configures the chart and its center text, then ends by
 * calling addPieData to build the slices and redraw. Slices follow the order of the float list,
 * and colors are applied in that same order from optionColors. The flag fields keep their declared
 * defaults, so drawn values, percent mode, rotation, the legend and highlighting are off, while
 * the hole and slice text are on. Each step logs its exceptions instead of rethrowing them.
 */
package com.zoho.survey.util.mpandroidchart;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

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

public class CustomDonutChart {

    Context context;

    PieChart pieChart;
    boolean isHighlightEnabled;
    boolean drawValues;
    boolean usePercentValues;
    boolean isDrawHoleEnabled = true;
    boolean drawSliceText = true;
    boolean isRotationEnabled;
    boolean isLegendEnabled;
    /**
     * The number shown as the large top part of the center text. Only the seven-argument
     * constructor sets it.
     */
    String totalResp = "";
    int sliceSpace = 0;
    int selectionShift = 0;
    int rotationAngle = 0;
    int transparentCircleColor = Color.WHITE;
    int valueTextColor = Color.BLUE;
    String descriptionText = "";
    /**
     * Given as a percent of the pie radius, like the hole radius of 85 set in setPieChart, so 100
     * makes the translucent ring reach the outer edge.
     */
    float transparentCircleRadius = 100f;
    float valueTextSize = 9f;
    CircularArrayList<Integer> optionColors = new CircularArrayList<>();
    private ArrayList<String> xDataOptions = new ArrayList<>();
    private ArrayList<String> yDataPercentCount = new ArrayList<>();
    private ArrayList<Float> yDataResponseCount = new ArrayList<>();

    public CustomDonutChart(Context context, PieChart pieChart, ArrayList<String> xValues, ArrayList<Float> yValuesfloat, ArrayList<String> yValues) {
        try {
            this.pieChart = pieChart;
            this.context = context;
            // The lists are copied, so later changes to the caller's lists do not change the
            // chart.
            xDataOptions = new ArrayList<>(xValues);
            yDataResponseCount = new ArrayList<>(yValuesfloat);
            yDataPercentCount = new ArrayList<>(yValues);
            setPieChartColors();
            setPieChart();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public CustomDonutChart(Context context, PieChart pieChart, ArrayList<String> xValues, ArrayList<Float> yValuesfloat, ArrayList<String> yValues, CircularArrayList<Integer> colors, String centerText) {
        try {
            this.pieChart = pieChart;
            this.context = context;
            xDataOptions = new ArrayList<>(xValues);
            yDataResponseCount = new ArrayList<>(yValuesfloat);
            yDataPercentCount = new ArrayList<>(yValues);
            // The caller's color list is kept by reference. If it is empty, setPieChartColors adds
            // the default palette to that same list.
            optionColors = colors;
            // Must be set before setPieChart, which builds the center text from it.
            totalResp = centerText;
            setPieChartColors();
            setPieChart();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void addPieData() {
        try {
            ArrayList<PieEntry> yEntrys = new ArrayList<>();
            for (int i = 0; i < yDataResponseCount.size(); i++) {
                // Each slice value comes from getYDataPercent, which returns the float response
                // value, or -1 on a bad index. The int index is boxed and attached as the entry's
                // data object, not as its label.
                yEntrys.add(new PieEntry(getYDataPercent(i), i));
            }
            ArrayList<String> xEntrysCustom = new ArrayList<>();
            for (int i = 0; i < xDataOptions.size(); i++) {
                String xDataVal = getXDataOptions(i);
                // For example, "Question" (8 characters) becomes "Ques...", while a 7-character
                // label is kept whole.
                if(xDataVal!=null && xDataVal.length()>7){
                    // Labels longer than 7 characters keep only their first 4, followed by "..."
                    int xDataStartIndex = 4;
                    xDataVal = xDataVal.substring(0,xDataStartIndex)+"...";
                }
                xEntrysCustom.add(xDataVal);
            }
            PieDataSet dataSet = new PieDataSet(yEntrys, "");
            dataSet.setSliceSpace(sliceSpace);
            dataSet.setHighlightEnabled(isHighlightEnabled);
            dataSet.setDrawValues(drawValues);
            dataSet.setSelectionShift(selectionShift);
            // Colors are applied to the slices in order, so slice i takes the color at position i.
            dataSet.setColors(optionColors);
            PieData data = new PieData(dataSet);
            // PercentFormatter adds a percent sign to drawn values, but drawValues starts false,
            // so nothing is drawn unless that flag is set.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextColor(valueTextColor);
            data.setValueTextSize(valueTextSize);
            pieChart.setData(data);
            // Passing null clears any existing highlight, so a reused view does not keep a
            // previously selected slice.
            pieChart.highlightValues(null);
            pieChart.invalidate();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void setPieChart() {
        try {
            Description description = new Description();
            description.setText(descriptionText);
            description.setEnabled(false);
            pieChart.setDescription(description);
            pieChart.setUsePercentValues(usePercentValues);

            pieChart.setHighlightPerTapEnabled(isHighlightEnabled);
            pieChart.setDrawHoleEnabled(isDrawHoleEnabled);
            pieChart.setHoleColor(Color.WHITE);
            pieChart.setTransparentCircleColor(transparentCircleColor);
            pieChart.setDrawSliceText(drawSliceText);
            pieChart.setTransparentCircleRadius(transparentCircleRadius);
            pieChart.setRotationEnabled(isRotationEnabled);
            pieChart.setRotationAngle(rotationAngle);
            pieChart.getLegend().setEnabled(isLegendEnabled);
            pieChart.setTouchEnabled(true);
            // Hole radius is a percent of the pie radius, so 85 leaves a ring 15 percent thick for
            // the slices.
            pieChart.setHoleRadius(85);

            // The center text is totalResp followed by two resource strings, each on its own line.
            // The span offsets below rely on totalResp coming first.
            String totalLabel = "\n" + context.getResources().getString(R.string.available) + "\n" + context.getResources().getString(R.string.responses_text);
            SpannableStringBuilder sb = new SpannableStringBuilder(totalResp+totalLabel);
            RelativeSizeSpan topSize = new RelativeSizeSpan(2.35f);
            RelativeSizeSpan bottomSize = new RelativeSizeSpan(1.1f);
            ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.BLACK);
            ForegroundColorSpan foregroundColorAvailable = new ForegroundColorSpan(context.getResources().getColor(R.color.available_responses));
            // Example: with totalResp "120", characters 0–3 get 2.35x size in black, and
            // everything from index 3 to the end gets 1.1x size in the available_responses color.
            sb.setSpan(topSize,0,totalResp.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sb.setSpan(foregroundColor,0,totalResp.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sb.setSpan(bottomSize,totalResp.length(),totalResp.length()+totalLabel.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sb.setSpan(foregroundColorAvailable,totalResp.length(),totalResp.length()+totalLabel.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            pieChart.setCenterText(sb);

            addPieData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the float response value for a slice, or -1 after logging when the index is out of
     * range.
     */
    public float getYDataPercent(int index) {
        try {
            return yDataResponseCount.get(index);
        } catch (ArrayIndexOutOfBoundsException e) {
            LoggerUtil.logException(e);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return -1;
    }

    /**
     * Returns the option label, or null after logging when the index is out of range.
     */
    public String getXDataOptions(int index) {
        try {
            return xDataOptions.get(index);
        } catch (ArrayIndexOutOfBoundsException e) {
            LoggerUtil.logException(e);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Adds the chartsColorsReport resource colors in array order, and only when the list is empty.
     */
    public void setPieChartColors(){
        try {
            if (optionColors.size() == 0) {
                for (int option : context.getResources().getIntArray(R.array.chartsColorsReport)) {
                    optionColors.add(option);
                }
            }
        }catch (Exception e){LoggerUtil.logException(e);}

    }

    public CircularArrayList<Integer> getPieChartColors(){
        return optionColors;
    }

    /**
     * Returns 0, which is transparent as a color int, when the lookup throws.
     */
    public int getPieChartColorAtIndex(int index){
        try {
            return getPieChartColors().get(index);
        }catch (Exception e){LoggerUtil.logException(e);}
        return 0;
    }
}
