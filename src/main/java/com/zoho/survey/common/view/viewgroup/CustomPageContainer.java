/*
 * Routes every touch it receives into its first child, a CustomWrappableViewPager, shifting the
 * coordinates so the initial press lands at the container's center. It also listens to that
 * pager's page changes and invalidates itself on each scroll step while the pager is not idle.
 * Child clipping is turned off so pages can draw beyond the pager's bounds.
 */
package com.zoho.survey.common.view.viewgroup;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zoho.survey.core.util.LoggerUtil;

/**
 * A {@link FrameLayout} that forwards its touch events to the contained {@link ViewPager},
 * offset so that they land relative to the container's center.
 */
public class CustomPageContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * True while the pager's scroll state is dragging or settling; it is read on each scroll step
     * to decide whether to redraw.
     */
    boolean mNeedsRedraw = false;
    private final Point mCenter = new Point();
    private final Point mInitialTouch = new Point();
    private CustomWrappableViewPager mPager;

    public CustomPageContainer(Context context) {
        super(context);
        init();
    }

    public CustomPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            setClipChildren(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    @Override
    protected void onFinishInflate() {
        try {
            // The first child must be the pager; a child of the wrong type or a missing child
            // becomes an IllegalStateException during inflation.
            mPager = (CustomWrappableViewPager) getChildAt(0);
            mPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root PortalItem of CustomPageContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            mCenter.x = w / 2;
            mCenter.y = h / 2;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mInitialTouch.x = (int) ev.getX();
                mInitialTouch.y = (int) ev.getY();
            }
            // Every event of a gesture is shifted by the same delta, taken at the press. In a
            // 400x200 container (center 200,100), a press at 50,80 is moved by 150,20, so it lands
            // at 200,100, and a later move to 90,80 lands at 240,100.
            ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return mPager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            if (mNeedsRedraw) {
                invalidate();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        boolean needsRedraw = state != ViewPager.SCROLL_STATE_IDLE;
        try {
            mNeedsRedraw = needsRedraw;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
