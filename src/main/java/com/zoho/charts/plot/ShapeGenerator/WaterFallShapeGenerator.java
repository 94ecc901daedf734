/*
 * Turns the waterfall data sets of a chart model into drawable shapes: one bar rectangle per
 * visible entry, connector lines between bars, a value label on each bar and, for stacked layouts,
 * running-total labels and connectors between columns. generatePlotShapes stores the result of
 * generatePlotSeries on the waterfall plot object. generatePlotSeries reads precomputed (x, end
 * value) pairs from the model, maps them to pixels through the x transformer and the per-axis y
 * transformer, and hands each bar to generateLabelForBar, which places the label inside or outside
 * the bar. The static paint, bounds and size fields are scratch state shared by every call, so
 * whatever text size was last set on the paint decides how a label is measured. The two marker
 * helpers read bar plot options and add level bands or a target marker to a bar.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.BarDataSetOption;
import com.zoho.charts.model.datasetoption.WaterFallDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.WaterFallPlotObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static-only generator; generateShapeForTextAt, which builds every label here, comes from the
 * superclass.
 */
public class WaterFallShapeGenerator extends TextShapeGenerator {

    /**
     * Shared paint used to measure and build labels. generatePlotSeries sets its text size for
     * each data set before that data set's bar labels are made, then switches it to the stack-sum
     * style before the total labels, so the label helpers read whatever was set last.
     */
    private static final Paint LABEL_PAINT = new Paint();
    /**
     * Scratch rectangle filled by getTextBounds in generateLabelInside, reused instead of
     * allocating one per label.
     */
    private static final Rect LABEL_BOUND = new Rect();
    /**
     * Scratch size that receives the label box in generateLabelInside, reused for every label.
     */
    private static final FSize LABEL_SIZE = FSize.getInstance(0, 0);


    /**
     * Replaces the waterfall plot object's series with a freshly generated one. The model must
     * already hold a WATERFALL plot object, because the cast result is used without a null check.
     */
    public static void generatePlotShapes(ZChart model) {
        WaterFallPlotObject po = (WaterFallPlotObject) model.getPlotObjects().get(ZChart.ChartType.WATERFALL);
        po.setWaterFallSeries(generatePlotSeries(model));
    }

