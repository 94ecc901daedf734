package com.zoho.survey.common.view.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the screens use for customview.view.CustomTextView (Roboto font from the CustomTextView
 * attribute). Layouts name this class so casts to either name hold.
 */
public class CustomTextView extends com.zoho.survey.customview.view.CustomTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
