/*
 * Drives selection highlighting and the first-draw grow-in animation for the bar shapes of a
 * waterfall chart. highlightEntries and highlightDataSet both pass their selection to
 * highlightShapes, which grays every bar outside the selection and gives the rest their rising,
 * falling or cascade colors; they then record the selection on the chart and request a redraw.
 * getInitialAnimation copies the series' shape list and hands it to the stacked or the
 * single-group builder, chosen by WaterFallPlotOptions.isStack, then plays all resulting animators
 * together. Both builders move each bar from a computed base to its final coordinate while its
 * size grows from zero, and they swap the property names when the chart is rotated.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.os.Handler;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.WaterFallDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.WaterFallPlotObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and no fields; every call reads what it needs from the ZChart passed
 * in.
 */
public class WaterFallHelper {

    public static void highlightEntries(final ZChart chart, final List<Entry> highlightEntries) {
        // A null list clears the highlight: highlightShapes(null) gives every bar its normal color
        // again and the chart selection is reset. An empty, non-null list reaches the return and
        // changes nothing.
        if (highlightEntries == null || highlightEntries.size() <= 0) {
            if (highlightEntries == null) {
                WaterFallHelper.highlightShapes(null, chart);
                chart.selectEntry(null);
                chart.invalidate();
            }
            return;
        }

        Entry firstEntry = highlightEntries.get(0);
        // Both bounds are strict, so an entry lying exactly on the current axis minimum or maximum
        // counts as off screen and takes the scroll branch.
        if (firstEntry.getX() < chart.getXAxis().getCurrentAxisMax() && firstEntry.getX() > chart.getXAxis().getCurrentAxisMin()) {
            WaterFallHelper.highlightShapes(highlightEntries, chart);
        } else {
            // Touch stays off while the view scrolls to the first entry over 300 ms. The 350 ms
            // delay outlasts that scroll, so bars are recolored only after they have moved into
            // view. A Handler built without a Looper binds to the calling thread's looper, so this
            // path needs a looper thread such as the UI thread.
            chart.setTouchEnabled(false);
            ChartData data = chart.getData();
            int yAxisIndex = data.getDataSetForEntry(firstEntry).getAxisIndex();
            YAxis yAxis = (YAxis) chart.getYAxisList().get(yAxisIndex);
            chart.moveViewToAnimated(firstEntry.getX(), 0, yAxis.getAxisIndex(), null, 300);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chart.setTouchEnabled(true);
                    WaterFallHelper.highlightShapes(highlightEntries, chart);
                }
            }, 350);
        }
        // Runs at once in both branches, so in the scroll case the chart records the selection
        // about 350 ms before the bars change color.
        chart.selectEntry(highlightEntries);
        chart.invalidate();
    }

    public static void highlightDataSet(ZChart chart, DataSet selectedDataSet) {
        // Selecting a data set highlights every entry in it. A null data set gives all bars their
        // normal colors again.
        WaterFallHelper.highlightShapes(selectedDataSet != null ? selectedDataSet.getValues() : null, chart);
        chart.selectDataSet(selectedDataSet);
        chart.invalidate();
    }

    /**
     * Recolors bars in place. A shape is grayed only when a selection exists and does not contain
     * its entry. Otherwise the color is chosen in order: cascade, then rising or falling by the
     * sign of y. Each option falls back to the data set's per-entry color when the option object
     * is missing or the color equals -1. For example, with selection [b] over bars a, b and c,
     * where b has y = -5 and no cascade flag, a and c turn gray and b gets fallingCategoriesColor
     * if that is not -1.
     */
    private static void highlightShapes(List<Entry> selectedEntryList, ZChart chart) {
        final WaterFallPlotObject waterFallPlotObject = (WaterFallPlotObject) chart.getPlotObjects().get(ZChart.ChartType.WATERFALL);

        // Nothing can be recolored without a waterfall series and its shape list.
        if (waterFallPlotObject == null || waterFallPlotObject.getWaterFallSeries() == null || waterFallPlotObject.getWaterFallSeries().getShapeList() == null) {
            return;
        }

        List <IShape> shapeList = waterFallPlotObject.getWaterFallSeries().getShapeList();
        WaterFallPlotOptions plotOptions = (WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL);

        for (IShape baseShape : shapeList) {
            BarShape shape = (BarShape) baseShape;
            if (selectedEntryList != null && !selectedEntryList.contains(shape.getData())) {
                shape.setColor(Color.GRAY);
            } else {
                Entry entry = (Entry) shape.getData();
                DataSet dataSet = chart.getData().getDataSetForEntry(entry);
                WaterFallDataSetOption waterFallDataSetOption = (WaterFallDataSetOption) dataSet.getDataSetOption();

                // A bar is a cascade bar when cascadeCategoriesDataIndex is non-negative and the
                // value at that index of the entry's objectData parses as a non-zero integer. A
                // value that is not an integer string makes Integer.parseInt throw
                // NumberFormatException.
                if (plotOptions.cascadeCategoriesDataIndex >= 0 && Integer.parseInt(entry.objectData.get(plotOptions.cascadeCategoriesDataIndex).toString()) != 0) {
                    if (waterFallDataSetOption != null && waterFallDataSetOption.cascadeCategoriesColor != -1) {
                        shape.setColor(waterFallDataSetOption.cascadeCategoriesColor);
                    } else {
                        shape.setColor(dataSet.getColor(dataSet.getEntryIndex(entry)));
                    }
                } else {
                    // A y of exactly zero counts as rising.
                    if (entry.getY() >= 0) {
                        if (waterFallDataSetOption != null && waterFallDataSetOption.risingCategoriesColor != -1) {
                            shape.setColor(waterFallDataSetOption.risingCategoriesColor);
                        } else {
                            shape.setColor(dataSet.getColor(dataSet.getEntryIndex(entry)));
                        }
                    } else if (entry.getY() < 0) {
                        if (waterFallDataSetOption != null && waterFallDataSetOption.fallingCategoriesColor != -1) {
                            shape.setColor(waterFallDataSetOption.fallingCategoriesColor);
                        } else {
                            shape.setColor(dataSet.getColor(dataSet.getEntryIndex(entry)));
                        }
                    }
                }
            }
        }
    }

    /**
     * This method is used to generate the initial appearance animation
     *
     * @param chart               - Instance of {@link ZChart} to access the data needed for animation
     * @param waterFallPlotObject - Instance of the {@link WaterFallPlotObject} to access the shapes needed for animation
     * @param duration            - Duration for the animation
     * @return - Generated {@link AnimatorSet} animation
     */
    public static AnimatorSet getInitialAnimation(ZChart chart, final WaterFallPlotObject waterFallPlotObject, long duration) {
        AnimatorSet bseBarAnimSet = new AnimatorSet();
        // Missing series data gives an empty AnimatorSet rather than null, so the caller always
        // receives a set it can start.
        if (waterFallPlotObject == null || waterFallPlotObject.getWaterFallSeries() == null || waterFallPlotObject.getWaterFallSeries().getShapeList() == null) {
            return bseBarAnimSet;
        }
        WaterFallPlotOptions plotOptions = (WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL);

        // Copied because getInitialStackAnim removes shapes from the list it receives, and that
        // must not shrink the series' own shape list.
        List <IShape> shapeList = new ArrayList<>(waterFallPlotObject.getWaterFallSeries().getShapeList());
        ArrayList <Animator> animatorList = new ArrayList<>(shapeList.size());
        if (plotOptions.isStack) {
            animatorList.addAll(getInitialStackAnim(chart, shapeList));
        } else {
            animatorList.addAll(getInitialSingleGroupAnim(chart, shapeList));
        }
        // Added to the same set, so it shares the bars' start and duration.
        animatorList.add(CommonHelper.getInvalidateAnimator(chart));

        // The series' sub shapes are hidden while the bars grow and shown again when the set ends.
        bseBarAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                waterFallPlotObject.getWaterFallSeries().setDrawSubShapes(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                waterFallPlotObject.getWaterFallSeries().setDrawSubShapes(false);
            }
        });

        // All animators start together, and setDuration on the set overrides each child's
        // duration, so every bar grows over the same span.
        bseBarAnimSet.playTogether(animatorList);
        bseBarAnimSet.setDuration(duration);
        return bseBarAnimSet;
    }


    /**
     * This method is to generate the initial appearance animation when the waterfall chart is in single group mode
     *
     * @param chart     - Instance of {@link ZChart} to access the data needed for animation creation
     * @param shapeList - {@link List< IShape >} list of shapes to be animated
     * @return {@link ArrayList<Animator>} - One {@link ObjectAnimator} is added per shape in the list
     */
    private static ArrayList <Animator> getInitialSingleGroupAnim(ZChart chart, List<IShape> shapeList) {
        ArrayList <Animator> barAnimList = new ArrayList<>(shapeList.size());

        ChartData chartData = chart.getData();
        List<DataSet> dataSetList = new ArrayList<>(chartData.getDataSetByType(ZChart.ChartType.WATERFALL));

        boolean isRotated = chart.isRotated();
        // Unrotated bars grow vertically, so the position property is "y" and the size is
        // "height". Rotated bars use "x" and "width". ObjectAnimator finds BarShape setters
        // through these names, so renaming those setters breaks the animation.
        String xPropName = isRotated ? "x" : "y";
        String yPropName = isRotated ? "width" : "height";


        for (IShape baseBarShape : shapeList) {
            BarShape barShape = (BarShape) baseBarShape;
            DataSet dataSet = chartData.getDataSetForEntry(dataSetList, ((Entry) barShape.getData()));
            float yVal = BarHelper.getY(isRotated, barShape);
            // Each bar's start comes from BarHelper.getBase with NaN as the previous stack value,
            // so no bar depends on another. The inversion flag of the bar's own y axis is passed
            // in.
            float base = BarHelper.getBase(barShape, Float.NaN, chart.getYAxis(dataSet.getAxisIndex()).isInverted(), isRotated);
            PropertyValuesHolder sizeAnim = PropertyValuesHolder.ofFloat(yPropName, 0f, BarHelper.getHeight(isRotated, barShape));
            // Position animates from the base to the final coordinate while size animates from 0
            // to the final size, so the bar seems to grow out of its base.
            Animator barAnim = ObjectAnimator.ofPropertyValuesHolder(barShape, PropertyValuesHolder.ofFloat(xPropName, base, yVal), sizeAnim);
            barAnimList.add(barAnim);
        }
        return barAnimList;
    }


    /**
     * This method is to generate the initial appearance animation when the waterfall chart is in stack mode
     *
     * @param chart     - Instance of {@link ZChart} to access the data needed for animation creation
     * @param shapeList - {@link List< IShape >} list of shapes to be animated
     * @return {@link ArrayList<Animator>} - One {@link ObjectAnimator} is added per shape in the list
     */
    private static ArrayList <Animator> getInitialStackAnim(ZChart chart, List<IShape> shapeList) {
        ArrayList <Animator> combinedBarAnimList = new ArrayList<>(shapeList.size());
        ChartData chartData = chart.getData();
        List<DataSet> dataSetList = new ArrayList<>(chartData.getDataSetByType(ZChart.ChartType.WATERFALL));

        boolean isRotated = chart.isRotated();
        String xPropName = isRotated ? "x" : "y";
        String yPropName = isRotated ? "width" : "height";

        // For each x value, baseMap holds one start position per y-axis index. Both maps are
        // cleared for every x value.
        HashMap<Integer, Float> baseMap = new HashMap<>();
        HashMap<Integer, ArrayList<BarShape>> barShapeMap = new HashMap<>();
        //Iterate the x unique values
        for (String xUnique : chart.getData().getXUniqueStrings().values()) {
            HashMap<Integer, ArrayList<BarShape>> xDomainBarShapeMap = BarHelper.findXBarShapes(chartData, dataSetList, shapeList, xUnique);
            barShapeMap.clear();
            baseMap.clear();
            //Iterate the axis index
            for (int axisIndex : xDomainBarShapeMap.keySet()) {
                if (axisIndex == -1) continue;

                AxisBase yAxis = chart.getYAxis(axisIndex);
                // Bars already grouped are removed from the working copy, so lookups for later x
                // values no longer see them.
                shapeList.removeAll(xDomainBarShapeMap.get(axisIndex));
                if (!barShapeMap.containsKey(axisIndex)) {
                    barShapeMap.put(axisIndex, new ArrayList<BarShape>());
                }
                // Bases are chained: each call gets the previous base, and baseMap keeps the
                // latest one that differs. Starting from NaN ensures the first base is always
                // stored, since NaN is unequal to every value. For example, bases of 400 then 350
                // leave 350 in baseMap.
                float prevStackVal = Float.NaN;
                //Iterate through stack shapes
                for (BarShape stackShape : xDomainBarShapeMap.get(axisIndex)) {
                    barShapeMap.get(axisIndex).add(stackShape);
                    float base = BarHelper.getBase(stackShape, prevStackVal, yAxis.isInverted(), isRotated);
                    if (prevStackVal != base) {
                        baseMap.put(axisIndex, base);
                        prevStackVal = base;
                    }
                }
            }

            // Second pass: every bar sharing this x value and axis starts from that one shared
            // base and moves to its own final position, growing from 0 to its own size.
            for (int axisIndex : xDomainBarShapeMap.keySet()) {
                if (axisIndex == -1) continue;
                for (IShape baseBarShape : xDomainBarShapeMap.get(axisIndex)) {
                    BarShape barShape = (BarShape) baseBarShape;
                    float y = BarHelper.getY(isRotated, barShape);
                    PropertyValuesHolder sizeAnim = PropertyValuesHolder.ofFloat(yPropName, 0f, BarHelper.getHeight(isRotated, barShape));
                    Animator barAnim = ObjectAnimator.ofPropertyValuesHolder(barShape, PropertyValuesHolder.ofFloat(xPropName, baseMap.get(axisIndex), y), sizeAnim);
                    combinedBarAnimList.add(barAnim);
                }
            }
        }

        return combinedBarAnimList;
    }
}