    /**
     * The outer loop only looks for the first non-empty waterfall data set. Once one is found, the
     * try block walks every data set of the model by index, and the method returns after that
     * single pass. If no waterfall data set is non-empty, the series gets an empty bar list and no
     * sub shapes.
     */
    public static PlotSeries generatePlotSeries(ZChart model){
        WaterFallPlotOptions barPo = (WaterFallPlotOptions) model.getPlotOptions().get(ZChart.ChartType.WATERFALL);
        // A stacked layout turns off per-bar connector lines and turns on the per-column totals
        // pass further down.
        boolean isStack = barPo.isStack;
        List<DataSet> dataSets = model.getData().getDataSetByType(ZChart.ChartType.WATERFALL);
        PlotSeries plotSeries = new PlotSeries();

        ArrayList<IShape> barSeries = new ArrayList<>();
        ArrayList<IShape> connectorLineSeries = new ArrayList<>();

        for(DataSet dataSet : dataSets){

            if(dataSet.isEmpty()){
                continue;
            }

            // Any exception during the pass is logged, and the bars built up to that point are
            // still returned; a non-integer cascade flag is one such exception.
            try {
                Transformer xTransformer = model.getXTransformer();

                double baseline = 0.0;
                if (!isStack && model.getBaseLine() != null) {
                    baseline = model.getBaseLine().value;
                }

                // Bar width is in x data units; half of it goes on either side of the x value to
                // give the bar's left and right edges.
                float barWidthInSeries = barPo.fBarWidth;
                float halfBarWidth = barWidthInSeries / 2.0f;
                float segmentSpacePx = barPo.segmentSpacePx;
                boolean isRotated = model.isRotated();

                // Keyed by y axis index, then by data set index, then by entry index, each holding
                // a pair: [0] is the bar's x value and [1] the value where the bar ends. A bar
                // spans from [1] minus its own delta up to [1].
                HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> finalYDataValues = model.getFinalYDataValues();
                // Last end value seen at each x. The percent-stack case uses it to turn absolute
                // end values into segment heights.
                HashMap<Double, Double> lastValueHashMap = new HashMap<>();
                // Per x value, the sum of non-negative deltas across all data sets; negSumHashMap
                // holds the negative ones. Both feed the stack total labels and connectors.
                HashMap<Double, Double> sumHashMap = new HashMap<>();
                HashMap<Double, Double> negSumHashMap = new HashMap<>();
                // Insertion-ordered, so the totals pass visits x values in the order they first
                // appeared. It keeps the axis of the first data set that reached each x.
                LinkedHashMap<Double,Integer> axisIndexByXValue = new LinkedHashMap<>();
                // x values that hold a total (cascade sum) bar. Such columns restart the running
                // total in the totals pass instead of adding to it.
                HashSet<Double> cascadeSumXValuesSet = new HashSet<>();
                boolean isPercentStack = barPo.isPercentStack;

                boolean isDataLabelOverlappingDisabled = model.isDataLabelOverlappingDisabled();
                ValueFormatter dataLabelFormatter = model.getDefaultValueFormatter();
                ViewPortHandler viewPortHandler = model.getViewPortHandler();

                // Gap in pixels between a bar edge and its label; the totals pass may enlarge it
                // for sum labels.
                float labelGap =  Utils.convertDpToPixel(4);
                boolean showConnectorLine =  !barPo.isStack && barPo.isConnectorLineEnabled;
                // Declared outside the data set loop, so the segment-gap flags reset only when the
                // x value differs from that of the previously processed bar, even across data
                // sets.
                double lastBarDataX = Double.NaN;
                // Text sizes of the last data set that added a positive or a negative sum; used to
                // push total labels clear of the per-bar labels.
                double positiveStackSumTextSize = 0;
                double nativeStackSumTextSize = 0;

                // Walks every data set of the model rather than only the waterfall list above, so
                // dataSetIndex matches the keys of finalYDataValues.
                for (int dataSetIndex = 0; dataSetIndex < model.getData().getDataSetCount(); dataSetIndex++) {

                    DataSet dset = model.getData().getDataSetByIndex(dataSetIndex);
                    if (dset.chartType != ZChart.ChartType.WATERFALL || dset.isEmpty()) {
                        continue;
                    }

                    // Whether this data set's y axis is inverted; it decides which side of a bar
                    // counts as "above" when placing labels.
                    boolean rotatedRangesInverted = model.isInverted(dset.getAxisIndex());

                    WaterFallDataSetOption barDsOp= (WaterFallDataSetOption) dset.getDataSetOption();

                    // Set before the visibility check and before any label of this data set, so
                    // the measuring in generateLabelInside uses this data set's value text size.
                    LABEL_PAINT.setTextSize(dset.getValueTextSize());

                    if (!dset.isVisible()) {
                        continue;
                    }

                    double sumTextSize = dset.getValueTextSize();
                    Transformer yMapper = model.getYTransformer(dset.getAxisIndex());
                    HashMap<Integer, LinkedHashMap<Integer, double[]>> xAxisDataSetIndexHashMap = finalYDataValues.get(dset.getAxisIndex());
                    // Data sets with no precomputed values for their axis are skipped.
                    LinkedHashMap<Integer, double[]> yValues = xAxisDataSetIndexHashMap.get(dataSetIndex);
                    if (yValues == null) {
                        continue;
                    }

                    IShapeRenderer shapeRenderer = (dset.getDataSetOption() != null) ? dset.getDataSetOption().shapeRenderer : null;

                    // Precomputed labels per entry, used when overlapping labels are disabled. In
                    // that mode an empty map means no entry gets a label.
                    HashMap<Entry, String> entryLabelMap = ScreenPxMapper.getEntryLabelMapForType(dset);

                    if(entryLabelMap == null){
                        entryLabelMap = new HashMap<>(0);
                    }

                    // Pixel point where this data set's previous bar ended (its right edge at its
                    // end value). The next connector line starts here; the point resets for each
                    // data set.
                    float lastBarXInPx = -1;
                    float lastBarYInPx = -1;
                    // Running total of this data set's deltas. A total bar whose own y is zero
                    // takes it as its height.
                    double cascadeSum = 0;
                    // set once a bar of this data set has been processed, so that connector lines can start
                    boolean hasPreviousBar = false;
                    // set once a positive / negative bar has been drawn at the current x value, to leave a gap between segments
                    boolean hasPositiveBar = false;
                    boolean hasNegativeBar = false;

                    // Entries are visited in the insertion order of yValues.
                    Iterator<Integer> iterator = yValues.keySet().iterator();
                    while (iterator.hasNext()) {
                        int currentIndex = iterator.next();
                        double[] yVal = yValues.get(currentIndex);

                        // Negative indices have no entry and are skipped.
                        if(currentIndex < 0) continue;

                        Entry e = dset.getEntryForIndex(currentIndex);
                        if (e == null) continue;

                        // Entries whose x or end value is NaN are skipped before any state
                        // changes, so the next connector line still starts at the last bar
                        // processed.
                        if(Double.isNaN(yVal[0]) || Double.isNaN(yVal[1])){
                            continue;
                        }

                        boolean isCascadeSumValueWaterFall = false;
                        // An entry is a total bar when the cascade column is configured and the
                        // entry's value at that index parses to a non-zero integer. A value that
                        // does not parse throws, and the catch below ends the pass.
                        if(barPo.cascadeCategoriesDataIndex >= 0 && !(Integer.parseInt(e.objectData.get(barPo.cascadeCategoriesDataIndex).toString()) == 0)){
                            isCascadeSumValueWaterFall = true;
                        }
                        BarShape shape = new BarShape();
                        double xValue = yVal[0];
                        double y1Val = yVal[1];

                        // A new x value clears both gap flags, so the first positive and the first
                        // negative segment at that x keep their full height.
                        if (Double.isNaN(xValue) || xValue != lastBarDataX) {
                            hasPositiveBar = false;
                            hasNegativeBar = false;
                            lastBarDataX = xValue;
                        }

                        // Example: x 3 with a bar width of 0.6 gives edges 2.7 and 3.3.
                        double dataX1 = xValue - halfBarWidth;
                        double dataX2 = xValue + halfBarWidth;

                        // A NaN y is treated as a zero delta.
                        double yValue = e.getY();
                        if(Double.isNaN(yValue)){
                            yValue = 0;
                        }

                        double dataY2 = yValue;

                        // A total bar with y zero takes the running total as its height. Example:
                        // deltas 10 and -3 followed by such a total bar give cascadeSum 7, so the
                        // total bar spans 7.
                        if(isCascadeSumValueWaterFall && dataY2 == 0){
                            dataY2 = cascadeSum;
                        }

                        // Percent stacks take each segment as this end value minus the previous
                        // end value at the same x. Example: end values 40 and then 100 at one x
                        // give segments 40 and 60.
                        if (isPercentStack) {
                            if (lastValueHashMap.containsKey(e.getX())) {
                                dataY2 = y1Val - lastValueHashMap.get(e.getX());
                            } else {
                                dataY2 = y1Val;
                            }
                        }else if(barPo.showStackSumValue || barPo.isConnectorLineEnabled){
                            if(dataY2 >= 0){
                                Double sum = sumHashMap.get(e.getX());
                                if (sum == null) sum = 0d;
                                sumHashMap.put(e.getX(), sum + dataY2);
                                positiveStackSumTextSize = sumTextSize;
                            }else {
                                Double sum = negSumHashMap.get(e.getX());
                                if (sum == null) sum = 0d;
                                negSumHashMap.put(e.getX(), sum + dataY2);
                                nativeStackSumTextSize = sumTextSize;
                            }
                            if(!axisIndexByXValue.containsKey(e.getX())){
                                axisIndexByXValue.put(e.getX(),dset.getAxisIndex());
                            }
                        }



                        // Recorded after use, so the next data set at this x sees this bar's end
                        // value.
                        lastValueHashMap.put(e.getX(), y1Val);

                        // Pixel edges of the bar: val1_Y1 is its end value, val2_Y1 its start (end
                        // minus delta), and val1_X1 and val2_X1 its left and right data edges.
                        float val1_X1 = xTransformer.getPixelForValue(dataX1);
                        float val1_Y1 = yMapper.getPixelForValue(y1Val);
                        float val2_Y1 = yMapper.getPixelForValue(y1Val - dataY2);
                        float val2_X1 = xTransformer.getPixelForValue(dataX2);

                        // A connector runs level at the previous bar's end value, from that bar's
                        // right edge to this bar's left edge; rotated charts swap x and y. It is
                        // added before the bounds check, so lines leading to bars outside the view
                        // are still produced.
                        if(showConnectorLine && hasPreviousBar){
                            LineShape lineShape = new LineShape();
                            if(!model.isRotated()){
                                lineShape.setStartX(lastBarXInPx);
                                lineShape.setEndX(val1_X1);
                                lineShape.setStartY(lastBarYInPx);
                                lineShape.setEndY(lastBarYInPx);
                            }else {
                                lineShape.setStartX(lastBarYInPx);
                                lineShape.setEndX(lastBarYInPx);
                                lineShape.setStartY(lastBarXInPx);
                                lineShape.setEndY(val1_X1);
                            }

                            lineShape.setColor(barPo.connectorLineColor);
                            lineShape.setStrokeWidth(barPo.connectorLineStrokeWidth);
                            connectorLineSeries.add(lineShape);
                        }

                        // For a zero-height bar with the zero line on, the connector anchor stays
                        // at the previous bar, so the next line spans across the zero bar. A first
                        // zero bar anchors at its own left edge. Without the zero line, the anchor
                        // moves to this bar as it does for any other bar.
                        if(dataY2 == 0) {
                            if (barPo.isZeroLineEnabled) {
                                if (!hasPreviousBar) {
                                    lastBarXInPx = val1_X1;
                                    lastBarYInPx = val1_Y1;
                                }
                            }else{
                                lastBarXInPx = val2_X1;
                                lastBarYInPx = val1_Y1;
                            }
                        }else {
                            lastBarXInPx = val2_X1;
                            lastBarYInPx = val1_Y1;
                        }

                        // A total bar restarts the running total at its own height; every other
                        // bar adds its delta.
                        if(isCascadeSumValueWaterFall) {
                            cascadeSum = dataY2;
                        }else {
                            cascadeSum += dataY2;
                        }

                        // If a segment of the same sign already exists at this x, the bar is
                        // shortened by segmentSpacePx to leave a visible gap: at its start for a
                        // positive bar, at its end for a negative one. A bar shorter than that
                        // space loses only 1 px. Example: a 6 px segment with a space of 8 px
                        // loses 1 px.
                        if (y1Val >= 0 && hasPositiveBar) {
                            float heightInPx = Math.abs(val1_Y1 - val2_Y1);
                            float px = heightInPx < segmentSpacePx ? 1 : segmentSpacePx;
                            if(val1_Y1 < val2_Y1){
                                val2_Y1 -= px;
                            }else {
                                val2_Y1 += px;
                            }
                        } else if (y1Val < 0 && hasNegativeBar) {
                            float heightInPx = Math.abs(val1_Y1 - val2_Y1);
                            float px = heightInPx < segmentSpacePx ? 1 : segmentSpacePx;
                            if(val1_Y1 < val2_Y1){
                                val1_Y1 += px;
                            }else {
                                val1_Y1 -= px;
                            }
                        }

                        // Orders the edges so that l <= r and b <= t whatever the axis inversion;
                        // b is the smaller pixel coordinate.
                        float l,r,t,b;
                        if (val1_X1 > val2_X1) {
                            r = val1_X1;
                            l = val2_X1;
                        } else {
                            l = val1_X1;
                            r = val2_X1;
                        }

                        if (val1_Y1 < val2_Y1){
                            t = val2_Y1;
                            b = val1_Y1;
                        }else {
                            t = val1_Y1;
                            b = val2_Y1;
                        }

                        // Both marks are set before the bounds check, so off-screen bars still
                        // anchor connector lines and total bars still mark their x.
                        hasPreviousBar = true;
                        if(isCascadeSumValueWaterFall){
                            cascadeSumXValuesSet.add(xValue);
                        }

                        // Bars lying wholly outside the viewport along the category direction are
                        // dropped; the state above has already been updated for them.
                        if (isRotated) {
                            if (!viewPortHandler.isInBoundsTop(r))
                                continue;
                            if (!viewPortHandler.isInBoundsBottom(l))
                                continue;
                        } else {
                            if (!viewPortHandler.isInBoundsLeft(r))
                                continue;
                            if (!viewPortHandler.isInBoundsRight(l))
                                continue;
                        }

                        // In rotated charts the value direction is horizontal, so the y-derived
                        // span becomes the width and the x-derived span the height.
                        if (isRotated) {
                            shape.setX(b);
                            shape.setY(l);
                            shape.setWidth(t - b);
                            shape.setHeight(r - l);
                        } else {
                            shape.setX(l);
                            shape.setY(b);
                            shape.setWidth(r - l);
                            shape.setHeight(t - b);
                        }

                        shape.setLabel("bar");
                        shape.setData(e);

                        // Colour priority: total bars use the cascade colour, other bars the
                        // rising or falling colour by the sign of the entry's own y. Each falls
                        // back to the data set colour when the option colour is -1 or there is no
                        // option. A NaN y matches neither sign branch, so no colour is set here.
                        if(isCascadeSumValueWaterFall){
                            cascadeSumXValuesSet.add(xValue);
                            if(barDsOp != null && barDsOp.cascadeCategoriesColor != -1){
                                shape.setColor(barDsOp.cascadeCategoriesColor);
                            }else {
                                shape.setColor(dset.getColor(currentIndex));
                            }
                        }else if (e.getY() >= 0) {
                            if(barDsOp != null && barDsOp.risingCategoriesColor != -1 ){
                                shape.setColor(barDsOp.risingCategoriesColor);
                            }else {
                                shape.setColor(dset.getColor(currentIndex));
                            }
                        }else if(e.getY() < 0){
                            if(barDsOp != null && barDsOp.fallingCategoriesColor != -1){
                                shape.setColor(barDsOp.fallingCategoriesColor);
                            }else {
                                shape.setColor(dset.getColor(currentIndex));
                            }
                        }

                        String lb;

                        // With overlap handling on (and not a percent stack), the label comes from
                        // the precomputed map and may be null. Otherwise the formatter formats the
                        // bar's delta, not its end value.
                        if (isDataLabelOverlappingDisabled && !(isPercentStack)) {
                            lb = entryLabelMap.get(e);
                        }else {
                            lb = dataLabelFormatter.getFormattedValue(e, dataY2);
                        }

                        // The label is attached after the shape's geometry is set, because
                        // placement reads the shape's position and size.
                        if (!Double.isNaN(e.getY()) && lb != null) {
                            generateLabelForBar(model, dset, rotatedRangesInverted, isRotated, shape, dataY2, lb, labelGap);
                        }

                        if (shapeRenderer != null) {
                            shape.setRenderer(shapeRenderer);
                        }

                        barSeries.add(shape);

                        // Only the first bar of each sign at an x sets its flag, so later segments
                        // at that x get the gap applied above.
                        if (y1Val >= 0 && !hasPositiveBar) {
                            hasPositiveBar = true;
                        } else if (y1Val < 0 && !hasNegativeBar) {
                            hasNegativeBar = true;
                        }
                    }
                }

                // Totals pass for stacked charts. It walks the x columns in first-seen order,
                // keeping a running total across columns to place sum labels and draw connectors
                // between columns.
                if(barPo.isStack && (barPo.isConnectorLineEnabled || barPo.showStackSumValue)) {
                    float negativeSumPadding;

                    // When labels sit above bars, sum labels are pushed past the per-bar label:
                    // the padding becomes the measured height of "q" at the data set text size
                    // plus twice the base gap. Example: a base gap of 8 px and a text height of 20
                    // px give 36 px.
                    if(barPo.isDrawValueAboveBar()){
                        float gap = 2 * labelGap;
                        LABEL_PAINT.setTextSize((float)positiveStackSumTextSize);
                        labelGap = Utils.calcTextHeight(LABEL_PAINT,"q") + gap;
                        LABEL_PAINT.setTextSize((float)nativeStackSumTextSize);
                        negativeSumPadding = Utils.calcTextHeight(LABEL_PAINT,"q") + gap;
                    } else {
                        negativeSumPadding = labelGap;
                    }

                    // From here on the shared paint carries the stack-sum style, which
                    // generateStackValueLabel uses.
                    LABEL_PAINT.setTextSize(barPo.stackSumValueTextSizeInPx);
                    LABEL_PAINT.setTypeface(barPo.stackSumValueTypeFace);
                    LABEL_PAINT.setColor(barPo.stackSumValueTextColor);

                    boolean isStackRotated = model.isRotated();

                    List<IShape> shapes = new ArrayList<>();
                    // Half a bar width in pixels, negated for an inverted x axis, so connectors
                    // start and end at the bar edges rather than at column centres.
                    float paddingPx = xTransformer.getPixelRangeForDomainValue(halfBarWidth) * (model.getXAxis().isInverted() ? -1 : 1);

                    Iterator<Map.Entry<Double, Integer>> axisIterator = axisIndexByXValue.entrySet().iterator();
                    // The first column only seeds prevX, prevY and the running total; no connector
                    // leads into it.
                    if(axisIterator.hasNext()){
                        double prevSum = 0;
                        Map.Entry<Double, Integer> entry = axisIterator.next();
                        float prevX = xTransformer.getPixelForValue(entry.getKey());
                        float prevY = 0;
                        AxisBase currentAxisBase = model.getYAxis(entry.getValue());
                        // A missing sum becomes 0 and gets no label. A present one gets a label at
                        // the running total plus the sum, or at the sum alone for a total column.
                        Double positiveSum = sumHashMap.get(entry.getKey());
                        if(positiveSum == null){
                            positiveSum = 0d;
                        }
                        else if (barPo.showStackSumValue) {
                            shapes.add(generateStackValueLabel(barPo.stackSumValueFormatter.getFormattedValue(null, positiveSum), prevX, currentAxisBase.getTransformer().getPixelForValue(cascadeSumXValuesSet.contains(entry.getKey()) ? (positiveSum): (positiveSum + prevSum)), true, isStackRotated, currentAxisBase.isInverted(),labelGap));
                        }
                        Double negativeSum = negSumHashMap.get(entry.getKey());
                        if(negativeSum == null){
                            negativeSum = 0d;
                        }
                        else if (barPo.showStackSumValue) {
                            shapes.add(generateStackValueLabel(barPo.stackSumValueFormatter.getFormattedValue(null, negativeSum), prevX, currentAxisBase.getTransformer().getPixelForValue(cascadeSumXValuesSet.contains(entry.getKey()) ? (negativeSum) : (prevSum + negativeSum)), false, isStackRotated,  currentAxisBase.isInverted(), negativeSumPadding));

                        }

                        // Only the side of the column with the larger magnitude counts toward the
                        // running total. A total column replaces it; other columns add to it.
                        // Example: sums +10 and then -3 give running totals 10 and 7; a column
                        // with +5 and -2 adds 5.
                        if(cascadeSumXValuesSet.contains(entry.getKey())){
                            if(-negativeSum > positiveSum){
                                prevSum = negativeSum;
                            }else {
                                prevSum = positiveSum;
                            }
                        }else {
                            if(-negativeSum > positiveSum){
                                prevSum += negativeSum;
                            }else {
                                prevSum += positiveSum;
                            }
                        }

                        // Pixel of the running total after this column; the connector leaving the
                        // column sits at this level.
                        prevY = currentAxisBase.getTransformer().getPixelForValue(prevSum);
                        // Each later column gets its labels and updates the running total. A
                        // connector is drawn from the previous column's edge to this column's edge
                        // at the previous running total.
                        while(axisIterator.hasNext()){
                            float prevX_tmp = prevX;
                            entry = axisIterator.next();
                            currentAxisBase = model.getYAxis(entry.getValue());
                            prevX = xTransformer.getPixelForValue(entry.getKey());
                            positiveSum = sumHashMap.get(entry.getKey());
                            if(positiveSum == null){
                                positiveSum = 0d;
                            }
                            else if (barPo.showStackSumValue) {
                                shapes.add(generateStackValueLabel(barPo.stackSumValueFormatter.getFormattedValue(null, positiveSum), prevX, currentAxisBase.getTransformer().getPixelForValue(cascadeSumXValuesSet.contains(entry.getKey()) ? (positiveSum): (positiveSum + prevSum)), true, isStackRotated, currentAxisBase.isInverted(),labelGap));
                            }
                            negativeSum = negSumHashMap.get(entry.getKey());
                            if(negativeSum == null){
                                negativeSum = 0d;
                            }
                            else if (barPo.showStackSumValue) {
                                shapes.add(generateStackValueLabel(barPo.stackSumValueFormatter.getFormattedValue(null, negativeSum), prevX, currentAxisBase.getTransformer().getPixelForValue(cascadeSumXValuesSet.contains(entry.getKey()) ? (negativeSum) : ( prevSum + negativeSum)), false, isStackRotated,  currentAxisBase.isInverted(), negativeSumPadding));

                            }

                            if(cascadeSumXValuesSet.contains(entry.getKey())){
                                if(-negativeSum > positiveSum){
                                    prevSum = negativeSum;
                                }else {
                                    prevSum = positiveSum;
                                }
                            }else{
                                if(-negativeSum > positiveSum){
                                    prevSum += negativeSum;
                                }else {
                                    prevSum += positiveSum;
                                }
                            }
                            // prevY_tmp keeps the previous column's level, because the connector
                            // must sit at the total before this column is added.
                            float prevY_tmp = prevY;
                            prevY = currentAxisBase.getTransformer().getPixelForValue(prevSum);

                            LineShape lineShape = new LineShape();

                            // Rotated charts swap the roles: the level becomes x and the column
                            // positions become y.
                            if(isStackRotated) {
                                lineShape.setStartX(prevY_tmp);
                                lineShape.setEndX(prevY_tmp);
                                lineShape.setStartY(prevX_tmp + paddingPx);
                                lineShape.setEndY(prevX - paddingPx);
                            }else {
                                lineShape.setStartX(prevX_tmp + paddingPx);
                                lineShape.setEndX(prevX - paddingPx);
                                lineShape.setStartY(prevY_tmp);
                                lineShape.setEndY(prevY_tmp);
                            }

                            lineShape.setColor(barPo.connectorLineColor);
                            lineShape.setStrokeWidth(barPo.connectorLineStrokeWidth);
                            connectorLineSeries.add(lineShape);
                        }
                    }
                    // Sum labels are appended after all connector lines, so they follow them in
                    // the sub-shape list.
                    connectorLineSeries.addAll(shapes);
                }

            } catch (Exception e) {
                Log.e("generating bar series", e.getMessage());
            }
            // Returning here ends the outer loop after the first non-empty waterfall data set.
            plotSeries.setShapeList(barSeries);
            plotSeries.setSubShapes(connectorLineSeries);
            return plotSeries;
        }

        // Reached only when no waterfall data set has entries.
        plotSeries.setShapeList(barSeries);
        return plotSeries;
    }

