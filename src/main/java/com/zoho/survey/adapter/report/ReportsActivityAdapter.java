/*
 * Supplies the report screen's tab pages and their custom tab views. Each call to getItem creates
 * a new fragment: the individual-responses page at position 4, and a summary page everywhere else.
 * The fragment gets a Bundle built from the adapter's current fields. Setters such as setFilterId,
 * setZsShareId and setCanLoadData only affect fragments created after they are called. Each
 * fragment created is also recorded by position, so callers can reach the current page through
 * getFragmentAtIndex.
 */
package com.zoho.survey.adapter.report;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zoho.survey.R;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.constants.SurveyConstants;
import com.zoho.survey.fragment.report.IndividualResponseFragment;
import com.zoho.survey.fragment.report.SummaryFragment;

import java.util.HashMap;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ReportsActivityAdapter extends FragmentStatePagerAdapter {
    // Passed to each new fragment as "canLoadData"; the shown code does not read it in any other
    // way.
    boolean canLoadData = false;
    private String filterId, zsShareId;
    private int tabCount = 0;
    private String surveyId, departmentId, portalId;
    private Context context;
    // Maps each position to the fragment most recently created for it by getItem; a new fragment
    // for the same position replaces the old entry.
    private HashMap<Integer, Fragment> fragmentList = new HashMap<>();
    private LayoutInflater layoutInflater;
    private int resCount;
    boolean isShared;

    // Returns false so the tab title never consumes the touch, and the event goes on to the
    // enclosing tab view.
    View.OnTouchListener passToParentLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    public ReportsActivityAdapter(FragmentManager fragmentManager, int tabCount, Context context, String surveyId,
                                  String departmentId, String portalId, String filterId, int resCount, boolean isShared) {
        // The layout inflater is taken from the given context and is used later in
        // getCustomTabView.
        super(fragmentManager);
        layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.tabCount = tabCount;
        this.surveyId = surveyId;
        this.departmentId = departmentId;
        this.portalId = portalId;
        this.filterId = filterId;
        this.resCount = resCount;
        this.isShared = isShared;
    }

    public boolean isCanLoadData() {
        return canLoadData;
    }

    public void setCanLoadData(boolean canLoadData) {
        this.canLoadData = canLoadData;
    }

    // Tab 4 shows individual responses, all others show the summary
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            // All values are read at creation time; zsShareId stays null in the bundle unless
            // setZsShareId was called first.
            Bundle bundle = new Bundle();
            bundle.putString("surveyId", surveyId);
            bundle.putString("portalId", portalId);
            bundle.putString("departmentId", departmentId);
            bundle.putString("zsShareId", zsShareId);
            bundle.putString("filterId", filterId);
            bundle.putInt("position", position);
            bundle.putInt("resCount", resCount);
            bundle.putBoolean("isShared", isShared);
            bundle.putBoolean("canLoadData", canLoadData);

            // Position 4 is the only one that gets IndividualResponseFragment; every other
            // position, including positions beyond 4, gets SummaryFragment.
            if (position == 4) {
                fragment = new IndividualResponseFragment();
            } else {
                fragment = new SummaryFragment();
            }

            fragment.setArguments(bundle);
            fragmentList.put(position, fragment);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return fragment;
    }

    public HashMap<Integer, Fragment> getFragmentList() {
        return fragmentList;
    }

    public Fragment getFragmentAtIndex(int position) {
        try {
            // Returns null when no fragment has been created yet for that position.
            return getFragmentList().get(position);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    // Forces all pages to be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    // Changes only the value getCount reports; the caller must notify the adapter for the pager to
    // pick up the new count.
    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }

    public View getCustomTabView(int position) {
        try {
            // The view is inflated without a parent, so the tab layout that receives it decides
            // its layout parameters.
            View view = layoutInflater.inflate(R.layout.summary_tab_item, null);
            try {
                CustomTextView tabTitle = (CustomTextView) view.findViewById(R.id.tab_title);
                // Title and icon resources are looked up by position in SurveyConstants lists. A
                // lookup failure is logged, and the view is still returned without them.
                tabTitle.setText(context.getResources().getString(SurveyConstants.REPORT_TAB_TITLES.get(position)));
                tabTitle.setOnTouchListener(passToParentLis);
                ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
                tabIcon.setImageResource(SurveyConstants.REPORT_TAB_ICONS.get(position));
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return view;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public void setZsShareId(String zsShareId) {
        this.zsShareId = zsShareId;
    }
}
