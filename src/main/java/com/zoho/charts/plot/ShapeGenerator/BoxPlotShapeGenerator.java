/*
 * Builds the drawable shapes for box plot data sets: one box per entry spanning its minimum and
 * maximum values, plus optional median lines, whisker lines and value labels. The generator reads
 * prepared per-axis value tables and pixel transformers from the chart, then hands every shape
 * list to the chart's box plot object. Labels are built through one shared static paint that must
 * be loaded with a data set's text style before that set's labels are made. Both label helpers
 * place text just beyond or just within an edge of a rectangle. Which edge they use depends on the
 * value's sign, axis inversion and rotation.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.AxisChartDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BarRangePlotOption;
import com.zoho.charts.plot.plotdata.BoxPlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.BoxPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.custom.WhiskerShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stateless apart from the static label scratch objects below, so every method is static and calls
 * share those objects.
 */
@Deprecated
public class BoxPlotShapeGenerator extends TextShapeGenerator {
    /**
     * Loaded per data set with that set's value text size, color and typeface. Both label helpers
     * measure with it and copy its style into each label at creation, so later changes do not
     * affect labels already made.
     */
    private static final Paint LABEL_PAINT = new Paint();
    /**
     * Scratch rectangle that receives the measured text bounds in generateLabelInside; it is
     * overwritten on each call.
     */
    private static final Rect LABEL_BOUND = new Rect();
    /**
     * Receives the bounds size after rotation; with rotation fixed at 0 it equals the measured
     * text width and height.
     */
    private static final FSize LABEL_SIZE = FSize.getInstance(0f, 0f);
    /**
     * Reused for every label request; each caller fills all four sides before passing it on, so
     * values left by an earlier label never leak into the next.
     */
    private static final RectF LABEL_RECT = new RectF();

    /**
     * Entry point for box plot shape generation; it only delegates, so callers of either method
     * get identical results.
     */
    public static void generatePlotShapes(ZChart zChart) {
        generatePlotSeries(zChart);
    }