    /**
     * Builds one stack-sum label at a column centre and a value pixel, offset by paddingPx past
     * the end of the bar. Positive sums go above the bar (to the left when rotated) unless the
     * axis is inverted, in which case negative sums do. The label is built with the shared paint
     * as the totals pass set it.
     */
    private static IShape generateStackValueLabel(String label, float centerX, float referenceLine, boolean isPositive, boolean isRotated, boolean isInverted, float paddingPx) {
        // Pooled point, recycled at the end, so it is only valid inside this method.
        MPPointF gravity = MPPointF.getInstance();

        // Screen y grows downward on Android, so subtracting the padding moves the label up.
        if(!isRotated) {
            if ((isInverted && !isPositive) || (!isInverted && isPositive)) {
                //Render top stacked labels over the shape
                referenceLine = referenceLine - paddingPx;
                gravity.x = 0.5f;
                gravity.y = 1f;
            } else {
                //Render bottom stacked labels below the shape
                referenceLine = referenceLine + paddingPx;
                gravity.x = 0.5f;
                gravity.y = 0f;
            }
        }else {
            // An arithmetic swap: l ends up equal to centerX and r equal to referenceLine, so in
            // rotated charts the value pixel becomes x and the column centre becomes y. Example:
            // centerX 100 and referenceLine 40 give t 140, l 100 and r 40.
            float t = centerX + referenceLine;
            float l = t - referenceLine;
            float r = t - l;
            if ((isInverted && !isPositive) || (!isInverted && isPositive)) {
                //Render top stacked labels over the shape
                centerX = r - paddingPx;
                gravity.x = 1f;
                gravity.y = 0.5f;
            } else {
                //Render bottom stacked labels below the shape
                centerX = r + paddingPx;
                gravity.x = 0f;
                gravity.y = 0.5f;
            }
            referenceLine = l;
        }

        Paint valuePaintBox = LABEL_PAINT;

        TextShape valueShape = generateShapeForTextAt(label, centerX, referenceLine,
                gravity, 0, Float.NaN, valuePaintBox);

        MPPointF.recycleInstance(gravity);
        return valueShape;
    }

