package com.zoho.survey;

/**
 * Attribute sets read by the custom views: CustomTextView (index 0 = font name, e.g. "Bold") and
 * ItemTouchHelperAdapter (CircularImageView: 1 borderColor, 2 borderOverlay, 3 borderWidth,
 * 4 fillColor). They are the app's declare-styleable arrays.
 */
public final class Styleables {
    public static final int[] CustomTextView = R.styleable.CustomTextView;
    public static final int[] ItemTouchHelperAdapter = R.styleable.ItemTouchHelperAdapter;

    private Styleables() {
    }
}
