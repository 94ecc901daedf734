/*
 * Draws grouped bars with MPAndroidChart: one group per row name, with one data set per column
 * name, each with its own color and legend label. setBarChart first derives the bar width from the
 * column count, then configures the legend, touch handling and axes. It then calls addBarData,
 * which builds the data sets and calls groupAllData to lay the groups out from x = 0 and size the
 * x-axis to fit them. yDataResponseCount is indexed as [column][row], so its outer list must match
 * stackLabelColNames and each inner list follows xDataRowNames. Only the six-argument constructor
 * fills a default palette; the seven-argument one uses the given colors as they are. Each step
 * logs its exceptions instead of throwing them.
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
import java.util.List;

public class CustomGroupedBarChart {

    Context context;

    String descriptionText = "";
    String noDataText = "";
    BarChart barChart;
    boolean is_BarDataSet_HighlightEnabled;
    boolean isDoubleTapToZoomEnabled;
    boolean isPinchZoomEnabled;
    boolean isLegendEnabled;
    boolean isDragEnabled;
    boolean isDrawGridBackgroundEnabled;
    boolean isLegendWordWrapEnabled = true;
    int barDataSetHighLightAlpha = 30;
    float dy = 0f;
    /**
     * Gaps in x-axis units. Together with barWidth they fix each group's width, which groupAllData
     * uses.
     */
    float groupSpace = .08f;
    float barSpace = .03f;
    /**
     * Computed in setBarChart from the column count, and zero until then.
     */
    float barWidth = 0f;
    CircularArrayList<Integer> optionColors = new CircularArrayList<>();
    /**
     * The outer index is the data set (column), and the inner index is the row position along the
     * x-axis.
     */
    ArrayList<ArrayList<Float>> yDataResponseCount = new ArrayList<>();
    private ArrayList<String> xDataRowNames = new ArrayList<>();
    private ArrayList<String> stackLabelColNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> yDataPercentCount = new ArrayList<>();

    public CustomGroupedBarChart(Context context, BarChart barChart, ArrayList<String> xValues, ArrayList<String> stackValues, ArrayList<ArrayList<Float>> yValuesInteger, ArrayList<ArrayList<String>> yValues) {
        try {
            this.barChart = barChart;
            this.context = context;
            // The lists are copied shallowly, so the inner value lists are still shared with the
            // caller.
            xDataRowNames = new ArrayList<>(xValues);
            stackLabelColNames = new ArrayList<>(stackValues);
            yDataResponseCount = new ArrayList<>(yValuesInteger);
            yDataPercentCount = new ArrayList<>(yValues);
            setBarChartColors();
            setBarChart();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public CustomGroupedBarChart(Context context, BarChart barChart, ArrayList<String> xValues, ArrayList<String> stackValues, ArrayList<ArrayList<Float>> yValuesInteger, ArrayList<ArrayList<String>> yValues, CircularArrayList<Integer> colors) {
        try {
            this.barChart = barChart;
            this.context = context;
            xDataRowNames = new ArrayList<>(xValues);
            stackLabelColNames = new ArrayList<>(stackValues);
            yDataResponseCount = new ArrayList<>(yValuesInteger);
            yDataPercentCount = new ArrayList<>(yValues);
            optionColors = colors;
            // This constructor does not call setBarChartColors, so the given list is used exactly
            // as passed. addBarData reads one color per data set from it.
            setBarChart();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void addBarData() {
        try {
            ArrayList<IBarDataSet> sets = new ArrayList<>();

            // Each outer list becomes one data set. Entry x values start as row indices and are
            // later moved by groupBars.
            for (int k = 0; k < yDataResponseCount.size(); k++) {
                List<BarEntry> mList = new ArrayList<>();
                for (int i = 0; i < yDataResponseCount.get(k).size(); i++) {
                    mList.add(new BarEntry(i, yDataResponseCount.get(k).get(i)));
                }
                // The label appears in the legend. stackLabelColNames needs at least as many
                // entries as there are outer lists; otherwise get throws, the catch below logs it,
                // and setData is never reached.
                BarDataSet set1 = new BarDataSet(mList, stackLabelColNames.get(k));
                // One color per data set, so the bars of the same column share a color across all
                // groups.
                set1.setColor(optionColors.get(k));
                set1.setHighlightEnabled(is_BarDataSet_HighlightEnabled);
                set1.setHighLightAlpha(barDataSetHighLightAlpha);
                sets.add(set1);
            }

            BarData data = new BarData(sets);
            // setData must come before groupAllData, because BarChart.groupBars works on the
            // chart's current data. The later changes to data show up through the final
            // invalidate.
            barChart.setData(data);

            data.setDrawValues(false);
            data.setValueTextSize(10f);
            // Bar width must be set before groupAllData, because the group width computed there
            // depends on it.
            data.setBarWidth(barWidth);
            groupAllData(data);
            barChart.moveViewToX(0);
            barChart.setFitBars(true);
            barChart.invalidate();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void groupAllData(BarData data) {
        try {
            float groupSpace = this.groupSpace;
            float barSpace = this.barSpace;
            // Here barWidth is the full group width: data set count × (bar width + barSpace) +
            // groupSpace. With 3 columns and a bar width of about 0.2867, that is 3 × 0.3167 +
            // 0.08 ≈ 1.03.
            float barWidth = data.getGroupWidth(groupSpace, barSpace);

            // One group per row, starting at x = 0, so the axis ends at group width × row count.
            // For example, 2 rows give about 2.06.
            barChart.getXAxis().setAxisMaximum(0 + barWidth * xDataRowNames.size() + 0);
            // groupBars moves each data set's entries so that group i starts at i × group width,
            // which matches the axis range above and the axis minimum of 0.
            barChart.groupBars(0, groupSpace, barSpace);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void setBarChart() {
        try {
            // Example: 3 columns give (1 − 0.08) / 3 − 0.02 ≈ 0.2867. Taking 0.02 off each bar
            // leaves room for barSpace inside the group.
            barWidth = (1f - groupSpace) / (stackLabelColNames.size()) - 0.02f;

            Description description = new Description();
            description.setText(descriptionText);
            description.setEnabled(false);
            barChart.setDescription(description);

            barChart.setNoDataText(noDataText);

            Legend l = barChart.getLegend();
            l.setEnabled(isLegendEnabled);
            l.setFormSize(context.getResources().getDimension(R.dimen.legend_square_size));
            l.setTextSize(context.getResources().getDimension(R.dimen.legend_font));
            l.setWordWrapEnabled(isLegendWordWrapEnabled);
            l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
            l.setYOffset(2f);
            l.setXEntrySpace(15f);
            l.setYEntrySpace(15f);

            barChart.setHighlightPerTapEnabled(is_BarDataSet_HighlightEnabled);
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
            leftAxis.setXOffset(10);
            leftAxis.setAxisMinimum(0);

            XAxis xAxis = barChart.getXAxis();
            // Centered labels sit in the middle of each interval, which after groupBars is the
            // middle of each group.
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setYOffset(5f);
            xAxis.setValueFormatter(new CustomXAxisValueFormatter(xDataRowNames));
            xAxis.setAvoidFirstLastClipping(false);
            xAxis.setGranularity(1f);
            // Must match the fromX of 0 that groupAllData passes to groupBars, or groups and
            // labels would not line up.
            xAxis.setAxisMinimum(0);

            addBarData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns one column's values in row order, or null after logging when the index is out of
     * range.
     */
    public ArrayList<Float> getYDataResponse(int index) {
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

    /**
     * Only the six-argument constructor calls this. It fills the list from resources only when the
     * list is empty.
     */
    public void setBarChartColors() {
        try {
            if (optionColors.size() == 0) {
                for (int option : context.getResources().getIntArray(R.array.chartsColorsReport)) {
                    optionColors.add(option);
                }
            }
        }catch (Exception e){LoggerUtil.logException(e);}

    }

    public CircularArrayList<Integer> getBarChartColors() {
        return optionColors;
    }

    /**
     * Returns 0, a transparent color int, when the lookup throws.
     */
    public int getBarChartColorAtIndex(int index) {
        try {
            return getBarChartColors().get(index);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
        return 0;
    }

    public float getDy() {
        return dy;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }
}
