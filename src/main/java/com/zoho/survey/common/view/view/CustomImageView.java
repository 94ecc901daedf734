/*
 * Adds no behaviour: each constructor forwards to the parent image view. The constructor that
 * takes a CustomScrollableViewPager hands that pager to the parent; the other two pass none.
 */
package com.zoho.survey.common.view.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zoho.survey.common.view.viewgroup.CustomScrollableViewPager;

/**
 * The name the screens use for customview.view.CustomImageView (pinch-zoom image inside a pager).
 */
public class CustomImageView extends com.zoho.survey.customview.view.CustomImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, CustomScrollableViewPager viewPager) {
        super(context, viewPager);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
