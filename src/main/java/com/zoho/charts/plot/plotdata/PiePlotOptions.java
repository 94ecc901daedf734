/*
 * Holds the drawing settings of a pie chart: label placement, slice spacing, the two-part value
 * lines, center text, hole and ring geometry, and per-slice angle arrays. Most fields are public
 * and also have getters and setters, so both paths read and write the same value. ringColor and
 * centerCircleColor are private and reachable only through their accessors. No setter here checks,
 * clamps or copies its argument.
 */
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;

import com.zoho.charts.plot.utils.MPPointF;

/**
 * Extends PolarPlotBase and declares only settings specific to pies.
 */
public class PiePlotOptions extends PolarPlotBase {

    /**
     * Default to gray and white.
     */
    private int ringColor = Color.GRAY;
    private int centerCircleColor = Color.WHITE;

    /**
     * Where a value label sits relative to its slice. mXValuePosition and mYValuePosition default
     * to opposite values: x labels inside the slice, y labels outside.
     */
    public enum ValuePosition {

        INSIDE_SLICE,
        OUTSIDE_SLICE,
    }

    /**
     * Units are mixed: this spacing is in pixels, while centerTextSizeInDp is in
     * density-independent pixels.
     */
    public int sliceSpaceInPx = 0; //in pixels
    public PiePlotOptions.ValuePosition mXValuePosition = PiePlotOptions.ValuePosition.INSIDE_SLICE;
    public PiePlotOptions.ValuePosition mYValuePosition = PiePlotOptions.ValuePosition.OUTSIDE_SLICE;
    /**
     * Starts empty even though mDrawCenterText defaults to true.
     */
    public CharSequence mCenterText = "";
    /**
     * A fraction, 0.7 by default.
     */
    public float centerSpanTextBoundPercent = 0.7f;
    public Layout.Alignment centerSpanTextAlignment = Layout.Alignment.ALIGN_CENTER;
    public Typeface centerTextFont = null;
    public int centerTextColor = Color.BLACK;
    public int centerTextSizeInDp = 15;
    /**
     * Starts at (0, 0). setCenterTextOffset replaces the reference rather than copying coordinates
     * into it.
     */
    public MPPointF mCenterTextOffset = MPPointF.getInstance(0, 0);

    /**
     * indicates the color that is used for drawing the slice lines
     */
    public int mValueLineColor = Color.BLACK;

    /**
     * the width of the pie slice line
     */
    public float mValueLineWidth = 1.0f;

    /**
     * the offset the first part of the pie slice line with the slice
     */
    public float mValueLinePart1OffsetPercentage = 75f;

    /**
     * the length proportion (to the slice radius) of the first part of the slice line
     */
    public float mValueLinePart1Length = 0.3f;

    /**
     * the length proportion (to the slice radius) of the second part of the slice line
     */
    public float mValueLinePart2Length = 0.4f;

    /**
     * whether the slice lines have variable length
     */
    public boolean mValueLineVariableLength = true;

    public boolean mDrawCenterText = true;

    /**
     * Both arrays start with one element. Their setters replace them with the caller's array, and
     * the getters return the stored array itself, so writing into a returned array changes these
     * options directly.
     */
    public float[] mDrawAngles = new float[1];
    public float[] mAbsoluteAngles = new float[1];

    public int getRingColor() {
        return ringColor;
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }

    public void setCenterCircleColor(int centerCircleColor) {
        this.centerCircleColor = centerCircleColor;
    }

    public int getCenterCircleColor() {
        return this.centerCircleColor;
    }

    public PiePlotOptions.ValuePosition getmXValuePosition() {
        return mXValuePosition;
    }

    public void setmXValuePosition(PiePlotOptions.ValuePosition mXValuePosition) {
        this.mXValuePosition = mXValuePosition;
    }

    public PiePlotOptions.ValuePosition getmYValuePosition() {
        return mYValuePosition;
    }

    public void setmYValuePosition(PiePlotOptions.ValuePosition mYValuePosition) {
        this.mYValuePosition = mYValuePosition;
    }

    public int getmValueLineColor() {
        return mValueLineColor;
    }

    public void setmValueLineColor(int mValueLineColor) {
        this.mValueLineColor = mValueLineColor;
    }

    public float getmValueLineWidth() {
        return mValueLineWidth;
    }

    public void setmValueLineWidth(float mValueLineWidth) {
        this.mValueLineWidth = mValueLineWidth;
    }

    public float getmValueLinePart1OffsetPercentage() {
        return mValueLinePart1OffsetPercentage;
    }

    public void setmValueLinePart1OffsetPercentage(float mValueLinePart1OffsetPercentage) {
        this.mValueLinePart1OffsetPercentage = mValueLinePart1OffsetPercentage;
    }

    public float getmValueLinePart1Length() {
        return mValueLinePart1Length;
    }

    public void setmValueLinePart1Length(float mValueLinePart1Length) {
        this.mValueLinePart1Length = mValueLinePart1Length;
    }