    /**
     * Returns without doing anything when the chart holds no box plot object. A missing options
     * object is replaced by defaults, so the configured indexes and flags always have values.
     */
    public static void generatePlotSeries(ZChart zChart) {
        BoxPlotObject boxPlotObject = (BoxPlotObject) zChart.getPlotObjects().get(ZChart.ChartType.BOXPLOT);
        if(boxPlotObject==null)
            return;
        BoxPlotOptions boxPlotOptions = (BoxPlotOptions) zChart.getPlotOptions().get(ZChart.ChartType.BOXPLOT);
        if(boxPlotOptions == null){
            boxPlotOptions = new BoxPlotOptions();
        }

        // Used only to decide whether any box plot entries exist; the main loop walks all data
        // sets by index instead.
        List<DataSet> dataSets = zChart.getData().getDataSetByType(ZChart.ChartType.BOXPLOT);
        PlotSeries plotSeries = new PlotSeries();
        ArrayList<IShape> shapeList = new ArrayList<IShape>();
        ArrayList<LineShape> medianShapes = new ArrayList<LineShape>();
        ArrayList<WhiskerShape> whiskersShapes = new ArrayList<WhiskerShape>();
        ArrayList<IShape> subShapes = new ArrayList<IShape>();
        ArrayList<IShape> componentLabelShapes = new ArrayList<IShape>();
        // Only an empty series is set when no box plot data set has entries
        boolean hasEntries = false;
        for (DataSet set : dataSets) {
            if (!set.isEmpty()) {
                hasEntries = true;
                break;
            }
        }
        if(!hasEntries){
            plotSeries.setShapeList(shapeList);
            boxPlotObject.setBoxPlotSeries(plotSeries);
            return;
        }
        // Any exception inside this block stops generation at that point. The shapes collected so
        // far are still published after the catch.
        try {
            Transformer transformer = zChart.getXTransformer();
            // Substituted for a missing minimum or maximum; it stays 0 when the chart has no base
            // line.
            double baseValue = 0f;
            if(zChart.getBaseLine()!=null){
                baseValue = zChart.getBaseLine().value;
            }
            float halfBarWidth = boxPlotOptions.fBarWidth / 2f;
            boolean isRotated = zChart.isRotated();
            // Read here as axis index, then data set index, then entry index, then an array of x
            // value, minimum and maximum.
            HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> finalYDataValues = zChart.getFinalYDataValues();
            ValueFormatter formatter = zChart.getDefaultValueFormatter();
            ViewPortHandler viewPortHandler = zChart.getViewPortHandler();
            // Padding between a label and the edge it is attached to, converted from 4 dp to
            // pixels.
            float labelOffset = Utils.convertDpToPixel(4);

            // A negative data index disables the component even when its flag is on.
            boolean hasMedian = boxPlotOptions.isMedianEnabled && boxPlotOptions.medianDataIndex>=0;
            boolean hasHighWhisker = boxPlotOptions.isWhiskersEnabled && boxPlotOptions.maxWhiskersDataIndex>=0;
            boolean hasLowWhisker = boxPlotOptions.isWhiskersEnabled && boxPlotOptions.minWhiskersDataIndex>=0;
            // Overlay whiskers need both ends
            if(boxPlotOptions.whiskerShowOn == BarRangePlotOption.ShowType.OVERLAY){
                if(!hasHighWhisker||!hasLowWhisker){
                    hasLowWhisker = hasHighWhisker = false;
                }
            }

            boolean drawValueAboveBar = boxPlotOptions.isDrawValueAboveBar();
            // Half the whisker cap length in pixels, used on each side of the box center. Example:
            // 100 px per domain unit, fBarWidth 0.6, fBarSpace 0.2 and whiskersBandWidth 0.5 give
            // 100 × 0.8 × 0.25 = 20 px, so each cap spans 40 px.
            float whiskersDiameter = transformer.getPixelRangeForDomainValue(1) * (boxPlotOptions.fBarWidth + boxPlotOptions.fBarSpace) * (boxPlotOptions.whiskersBandWidth / 2);
            // Requires only a valid median index, not the median flag. The median value is
            // therefore parsed for overlay whiskers even when no median line is drawn.
            boolean isWhiskersOverlay = (hasHighWhisker||hasLowWhisker)&&(boxPlotOptions.whiskerShowOn == BarRangePlotOption.ShowType.OVERLAY)&&boxPlotOptions.medianDataIndex>=0;
            // Iterating by index keeps dataSetIndex equal to the keys of the per-axis value maps
            // looked up below.
            for (int dataSetIndex = 0; dataSetIndex < zChart.getData().getDataSetCount(); dataSetIndex++) {
                DataSet dataSet = zChart.getData().getDataSetByIndex(dataSetIndex);
                if (dataSet.chartType == ZChart.ChartType.BOXPLOT && !dataSet.isEmpty()) {

                    boolean drawValues = dataSet.isDrawValuesEnabled();
                    boolean isInverted = zChart.isInverted(dataSet.getAxisIndex());
                    // The paint is set before the visibility check, so a hidden set still changes
                    // the shared paint but then produces no labels.
                    LABEL_PAINT.setTextSize(dataSet.getValueTextSize());
                    LABEL_PAINT.setColor(dataSet.getValueTextColor());
                    LABEL_PAINT.setTypeface(dataSet.getValueTypeface());

                    if (!dataSet.isVisible()) {
                        continue;
                    }

                    Transformer yTransformer = zChart.getYTransformer(dataSet.getAxisIndex());
                    HashMap<Integer, LinkedHashMap<Integer, double[]>> yDataMaps = finalYDataValues.get(dataSet.getAxisIndex());

                    // A data set with no prepared values for its axis is skipped entirely.
                    LinkedHashMap<Integer, double[]> yDataSet = yDataMaps.get(dataSetIndex);
                    if(yDataSet==null)
                        continue;

                    AxisChartDataSetOption setOption = (AxisChartDataSetOption) dataSet.getDataSetOption();
                    IShapeRenderer renderer = null;
                    if(setOption!=null)
                        renderer = setOption.shapeRenderer;
                    // Insertion order of the map sets the order in which boxes are added. Negative
                    // entry keys are skipped below.
                    for(int entryIndex: yDataSet.keySet()){
                        int xIndexKey = entryIndex;
                        double[] yValues = yDataSet.get(xIndexKey);
                        if(xIndexKey < 0){
                            continue;
                        }
                        Entry entryAtIndex = dataSet.getEntryForIndex(xIndexKey);
                        // Index 0 holds the x value, index 1 the minimum and index 2 the maximum.
                        // A NaN x value drops the entry.
                        double xActualValue = yValues[0];
                        if(entryAtIndex==null||Double.isNaN(xActualValue)){
                            continue;
                        }
                        // The box spans the x value plus and minus half the configured width in
                        // domain units. For example, x 3 with fBarWidth 0.6 spans 2.7 to 3.3.
                        double xValueOne = xActualValue - halfBarWidth;
                        double xValueTwo = xActualValue + halfBarWidth;

                        float left = transformer.getPixelForValue(xValueOne);
                        float right = transformer.getPixelForValue(xValueTwo);
                        // Swapping guarantees left is never greater than right, even when the
                        // transformer maps increasing values to decreasing pixels.
                        if(left>right){
                            float temp = left;
                            left = right;
                            right = temp;
                        }
                        float medianPixel = 0f;
                        float barTop, barBottom;
                        float barHeight = 0f;
                        float barWidth = right - left;

                        BarShape boxPlot = new BarShape();
                        double minValue = yValues[1];
                        double maxValue = yValues[2];
                        float minPixel, maxPixel;
                        if(Double.isNaN(minValue) || Double.isNaN(maxValue)){
                            // Missing bounds fall back to the base line; no box is drawn
                            if(Double.isNaN(minValue))
                                minValue = baseValue;
                            minPixel = yTransformer.getPixelForValue(minValue);
                            if(Double.isNaN(maxValue))
                                maxValue = baseValue;
                            maxPixel = yTransformer.getPixelForValue(maxValue);
                        }
                        else{
                            // Only this branch sets the box geometry, applies the viewport test
                            // and makes the min and max labels. The NaN branch still computes the
                            // pixels the whiskers connect to.
                            minPixel = yTransformer.getPixelForValue(minValue);
                            maxPixel = yTransformer.getPixelForValue(maxValue);
                            // The smaller pixel becomes barTop whichever of min and max is larger,
                            // so barHeight is never negative.
                            if (maxPixel < minPixel) {
                                barTop = maxPixel;
                                barBottom = minPixel;
                            } else {
                                barTop = minPixel;
                                barBottom = maxPixel;
                            }
                            barHeight = barBottom - barTop;

                            // With left already at most right, barWidth is non-negative, so
                            // tempRight is left and tempLeft is the right edge.
                            float tempRight = barWidth < 0 ? left + barWidth : left;
                            float tempLeft = barWidth < 0 ? left : left + barWidth;
                            if (!isRotated) {
                                // The right edge is passed to the left-bound check and the left
                                // edge to the right-bound check. A box is dropped, with no median,
                                // whiskers or labels, only when it lies wholly outside the
                                // viewport along the category axis.
                                if (!viewPortHandler.isInBoundsLeft(tempLeft))
                                    continue;
                                if (!viewPortHandler.isInBoundsRight(tempRight))
                                    continue;

                            } else {
                                if (!viewPortHandler.isInBoundsTop(tempLeft))
                                    continue;
                                if (!viewPortHandler.isInBoundsBottom(tempRight))
                                    continue;
                            }
                            // When rotated, the value axis runs horizontally, so the value span
                            // becomes x and width and the category span becomes y and height.
                            if (isRotated) {
                                boxPlot.setX(barTop);
                                boxPlot.setY(left);
                                boxPlot.setWidth(barHeight);
                                boxPlot.setHeight(barWidth);
                            } else {
                                boxPlot.setX(left);
                                boxPlot.setY(barTop);
                                boxPlot.setWidth(barWidth);
                                boxPlot.setHeight(barHeight);
                            }
                            boxPlot.setLabel("bar");
                            boxPlot.setData(entryAtIndex);
                            Integer color = zChart.getColor(dataSet, entryAtIndex);
                            boxPlot.setColor(color);

                            if(drawValues) {
                                // The larger of min and max is labelled against the box rectangle,
                                // placed outside when drawValueAboveBar is set and inside
                                // otherwise. The smaller value takes the opposite choice below.
                                double value = Math.max(minValue,maxValue);
                                String label = formatter.getFormattedValue(entryAtIndex, value);
                                if(label!=null){
                                    LABEL_RECT.left = boxPlot.getX();
                                    LABEL_RECT.top = boxPlot.getY();
                                    LABEL_RECT.right = boxPlot.getX()+boxPlot.getWidth();
                                    LABEL_RECT.bottom = boxPlot.getY()+boxPlot.getHeight();
                                    IShape labelShape = generateLabelForBar(isInverted,isRotated,LABEL_RECT,Double.valueOf(value),label,labelOffset,drawValueAboveBar,true);
                                    subShapes.add(labelShape);
                                }
                                value = Math.min(minValue,maxValue);
                                label = formatter.getFormattedValue(entryAtIndex,value);
                                if(label != null){
                                    // Flipped rect so the low value label sits on the opposite edge
                                    LABEL_RECT.right = boxPlot.getX();
                                    LABEL_RECT.bottom = boxPlot.getY();
                                    LABEL_RECT.left = boxPlot.getX()+boxPlot.getWidth();
                                    LABEL_RECT.top = boxPlot.getY()+boxPlot.getHeight();
                                    // Example with the box from y 100 to 200, a positive value, a
                                    // non-inverted axis, 4 px offset and drawValueAboveBar set.
                                    // The high label goes outside at y 96 against the top. The low
                                    // label goes inside, at top plus offset, which is 204 because
                                    // top now holds the box bottom. Both labels therefore end up
                                    // outside the box.
                                    IShape labelShape = generateLabelForBar(isInverted,isRotated,LABEL_RECT, Double.valueOf(value),label,labelOffset,!drawValueAboveBar,true);
                                    subShapes.add(labelShape);
                                }
                            }
                        }

                        double median = 0f;
                        if(hasMedian || isWhiskersOverlay) {
                            // The median is read from the entry's extra data by converting the
                            // stored object to text and parsing it. A value that does not parse
                            // ends generation through the catch below.
                            median = Double.parseDouble(entryAtIndex.objectData.get(boxPlotOptions.medianDataIndex).toString());
                            medianPixel = yTransformer.getPixelForValue(median);
                        }

                        if(hasMedian) {
                            LineShape medianLine = new LineShape();
                            if (isRotated) {
                                medianLine.setStartY(left);
                                medianLine.setEndY(right);
                                medianLine.setStartX(medianPixel);
                                medianLine.setEndX(medianPixel);
                            } else {
                                medianLine.setStartX(left);
                                medianLine.setEndX(right);
                                medianLine.setStartY(medianPixel);
                                medianLine.setEndY(medianPixel);
                            }
                            // Stroke width and color come from the options, not the data set, so
                            // every median line looks the same.
                            medianLine.setStrokeWidth(boxPlotOptions.medianStrokeWidth);
                            medianLine.setColor(boxPlotOptions.medianColor);
                            medianLine.setData(entryAtIndex);
                            medianShapes.add(medianLine);

                            String label = formatter.getFormattedValue(entryAtIndex, median);
                            if (boxPlotOptions.drawMedianValueEnabled) {
                                if(label!=null){
                                    LABEL_RECT.left = medianLine.getStartX();
                                    LABEL_RECT.top = medianLine.getStartY();
                                    LABEL_RECT.right = medianLine.getEndX();
                                    LABEL_RECT.bottom = medianLine.getEndY();
                                    // Clipping is off, so the median label always sits beside the
                                    // line's start point. The line's own endpoints form the
                                    // rectangle passed in, which has zero extent along the value
                                    // axis.
                                    IShape labelShape = generateLabelForBar(isInverted,isRotated,LABEL_RECT,Double.valueOf(median),label,labelOffset,true,false);
                                    componentLabelShapes.add(labelShape);
                                }
                            }
                        }

                        // Despite its name this holds the box center on the category axis. Every
                        // whisker cap is centered on it.
                        float whiskersLeft = (left + right) / 2;
                        // Disabled whiskers give NaN, which makes both label comparisons below
                        // false.
                        double minWhiskerValue = hasLowWhisker ? Double.parseDouble(entryAtIndex.objectData.get(boxPlotOptions.minWhiskersDataIndex).toString()) : Double.NaN;
                        double maxWhiskerValue = hasHighWhisker ? Double.parseDouble(entryAtIndex.objectData.get(boxPlotOptions.maxWhiskersDataIndex).toString()) : Double.NaN;

                        if(hasLowWhisker) {
                            WhiskerShape minWhiskerLine = new WhiskerShape();
                            float y = yTransformer.getPixelForValue(minWhiskerValue);
                            // The cap lies across the category axis at the whisker value's pixel;
                            // rotation swaps which coordinate is fixed.
                            float whiskerStartX = isRotated ? y : whiskersLeft - whiskersDiameter;
                            float whiskerEndX = isRotated ? y : whiskersLeft + whiskersDiameter;
                            float whiskerStartY = isRotated ? whiskersLeft - whiskersDiameter : y;
                            float whiskerEndY = isRotated ? whiskersLeft + whiskersDiameter : y;
                            minWhiskerLine.setStartX(whiskerStartX);
                            minWhiskerLine.setEndX(whiskerEndX);
                            minWhiskerLine.setStartY(whiskerStartY);
                            minWhiskerLine.setEndY(whiskerEndY);

                            // The low whisker's connecting line runs to the median pixel in
                            // overlay mode, otherwise to maxPixel. On the category axis it stays
                            // at the box center.
                            minWhiskerLine.setConnectToX(isRotated ? (isWhiskersOverlay ? medianPixel : maxPixel) : whiskersLeft);
                            minWhiskerLine.setConnectToY(isRotated ? whiskersLeft : (isWhiskersOverlay ? medianPixel : maxPixel));

                            minWhiskerLine.setColor(boxPlotOptions.whiskersColor);
                            minWhiskerLine.setStrokeWidth(boxPlotOptions.whiskersStrokeWidth);
                            minWhiskerLine.setData(entryAtIndex);
                            minWhiskerLine.setLabel("min_whisker_line");
                            whiskersShapes.add(minWhiskerLine);

                            String label = formatter.getFormattedValue(entryAtIndex, minWhiskerValue);
                            if (boxPlotOptions.drawWhiskersValueEnabled) {
                                if(label!=null){
                                    LABEL_RECT.left = minWhiskerLine.getStartX();
                                    LABEL_RECT.top = minWhiskerLine.getStartY();
                                    LABEL_RECT.right = minWhiskerLine.getEndX();
                                    LABEL_RECT.bottom = minWhiskerLine.getEndY();
                                    // Drawn outside only when the low whisker value exceeds the
                                    // high one. For example, 2 and 10 place it inside; a NaN high
                                    // value also yields inside, with no fit check.
                                    IShape labelShape = generateLabelForBar(isInverted,isRotated,LABEL_RECT, Double.valueOf(minWhiskerValue), label, labelOffset, minWhiskerValue>maxWhiskerValue, false);
                                    componentLabelShapes.add(labelShape);
                                }
                            }
                        }

                        if(hasHighWhisker) {
                            WhiskerShape maxWhiskerLine = new WhiskerShape();
                            float y = yTransformer.getPixelForValue(maxWhiskerValue);
                            float whiskerStartX = isRotated ? y : whiskersLeft - whiskersDiameter;
                            float whiskerEndX = isRotated ? y : whiskersLeft + whiskersDiameter;
                            float whiskerStartY = isRotated ? whiskersLeft - whiskersDiameter : y;
                            float whiskerEndY = isRotated ? whiskersLeft + whiskersDiameter : y;
                            maxWhiskerLine.setStartX(whiskerStartX);
                            maxWhiskerLine.setEndX(whiskerEndX);
                            maxWhiskerLine.setStartY(whiskerStartY);
                            maxWhiskerLine.setEndY(whiskerEndY);

                            // Mirrors the low whisker, connecting to the median pixel in overlay
                            // mode, otherwise to minPixel.
                            maxWhiskerLine.setConnectToX(isRotated ? (isWhiskersOverlay ? medianPixel : minPixel) : whiskersLeft);
                            maxWhiskerLine.setConnectToY(isRotated ? whiskersLeft : (isWhiskersOverlay ? medianPixel : minPixel));

                            maxWhiskerLine.setColor(boxPlotOptions.whiskersColor);
                            maxWhiskerLine.setStrokeWidth(boxPlotOptions.whiskersStrokeWidth);
                            maxWhiskerLine.setData(entryAtIndex);
                            maxWhiskerLine.setLabel("max_whisker_horizontal_line");
                            whiskersShapes.add(maxWhiskerLine);

                            String label = formatter.getFormattedValue(entryAtIndex, maxWhiskerValue);
                            if (boxPlotOptions.drawWhiskersValueEnabled) {
                                if(label!=null){
                                    LABEL_RECT.left = maxWhiskerLine.getStartX();
                                    LABEL_RECT.top = maxWhiskerLine.getStartY();
                                    LABEL_RECT.right = maxWhiskerLine.getEndX();
                                    LABEL_RECT.bottom = maxWhiskerLine.getEndY();
                                    // For example, 10 against 2 is true, so the label is placed
                                    // outside. With no low whisker the comparison with NaN is
                                    // false and the label goes inside.
                                    IShape labelShape = generateLabelForBar(isInverted,isRotated,LABEL_RECT, Double.valueOf(maxWhiskerValue), label, labelOffset, maxWhiskerValue>minWhiskerValue, false);
                                    componentLabelShapes.add(labelShape);
                                }
                            }
                        }

                        // A renderer from the data set option, when present, replaces the box's
                        // default drawing.
                        if(renderer!=null){
                            boxPlot.setRenderer(renderer);
                        }
                        // Reached by entries whose min or max was NaN too; their box keeps its
                        // default geometry and gets no label or color.
                        shapeList.add(boxPlot);
                    }

                }
            }
        }catch (Exception e){
            Log.e("generating bar series",e.getMessage());
        }
        // Runs even after an exception, so the object receives every shape list built so far.
        plotSeries.setShapeList(shapeList);
        plotSeries.setSubShapes(subShapes);
        boxPlotObject.setBoxPlotSeries(plotSeries);
        boxPlotObject.setMedianShapes(medianShapes);
        boxPlotObject.setWhiskersShapes(whiskersShapes);
        boxPlotObject.setComponentLabelShapes(componentLabelShapes);
    }

