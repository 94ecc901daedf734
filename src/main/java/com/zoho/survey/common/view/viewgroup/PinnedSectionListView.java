/*
 * Keeps a separate copy of the current section's header, built from the adapter, and paints it
 * over the top of the list after the normal children. An internal scroll listener, installed by
 * every constructor, recomputes the pinned header on each scroll and forwards events to any
 * listener the caller set. The copy is cached by position and rebuilt only when the section
 * changes or the cache has been cleared. Adapters that don't implement PinnedSectionListAdapter
 * get nothing pinned.
 */
package com.zoho.survey.common.view.viewgroup;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section being scrolled through pinned at its top. The
 * adapter says which view types are section headers.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * The caller's listener; the listener actually registered with AbsListView is scrollListener.
     */
    private OnScrollListener delegateScrollListener;
    private View pinnedView;
    /**
     * -1 matches no real position, so the first scroll with a header always builds the view.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how far the next section's header pushes the pinned one up.
     */
    private int pinnedOffset;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        // Calls super because this class's setOnScrollListener only stores a delegate.
        super.setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(scrollListener);
    }

    /**
     * Records the listener to forward to instead of replacing scrollListener, so pinning keeps
     * working when callers set their own listener.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Drops the cached header so a view from the old adapter is never drawn over new data; the
        // next scroll builds a new one.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        // An empty list, or a first item past the end of the data, clears the pin.
        if (adapter == null || visibleItemCount == 0 || firstVisibleItem >= adapter.getCount()) {
            pinnedView = null;
            return;
        }
        int section = firstVisibleItem;
        // Walks back from the first visible row to the nearest header. With headers at 3 and 7 and
        // first visible row 5, the walk stops at 3.
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // Rows above the first header belong to no section, so nothing is pinned.
        if (section < 0) {
            pinnedView = null;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // A null convertView makes the adapter build a fresh view that is separate from the
            // list's own children, so drawing it never moves a real row.
            pinnedView = adapter.getView(section, null, this);
            pinnedPosition = section;
            // The width spec is exactly the list's inner width, and the height is unspecified so
            // the header takes its natural height. The header is laid out at 0,0 because
            // dispatchDraw positions it by translating the canvas.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        // The next section's header pushes the pinned one up as it arrives.
        pinnedOffset = 0;
        // Only the first header below the top row counts. With a pinned height of 48 and the next
        // header's top at 20, the offset is 20 - 48 = -28. At a top of 48 or more the offset stays
        // 0.
        for (int i = 1; i < visibleItemCount && firstVisibleItem + i < adapter.getCount(); i++) {
            if (isPinned(adapter, firstVisibleItem + i)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < pinnedView.getHeight()) {
                    pinnedOffset = next.getTop() - pinnedView.getHeight();
                }
                break;
            }
        }
        // invalidate makes dispatchDraw run again with the new header and offset.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the pinned header lands on top of them.
        super.dispatchDraw(canvas);
        if (pinnedView == null || getChildCount() == 0) {
            return;
        }
        // Drawn only once the real header has started to leave the top.
        if (getFirstVisiblePosition() != pinnedPosition || getChildAt(0).getTop() < 0) {
            // save and restore keep the translation from shifting anything drawn after the header.
            canvas.save();
            // The padding places the header inside the content area, and pinnedOffset slides it up
            // as the next header arrives.
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
