package com.zoho.survey.fragment.report;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This fragment has no views or behavior of its own.
 */
public class SummaryFragment extends Fragment {
    RecyclerView recyclerView;
    boolean touchEnabled = true;

    /** Scroll state of the summary list (idle while no list is shown). */
    public int getScrollState() {
        return recyclerView != null ? recyclerView.getScrollState() : RecyclerView.SCROLL_STATE_IDLE;
    }

    /** Stops the list from taking touches while a chart inside it is being dragged. */
    public void disableTouchRecyclerView() {
        touchEnabled = false;
    }

    public void enableTouchRecyclerView() {
        touchEnabled = true;
    }
}