    /**
     * Linear search for the first y axis with the given index; returns null when none matches.
     */
    private static YAxis getAxisForAxisIndex(List<YAxis> yAxisList, int axisIndex){
        for(YAxis axis: yAxisList){
            if(axis.getAxisIndex() == axisIndex){
                return  axis;
            }
        }
        return null;
    }

    /**
     * Attaches a value label to a bar only when the data set draws values. yValue is the bar's
     * delta and isInverted the inversion of its y axis. Whether the label goes outside or inside
     * follows the waterfall plot option for drawing values above bars.
     */
    public static void generateLabelForBar(ZChart model, DataSet dataSet, boolean isInverted, boolean isRotated, BarShape shape, Double yValue, String labelValue, float labelGap) {
        if(!dataSet.isDrawValuesEnabled()){
            return;
        }
        WaterFallPlotOptions paddingPo = (WaterFallPlotOptions) model.getPlotOptions().get(ZChart.ChartType.WATERFALL);
        boolean drawLabelOutside = paddingPo.isDrawValueAboveBar();
        if(drawLabelOutside){
            generateLabelOutside(dataSet, isInverted, isRotated, shape, yValue, labelValue, labelGap);
        }else {
            generateLabelInside(dataSet, isInverted, isRotated, shape, yValue, labelValue, labelGap);
        }
    }

