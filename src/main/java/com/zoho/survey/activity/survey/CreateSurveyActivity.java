/*
 * Hosts a three-tab screen for starting a new survey (blank, from a template, or by copying an
 * existing survey). It loads template data and the survey list over the network and shows a
 * progress dialog until both have come back. A static list of three load flags is the shared
 * state: the template request marks tabs 0 and 1 and the survey-list request marks tab 2. Once all
 * three flags are set, the pager adapter is refreshed and the dialog is dismissed. Tab selection,
 * page changes, the toolbar search box and pull-to-refresh all route through the current pager
 * position.
 */
package com.zoho.survey.activity.survey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.builder.SurveyBuilderActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.adapter.survey.CreateSurveyAdapter;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.common.view.viewgroup.NonSwipeableViewPager;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.SurveyConstants;
import com.zoho.survey.fragment.survey.BlankSurveyFragment;
import com.zoho.survey.fragment.survey.CopyExistingSurveyFragment;
import com.zoho.survey.fragment.survey.TemplateSurveyFragment;
import com.zoho.survey.util.callback.volley.VolleyJSONArrayCallback;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONArraysRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Activity behind the create-survey tabs; fragments reach back into it for search text, loaded
 * data and refresh control.
 */
@SuppressWarnings("unchecked")
public class CreateSurveyActivity extends BaseActivity {
    RelativeLayout createSurveyParent;
    String searchString;
    /**
     * Set to false when the search action collapses; nothing in this class sets it to true.
     */
    boolean isSearchViewExpanded;
    /**
     * Read from the launching intent and passed on both to the pager adapter and to the builder
     * screen.
     */
    boolean isShared;
    /**
     * Set only when a launched activity returns RESULT_OK; it decides the result code sent back on
     * exit.
     */
    boolean isSurveyCreated;
    String portalId;
    String departmentId;
    Menu createSurveyMenu;
    View popUpView;
    PopupWindow popup;
    PopupWindow popupWindow;
    /**
     * Raw template response; each element is read as an object with a "category" field in
     * getTemplateListFromResponse.
     */
    JSONArray templatesInfo;
    /**
     * Last survey-list response; whether it is empty decides if the copy-existing tab title is
     * offered.
     */
    JSONArray surveyList;
    MenuItem searchItem;
    SearchView searchView;
    CustomProgressDialog customProgressDialog;
    Toolbar toolbar;
    TabLayout tabLayout;
    View noNetworkLayout;
    View noNetworkContent;
    CreateSurveyAdapter pagerAdapter;
    AppBarLayout appBarLayout;
    /**
     * Static so the static refresh accessors can reach it without an activity reference; it holds
     * the view of the most recently created instance.
     */
    static SwipeRefreshLayout swipeRefreshLayout;
    @SuppressLint("StaticFieldLeak")
    CustomTextView toolbarTitle;
    /**
     * Static for the same reason, and read by listeners and callbacks to know which tab is
     * showing.
     */
    static NonSwipeableViewPager viewPager;

    /**
     * One flag per tab index 0 to 2; the tabs are refreshed only when every flag is true, and each
     * reset replaces the list with three falses.
     */
    static List<Boolean> isFragmentLoaded = new ArrayList<>(
        Arrays.asList(false, false, false));

    /**
     * Starts with no search text, search collapsed, no survey created, and empty JSON arrays, so
     * getters return empty arrays rather than null before any response.
     */
    public CreateSurveyActivity() {
        this.searchString  = null;
        this.isSearchViewExpanded = false;
        this.isSurveyCreated = false;
        templatesInfo = new JSONArray();
        surveyList = new JSONArray();
    }