    /**
     * Routes to outside placement when labelOutside is set. Otherwise it uses inside placement,
     * which may still fall back to outside when clipping is enabled and the text does not fit.
     */
    public static TextShape generateLabelForBar(boolean isInverted,boolean isRotated,RectF boxRect,Double value,String labelText,float labelOffset,boolean labelOutside,boolean clipLabelTextEnabled){
        TextShape shape;
        if(labelOutside){
            shape = generateLabelOutside(isInverted,isRotated,boxRect,value,labelText,labelOffset);
        }
        else{
            shape = generateLabelInside(isInverted,isRotated,boxRect,value,labelText,labelOffset, clipLabelTextEnabled);
        }
        return shape;
    }

    /**
     * A non-negative value on a normal axis, or a non-positive one on an inverted axis, anchors
     * the label offset beyond the rectangle's top, or left when rotated. Otherwise it uses the
     * bottom, or right. The label is centered along the other axis.
     */
    private static TextShape generateLabelOutside(boolean isInverted,boolean isRotated,RectF boxRect,Double value,String labelText,float labelOffset){
        float textX, textY;
        float rotation = 0;
        MPPointF textAnchorPoint;
        if(!isRotated){
            // Zero counts as positive on either axis direction, so a zero label goes beyond the
            // top edge.
            if((!isInverted&&value>=0)||(isInverted&&value<=0)){
                textY = boxRect.top - labelOffset;
                textAnchorPoint = new MPPointF(0.5f,1);
            }else{
                textY = boxRect.bottom + labelOffset;
                textAnchorPoint = new MPPointF(0.5f,0);
            }
            textX = boxRect.centerX();
        }else{
            if((!isInverted&&value>=0)||(isInverted&&value<=0)){
                textX = boxRect.left - labelOffset;
                textAnchorPoint = new MPPointF(1,0.5f);
            }else{
                textX = boxRect.right + labelOffset;
                textAnchorPoint = new MPPointF(0,0.5f);
            }
            textY = boxRect.centerY();
        }

        // NaN is passed for the extra size limit, and the label's size, typeface and color are
        // copied from the shared paint at this moment.
        TextShape labelShape = generateShapeForTextAt(labelText,textX,textY,textAnchorPoint,rotation,Float.NaN,LABEL_PAINT);
        labelShape.setRotationAngle(rotation);
        labelShape.setTextSize(LABEL_PAINT.getTextSize());
        labelShape.setTypeface(LABEL_PAINT.getTypeface());
        labelShape.setColor(LABEL_PAINT.getColor());
        return labelShape;
    }