    public float getmValueLinePart2Length() {
        return mValueLinePart2Length;
    }

    public void setmValueLinePart2Length(float mValueLinePart2Length) {
        this.mValueLinePart2Length = mValueLinePart2Length;
    }

    public boolean ismValueLineVariableLength() {
        return mValueLineVariableLength;
    }

    public void setmValueLineVariableLength(boolean mValueLineVariableLength) {
        this.mValueLineVariableLength = mValueLineVariableLength;
    }

    public float[] getmDrawAngles() {
        return mDrawAngles;
    }

    /**
     * Stores the given array as is, with no length check.
     */
    public void setmDrawAngles(float[] mDrawAngles) {
        this.mDrawAngles = mDrawAngles;
    }

    public float[] getmAbsoluteAngles() {
        return mAbsoluteAngles;
    }

    public void setmAbsoluteAngles(float[] mAbsoluteAngles) {
        this.mAbsoluteAngles = mAbsoluteAngles;
    }

    public boolean mDrawHole = false;

    public boolean ismDrawHole() {
        return mDrawHole;
    }

    public void setmDrawHole(boolean mDrawHole) {
        this.mDrawHole = mDrawHole;
    }

    public boolean mUsePercentValues = false;

    public boolean ismUsePercentValues() {
        return mUsePercentValues;
    }

    public void setmUsePercentValues(boolean mUsePercentValues) {
        this.mUsePercentValues = mUsePercentValues;
    }

    /**
     * A default of 0.4 reads as a fraction, while mTransparentCircleRadiusPercent and
     * mCenterTextRadiusPercent default to 55 and 100.
     */
    public float mHoleRadiusPercent = 0.4f;

    public float getmHoleRadiusPercent() {
        return mHoleRadiusPercent;
    }

    public void setmHoleRadiusPercent(float mHoleRadiusPercent) {
        this.mHoleRadiusPercent = mHoleRadiusPercent;
    }

    public float mTransparentCircleRadiusPercent = 55f;

    public float getmTransparentCircleRadiusPercent() {
        return mTransparentCircleRadiusPercent;
    }

    public void setmTransparentCircleRadiusPercent(float mTransparentCircleRadiusPercent) {
        this.mTransparentCircleRadiusPercent = mTransparentCircleRadiusPercent;
    }

    public float mCenterTextRadiusPercent = 100.f;

    public float getmCenterTextRadiusPercent() {
        return mCenterTextRadiusPercent;
    }

    public void setmCenterTextRadiusPercent(float mCenterTextRadiusPercent) {
        this.mCenterTextRadiusPercent = mCenterTextRadiusPercent;
    }

    /**
     * The ring and center circle flags all default to true. mMinAngleForSlices starts at 0.
     */
    public boolean isOuterRingEnabled = true;
    public boolean isCenterCircleEnabled = true;
    public boolean isInnerRingEnabled = true;
    public float mMinAngleForSlices = 0f;

    public boolean isOuterRingEnabled() {
        return isOuterRingEnabled;
    }

    public void setOuterRingEnabled(boolean outerRingEnabled) {
        isOuterRingEnabled = outerRingEnabled;
    }

    public boolean isCenterCircleEnabled() {
        return isCenterCircleEnabled;
    }

    public void setCenterCircleEnabled(boolean centerCircleEnabled) {
        isCenterCircleEnabled = centerCircleEnabled;
    }

    public boolean isInnerRingEnabled() {
        return isInnerRingEnabled;
    }

    public void setInnerRingEnabled(boolean innerRingEnabled) {
        isInnerRingEnabled = innerRingEnabled;
    }

    public float getmMinAngleForSlices() {
        return mMinAngleForSlices;
    }

    /**
     * Accepts any float, negatives included; nothing here limits it.
     */
    public void setmMinAngleForSlices(float mMinAngleForSlices) {
        this.mMinAngleForSlices = mMinAngleForSlices;
    }

    public boolean isDrawCenterText() {
        return mDrawCenterText;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.mDrawCenterText = drawCenterText;
    }

    public MPPointF getCenterTextOffset() {
        return this.mCenterTextOffset;
    }

    /**
     * A null offset is stored as is.
     */
    public void setCenterTextOffset(MPPointF mOffset) {
        this.mCenterTextOffset = mOffset;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterText(CharSequence text) {
        this.mCenterText = text;
    }

    public float getCenterSpanTextBoundPercent() {
        return centerSpanTextBoundPercent;
    }

    public void setCenterSpanTextBoundPercent(float centerSpanTextBoundPercent) {
        this.centerSpanTextBoundPercent = centerSpanTextBoundPercent;
    }

    public Layout.Alignment getCenterSpanTextAlignment() {
        return centerSpanTextAlignment;
    }

    public void setCenterSpanTextAlignment(Layout.Alignment centerSpanTextAlignment) {
        this.centerSpanTextAlignment = centerSpanTextAlignment;
    }
}
