/*
 * Supplies one BuilderPageFragment per page JSON object to a view pager. Each fragment gets the
 * survey identifiers, the page index and the page serialized as a string through its arguments.
 * Each fragment built is remembered by position, so callers can reach it through
 * getFragmentAtIndex. The page count follows pagesList, and getItemPosition forces every page to
 * be rebuilt on a data change.
 */
package com.zoho.survey.adapter.builder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.fragment.builder.BuilderPageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SurveyBuilderPageAdapter extends FragmentStatePagerAdapter {

    boolean canLoadData = false;
    private final LayoutInflater layoutInflater;
    private final Context context;
    private final HashMap<Integer, Fragment> fragmentList = new HashMap<>();
    List<JSONObject> pagesList = new ArrayList<>();
    View.OnTouchListener passToParentLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };
    private int resCount;
    private final String departmentId, portalId, surveyId, surveyName;
    private final boolean isShared;


    public SurveyBuilderPageAdapter(FragmentManager fragmentManager, List<JSONObject> pagesList, Context context, boolean isShared, String departmentId, String portalId, String surveyId, String surveyName)
    {
        super(fragmentManager);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.departmentId = departmentId;
        this.portalId = portalId;
        this.surveyId = surveyId;
        this.pagesList = pagesList;
        this.surveyName = surveyName;
        this.isShared = isShared;
    }

    /**
     * Only swaps the list reference; the pager sees the new count and pages once
     * notifyDataSetChanged is called.
     */
    public void setPagesList(List<JSONObject> pages) {
        pagesList = pages;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try
        {
            Bundle args = new Bundle();
            args.putString("portalId", portalId);
            args.putString("departmentId", departmentId);
            args.putString("surveyId", surveyId);
            args.putString("surveyName", surveyName);
            args.putInt("position", position);
            // An index past the end of pagesList throws here; the exception is logged and getItem
            // returns null.
            args.putString("pageInfo", pagesList.get(position).toString());
            args.putBoolean("isShared", isShared);


            fragment = new BuilderPageFragment();
            fragment.setArguments(args);
            // Overwrites any earlier fragment at this position. Entries are never removed, so the
            // map keeps the latest fragment built for each index.
            fragmentList.put(position, fragment);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return fragment;
    }

    public HashMap<Integer, Fragment> getFragmentList() {
        return fragmentList;
    }

    public Fragment getFragmentAtIndex(int tab) {
        Fragment fragment = null;
        try {
            // HashMap.get returns null for an index that has no fragment yet, rather than
            // throwing.
            fragment = getFragmentList().get(tab);
        }
        catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pagesList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages are numbered from one, so position 0 gives "TAB 1".
        return "TAB " + (position + 1);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone makes notifyDataSetChanged destroy and recreate all
        // pages, which calls getItem again.
        return POSITION_NONE;
    }
}