    /**
     * Places text offset inward from one edge, mirroring the outside helper. A strictly positive
     * value on a normal axis, or a strictly negative one on an inverted axis, uses the top, or
     * left when rotated. Zero uses the bottom, or right.
     */
    private static TextShape generateLabelInside(boolean isInverted,boolean isRotated,RectF boxRect,Double value,String labelText,float labelOffset,boolean clipTextEnabled){
        float textX, textY;
        float rotation = 0;
        // Measures the label with the shared paint, so the paint must already hold the data set's
        // text style.
        LABEL_PAINT.getTextBounds(labelText,0,labelText.length(),LABEL_BOUND);
        float textBoundWidth = LABEL_BOUND.width();
        float textBoundHeight = LABEL_BOUND.height();
        Utils.getSizeOfRotatedRectangleByDegrees(textBoundWidth, textBoundHeight, rotation, LABEL_SIZE);

        // Labels that do not fit inside the box are drawn outside
        if(clipTextEnabled) {
            if (!isRotated) {
                // Example: a 12 px tall box, 10 px tall text and a 4 px offset give 12 < 14, so
                // the label moves outside. The absolute value keeps flipped rectangles, whose
                // height is negative, from always failing the test.
                if (Math.abs(boxRect.height()) < LABEL_SIZE.height + labelOffset) {
                    return generateLabelOutside(isInverted, isRotated, boxRect, value, labelText, labelOffset);
                }
            } else {
                if (Math.abs(boxRect.width()) < LABEL_SIZE.width + labelOffset) {
                    return generateLabelOutside(isInverted, isRotated, boxRect, value, labelText, labelOffset);
                }
            }
        }

        MPPointF textAnchorPoint;
        if(!isRotated){
            // Strict comparisons differ from the outside helper, so a zero value goes to the
            // bottom edge here but to the top edge there.
            if((!isInverted&&value>0)||(isInverted&&value<0)){
                textY = boxRect.top + labelOffset;
                textAnchorPoint = new MPPointF(0.5f,0);
            }else{
                textY = boxRect.bottom - labelOffset;
                textAnchorPoint = new MPPointF(0.5f,1);
            }
            textX = boxRect.centerX();
        }else{
            if((!isInverted&&value>0)||(isInverted&&value<0)){
                textX = boxRect.left + labelOffset;
                textAnchorPoint = new MPPointF(0,0.5f);
            }else{
                textX = boxRect.right - labelOffset;
                textAnchorPoint = new MPPointF(1,0.5f);
            }
            textY = boxRect.centerY();
        }

        // Style is copied from the shared paint exactly as in the outside helper, so both
        // placements produce identically styled text.
        TextShape labelShape = generateShapeForTextAt(labelText,textX,textY,textAnchorPoint,rotation,Float.NaN,LABEL_PAINT);
        labelShape.setRotationAngle(rotation);
        labelShape.setTextSize(LABEL_PAINT.getTextSize());
        labelShape.setTypeface(LABEL_PAINT.getTypeface());
        labelShape.setColor(LABEL_PAINT.getColor());
        return labelShape;
    }
}
