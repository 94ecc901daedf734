/*
 * A view pager whose height matches its tallest page, never below 50dp, and which stops its parent
 * from intercepting touches once a gesture's scroll proves mostly horizontal. A gesture detector
 * fed from onTouchEvent sets the lock, and the lock holds until the finger lifts.
 */
package com.zoho.survey.common.view.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zoho.survey.core.util.LoggerUtil;

/**
 * {@link ViewPager} whose height wraps its tallest child (at least 50dp) and which keeps
 * the parent from intercepting touches while a horizontal scroll is in progress.
 */
public class CustomWrappableViewPager extends ViewPager {

    private GestureDetector mGestureDetector;
    private boolean mIsLockOnHorizontalAxis = false;

    public CustomWrappableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            mGestureDetector = new GestureDetector(context, new XScrollDetector());

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {

            // Once the pager is locked, the detector is no longer consulted, so a later mostly
            // vertical scroll step in the same gesture cannot release the lock; only ACTION_UP
            // clears it.
            if (!mIsLockOnHorizontalAxis) {
                mIsLockOnHorizontalAxis = mGestureDetector.onTouchEvent(event);
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsLockOnHorizontalAxis = false;
            }
            getParent().requestDisallowInterceptTouchEvent(mIsLockOnHorizontalAxis);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics()));
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with no height limit to learn its natural height; if
                // measuring fails, the incoming height spec is passed on unchanged.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }

            // EXACTLY forces the pager to the chosen height whatever the parent's spec allowed.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                // A scroll step with distanceX 12 and distanceY 5 returns true and locks the
                // pager; equal distances return false.
                return Math.abs(distanceX) > Math.abs(distanceY);

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return false;
        }
    }

}