    /**
     * Places the label just past the bar's edge: above the bar (left when rotated) for a
     * non-negative delta on a normal axis or a non-positive delta on an inverted one, otherwise
     * below (right). A zero delta counts as above on either axis. The new one-item list replaces
     * any sub shapes the bar already had.
     */
    private static void generateLabelOutside(DataSet dataSet, boolean isInverted, boolean isRotated, BarShape shape, Double yValue, String labelValue, float labelGap) {
        List<IShape> subShapes = new ArrayList<>(1);
        float textSize = dataSet.getValueTextSize();
        float x,y;
        MPPointF gravity;
        if(!isRotated) {
            if ((isInverted && yValue <= 0) || (!isInverted && yValue >= 0)) {
                //Render top stacked labels over the shape
                y = shape.getY() - labelGap;
                gravity = new MPPointF(0.5f, 1f);
            } else {
                //Render bottom stacked labels below the shape
                y = shape.getY() + shape.getHeight() + labelGap;
                gravity = new MPPointF(0.5f, 0f);
            }
            // Centred across the bar's width.
            x = shape.centerX();
        }else {
            if ((isInverted && yValue <= 0) || (!isInverted && yValue >= 0)) {
                //Render top stacked labels over the shape
                x = shape.getX() - labelGap;
                gravity = new MPPointF(1f, 0.5f);
            } else {
                //Render bottom stacked labels below the shape
                x = shape.getX() + shape.getWidth() + labelGap;
                gravity = new MPPointF(0f, 0.5f);
            }
            y = shape.centerY();
        }
        // No rotation; the same angle is passed to the builder and set on the shape.
        int rotationAngle = 0;
        TextShape labelShape = generateShapeForTextAt(labelValue, x, y,
                gravity, rotationAngle, Float.NaN, LABEL_PAINT);
        labelShape.setRotationAngle(rotationAngle);
        labelShape.setTextSize(textSize);
        labelShape.setTypeface(dataSet.getValueTypeface());
        labelShape.setColor(dataSet.getValueTextColor());
        subShapes.add(labelShape);
        shape.setSubShapes(subShapes);
    }

