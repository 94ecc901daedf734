/*
 * Pages trashed items into tabs, one page per string resource id in tabTitles. Each page is a
 * TrashedQnsListFragment given the portal, department and survey ids, the shared flag, and JSON
 * text taken from the activity when the page is created: trashed questions for page 0, trashed
 * custom variables for any other page. Created fragments are kept by position so the activity can
 * reach them through getFragmentAtIndex. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page with fresh data from the activity.
 */
package com.zoho.survey.adapter.survey;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zoho.survey.R;
import com.zoho.survey.activity.survey.TrashedQnsListActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.fragment.builder.TrashedQnsListFragment;

import java.util.ArrayList;
import java.util.List;

public class TrashedQnsListPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Integer> tabTitles;
    private final String departmentId;
    private final String portalId;
    private final String surveyId;
    private final TrashedQnsListActivity activity;
    private final Context context;
    private final boolean isShared;

    private final LayoutInflater layoutInflater;
    private int resCount;
    private boolean canLoadData = false;

    public TrashedQnsListPagerAdapter(TrashedQnsListActivity trashedQnsListActivity, FragmentManager fm, List<Integer> result, Context context, boolean isShared, String portalId, String departmentId, String surveyId) {
        super(fm);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Copies the list so later changes to the caller's list cannot change getCount.
        this.tabTitles = new ArrayList<>(result);
        this.departmentId = departmentId;
        this.portalId = portalId;
        this.surveyId = surveyId;
        this.isShared = isShared;
        this.activity = trashedQnsListActivity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new TrashedQnsListFragment();
        try {
            Bundle args = new Bundle();
            args.putString("portalId", this.portalId);
            args.putString("departmentId", this.departmentId);
            args.putString("surveyId", this.surveyId);
            args.putBoolean("isShared", this.isShared);
            // Position 0 takes the questions, and every other position takes the custom variables,
            // sent as their string form.
            args.putString("questions", (position == 0 ? activity.getTrashedQns() : activity.getTrashedCustomVariables()).toString());
            fragment.setArguments(args);
            // A recreated page overwrites the entry at its position; entries are never removed
            // here.
            getFragmentList().put(position, fragment);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles != null ? tabTitles.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so the pager destroys and recreates each fragment on a data
        // change.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Placeholder titles such as "TAB 1"; the visible tab labels come from getCustomTabView.
        return "TAB " + (position + 1);
    }

    /**
     * A flag that is only stored and read here.
     */
    public boolean isCanLoadData() {
        return canLoadData;
    }

    public void setCanLoadData(boolean canLoadData) {
        this.canLoadData = canLoadData;
    }

    /**
     * Returns the fragments created so far, keyed by position
     *
     * @return SparseArray<Fragment>
     */
    private SparseArray<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Get fragment at index
     *
     * @param index int
     * @return Fragment
     */
    public Fragment getFragmentAtIndex(int index) {
        try {
            // SparseArray.get returns null for a position with no fragment yet rather than
            // throwing.
            return getFragmentList().get(index);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this map already exists when
     * getItem first runs.
     */
    private final SparseArray<Fragment> fragmentList = new SparseArray<>();

    /**
     * Returning false leaves the touch unconsumed, so the tab container still receives it and
     * handles tab selection.
     */
    View.OnTouchListener passToParentLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            //Not consumed, so the touch passes on to the parent
            return false;
        }
    };

    public View getCustomTabView(int position) {
        View v = null;
        try {
            v = layoutInflater.inflate(R.layout.create_survey_tab_item, null);
            v.setBackgroundColor(Color.WHITE);
            CustomTextView tabTitle;
            try {
                tabTitle = v.findViewById(R.id.tab_title);
                // tabTitles holds resource ids. An out-of-range position throws, the error is
                // logged, and the view is returned without a title.
                tabTitle.setText(this.context.getResources().getString(this.tabTitles.get(position)));
                tabTitle.setOnTouchListener(passToParentLis);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            // Returns null only when inflation itself fails.
            return null;
        }
        return v;
    }
}