    /**
     * Lets the fragment on the given page decide whether pull-to-refresh should be on; a page of
     * another type, or an exception such as an index with no fragment, leaves the state unchanged.
     */
    void checkFragmentsRefEnabled(int currentItem){
        try {
            Fragment currentFragment = pagerAdapter.getFragmentAtIndex(currentItem);
            if (currentFragment instanceof BlankSurveyFragment) {
                ((BlankSurveyFragment) currentFragment).checkAndSetRefreshEnabled();
            } else if (currentFragment instanceof TemplateSurveyFragment) {
                ((TemplateSurveyFragment) currentFragment).checkAndSetRefreshEnabled();
            } else if (currentFragment instanceof CopyExistingSurveyFragment) {
                ((CopyExistingSurveyFragment) currentFragment).checkAndSetRefreshEnabled();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Throws if called before initAllViews has assigned the layout, because this getter has no
     * null guard.
     */
    public static boolean getRefreshEnabled(){
        return swipeRefreshLayout.isEnabled();
    }

    /**
     * Exceptions, including a layout that is not yet assigned, are logged and the call does
     * nothing.
     */
    public static void setRefreshEnabled(boolean refreshEnabled){
        try {
            swipeRefreshLayout.setEnabled(refreshEnabled);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Index of the tab last selected (0 blank, 1 template, 2 copy existing); it is restored after
     * the adapter is refreshed.
     */
    static int currentReport;

    public static int getCurrentReport() {
        return currentReport;
    }

    public static void setCurrentReport(int currentReport) {
        CreateSurveyActivity.currentReport = currentReport;
    }

    /**
     * Clears all load flags before firing both requests, so the adapter refreshes again only after
     * both responses (or their offline paths) have marked tabs 0, 1 and 2. The current page is
     * saved so notifyAdapter can return to it.
     */
    public void refreshData() {
        try {
            isFragmentLoaded = new ArrayList<>(Arrays.asList(false, false, false));
            customProgressDialog = new CustomProgressDialog(this);
            setCurrentReport(viewPager.getCurrentItem());
            getTemplateInfoAPI();
            getSurveyListAPI();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init steps, because they look up views by id.
        setContentView(R.layout.create_survey_tabs_list);
        try {
            // Intent values are read first because setupViewPager passes portalId, departmentId
            // and isShared into the adapter.
            initAllValues();
            initAllViews();
            // Both requests start right away; their callbacks fill the load flags that
            // checkAndDismissFragmentDialog waits on.
            getTemplateInfoAPI();
            getSurveyListAPI();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * A missing "isShared" extra defaults to false; missing ids stay null, which makes
     * getSurveyListAPI skip its request.
     */
    public void initAllValues() {
        try {
            Intent intent = getIntent();
            departmentId = intent.getStringExtra("departmentId");
            portalId = intent.getStringExtra("portalId");
            isShared = intent.getBooleanExtra("isShared", false);
            // Tab 0 is the starting selection, and initAllViews uses it for the first custom tab
            // views.
            setCurrentReport(0);
            customProgressDialog = new CustomProgressDialog(this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void initToolbar() {
        try {
            toolbar = findViewById(R.id.tool_bar);
            // The built-in title is cleared because the title is shown in the separate
            // tool_bar_title view.
            toolbar.setTitle("");
            toolbarTitle = findViewById(R.id.tool_bar_title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            appBarLayout = findViewById(R.id.appBarLayout);
            // Zero elevation removes the shadow between the app bar and the tabs.
            appBarLayout.setElevation(0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Order matters: the adapter must be set on the pager before setupWithViewPager creates tabs
     * from it, and the custom tab views exist only after setCustomTabView.
     */
    public void initAllViews() {
        try {
            initToolbar();
            createSurveyParent = findViewById(R.id.create_survey_background);
            swipeRefreshLayout = findViewById(R.id.swipeToRefreshLayout);
            // Registered before the pager is built, so refresh works on every tab from the start.
            CommonUIOperations.initSwipeToRefresh(this, swipeRefreshLayout, swipeToRefreshListener);
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setOnTabSelectedListener(changeReportTab);
            setCustomTabView(getCurrentReport());
            // Marks the first tab and its title as selected explicitly, which repeats what
            // setCustomTabView did for position 0.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
            tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_title).setSelected(true);
            noNetworkLayout = findViewById(R.id.no_network_layout);
            noNetworkContent = findViewById(R.id.no_network_content);
            noNetworkContent.setOnClickListener(reloadLis);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Rebuilds every tab's custom view from the adapter, clears all selection flags, then selects
     * only the given position. The loop runs over every survey type, but the null check skips
     * indices with no tab, as when only two titles are set. For example, with two tabs and
     * position 1, tabs 0 and 1 get new views and tab 1 ends up selected.
     */
    private void setCustomTabView(int position) {
        try {
            for (int pos = 0; pos < SurveyConstants.CREATE_SURVEY_TYPES.size(); pos++) {
                if(tabLayout.getTabAt(pos)!=null) {
                    tabLayout.getTabAt(pos).setCustomView(pagerAdapter.getCustomTabView(pos));
                    tabLayout.getTabAt(pos).getCustomView().setSelected(false);
                    tabLayout.getTabAt(pos).getCustomView().findViewById(R.id.tab_title).setSelected(false);
                }
            }
            tabLayout.getTabAt(position).getCustomView().setSelected(true);
            tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tab_title).setSelected(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * A tap on a tab moves the pager, re-expands the app bar, and hides search on tab 0, the
     * blank-survey tab.
     */
    public TabLayout.OnTabSelectedListener changeReportTab = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                viewPager.setCurrentItem(tab.getPosition());
                appBarLayout.setExpanded(true, true);
                changeSearchVisibility(tab.getPosition()!=0);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
        @Override public void onTabReselected(final TabLayout.Tab tab) { }
        @Override public void onTabUnselected(TabLayout.Tab tab) { }
    };

    ViewPager.OnPageChangeListener reportTabChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Clears the old tab's highlight using the index saved before the page change, so
                // it must run before currentReport is updated.
                tabLayout.getTabAt(currentReport).getCustomView().setSelected(false);
                tabLayout.getTabAt(currentReport).getCustomView().findViewById(R.id.tab_title).setSelected(false);
                setCurrentReport(position);
                tabLayout.getTabAt(position).getCustomView().setSelected(true);
                // currentReport already equals position here, so this highlights the new tab's
                // title.
                tabLayout.getTabAt(currentReport).getCustomView().findViewById(R.id.tab_title).setSelected(true);
                checkFragmentsRefEnabled(position);
                changeSearchVisibility(position != 0);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        try {
            // While the progress dialog is showing, the home action is ignored, so the screen
            // cannot be left during loading through this path.
            if (customProgressDialog == null || !customProgressDialog.isShowing()) {
                final int id = item.getItemId();
                if (id == android.R.id.home) {
                    onBackPressed();
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            pagerAdapter = new CreateSurveyAdapter(getSupportFragmentManager(),
                    SurveyConstants.CREATE_SURVEY_TYPES, getApplicationContext(), isShared, portalId, departmentId);
            viewPager.setAdapter(pagerAdapter);
            // With the limit equal to the number of tab types, the pager keeps every page alive,
            // so fragments for tabs 1 and 2 can be looked up by index even when they are not
            // visible.
            viewPager.setOffscreenPageLimit(SurveyConstants.CREATE_SURVEY_TYPES.size());
            viewPager.addOnPageChangeListener(reportTabChangeListener);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Runs once all three tabs have reported. It clears the flags again for the next refresh and
     * refreshes the adapter with loading allowed. It then moves back to the remembered tab and
     * rebuilds the tab views, because notifyDataSetChanged can replace them.
     */
    private void notifyAdapter() {
        try {
            isFragmentLoaded = new ArrayList<>(Arrays.asList(false, false, false));
            // Skipped when the activity is destroyed or finishing.
            if (!(isDestroyed() || isFinishing())) {
                pagerAdapter.setCanLoadData(true);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(getCurrentReport());
                setCustomTabView(viewPager.getCurrentItem());
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            final MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.create_survey, menu);

            // Only the first menu passed in is stored; later calls, as after
            // invalidateOptionsMenu, leave this field unchanged.
            if (createSurveyMenu == null) {
                createSurveyMenu = menu;
            }

            searchItem = menu.findItem(R.id.action_search);
            // Search is hidden on tab 0, since the blank-survey tab has nothing to search.
            searchItem.setVisible(viewPager.getCurrentItem()!=0);
            searchView = (SearchView) searchItem.getActionView();
            searchView.setFocusable(true);
            searchView.setQueryHint(getResources().getString(R.string.search_survey_hint));
            searchView.setOnQueryTextFocusChangeListener(searchQueryFocusChangeLis);
            searchView.setOnQueryTextListener(searchSurvey);
            searchItem.setOnActionExpandListener(searchExpandListener);
            // Turns pull-to-refresh on each time the menu is created, no matter which tab is
            // showing.
            swipeRefreshLayout.setEnabled(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return true;
    }

    /**
     * Collapses any open search first, so a query typed on one tab does not stay in place after
     * switching. Nothing happens past that if the menu has not been created. The menu is rebuilt
     * on the UI thread, and onCreateOptionsMenu then sets visibility again from the current page.
     */
    void changeSearchVisibility(boolean isVisible){
        try{
            closeSearchView();
            if(searchItem != null) {
                searchItem.setVisible(isVisible);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            invalidateOptionsMenu();
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                });
            }
        } catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    void closeSearchView() {
        try {
            if(searchView!=null) {
                searchView.onActionViewCollapsed();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Assumes index 2 holds a CopyExistingSurveyFragment; a wrong type raises ClassCastException,
     * which is caught and logged.
     */
    void searchExistingSurveys(){
        try {
            CopyExistingSurveyFragment fragment = (CopyExistingSurveyFragment)pagerAdapter.getFragmentAtIndex(2);
            // The fragment method takes no argument, so the query must already be stored in this
            // activity by searchSurveysByPos.
            fragment.setSearchString();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Assumes index 1 holds a TemplateSurveyFragment; a cast failure is caught and logged.
     */
    void searchTemplateSurveys(){
        try {
            TemplateSurveyFragment fragment = (TemplateSurveyFragment)pagerAdapter.getFragmentAtIndex(1);
            fragment.setSearchString();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Stores the query first and then tells the fragment on the visible tab to use it. Tab 0 has
     * no search, and a null query, as sent on collapse, clears the stored text.
     */
    void  searchSurveysByPos(String searchString){
        try {
            setSearchString(searchString);
            switch (viewPager.getCurrentItem()){
                case 0: break;
                case 1: searchTemplateSurveys(); break;
                case 2: searchExistingSurveys(); break;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getSearchString() {
        return searchString;
    }

    /**
     * Tapping the no-network view starts a full reload of both requests.
     */
    View.OnClickListener reloadLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                refreshData();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * The refresh spinner is stopped by two nested delays of 1000 ms and 500 ms, so it spins for
     * about 1.5 s whether or not the responses have arrived.
     */
    SwipeRefreshLayout.OnRefreshListener swipeToRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try{
                        refreshData();
                        Handler handlerFor3 = new Handler();
                        handlerFor3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Handler delayHandler = new Handler();
                                    delayHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                swipeRefreshLayout.setRefreshing(false);
                                            } catch (Exception e) {
                                                LoggerUtil.logException(e);
                                            }
                                        }
                                    }, 500);
                                } catch (Exception e) {
                                    LoggerUtil.logException(e);
                                }
                            }
                        }, 1000);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };

    MenuItem.OnActionExpandListener searchExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem menuItem) {
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
            try {
                isSearchViewExpanded = false;
                searchSurveysByPos(null);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return true;
        }
    };

    SearchView.OnQueryTextListener searchSurvey = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            try {
                searchSurveysByPos(query);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            // Returning false lets the SearchView carry out its default submit behavior.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            try {
                // Input is capped at 100 characters: a 130-character query is cut to its first 100
                // and written back without submitting, and the search runs on the cut text.
                if (newText.length() > 100) {
                    newText = newText.substring(0, 100);
                    searchView.setQuery(newText, false);
                }
                searchSurveysByPos(newText);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return false;
        }
    };

    /**
     * While the search box has focus, pull-to-refresh is off so scrolling a filtered list cannot
     * trigger a reload. On losing focus, tab 0 gets refresh back directly and the other tabs let
     * their fragment decide.
     */
    View.OnFocusChangeListener searchQueryFocusChangeLis = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isQueryFocused) {
            try {
                if(isQueryFocused){
                    setRefreshEnabled(false);
                } else {
                    int currentFragmentPos = viewPager.getCurrentItem();
                    if(currentFragmentPos == 0) {
                        setRefreshEnabled(true);
                    } else {
                        Fragment currentFragment = pagerAdapter.getFragmentAtIndex(currentFragmentPos);
                        if (currentFragment instanceof TemplateSurveyFragment) {
                            ((TemplateSurveyFragment) currentFragment).checkAndSetRefreshEnabled();
                        } else if (currentFragment instanceof CopyExistingSurveyFragment) {
                            ((CopyExistingSurveyFragment) currentFragment).checkAndSetRefreshEnabled();
                        }
                    }
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    @Override
    public void onPostCreate(final Bundle savedInstanceState, final PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any open popup is dismissed and dropped before handling the result, so it does not
            // stay over the returning screen.
            if(popup!=null){
                popup.dismiss();
                popup = null;
            }
            // Only RESULT_OK counts as a created survey; other codes leave the flag as it was.
            if(resultCode == RESULT_OK){
                setSurveyCreated(true);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        try {
            if(popup!=null){
                popup.dismiss();
                popup = null;
            }
            // The swipe listener is set up again on each resume with this instance, since the
            // layout field is static.
            CommonUIOperations.initSwipeToRefresh(this, swipeRefreshLayout, swipeToRefreshListener);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        try{
            // Throws if searchView is still null, as before the menu is created; the exception is
            // logged and back does nothing. An expanded search is collapsed first, and a second
            // back press leaves the screen.
            if(!searchView.isIconified()){
                searchView.setIconified(true);
            } else {
                previousActivity(isSurveyCreated());
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void setTemplateInfo(final JSONArray response) {
        try {
            templatesInfo = response;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public JSONArray getTemplatesInfo() {
        return templatesInfo;
    }

    public void setSurveyList(JSONArray surveyList) {
        try {
            this.surveyList = surveyList;
            pagerAdapter.setTabTitles((surveyList == null || surveyList.length() == 0) ?
                    SurveyConstants.CREATE_SURVEY_TYPES.subList(0,2) :
                    SurveyConstants.CREATE_SURVEY_TYPES
            );
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public JSONArray getSurveyList() {
        return surveyList;
    }

    /**
     * Builds a list for a category picker: the "select a category" string first, then one entry
     * per template. optString gives an empty string for a missing field, so two templates, one
     * without a category, yield three entries with the last one empty. A malformed element stops
     * the loop, and the entries gathered so far are returned.
     */
    public ArrayList<String> getTemplateListFromResponse(){
        ArrayList<String> categoryList = new ArrayList<>();
        try{
            categoryList.add(getResources().getString(R.string.select_a_category));
            for(int j=0;j< getTemplatesInfo().length();j++) {
                categoryList.add(getTemplatesInfo().getJSONObject(j).optString("category"));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return categoryList;
    }

    /**
     * The network is checked before the request object is created. When offline, the pager is
     * hidden, the no-network view is shown, tabs 0 and 1 are marked loaded, and a snackbar offers
     * a retry through refreshData.
     */
    public void getTemplateInfoAPI() {
        try {
            String url = ApiBuilder.INSTANCE.getSurveyTemplateListUrl();
            VolleyJSONArrayCallback callback = new VolleyJSONArrayCallback() {
                @Override
                public void onSuccess(JSONArray response) {
                    try {
                        // A bad-ticket body means the session is no longer valid, so the user is
                        // logged out and tabs 0 and 1 are not marked.
                        if(!VolleyErrorHandler.isBadTicketError(response.toString())){
                            setTemplateInfo(response);
                            checkAndDismissFragmentDialog(0,0);
                            checkAndDismissFragmentDialog(1,0);
                        } else {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
                @Override
                public void onFailure(VolleyError error) {
                    try {
                        // Tabs 0 and 1 are marked loaded even on failure, so the progress dialog
                        // can still close once tab 2 reports.
                        checkAndDismissFragmentDialog(0,0);
                        checkAndDismissFragmentDialog(1,0);
                        LoggerUtil.logException(error);
                        int errCode = VolleyErrorHandler.getErrorMessage(error);
                        // A bad-ticket error code logs the user out; any other code shows a toast
                        // and closes the dialog at once.
                        if(VolleyErrorHandler.isBadTicketError(errCode)){
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        } else {
                            ToastUtils.showToast(CreateSurveyActivity.this, errCode);
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog,0);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };

            if(NetworkUtils.haveNetworkConnection(this)){
                viewPager.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
            } else {
                checkAndDismissFragmentDialog(0,0);
                checkAndDismissFragmentDialog(1,0);
                viewPager.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog,0);
                SnackBarUtils.showNwSnackBarWithRetry(this,createSurveyParent,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    refreshData();
                                } catch (Exception e) {
                                    LoggerUtil.logException(e);
                                }
                            }
                        });
                return;
            }
            // The request is created with the callback and the tag "surveyTemplateInfo"; no
            // further call is made on it here.
            new VolleyJSONArraysRequest(Request.Method.GET,url, null,callback,"surveyTemplateInfo");
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void getSurveyListAPI() {
        try {

            // Without both ids no list URL can be built, so the dialog is closed and no request is
            // made.
            if(portalId==null || departmentId ==null){
                dismissDialogWithDelay(0);
                return;
            }
            String url = ApiBuilder.INSTANCE.getSurveyListUrl(
                    portalId, departmentId,
                    0
            );
            VolleyJSONArrayCallback callback = new VolleyJSONArrayCallback() {
                @Override
                public void onSuccess(JSONArray response) {
                    try {
                        // The list is stored before tab 2 is marked, so the adapter refresh that
                        // may follow sees the new tab titles.
                        setSurveyList(response);
                        checkAndDismissFragmentDialog(2,0);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
                @Override
                public void onFailure(VolleyError error) {
                    try{
                        // Tab 2 is marked loaded on failure too, which keeps the flags from
                        // stalling.
                        checkAndDismissFragmentDialog(2,0);
                        LoggerUtil.logException(error);
                        int errCode = VolleyErrorHandler.getErrorMessage(error);
                        if(VolleyErrorHandler.isBadTicketError(errCode)){
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        } else {
                            ToastUtils.showToast(CreateSurveyActivity.this, errCode);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };

            if(NetworkUtils.haveNetworkConnection(this)){
                new VolleyJSONArraysRequest(Request.Method.GET,url, null,callback,"surveyList");
            } else {
                // When offline, tab 2 is marked loaded and a plain snackbar is shown, with no
                // retry because getTemplateInfoAPI's offline path already offers one.
                checkAndDismissFragmentDialog(2,0);
                SnackBarUtils.showNoNetworkSnackBar(this, createSurveyParent);
                return;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * An index outside 0 to 2 throws IndexOutOfBoundsException, which is caught and logged,
     * leaving the flags unchanged.
     */
    public void changedLoadedPos(int pos){
        try {
            isFragmentLoaded.set(pos, true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    // Refreshes the tabs and hides the progress dialog once every tab's data has arrived
    public void checkAndDismissFragmentDialog(int pos, int delay) {
        // The given tab is marked loaded first, then all three flags are ANDed. For example, after
        // the template response, flags are true, true, false, so nothing happens until the list
        // response sets index 2.
        try {
            changedLoadedPos(pos);
            boolean isLoaded = true;
            for(int i=0;i<isFragmentLoaded.size();i++){
                isLoaded = isLoaded && isFragmentLoaded.get(i);
            }
            if(isLoaded){
                notifyAdapter();
                dismissDialogWithDelay(delay);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void showCustomProgressDialog() {
        try {
            // Despite the name, this only creates a new dialog object and keeps it in the field;
            // no show call is made here.
            customProgressDialog = new CustomProgressDialog(this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void dismissDialogWithDelay(int delay) {
        try {
            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, delay);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            // If the dismissal throws, the reference is dropped so later calls pass null to the
            // helper.
            customProgressDialog = null;
        }
    }

    public void setSurveyCreated(boolean surveyCreated) {
        isSurveyCreated = surveyCreated;
    }

    public boolean isSurveyCreated() {
        return isSurveyCreated;
    }

    public void previousActivity(boolean isSurveyCreated) {
        try {
            CommonUIOperations.hideKeyboard(this);
            // The result carries an empty intent; RESULT_OK tells the caller a survey was created
            // during this visit.
            setResult(isSurveyCreated ? RESULT_OK : RESULT_CANCELED, new Intent());
            finish();
            // The slide-out animation must be set right after finish for the exit transition to
            // use it.
            overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Opens the builder for the chosen survey with the same portal, department and shared flag.
     * The builder is kept out of the back stack because of the no-history flag, and this screen
     * finishes, so back from the builder does not return here.
     */
    public void openBuilderActivity(String surveyId, String surveyName){
        try {
            closeSearchView();
            CommonUIOperations.hideKeyboard(this);
            Intent intent = new Intent(this, SurveyBuilderActivity.class);
            intent.putExtra("portalId", portalId);
            intent.putExtra("departmentId", departmentId);
            intent.putExtra("surveyId", surveyId);
            intent.putExtra("surveyName", surveyName);
            intent.putExtra("isShared", isShared);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.summary_slide_in_right_to_left, R.anim.hold);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shows the same no-network snackbar as getSurveyListAPI, anchored to the screen's root
     * layout.
     */
    public void showNetworkSnackBar(){
        try{
            SnackBarUtils.showNoNetworkSnackBar(this, createSurveyParent);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
