/*
 * Supplies the three create-survey pages to a ViewPager and builds the custom tab views for them.
 * Each page gets a fresh fragment whose arguments are a snapshot of the portal id, department id,
 * position, resCount, canLoadData and isShared at the moment it is built. Fragments are also
 * remembered by position so callers can reach the current instance. Because getItemPosition always
 * answers POSITION_NONE, a data-set change rebuilds every page, which is how a new canLoadData
 * value reaches the fragments.
 */
package com.zoho.survey.adapter.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.zoho.survey.R;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.fragment.survey.BlankSurveyFragment;
import com.zoho.survey.fragment.survey.CopyExistingSurveyFragment;
import com.zoho.survey.fragment.survey.TemplateSurveyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateSurveyAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds string resource ids, not text. getCount uses the list size, and getCustomTabView
     * resolves each id into the tab label.
     */
    List<Integer> tabTitles = null;
    private String portalId, departmentId;
    private Context context;
    private int resCount;
    private LayoutInflater layoutInflater;
    boolean canLoadData = false, isShared;
    /**
     * Maps each position to the most recently built fragment; an entry is overwritten whenever
     * getItem runs again for that position.
     */
    private HashMap<Integer, Fragment> fragmentList = new HashMap<Integer, Fragment>();

    /**
     * Returning false leaves the touch unconsumed, so it falls through to the enclosing tab view.
     */
    View.OnTouchListener passToParentLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    public CreateSurveyAdapter(FragmentManager fm, List<Integer> tabTitles, Context context, boolean isShared, String portalId, String departmentId) {
        super(fm);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // The list is copied, so later changes to the caller's list do not alter the page count.
        this.tabTitles = new ArrayList<>(tabTitles);
        this.departmentId = departmentId;
        this.portalId = portalId;
        this.isShared = isShared;
    }

    public boolean isCanLoadData() {
        return canLoadData;
    }

    /**
     * Fragments already built keep their old argument; the new value only reaches fragments built
     * after this, for example after a data-set change.
     */
    public void setCanLoadData(boolean canLoadData) {
        this.canLoadData = canLoadData;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment createSurveyFragment = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("portalId", portalId);
            bundle.putString("departmentId", departmentId);
            bundle.putInt("position", position);
            bundle.putInt("resCount", resCount);
            bundle.putBoolean("canLoadData", canLoadData);
            bundle.putBoolean("isShared", isShared);

            // Only positions 0 to 2 map to a fragment, so the tab list must hold at most three
            // entries.
            switch (position) {
                case 0:
                    createSurveyFragment = new BlankSurveyFragment();
                    break;
                case 1:
                    createSurveyFragment = new TemplateSurveyFragment();
                    break;
                case 2:
                    createSurveyFragment = new CopyExistingSurveyFragment();
                    break;
            }
            createSurveyFragment.setArguments(bundle);
            fragmentList.put(position, createSurveyFragment);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return createSurveyFragment;
    }

    public HashMap<Integer, Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Returns null for a position whose page has not been built yet.
     */
    public Fragment getFragmentAtIndex(int index) {
        try {
            return getFragmentList().get(index);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    @Override
    public int getCount() {
        return (tabTitles != null) ? tabTitles.size() : (0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "TAB " + (position + 1);
    }

    /**
     * Pages come back from getItem with freshly captured arguments, rather than reused instances
     * keeping stale ones.
     */
    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return PagerAdapter.POSITION_NONE;
    }

    public void setTabTitles(List<Integer> tabTitles) {
        this.tabTitles = new ArrayList<>(tabTitles);
    }

    /**
     * Builds the view for one tab; the caller supplies the position, which must be valid in
     * tabTitles.
     */
    public View getCustomTabView(final int position) {
        CustomTextView tabTitle;
        try {
            // A failure after inflation still returns the inflated view, without a title; only an
            // inflation failure returns null.
            View tabView = layoutInflater.inflate(R.layout.create_survey_tab_item, null);
            try {
                tabTitle = tabView.findViewById(R.id.tab_title);
                tabTitle.setText(context.getResources().getString(tabTitles.get(position)));
                tabTitle.setOnTouchListener(passToParentLis);
                // A Y scale of -1 draws the title flipped vertically.
                tabTitle.setScaleY(-1);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return tabView;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }
}
