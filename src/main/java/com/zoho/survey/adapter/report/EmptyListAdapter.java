/*
 * Fills a list with exactly one row of a single view type, inflated from the empty-survey layout.
 * The blank-state part of that row is hidden as soon as the holder is built, and binding does
 * nothing. The row therefore always looks as it did after inflation.
 */
package com.zoho.survey.adapter.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.core.util.LoggerUtil;

public class EmptyListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    private final int zs_VIEW_EMPTY = 0;
    public Context context;

    /**
     * Nothing in this class assigns it after initialisation, so getIsShared returns false.
     */
    private boolean isShared = false;

    /**
     * Leaves context and inflater null. This is workable because onCreateViewHolder inflates
     * through the parent's context, not these fields.
     */
    public EmptyListAdapter() {

    }

    public boolean getIsShared() {
        return isShared;
    }

    public EmptyListAdapter(Context context) {

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Hiding is done once here, not in onBindViewHolder, because binding adds nothing to the row.
     */
    public class EmptySurveyListHolder extends RecyclerView.ViewHolder {

        public View blankStateParent;

        public EmptySurveyListHolder(View v) {
            super(v);

            try {
                blankStateParent = v.findViewById(R.id.blank_state_parent);
                blankStateParent.setVisibility(View.GONE);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return zs_VIEW_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        try {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_survey_list, parent, false);
            return new EmptySurveyListHolder(rootView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return holder;
    }

    /**
     * Intentionally empty: the single row carries no per-position data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed at one so the list shows exactly one row whatever the data.
        return 1;
    }
}
