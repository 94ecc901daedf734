/*
 * setScroll sets a flag that both touch handlers check first. While the flag is false, the pager
 * neither intercepts its children's touches nor handles its own, so drags reach the child and the
 * page stays put.
 */
package com.zoho.survey.common.view.viewgroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off, e.g. by CustomImageView while an image is zoomed.
 */
public class CustomScrollableViewPager extends ViewPager {
    private boolean scroll = true;

    public CustomScrollableViewPager(Context context) {
        super(context);
    }

    public CustomScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll false, super is never called, so the pager keeps no drag state from that
        // event.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