    /**
     * Puts the label inside the bar near the edge it measures from. It falls back to
     * generateLabelOutside when the bar is too short (too narrow when rotated) to hold the
     * measured text plus the gap.
     */
    private static void generateLabelInside(DataSet dataSet, boolean isInverted, boolean isRotated, BarShape shape, Double yValue, String labelValue, float labelGap) {
        List<IShape> subShapes = new ArrayList<>(1);
        float textSize = dataSet.getValueTextSize();

        Paint valuePaintBox = LABEL_PAINT;
        // Measured with the shared paint, whose text size generatePlotSeries set to this data
        // set's value size.
        valuePaintBox.getTextBounds(labelValue, 0, labelValue.length(), LABEL_BOUND);
        float w = LABEL_BOUND.width();
        float h = LABEL_BOUND.height();
        int rotationAngle = 0;
        FSize maxSize = LABEL_SIZE;
        // With a rotation of 0 the box keeps the text bounds' width and height.
        Utils.getSizeOfRotatedRectangleByDegrees(w, h, rotationAngle, maxSize);

        if(!isRotated) {
            // Example: a 20 px bar with 14 px text and an 8 px gap fails 20 < 22, so the label
            // goes outside.
            if (Math.abs(shape.getHeight()) < maxSize.height + labelGap) {
                generateLabelOutside(dataSet, isInverted, isRotated, shape, yValue, labelValue, labelGap);
                return;
            }
        } else {
            if (Math.abs(shape.getWidth()) < maxSize.width + labelGap) {
                generateLabelOutside(dataSet, isInverted, isRotated, shape, yValue, labelValue, labelGap);
                return;
            }
        }

        float x,y;
        MPPointF gravity;

        if(!isRotated) {
            // Uses strict comparisons, so a zero delta takes the bottom branch here, unlike the
            // outside placement.
            if ((isInverted && yValue < 0) || (!isInverted && yValue > 0)) {
                //Render top stacked labels over the shape
                y = shape.getY() + labelGap;
                gravity = new MPPointF(0.5f, 0f);
            } else {
                //Render bottom stacked labels below the shape
                y = shape.getY() + shape.getHeight() - labelGap;
                gravity = new MPPointF(0.5f, 1f);
            }
            x = shape.centerX();
        }else {
            if ((isInverted && yValue < 0) || (!isInverted && yValue > 0)) {
                //Render top stacked labels over the shape
                x = shape.getX() + labelGap;
                gravity = new MPPointF(0f, 0.5f);
            } else {
                //Render bottom stacked labels below the shape
                x = shape.getX() + shape.getWidth() - labelGap;
                gravity = new MPPointF(1f, 0.5f);
            }
            y = shape.centerY();
        }

        TextShape labelShape = generateShapeForTextAt(labelValue, x, y,
                gravity, rotationAngle, Float.NaN, valuePaintBox);
        labelShape.setRotationAngle(rotationAngle);
        labelShape.setTextSize(textSize);
        labelShape.setTypeface(dataSet.getValueTypeface());
        labelShape.setColor(dataSet.getValueTextColor());
        subShapes.add(labelShape);
        // Like the outside placement, this replaces any existing sub shapes of the bar.
        shape.setSubShapes(subShapes);

    }

