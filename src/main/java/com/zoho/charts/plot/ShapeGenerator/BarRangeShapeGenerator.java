/*
 * Builds the drawable shapes for a bar range chart, and for box plots through BoxPlotOptions, from
 * the chart's precomputed y values. generatePlotShapes takes the chart's BAR_RANGE plot object and
 * stores on it the series that generatePlotSeries builds. generatePlotSeries walks each visible,
 * non-empty data set of the type and turns each entry's x, min and max into a pixel-space
 * BarShape, with value labels, optional whisker lines and optional median lines.
 * generateLabelForBar and generateCenterLabelForBar place label text inside, outside or at the
 * center of a rectangle, depending on rotation, axis inversion and the value's sign. All text
 * measurement and label rectangles use four static scratch objects, so the paint must be set for a
 * data set before its labels are made, and each rectangle must be used before the next one is
 * filled.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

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
import com.zoho.charts.shape.Renderer.BarRangePlotObject;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.custom.WhiskerShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BarRangeShapeGenerator extends TextShapeGenerator {

    /**
     * Shared label paint: generatePlotSeries sets its size, color and typeface per data set, and
     * every label method measures with it and copies those attributes into the TextShape it
     * returns.
     */
    private static final Paint LABEL_PAINT = new Paint();
    /**
     * Scratch bounds that getTextBounds fills; its width and height are read straight after each
     * measurement.
     */
    private static final Rect LABEL_BOUND = new Rect();
    /**
     * Scratch size for the rotated text box; with zero degrees it matches the unrotated bounds.
     */
    private static final FSize LABEL_SIZE = FSize.getInstance(0, 0);
    /**
     * Scratch rectangle refilled before each label; the label methods read it at once, so later
     * refills do not affect TextShapes already made.
     */
    private static final RectF LABEL_RECT = new RectF();

    /**
     * Method to generate shapes for bar range chart.
     *
     * @param chart - The chart
     **/

    public static void generatePlotShapes(ZChart chart){

        // The cast requires the chart to hold a BarRangePlotObject under BAR_RANGE; anything else
        // throws ClassCastException.
        BarRangePlotObject barRangePlotObject = (BarRangePlotObject) chart.getPlotObjects().get(ZChart.ChartType.BAR_RANGE);
        PlotSeries barRangeSeries = generatePlotSeries(chart, ZChart.ChartType.BAR_RANGE);
        barRangePlotObject.setBarRangePlotSeries(barRangeSeries);
    }

    /**
     * Method to generate plot series for bar range chart.
     *
     * @param chart - The chart
     * @param type - The type
     *
     * @return PlotSeries - The plot series
     **/

    public static PlotSeries generatePlotSeries(ZChart chart, ZChart.ChartType type){

        // The object and options are cast to the bar range types, so the type passed in must map
        // to a BarRangePlotObject and a BarRangePlotOption, or a subclass such as BoxPlotOptions.
        BarRangePlotObject barRangeObjects = (BarRangePlotObject) chart.getPlotObjects().get(type);
        BarRangePlotOption barRangeOptions = (BarRangePlotOption) chart.getPlotOptions().get(type);
        List<DataSet> dataSets = chart.getData().getDataSetByType(type);

        PlotSeries series = new PlotSeries();

        // Shapes are generated only if at least one data set of this type has entries
        boolean hasData = false;
        // Stops at the first data set with entries; visibility is checked later, per data set.
        for (DataSet set : dataSets) {
            if (!set.isEmpty()) {
                hasData = true;
                break;
            }
        }

        if (hasData) {

            // The x transformer maps category (domain) values to pixels along the bar's width
            // axis; each data set's own y transformer maps values along its length.
            Transformer trans = chart.getXTransformer();
            ArrayList<IShape> barShapes = new ArrayList<>(), subShapes = new ArrayList<>(), componentLabelShapes = new ArrayList<>();
            ArrayList<WhiskerShape> whiskerShapes = new ArrayList<>();
            ArrayList<LineShape> medianShapes = new ArrayList<>();
            // With no baseline set, a missing min or max falls back to 0.
            double baseLine = chart.getBaseLine() != null ? chart.getBaseLine().value : 0;
            // Half the bar width in domain units; for fBarWidth 0.8 a bar at x = 3 spans 2.6 to
            // 3.4 before pixel mapping.
            float halfBarWidth = barRangeOptions.fBarWidth / 2f;
            boolean isRotated = chart.isRotated();

            HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> yValues = chart.getFinalYDataValues();
            ValueFormatter formatter = chart.getDefaultValueFormatter();
            ViewPortHandler viewPortHandler = chart.getViewPortHandler();
            float defaultOffset = Utils.convertDpToPixel(4f);

            // A whisker is on only when whiskers are enabled and its objectData index is not
            // negative.
            boolean isMaxWhiskerEnabled = barRangeOptions.isWhiskersEnabled && barRangeOptions.maxWhiskersDataIndex >= 0;
            boolean isMinWhiskerEnabled =  barRangeOptions.isWhiskersEnabled && barRangeOptions.minWhiskersDataIndex >= 0;
            // In OVERLAY mode whiskers come in pairs: if either index is missing, both are turned
            // off.
            if(barRangeOptions.whiskerShowOn == BarRangePlotOption.ShowType.OVERLAY) {
                if(!isMaxWhiskerEnabled || !isMinWhiskerEnabled) {
                    isMinWhiskerEnabled = isMaxWhiskerEnabled = false;
                }
            }
            boolean drawValuesAboveBar = barRangeOptions.isDrawValueAboveBar();
            // Pixel span of one domain unit times bar width plus spacing; e.g. 100 px per unit
            // with width 0.6 and space 0.2 gives an 80 px band.
            float bandWidthIfExists = trans.getPixelRangeForDomainValue(1) * (barRangeOptions.fBarWidth + barRangeOptions.fBarSpace);
            // Half-length of each whisker cap; with an 80 px band and whiskersBandWidth 0.5 this
            // is 20 px, so a cap runs 40 px centered on the bar.
            float whiskersBandWidth = bandWidthIfExists * (barRangeOptions.whiskersBandWidth / 2f);
            // Overlay also needs a median index, because whiskers then attach to the median pixel
            // instead of a bar end.
            boolean isOverlay = (isMinWhiskerEnabled || isMaxWhiskerEnabled) && barRangeOptions.whiskerShowOn == BarRangePlotOption.ShowType.OVERLAY && barRangeOptions.medianDataIndex >= 0;

            // Iterates by absolute data set index, which is also the key into the per-axis y value
            // map.
            for (int dataSetIndex = 0; dataSetIndex < chart.getData().getDataSetCount(); dataSetIndex++) {

                DataSet dataSet = chart.getData().getDataSetByIndex(dataSetIndex);

                if(!(dataSet.chartType == type && dataSet.isVisible() && !dataSet.isEmpty())) {
                    continue;
                }

                boolean isDrawVales = dataSet.isDrawValuesEnabled();
                boolean isInverted = chart.isInverted(dataSet.getAxisIndex());

                // Label styling goes on the shared paint before any of this data set's labels are
                // measured.
                LABEL_PAINT.setTextSize(dataSet.getValueTextSize());
                LABEL_PAINT.setColor(dataSet.getValueTextColor());
                LABEL_PAINT.setTypeface(dataSet.getValueTypeface());

                if (dataSet.isVisible()) {
                    Transformer axisTrans = chart.getYTransformer(dataSet.getAxisIndex());
                    // yValues is keyed by axis index, then data set index, then entry position;
                    // each double[] holds x at 0, min at 1 and max at 2.
                    HashMap<Integer, LinkedHashMap<Integer, double[]>> yDataValues = yValues.get(dataSet.getAxisIndex());

                    LinkedHashMap<Integer, double[]> yDataValuesSet = yDataValues.get(dataSetIndex);

                    // A data set with no computed values gets no shapes at all.
                    if(yDataValuesSet == null){
                        continue;
                    }

                    AxisChartDataSetOption option = (AxisChartDataSetOption) dataSet.getDataSetOption();
                    IShapeRenderer barRangeShapeRenderer = null;
                    if (option != null) {
                        barRangeShapeRenderer = option.shapeRenderer;
                    }

                    // LinkedHashMap keys come back in insertion order, so shapes are added in the
                    // order the values were computed.
                    for (int pos : yDataValuesSet.keySet()){

                        double[] yDataValue = yDataValuesSet.get(pos);

                        // Negative positions have no entry and are skipped.
                        if(pos < 0) {
                            continue;
                        }

                        Entry entry = dataSet.getEntryForIndex(pos);

                        double xValue = yDataValue[0];

                        if(entry == null) {
                            continue;
                        }

                        if(Double.isNaN(xValue)) {
                            continue;
                        }

                        // The bar's edges along the category axis, in pixels, for xValue plus or
                        // minus halfBarWidth.
                        float barStartX = trans.getPixelForValue(xValue - halfBarWidth);
                        float barEndX = trans.getPixelForValue(xValue + halfBarWidth);

                        // Inverted or rotated mappings can give start > end; this swaps them with
                        // no temp, e.g. 120 and 80 become 200, then end = 120, then start = 80.
                        if(barStartX > barEndX) {
                            barStartX = barStartX + barEndX;
                            barEndX = barStartX - barEndX;
                            barStartX = barStartX - barEndX;
                        }

                        float barWidth = barEndX - barStartX;
                        // Stays 0 unless an overlay or box plot median is computed below; whiskers
                        // read it only in overlay mode.
                        float medianY = 0;

                        BarShape shape = new BarShape();

                        float startY;
                        float endY;
                        double minValue = yDataValue[1];
                        double maxValue = yDataValue[2];
                        // If either end is NaN it becomes the baseline. This branch sets only
                        // startY and endY, used for whisker connections; the BarShape gets no
                        // geometry, color, data or label here, though it is still added to the
                        // list below.
                        if (Double.isNaN(minValue) || Double.isNaN(maxValue)) {
                            if (Double.isNaN(minValue)) {
                                minValue = baseLine;
                            }
                            startY = axisTrans.getPixelForValue(minValue);
                            if (Double.isNaN(maxValue)) {
                                maxValue = baseLine;
                            }
                            endY = axisTrans.getPixelForValue(maxValue);
                        } else {
                            startY = axisTrans.getPixelForValue(minValue);
                            endY = axisTrans.getPixelForValue(maxValue);

                            // startY and endY keep their values for the whiskers; the bar uses the ordered pair
                            float barTopY = startY;
                            float barBottomY = endY;
                            // Orders the two pixel ends by the same no-temp swap, so height is
                            // never negative; startY and endY stay as they were.
                            if(barBottomY < barTopY) {
                                barTopY = barBottomY + barTopY;
                                barBottomY = barTopY - barBottomY;
                                barTopY = barTopY - barBottomY;
                            }
                            float height = barBottomY - barTopY;

                            // Ordered extent of the bar along the category axis, used for the
                            // viewport check below.
                            float barStartXCorrected = barWidth < 0 ? barStartX + barWidth : barStartX;
                            float barEndXCorrected = barWidth < 0 ? barStartX : barStartX + barWidth;

                            // Bars wholly outside the viewport along the category axis are
                            // skipped, and so are their whiskers and medians. A rotated chart runs
                            // that axis vertically, so the top and bottom bounds are tested.
                            if(isRotated) {
                                if(!viewPortHandler.isInBoundsTop(barEndXCorrected) || !viewPortHandler.isInBoundsBottom(barStartXCorrected)) {
                                    continue;
                                }
                            } else {
                                if (!viewPortHandler.isInBoundsLeft(barEndXCorrected) || !viewPortHandler.isInBoundsRight(barStartXCorrected)) {
                                    continue;
                                }
                            }

                            // In a rotated chart the value axis is horizontal, so the value pixels
                            // set x and width and the category pixels set y and height.
                            if(isRotated){
                                shape.setX(barTopY);
                                shape.setY(barStartX);
                                shape.setWidth(height);
                                shape.setHeight(barWidth);
                            } else {
                                shape.setX(barStartX);
                                shape.setY(barTopY);
                                shape.setWidth(barWidth);
                                shape.setHeight(height);
                            }

                            shape.setLabel("bar");
                            shape.setData(entry);
                            shape.setColor(chart.getColor(dataSet, entry));

                            // Labels need values enabled on the data set; the range option draws
                            // one label, otherwise the max and min each get one.
                            if (isDrawVales) {
                                if(barRangeOptions.isDrawRangeDifferenceValue) {
                                    // The range length regardless of order, e.g. min 10 and max 25
                                    // give 15.
                                    double value = Math.max(minValue, maxValue) - Math.min(minValue, maxValue);
                                    String barValue = formatter.getFormattedValue(entry, value);

                                    if(barValue != null) {
                                        RectF rectF = LABEL_RECT;
                                        // The rectangle is chosen so that the center label method,
                                        // which anchors at rect.left/centerY when rotated and
                                        // centerX/bottom otherwise, lands on the middle of the bar
                                        // in both orientations.
                                        rectF.left = shape.getX() + shape.getWidth()/2f;
                                        rectF.top = shape.getY();
                                        rectF.right = shape.getX() + shape.getWidth();
                                        rectF.bottom = shape.getY() + shape.getHeight();

                                        if(!isRotated) {
                                            // Unrotated: the rectangle is the bar's top half, so
                                            // its bottom edge is the bar's vertical middle.
                                            rectF.bottom = shape.getY() + shape.getHeight()/2f;
                                            rectF.left = shape.getX();
                                        }

                                        TextShape textShape = generateCenterLabelForBar(isInverted, isRotated, rectF, value, barValue, true);
                                        subShapes.add(textShape);
                                    }
                                } else {
                                    // The larger value is labelled at the rectangle's top edge in
                                    // screen terms, outside when drawValuesAboveBar is set and
                                    // inside otherwise.
                                    double value = Math.max(minValue, maxValue);
                                    String barValue = formatter.getFormattedValue(entry, value);

                                    if (barValue != null) {
                                        RectF rectF = LABEL_RECT;
                                        rectF.left = shape.getX();
                                        rectF.top = shape.getY();
                                        rectF.right = shape.getX() + shape.getWidth();
                                        rectF.bottom = shape.getY() + shape.getHeight();

                                        TextShape textShape = generateLabelForBar(isInverted, isRotated, rectF, value, barValue, defaultOffset, drawValuesAboveBar, true);
                                        subShapes.add(textShape);
                                    }

                                    // The smaller value gets the opposite placement flag to the
                                    // larger one.
                                    value = Math.min(minValue, maxValue);
                                    barValue = formatter.getFormattedValue(entry, value);
                                    if (barValue != null) {
                                        RectF rectF = LABEL_RECT;
                                        // The rectangle is flipped (left/right and top/bottom
                                        // swapped), so the label methods' "top" is the bar's far
                                        // edge. For a positive value, unrotated and not inverted,
                                        // with drawValuesAboveBar set, the min label then sits
                                        // below the bar's bottom edge, mirroring the max label
                                        // above the top edge.
                                        rectF.right = shape.getX();
                                        rectF.bottom = shape.getY();
                                        rectF.left = shape.getX() + shape.getWidth();
                                        rectF.top = shape.getY() + shape.getHeight();

                                        TextShape textShape = generateLabelForBar(isInverted, isRotated, rectF, value, barValue, defaultOffset, !drawValuesAboveBar, true);
                                        subShapes.add(textShape);
                                    }
                                }
                            }
                        }

                        double medianValue = 0;
                        if(isOverlay) {
                            // Overlay mode reads the median from the entry's objectData; a null
                            // there throws NullPointerException and a non-numeric string makes
                            // parseDouble throw NumberFormatException.
                            medianValue = Double.parseDouble(entry.objectData.get(barRangeOptions.medianDataIndex).toString());
                            medianY = axisTrans.getPixelForValue(medianValue);
                        }

                        // Box plot options add median lines on top of the bar range output.
                        if (barRangeOptions instanceof BoxPlotOptions) {

                            BoxPlotOptions boxPlotOptions  = (BoxPlotOptions) chart.getPlotOptions().get(type);
                            BoxPlotObject boxPlotObjects = (BoxPlotObject) chart.getPlotObjects().get(type);

                            // The median line needs the median flag and a non-negative median
                            // index.
                            boolean isMedianEnabled = boxPlotOptions.isMedianEnabled && boxPlotOptions.medianDataIndex >= 0;

                            // Recomputes the median pixel when medians are on, or in overlay mode,
                            // where the whiskers use it.
                            if(isMedianEnabled || isOverlay) {
                                medianValue = Double.parseDouble(entry.objectData.get(boxPlotOptions.medianDataIndex).toString());
                                medianY = axisTrans.getPixelForValue(medianValue);
                            }

                            if (isMedianEnabled) {
                                // medianY is passed for both medianX and medianY; medianMethod
                                // draws with its medianX argument.
                                BarRangeShapeGenerator.medianMethod(chart, boxPlotObjects, boxPlotOptions, entry, isInverted,
                                        barStartX, barEndX, medianY, medianY, medianValue, medianShapes, componentLabelShapes);
                            }
                        }

                        // Center of the bar along the category axis; each whisker cap and
                        // connection is centered on it.
                        float centerX = (barStartX + barEndX) / 2f;

                        // A disabled whisker's value is NaN; any comparison with NaN is false,
                        // which the label placement flags below depend on.
                        double minWhisker = isMinWhiskerEnabled ? Double.parseDouble(entry.objectData.get(barRangeOptions.minWhiskersDataIndex).toString()) : Double.NaN;
                        double maxWhisker = isMaxWhiskerEnabled ? Double.parseDouble(entry.objectData.get(barRangeOptions.maxWhiskersDataIndex).toString()) : Double.NaN;

                        if(isMinWhiskerEnabled) {
                            WhiskerShape whiskerShape = new WhiskerShape();
                            float minWhiskerPixel = axisTrans.getPixelForValue(minWhisker);
                            // In a rotated chart each cap is a vertical segment at the whisker's
                            // value pixel; otherwise a horizontal one, centerX plus or minus
                            // whiskersBandWidth.
                            whiskerShape.setStartX(isRotated ? minWhiskerPixel : centerX - whiskersBandWidth);
                            whiskerShape.setEndX(isRotated ? minWhiskerPixel : centerX + whiskersBandWidth);
                            whiskerShape.setStartY(isRotated ? centerX - whiskersBandWidth : minWhiskerPixel);
                            whiskerShape.setEndY(isRotated ? centerX + whiskersBandWidth : minWhiskerPixel);
                            // The min whisker connects to the median pixel in overlay mode and
                            // otherwise to endY, the pixel of yDataValue[2].
                            whiskerShape.setConnectToX(isRotated ? (isOverlay ? medianY : endY) : centerX);
                            whiskerShape.setConnectToY(isRotated ? centerX : (isOverlay ? medianY : endY));
                            whiskerShape.setColor(barRangeOptions.whiskersColor);
                            whiskerShape.setStrokeWidth(barRangeOptions.whiskersStrokeWidth);
                            whiskerShape.setData(entry);
                            whiskerShape.setLabel("min_whisker_line");
                            whiskerShapes.add(whiskerShape);

                            String whiskerValue = formatter.getFormattedValue(entry, minWhisker);
                            if (barRangeOptions.drawWhiskersValueEnabled  && whiskerValue != null) {

                                RectF rectF = LABEL_RECT;
                                rectF.left = whiskerShape.getStartX();
                                rectF.top = whiskerShape.getStartY();
                                rectF.right = whiskerShape.getEndX();
                                rectF.bottom = whiskerShape.getEndY();

                                // Drawn outside only when the min whisker exceeds the max one;
                                // with the max whisker off, maxWhisker is NaN, the test is false,
                                // and the label goes inside with no fit check.
                                TextShape textShape = generateLabelForBar(isInverted, isRotated, rectF, minWhisker, whiskerValue, defaultOffset, minWhisker > maxWhisker, false);
                                componentLabelShapes.add(textShape);
                            }
                        }

                        if(isMaxWhiskerEnabled) {
                            WhiskerShape whiskerShape = new WhiskerShape();
                            float maxWhiskerPixel = axisTrans.getPixelForValue(maxWhisker);
                            whiskerShape.setStartX(isRotated ? maxWhiskerPixel : centerX - whiskersBandWidth);
                            whiskerShape.setEndX(isRotated ? maxWhiskerPixel : centerX + whiskersBandWidth);
                            whiskerShape.setStartY(isRotated ? centerX - whiskersBandWidth : maxWhiskerPixel);
                            whiskerShape.setEndY(isRotated ? centerX + whiskersBandWidth : maxWhiskerPixel);
                            // The max whisker connects to the median pixel in overlay mode and
                            // otherwise to startY, the pixel of yDataValue[1].
                            whiskerShape.setConnectToX(isRotated ? (isOverlay ? medianY : startY) : centerX);
                            whiskerShape.setConnectToY(isRotated ? centerX : (isOverlay ? medianY : startY));
                            whiskerShape.setColor(barRangeOptions.whiskersColor);
                            whiskerShape.setStrokeWidth(barRangeOptions.whiskersStrokeWidth);
                            whiskerShape.setData(entry);
                            whiskerShape.setLabel("max_whisker_horizontal_line");
                            whiskerShapes.add(whiskerShape);

                            String whiskerValue = formatter.getFormattedValue(entry, maxWhisker);
                            if (barRangeOptions.drawWhiskersValueEnabled && whiskerValue != null) {

                                RectF rectF = LABEL_RECT;
                                rectF.left = whiskerShape.getStartX();
                                rectF.top = whiskerShape.getStartY();
                                rectF.right = whiskerShape.getEndX();
                                rectF.bottom = whiskerShape.getEndY();

                                // Drawn outside only when maxWhisker > minWhisker, so with both
                                // whiskers in the usual order this label is outside and the min
                                // label inside.
                                TextShape textShape = generateLabelForBar(isInverted, isRotated, rectF, maxWhisker, whiskerValue, defaultOffset, maxWhisker > minWhisker, false);
                                componentLabelShapes.add(textShape);
                            }
                        }

                        // A renderer from the data set option replaces the bar's default drawing.
                        if (barRangeShapeRenderer != null) {
                            shape.setRenderer(barRangeShapeRenderer);
                        }

                        // Added even when the min or max was NaN.
                        barShapes.add(shape);
                    }
                }
            }

            // Bars and their value labels go on the series; whisker shapes and whisker or median
            // labels go on the plot object.
            series.setShapeList(barShapes);
            series.setSubShapes(subShapes);
            barRangeObjects.setWhiskersShapes(whiskerShapes);
            // This same list was passed to medianMethod, so the box plot object and this object
            // hold one shared list of component labels.
            barRangeObjects.setComponentLabelShapes(componentLabelShapes);

        } else {
            // With no data only the series is reset; whisker and component label shapes on the
            // plot object are not touched here.
            series.setShapeList(new ArrayList<IShape>());
        }

        return series;
    }

    /**
     * Common method for generating a median shape.
     *
     * @param chart A ZChart instance, from which data from the chart can be obtained
     * @param boxPlotObject A BoxPlotObject instance, containing the information about the median
     * @param boxPlotOptions the box plot options stored in the chart instance
     * @param entry current entry concerning the median
     * @param isInverted whether the value axis is inverted
     * @param barStartX the starting coordinate of the median line along the category axis
     * @param barEndX the ending coordinate of the median line along the category axis
     * @param medianX the pixel position of the median on the value axis
     * @param medianY the pixel position of the median (not used for drawing)
     * @param medianValue the value of the median
     * @param medianShapes an ArrayList of LineShapes in which the median LineShape will be appended to
     * @param medianLabelShapes an ArrayList of shapes in which the median label will be appended to
     * */
    static void medianMethod(ZChart chart, BoxPlotObject boxPlotObject, BoxPlotOptions boxPlotOptions, Entry entry, boolean isInverted, float barStartX, float barEndX, float medianX, float medianY, double medianValue, ArrayList<LineShape> medianShapes, ArrayList<IShape> medianLabelShapes) {

        // Takes the median pixel and the bar's category-axis span, builds a line across the bar at
        // that pixel, appends it and its optional label to the caller's lists, and stores both
        // lists on the box plot object. Because the lists are stored again on every call, the
        // object always holds the caller's whole list built so far.
        LineShape medianShape = new LineShape();

        float defaultOffset = Utils.convertDpToPixel(4f);
        ValueFormatter formatter = chart.getDefaultValueFormatter();

        // Rotated charts draw the median as a vertical line at medianX spanning barStartX to
        // barEndX; others draw a horizontal line.
        if(chart.isRotated()){
            medianShape.setStartY(barStartX);
            medianShape.setEndY(barEndX);
            medianShape.setStartX(medianX);
            medianShape.setEndX(medianX);
        } else {
            medianShape.setStartX(barStartX);
            medianShape.setEndX(barEndX);
            medianShape.setStartY(medianX);
            medianShape.setEndY(medianX);
        }

        medianShape.setStrokeWidth(boxPlotOptions.medianStrokeWidth);
        medianShape.setColor(boxPlotOptions.medianColor);
        medianShape.setData(entry);
        medianShapes.add(medianShape);

        String medianValueText = formatter.getFormattedValue(entry, medianValue);
        if (boxPlotOptions.drawMedianValueEnabled && medianValueText != null) {

            RectF rectF = LABEL_RECT;
            rectF.left = medianShape.getStartX();
            rectF.top = medianShape.getStartY();
            rectF.right = medianShape.getEndX();
            rectF.bottom = medianShape.getEndY();

            // The label always uses outside placement; the rectangle is the zero-thickness median
            // line, so it sits just past the line by the offset.
            TextShape textShape = generateLabelForBar(isInverted, chart.isRotated(), rectF, medianValue, medianValueText, defaultOffset, true, false );
            medianLabelShapes.add(textShape);
        }

        boxPlotObject.setMedianShapes(medianShapes);
        boxPlotObject.setComponentLabelShapes(medianLabelShapes);
    }

    /**
     * Generates a text shape based on whether the label is inside the bar or not.
     *
     * @param isInverted - Is inverted
     * @param isRotated - Is rotated
     * @param rect - The available rect
     * @param value - The value
     * @param text - Text to be drawn
     * @param offset - The offset
     * @param drawOutside - Is draw outside
     * @param checkForFit - Is check for fit
     *
     * @return TextShape - The text shape
     **/

    public static TextShape generateLabelForBar(boolean isInverted, boolean isRotated, RectF rect, Double value, String text, float offset, boolean drawOutside, boolean checkForFit){

        // Chooses between outside and inside placement; checkForFit only matters for inside
        // labels, which may still fall back to outside.
        TextShape textShape;
        if (drawOutside) {
            textShape = generateLabelOutside(isInverted, isRotated, rect, value, text, offset);
        } else {
            textShape = generateLabelInside(isInverted, isRotated, rect, value, text, offset, checkForFit);
        }

        return textShape;
    }

    /**
     * Generates a text shape based on the center of a bar.
     *
     * @param isInverted - Is inverted
     * @param isRotated - Is rotated
     * @param rect - The available rect
     * @param value - The value of the text
     * @param text - Text to be drawn
     * @param allowCenter - Allow center
     *
     * @return TextShape - The text shape
     **/

    public static TextShape generateCenterLabelForBar(boolean isInverted, boolean isRotated, RectF rect, Double value, String text, boolean allowCenter){

        // Center placement ignores the value's sign: both branches of each orientation use the
        // same point and a centered anchor, and the text is measured on the shared paint.
        Paint paint = LABEL_PAINT;

        paint.getTextBounds(text, 0, text.length(), LABEL_BOUND);
        float height = LABEL_BOUND.height();
        float width = LABEL_BOUND.width();
        float degrees = 0;

        Utils.getSizeOfRotatedRectangleByDegrees(width, height, degrees, LABEL_SIZE);

        float x;
        float y;
        MPPointF anchor;

        if(isRotated) {
            // Rotated: anchored at rect.left and the vertical center, which the caller's rectangle
            // makes the bar's midpoint.
            if ((!isInverted && value > 0) || (isInverted && value < 0)) {
                x = rect.left;
                y = rect.centerY();
                anchor = new MPPointF(0.5f, 0.5f);
            } else {
                x = rect.left;
                y = rect.centerY();
                anchor = new MPPointF(0.5f, 0.5f);
            }
        } else {
            // Unrotated: anchored at the horizontal center and rect.bottom.
            if ((!isInverted && value > 0) || (isInverted && value < 0)) {
                x = rect.centerX();
                y = rect.bottom;
                anchor = new MPPointF(0.5f, 0.5f);
            } else {
                x = rect.centerX();
                y = rect.bottom;
                anchor = new MPPointF(0.5f, 0.5f);
            }
        }

        TextShape textShape = generateShapeForTextAt(text, x, y, anchor, degrees, Float.NaN, paint);

        textShape.setRotationAngle(degrees);
        textShape.setTextSize(paint.getTextSize());
        textShape.setTypeface(paint.getTypeface());
        textShape.setColor(paint.getColor());

        return textShape;
    }

    /**
     * Generates outside text for a bar.
     *
     * @param isInverted - Is inverted
     * @param isRotated - Is rotated
     * @param rect - The available rect
     * @param value - The value
     * @param text - Text to be drawn
     * @param offset - The offset
     *
     * @return TextShape - The text shape
     **/

    private static TextShape generateLabelOutside(boolean isInverted, boolean isRotated, RectF rect, Double value, String text, float offset){

        float x;
        float y;
        MPPointF anchor;

        if(isRotated) {
            // Zero counts as positive here (>=), so a zero value on a non-inverted axis is placed
            // past the left edge in a rotated chart or above the top edge otherwise.
            if ((!isInverted && value >= 0) || (isInverted && value <= 0)) {
                // The anchor puts the text's right edge at x, so the text ends offset pixels
                // before rect.left.
                x = rect.left - offset;
                y = rect.centerY();
                anchor = new MPPointF(1f, 0.5f);
            } else {
                // Negative values, or positive ones on an inverted axis, go past the opposite edge
                // with the anchor flipped.
                x = rect.right + offset;
                y = rect.centerY();
                anchor = new MPPointF(0f, 0.5f);
            }
        } else {
            if ((!isInverted && value >= 0) || (isInverted && value <= 0)) {
                x = rect.centerX();
                // The anchor at the text's bottom keeps the whole label above rect.top by the
                // offset.
                y = rect.top - offset;
                anchor = new MPPointF(0.5f, 1f);
            } else {
                x = rect.centerX();
                // Anchored at the text's top, so the label starts offset pixels below rect.bottom.
                y = rect.bottom + offset;
                anchor = new MPPointF(0.5f, 0f);
            }
        }

        float degrees = 0;
        Paint paint = LABEL_PAINT;
        TextShape textShape = generateShapeForTextAt(text, x, y, anchor, degrees, Float.NaN, paint);

        textShape.setRotationAngle(degrees);
        textShape.setTextSize(paint.getTextSize());
        textShape.setTypeface(paint.getTypeface());
        textShape.setColor(paint.getColor());

        return textShape;
    }

    /**
     * Generates inside text for a bar.
     *
     * @param isInverted - Is inverted
     * @param isRotated - Is rotated
     * @param rect - The available rect
     * @param value - The value
     * @param text - Text to be drawn
     * @param offset - The offset
     * @param checkForFit - Is check for fit
     *
     * @return TextShape - The text shape
     **/

    private static TextShape generateLabelInside(boolean isInverted, boolean isRotated, RectF rect, Double value, String text, float offset, boolean checkForFit){

        Paint paint = LABEL_PAINT;
        // Measures the text on the shared paint, which must already hold the data set's text
        // settings.
        paint.getTextBounds(text, 0, text.length(), LABEL_BOUND);
        float height = LABEL_BOUND.height();
        float width = LABEL_BOUND.width();
        float degrees = 0;

        FSize size = LABEL_SIZE;
        Utils.getSizeOfRotatedRectangleByDegrees(width, height, degrees, size);

        // Fit is checked only along the bar's length: height when unrotated, width when rotated;
        // abs handles flipped rectangles. E.g. a 12 px bar with 10 px text and a 4 px offset gives
        // 12 < 14, so the label moves outside.
        if(checkForFit){
            if(!isRotated) {
                if(Math.abs(rect.height()) < (size.height + offset)){
                    return generateLabelOutside(isInverted, isRotated, rect, value, text, offset);
                }
            } else {
                if(Math.abs(rect.width()) < (size.width + offset)){
                    return generateLabelOutside(isInverted, isRotated, rect, value, text, offset);
                }
            }
        }

        float x;
        float y;
        MPPointF anchor;

        if(isRotated) {
            // Unlike the outside method this uses strict > and <, so zero takes the else branch
            // here and is anchored to the opposite edge.
            if ((!isInverted && value > 0) || (isInverted && value < 0)) {
                // Rotated and positive: the text's left edge sits offset pixels inside rect.left.
                x = rect.left + offset;
                y = rect.centerY();
                anchor = new MPPointF(0f, 0.5f);
            } else {
                x = rect.right - offset;
                y = rect.centerY();
                anchor = new MPPointF(1f, 0.5f);
            }
        } else {
            if ((!isInverted && value > 0) || (isInverted && value < 0)) {
                // Unrotated and positive: the text's top sits offset pixels below rect.top, inside
                // the bar.
                x = rect.centerX();
                y = rect.top + offset;
                anchor = new MPPointF(0.5f, 0f);
            } else {
                x = rect.centerX();
                // Otherwise the text's bottom sits offset pixels above rect.bottom.
                y = rect.bottom - offset;
                anchor = new MPPointF(0.5f, 1f);
            }
        }

        TextShape textShape = generateShapeForTextAt(text, x, y, anchor, degrees, Float.NaN, paint);

        textShape.setRotationAngle(degrees);
        textShape.setTextSize(paint.getTextSize());
        textShape.setTypeface(paint.getTypeface());
        textShape.setColor(paint.getColor());

        return textShape;
    }
}
