package com.zoho.survey.common.view.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the screens use for customview.view.CustomEditText. Layouts name this class so casts to
 * either name hold.
 */
public class CustomEditText extends com.zoho.survey.customview.view.CustomEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