    /**
     * Builds coloured bands along a bar from the values stored in the entry's object data at the
     * bar plot options' level-marker index. There is one band for each pair of consecutive values,
     * plus a band between the zero/baseline level and the first or last value when that value lies
     * nearer zero on the same side. The bands replace the bar's level marker shapes.
     */
    private static void updateWithLevelMarkerShapes(ZChart model, DataSet dset, BarShape rectangleShape) {
        BarPlotOptions barPo = (BarPlotOptions) model.getPlotOptions().get(ZChart.ChartType.BAR);
        if(dset.getDataSetOption() == null){
            return;
        }
        BarDataSetOption barDsOp = (BarDataSetOption) dset.getDataSetOption();
        int levelMarkerIndex = barPo.levelMarkerDataIndex;
        if(levelMarkerIndex == -1){
            return;
        }

        Entry e = (Entry) rectangleShape.getData();
        // Returns when the object data has no non-null value at that index. A value that is found
        // must be a List of Double with at least one element, since the first element is read
        // unconditionally.
        if(e.objectData == null || e.objectData.isEmpty() || e.objectData.size() - 1 < levelMarkerIndex || e.objectData.get(levelMarkerIndex) == null){
            return;
        }

        //noinspection unchecked
        List<Double> values = (List<Double>) e.objectData.get(levelMarkerIndex);

        // The model baseline only applies when the bars are not stacked.
        double baseline = 0;
        if (!barPo.isStack && model.getBaseLine() != null) {
            baseline = model.getBaseLine().value;
        }

        // Half the marker width in x data units; each band spans the entry's x plus and minus
        // this.
        float barWidth = barPo.levelMarkerWidth / 2.0f;
        boolean isRotated = model.isRotated();
        Transformer xValues = model.getXTransformer();
        Transformer yValues = model.getYTransformer(dset.getAxisIndex());

        List<BarShape> levelMarkerShapes = new ArrayList<>();

        double prevVal = values.get(0);
        // Colours are taken from the option's colour array in band order, so the array needs one
        // colour for each band produced, up to values.size() + 1.
        int colorIndex = 0;

        // Leading band from min(0, baseline) to the first value, added when the first value is
        // nonzero and nearer zero than the last. Example: values 2, 5, 8 with baseline 0 give a
        // band 0 to 2, then 2 to 5 and 5 to 8, coloured by indices 0, 1 and 2.
        if(values.get(0) > values.get(values.size() - 1) && values.get(0) < 0 || values.get(0) < values.get(values.size() - 1) && values.get(0) > 0) {
            BarShape levelMarker;
            double yValue2 = values.get(0);
            double yValue1 = Math.min(0, baseline);
            int color = barDsOp.getLevelMarkerColors()[colorIndex++];
            double dataX1 = e.getX() - barWidth;
            double dataX2 = e.getX() + barWidth;
            float l,r,t,b;
            float val1_X1 = xValues.getPixelForValue(dataX1);
            float val1_Y1 = yValues.getPixelForValue(yValue2);
            float val2_Y1 = yValues.getPixelForValue(yValue1);
            float val2_X1 = xValues.getPixelForValue(dataX2);

            if (val1_X1 > val2_X1) {
                r = val1_X1;
                l = val2_X1;
            } else {
                l = val1_X1;
                r = val2_X1;
            }

            if (val1_Y1 < val2_Y1){
                t = val2_Y1;
                b = val1_Y1;
            }else{
                t = val1_Y1;
                b = val2_Y1;
            }

            levelMarker = new BarShape();

            if (isRotated) {
                levelMarker.setX(b);
                levelMarker.setY(l);
                levelMarker.setWidth(t - b);
                levelMarker.setHeight(r - l);
            } else {
                levelMarker.setX(l);
                levelMarker.setY(b);
                levelMarker.setWidth(r - l);
                levelMarker.setHeight(t - b);
            }

            levelMarker.setLabel("levelMarker");

            levelMarker.setColor(color);
            levelMarkerShapes.add(levelMarker);
        }

        // One band between each pair of consecutive values, each taking the next colour.
        for (int currentRange = 1; currentRange < values.size(); currentRange++) {
            double yValue2 = values.get(currentRange);
            double yValue1 = prevVal;
            int color = barDsOp.getLevelMarkerColors()[colorIndex++];
            double dataX1 = e.getX() - barWidth;
            double dataX2 = e.getX() + barWidth;
            float l,r,t,b;

            float val1_X1 = xValues.getPixelForValue(dataX1);
            float val1_Y1 = yValues.getPixelForValue(yValue2);
            float val2_Y1 = yValues.getPixelForValue(yValue1);
            float val2_X1 = xValues.getPixelForValue(dataX2);

            if (val1_X1 > val2_X1) {
                r = val1_X1;
                l = val2_X1;
            } else {
                l = val1_X1;
                r = val2_X1;
            }

            if (val1_Y1 < val2_Y1){
                t = val2_Y1;
                b = val1_Y1;
            }else{
                t = val1_Y1;
                b = val2_Y1;
            }

            BarShape levelMarker = new BarShape();

            if (isRotated) {
                levelMarker.setX(b);
                levelMarker.setY(l);
                levelMarker.setWidth(t - b);
                levelMarker.setHeight(r - l);
            } else {
                levelMarker.setX(l);
                levelMarker.setY(b);
                levelMarker.setWidth(r - l);
                levelMarker.setHeight(t - b);
            }

            levelMarker.setLabel("levelMarker");
            levelMarker.setColor(color);
            levelMarkerShapes.add(levelMarker);
            prevVal = values.get(currentRange);
        }

        // Trailing band from the last value back to the zero/baseline level, added when the last
        // value is nearer zero than the first. It uses colorIndex without advancing it. Example:
        // values -8, -5, -2 give bands -8 to -5, -5 to -2, then -2 to 0, coloured 0, 1 and 2.
        if(values.get(values.size() - 1) > values.get(0) && values.get(values.size() - 1) < 0 || values.get(values.size() - 1) < values.get(0) && values.get(values.size() - 1) > 0) {
            BarShape levelMarker;
            double yValue2 = Math.min(0,baseline);
            // A positive last value ends at max(0, baseline), a negative one at min(0, baseline).
            if(values.get(values.size() - 1) > 0){
                yValue2 = Math.max(0, baseline);
            }
            double yValue1 = values.get(values.size() - 1);
            int color = barDsOp.getLevelMarkerColors()[colorIndex];
            double dataX1 = e.getX() - barWidth;
            double dataX2 = e.getX() + barWidth;
            float l,r,t,b;
            float val1_X1 = xValues.getPixelForValue(dataX1);
            float val1_Y1 = yValues.getPixelForValue(yValue2);
            float val2_Y1 = yValues.getPixelForValue(yValue1);
            float val2_X1 = xValues.getPixelForValue(dataX2);

            if (val1_X1 > val2_X1) {
                r = val1_X1;
                l = val2_X1;
            } else {
                l = val1_X1;
                r = val2_X1;
            }

            if (val1_Y1 < val2_Y1){
                t = val2_Y1;
                b = val1_Y1;
            }else{
                t = val1_Y1;
                b = val2_Y1;
            }

            levelMarker = new BarShape();

            if (isRotated) {
                levelMarker.setX(b);
                levelMarker.setY(l);
                levelMarker.setWidth(t - b);
                levelMarker.setHeight(r - l);
            } else {
                levelMarker.setX(l);
                levelMarker.setY(b);
                levelMarker.setWidth(r - l);
                levelMarker.setHeight(t - b);
            }

            levelMarker.setLabel("levelMarker");

            levelMarker.setColor(color);
            levelMarkerShapes.add(levelMarker);
        }

        rectangleShape.setLevelMarkerShapes(levelMarkerShapes);
    }

    /**
     * Adds a target marker at the entry's x and at the value stored at the target-marker index of
     * its object data. Rotated charts swap the coordinates and pass 90 degrees. Unlike the label
     * helpers, it appends to the bar's existing sub shapes and creates the list only when there is
     * none.
     */
    private static void updateWithTargetMarkerShape(ZChart model, DataSet dset, BarShape rectangle) {
        BarPlotOptions barPo = (BarPlotOptions) model.getPlotOptions().get(ZChart.ChartType.BAR);
        if(dset.getDataSetOption() == null){
            return;
        }
        BarDataSetOption barDsOp = (BarDataSetOption) dset.getDataSetOption();
        int targetMarkerIndex = barPo.targetMarkerDataIndex;
        if(targetMarkerIndex == -1){
            return;
        }

        Entry e = (Entry) rectangle.getData();
        if(e.objectData == null || e.objectData.isEmpty() || e.objectData.size() - 1 < targetMarkerIndex || e.objectData.get(targetMarkerIndex) == null){
            return;
        }

        // The cast requires a Double at that index.
        Double yValue = (Double) e.objectData.get(targetMarkerIndex);
        Transformer xValues = model.getXTransformer();
        Transformer yValues = model.getYTransformer(dset.getAxisIndex());

        float x = xValues.getPixelForValue(e.getX());
        float y = yValues.getPixelForValue(yValue.floatValue());

        MarkerShape marker = (model.isRotated()) ? MarkerShapeCreator.createMarker(barDsOp.getTargetMarkerProperties(), y, x, 90) : MarkerShapeCreator.createMarker(barDsOp.getTargetMarkerProperties(), x, y, 0);

        List<IShape> targetMarkerSubShape = rectangle.getSubShapes();
        if(targetMarkerSubShape == null){
            targetMarkerSubShape = new ArrayList<>();
        }

        targetMarkerSubShape.add(marker);
        rectangle.setSubShapes(targetMarkerSubShape);
    }
}
