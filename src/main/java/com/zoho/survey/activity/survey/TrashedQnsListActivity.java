/*
 * Shows a survey's trashed items in a two-page tabbed pager and lets the user restore the selected
 * ones or empty the whole trash. On create it reads the survey and workspace ids from the
 * launching intent, builds the pager, tabs and pull-to-refresh, hides the content, and fetches the
 * survey JSON. A successful or cached response is stored in surveyObject and pushed to the pager,
 * which reveals the screen, while checkAndDismissFragmentDialog tracks which of the two pages have
 * reported loaded. Restore sends a PUT and empty trash a DELETE, and either success closes the
 * screen with RESULT_OK. Several fields are static and therefore shared by every instance of this
 * screen.
 */
package com.zoho.survey.activity.survey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.adapter.survey.TrashedQnsListPagerAdapter;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.common.view.viewgroup.NonSwipeableViewPager;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.SurveyConstants;
import com.zoho.survey.fragment.builder.TrashedQnsListFragment;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.PrefDataUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The result code this activity sets on close tells its caller whether a restore or empty-trash
 * request succeeded.
 */
public class TrashedQnsListActivity extends BaseActivity {
    Group trashedListGroup;
    /**
     * Static, so the static getRefreshEnabled can read it without an instance; it keeps whichever
     * layout the most recently created instance assigned.
     */
    static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Picks the result code on back press: true gives RESULT_OK, false gives RESULT_CANCELED.
     */
    boolean isQnsDeleted;
    String departmentId;
    String portalId;
    boolean isShared;
    /**
     * One loaded flag per pager page; getRestoreBody treats index 0 as the questions page and
     * index 1 as the custom variables page. Static and shared, and reset to two false values
     * before each reload.
     */
    static List<Boolean> isFragmentLoaded;
    String surveyId;
    CustomProgressDialog customProgressDialog;
    Menu trashedQnsMenu;
    Toolbar toolbar;
    /**
     * Starts as an empty object so the trashed-item getters return empty arrays before the first
     * response arrives.
     */
    JSONObject surveyObject = new JSONObject();
    static NonSwipeableViewPager viewPager;
    TrashedQnsListPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    /**
     * Index of the selected pager page; static, so a new instance starts with whatever value the
     * last one left.
     */
    static int currentReport;
    View noNetworkLayout, noNetworkContent, contentView;
    ConstraintLayout trashedQnsParent;
    CustomTextView restoreButtonView;
    AppBarLayout appBarLayout;

    static {
        // Exactly two entries to match the two pages; changedLoadedPos fails for any other index.
        isFragmentLoaded = new ArrayList<Boolean>(Arrays.asList(false, false));
    }

    public TabLayout.OnTabSelectedListener changeReportTab = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                // Tab taps only move the pager; the pager listener below then restyles the tabs
                // and updates the restore button.
                viewPager.setCurrentItem(tab.getPosition());
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(final TabLayout.Tab tab) {
        }

    };
    ViewPager.OnPageChangeListener reportTabChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Clears the selected state on the previously current tab, and on its title view,
                // before currentReport moves, so only the new tab looks selected.
                tabLayout.getTabAt(currentReport).getCustomView().setSelected(false);
                tabLayout.getTabAt(currentReport).getCustomView().findViewById(R.id.tab_title).setSelected(false);
                setCurrentReport(position);
                tabLayout.getTabAt(position).getCustomView().setSelected(true);
                tabLayout.getTabAt(currentReport).getCustomView().findViewById(R.id.tab_title).setSelected(true);
                // Lets the newly shown page decide whether pull-to-refresh applies, then
                // re-evaluates the restore button against that page's own selection, since the
                // button reads only the visible page.
                checkFragmentsRefEnabled(position);
                checkRestoreButtonState();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void refreshData() {
        try {
            // Resetting the flags first means the all-loaded check in
            // checkAndDismissFragmentDialog waits for both pages again.
            isFragmentLoaded = new ArrayList<Boolean>(Arrays.asList(false, false));
            customProgressDialog = new CustomProgressDialog(this);
            // Records the visible page so notifyAdapter can return to it after the adapter is
            // refreshed.
            setCurrentReport(viewPager.getCurrentItem());
            getSurveyObjectAPI(surveyId, isShared);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trashed_questions_tabs_list);
        try {
            initAllValues();
            initAllViews();
            // Content stays hidden until setSurveyObject, or the offline branch of
            // getSurveyObjectAPI, makes it visible.
            getContentView().setVisibility(View.GONE);
            // Uses the ids and isShared read by initAllValues, which must run before this call.
            getSurveyObjectAPI(surveyId, isShared);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void initAllValues() {
        try {
            Intent intent = getIntent();
            // Missing extras yield null strings and isShared false; these values go straight to
            // the URL builders and the pager adapter.
            departmentId = intent.getStringExtra("departmentId");
            portalId = intent.getStringExtra("portalId");
            isShared = intent.getBooleanExtra("isShared", false);
            surveyId = intent.getStringExtra("surveyId");
            customProgressDialog = new CustomProgressDialog(this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void initToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            toolbar.setTitle(getResources().getString(R.string.trash));
            // Get a support ActionBar corresponding to this toolbar
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void initAllViews() {
        try {
            // The activity's root content view, used to hide and reveal the whole screen at once.
            contentView = findViewById(android.R.id.content);
            initToolbar();

            trashedQnsParent = findViewById(R.id.trashed_qns_tabs_list_layout);

            swipeRefreshLayout = findViewById(R.id.swipeToRefreshLayout);

            CommonUIOperations.initSwipeToRefresh(this, swipeRefreshLayout, swipeToRefreshListener);

            viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);

            // The adapter must be set before setupWithViewPager so the tabs exist for
            // setCustomTabView to style.
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setOnTabSelectedListener(changeReportTab);

            setCustomTabView(currentReport);
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
            tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_title).setSelected(true);

            restoreButtonView = findViewById(R.id.restore_qns);
            restoreButtonView.setOnClickListener(restoreQnsLis);
            // Restore starts unselected and unclickable; checkRestoreButtonState enables it once
            // the visible page has a selection.
            restoreButtonView.setSelected(false);
            restoreButtonView.setClickable(false);

            trashedListGroup = findViewById(R.id.trashed_list_group);

            noNetworkLayout = findViewById(R.id.no_network_layout);

            noNetworkContent = findViewById(R.id.no_network_content);
            // Tapping the no-network view retries the whole load through refreshData.
            noNetworkContent.setOnClickListener(reloadLis);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    View.OnClickListener reloadLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                refreshData();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    private void setCustomTabView(int currentItem) {
        try {
            // Replaces every tab's view with the adapter's custom view and clears all selected
            // states, then marks only currentItem; an index with no tab throws and is only logged.
            for (int i = 0; i < SurveyConstants.TRASHED_QNS_TYPES.size(); i++) {
                tabLayout.getTabAt(i).setCustomView(pagerAdapter.getCustomTabView(i));
                tabLayout.getTabAt(i).getCustomView().setSelected(false);
                tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title).setSelected(false);
            }
            tabLayout.getTabAt(currentItem).getCustomView().setSelected(true);
            tabLayout.getTabAt(currentItem).getCustomView().findViewById(R.id.tab_title).setSelected(true);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        try {
            // Menu actions are ignored while the progress dialog is showing, so back and empty
            // trash do nothing during a request; the super call still runs either way.
            if (customProgressDialog == null || !customProgressDialog.isShowing()) {
                int itemId = item.getItemId();
                if (itemId == android.R.id.home) {
                    onBackPressed();
                } else if (itemId == R.id.empty_trash) {
                    emptyTrash();
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            pagerAdapter =
                    new TrashedQnsListPagerAdapter(
                            this, getSupportFragmentManager(),
                            SurveyConstants.TRASHED_QNS_TYPES,
                            getApplicationContext(), isShared, portalId, departmentId, surveyId);
            viewPager.setAdapter(pagerAdapter);
            // A limit equal to the page count keeps every page attached rather than recreated when
            // tabs switch.
            viewPager.setOffscreenPageLimit(SurveyConstants.TRASHED_QNS_TYPES.size());
            viewPager.addOnPageChangeListener(reportTabChangeListener);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void notifyAdapter() {
        try {
            // Clears the loaded flags so the pages' next reports are counted afresh.
            isFragmentLoaded = new ArrayList<Boolean>(Arrays.asList(false, false));
            // Skips the update only when the activity is both destroyed and finishing.
            if (!(isDestroyed() && isFinishing())) {
                // Lets the pages load from the new survey data, then moves back to the page saved
                // in currentReport and restyles the tabs to match.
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
            getMenuInflater().inflate(R.menu.trashed_qns_list, menu);
            // Keeps the first menu seen; later inflations do not replace the reference.
            if (trashedQnsMenu == null) {
                trashedQnsMenu = menu;
            }
            // Pull-to-refresh is switched on once the menu has been built.
            swipeRefreshLayout.setEnabled(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    SwipeRefreshLayout.OnRefreshListener swipeToRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                // The spinner is cleared on a fixed schedule, 1000 ms and then 500 ms, so it stops
                // 1.5 s after the pull whether or not the request has finished.
                refreshData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new Handler().postDelayed(new Runnable() {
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


    @Override
    public void onResume() {
        try {
            // Re-attaches the refresh listener each time the screen returns to the foreground.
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
    protected void onDestroy() {
        // Clears the shared views only if they still belong to this instance.
        if (viewPager != null && viewPager == findViewById(R.id.viewpager)) {
            viewPager = null;
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout == findViewById(R.id.swipeToRefreshLayout)) {
            swipeRefreshLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // Back never calls super; it always closes through previousActivity so a result code
            // is set first.
            previousActivity(isQnsDeleted());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public JSONObject getSurveyObject() {
        return surveyObject;
    }

    public void setSurveyObject(JSONObject surveyObject) {
        try {
            // Stores the response, rebuilds the pages from it, then shows the content hidden in
            // onCreate.
            this.surveyObject = surveyObject;
            notifyAdapter();
            getContentView().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public JSONArray getTrashedQns() {
        // Collects questions flagged trashed from every page, then from the separate trashedpage
        // object, in that order.
        JSONArray trashedQnsArr = new JSONArray();
        try {
            // If pages is absent the loop throws, the trashedpage pass is skipped too, and an
            // empty array is returned; a page without questions likewise ends the scan early with
            // only what was gathered so far.
            JSONArray pages = surveyObject.optJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                JSONArray questions = pages.getJSONObject(i).optJSONArray("questions");
                for (int j = 0; j < questions.length(); j++) {
                    JSONObject ques = questions.getJSONObject(j);
                    if (ques.optBoolean("trashed")) {
                        trashedQnsArr.put(ques);
                    }
                }
            }
            JSONObject trashedPageObj = surveyObject.optJSONObject("trashedpage");
            if (trashedPageObj != null) {
                JSONArray questions = trashedPageObj.optJSONArray("questions");
                if (questions != null) {
                    for (int j = 0; j < questions.length(); j++) {
                        JSONObject ques = questions.getJSONObject(j);
                        if (ques.optBoolean("trashed")) {
                            trashedQnsArr.put(ques);
                        }
                    }
                }
            }
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        return trashedQnsArr;
    }

    public JSONArray getTrashedCustomVariables() {
        JSONArray trashedVarsArr = new JSONArray();
        try {
            // A missing customVariables array throws on length and leaves the result empty.
            JSONArray trashedVariables = surveyObject.optJSONArray("customVariables");
            for (int j = 0; j < trashedVariables.length(); j++) {
                JSONObject ques = trashedVariables.getJSONObject(j);
                if (ques.optBoolean("trashed")) {
                    trashedVarsArr.put(ques);
                }
            }
        }catch(Exception e){
            LoggerUtil.logException(e);
        }
        return trashedVarsArr;
    }

    public void getSurveyObjectAPI(final String surveyId, final boolean isShared) {
        try {
            // The URL depends on isShared plus the portal, department and survey ids read from the
            // intent.
            String url = ApiBuilder.INSTANCE.getSurveyURL(isShared, portalId, departmentId, surveyId);
            VolleyJSONObjectCallback volleyJSONObjectCallback = new VolleyJSONObjectCallback() {
                @Override
                public void onSuccess(JSONObject responseObj) {
                    try {
                        // A bad-ticket response logs the user out instead of showing data.
                        if (!VolleyErrorHandler.isBadTicketError(responseObj)) {
                            try {
                                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                                // Caches the raw response under surveyId so the failure path can
                                // fall back to it later.
                                PrefDataUtils.saveSurveyObjectInfo(TrashedQnsListActivity.this, surveyId, responseObj);
                                setSurveyObject(responseObj);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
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
                        ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        LoggerUtil.logException(error);

                        // The error is mapped to a string resource id, which is used both for the
                        // toast and to choose the branch.
                        int errorMessage = VolleyErrorHandler.getErrorMessage(error);
                        if (VolleyErrorHandler.isBadTicketError(errorMessage)) {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        } else {
                            ToastUtils.showToast(TrashedQnsListActivity.this, errorMessage);

                            // When the error kind allows it, the copy cached by an earlier success
                            // is shown; with no cache the screen stays as it was.
                            if (VolleyErrorHandler.canShowOfflineData(errorMessage)) {
                                JSONObject surveyObject = PrefDataUtils.getSurveyObjectInfo(surveyId);
                                if (surveyObject != null) {
                                    setSurveyObject(surveyObject);
                                }
                            }
                            dismissDialogWithDelay(0);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };

            if (NetworkUtils.haveNetworkConnection(this)) {
                // Online path: shows the list group and pager, hides the no-network layout, and
                // issues a GET tagged surveyObject; the request object is not kept.
                trashedListGroup.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
                new VolleyJSONObjectsRequest(Request.Method.GET, url, null, volleyJSONObjectCallback, "surveyObject");
            } else {
                // Offline path: marks both pages loaded, so the second call finds every flag true,
                // runs notifyAdapter, which resets the flags, and dismisses the dialog. It then
                // hides the pager, shows the no-network layout and the content, and offers a retry
                // that runs refreshData.
                checkAndDismissFragmentDialog(0,0);
                checkAndDismissFragmentDialog(1,0);
                viewPager.setVisibility(View.GONE);
                trashedListGroup.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.VISIBLE);
                getContentView().setVisibility(View.VISIBLE);
                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                SnackBarUtils.showNwSnackBarWithRetry(this, trashedQnsParent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            refreshData();
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void changedLoadedPos(int pos) {
        try {
            // Throws for any pos other than 0 or 1; the exception is caught and logged.
            isFragmentLoaded.set(pos, true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void checkAndDismissFragmentDialog(int pos, int delay) {
        try {
            // Example: with flags [false,false], pos 0 gives [true,false] and nothing more
            // happens; pos 1 then gives [true,true], so the adapter is refreshed and the dialog
            // dismissed after delay. notifyAdapter resets the flags, so the next two reports start
            // a new round.
            changedLoadedPos(pos);
            boolean isAllLoaded = true;
            for (int i = 0; i < isFragmentLoaded.size(); i++) {
                isAllLoaded = isAllLoaded && isFragmentLoaded.get(i);
            }
            if (isAllLoaded) {
                notifyAdapter();
                dismissDialogWithDelay(delay);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void showCustomProgressDialog() {
        try {
            // Only constructs a dialog and stores it; later dismiss calls act on this instance.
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
            // If dismissing throws, the reference is dropped so onOptionsItemSelected treats no
            // dialog as showing.
            customProgressDialog=null;
        }
    }

    public void setQnsDeleted(boolean qnsDeleted) {
        this.isQnsDeleted = qnsDeleted;
    }

    public boolean isQnsDeleted() {
        return isQnsDeleted;
    }

    public void previousActivity(boolean isDeleted) {
        try {
            CommonUIOperations.hideKeyboard(this);
            int success;
            // RESULT_OK when isDeleted is true and RESULT_CANCELED otherwise; the returned intent
            // carries no extras.
            if (isDeleted) {
                success = Activity.RESULT_OK;
            } else {
                success = Activity.RESULT_CANCELED;
            }
            Intent returnIntent = new Intent();
            setResult(success, returnIntent);
            finish();
            // The transition is requested after finish so that it applies to this closing screen.
            overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void checkFragmentsRefEnabled(int pos) {
        try {
            // Only TrashedQnsListFragment pages are asked; any other type, or no fragment at all,
            // is skipped.
            Fragment fragment = pagerAdapter.getFragmentAtIndex(pos);
            if (fragment instanceof TrashedQnsListFragment) {
                ((TrashedQnsListFragment) fragment).checkAndSetRefreshEnabled();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static boolean getRefreshEnabled() {
        return swipeRefreshLayout.isEnabled();
    }

    public static int getCurrentReport() {
        return currentReport;
    }

    public static void setCurrentReport(int currentReport) {
        TrashedQnsListActivity.currentReport = currentReport;
    }

    public void setRefreshEnabled(boolean isEnabled) {
        try {
            swipeRefreshLayout.setEnabled(isEnabled);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void checkRestoreButtonState() {
        try {
            // Copying throws if getSelectedIds returned null; the catch then leaves the button in
            // its previous state.
            ArrayList<String> selectedIds = new ArrayList<String>(getSelectedIds());
            if (selectedIds.size() > 0) {
                restoreButtonView.setSelected(true);
                restoreButtonView.setClickable(true);
            } else {
                restoreButtonView.setSelected(false);
                restoreButtonView.setClickable(false);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public ArrayList<String> getSelectedIds(int pos) {
        try {
            // Any failure, including a page that is not a TrashedQnsListFragment, returns null, so
            // callers must handle null.
            return ((TrashedQnsListFragment) pagerAdapter.getFragmentAtIndex(pos)).getSelectedIds();
        }catch (Exception e){
            LoggerUtil.logException(e);
            return null;
        }
    }

    public ArrayList<String> getSelectedIds() {
        try {
            // Selection of the page currently shown, not of both pages.
            return getSelectedIds(viewPager.getCurrentItem());
        }catch (Exception e){
            LoggerUtil.logException(e);
            return null;
        }
    }

    public String getRestoreURL() {
        try {
            return ApiBuilder.INSTANCE.getRestoreTrashURL(isShared, portalId, departmentId, surveyId);
        }catch (Exception e){
            LoggerUtil.logException(e);
            return null;
        }
    }

    public String getEmptyTrashURL() {
        try {
            return ApiBuilder.INSTANCE.getEmptyTrashURL(isShared, portalId, departmentId, surveyId);
        }catch (Exception e){
            LoggerUtil.logException(e);
            return null;
        }
    }

    public JSONArray getIdsFromJSONArr(JSONArray qnArray) {
        JSONArray ids = new JSONArray();
        try {
            for (int i = 0; i < qnArray.length(); i++) {
                JSONObject qn = qnArray.getJSONObject(i);
                ids.put(qn.optString("id"));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return ids;
    }

    public JSONObject getRestoreBodyForEmptyTrash() {
        try {
            JSONObject bodyJson = new JSONObject();
            // Empty trash sends the ids of every trashed question and custom variable in the
            // loaded survey, not only the selected ones.
            bodyJson.put("questionIds", getIdsFromJSONArr(getTrashedQns()));
            bodyJson.put("customVariableIds", getIdsFromJSONArr(getTrashedCustomVariables()));
            return bodyJson;
        }catch(Exception e){
            LoggerUtil.logException(e);
            return null;
        }
    }
    public JSONObject getRestoreBody() {
        try {
            JSONObject bodyJson = new JSONObject();
            // Page 0's selection becomes questionIds and page 1's becomes customVariableIds; each
            // list is turned into text and parsed back as a JSON array. A null list throws here
            // and the whole body becomes null.
            JSONArray qnSelectedIds = new JSONArray(getSelectedIds(0).toString());
            JSONArray variableSelectedIds = new JSONArray(getSelectedIds(1).toString());
            bodyJson.put("questionIds", qnSelectedIds);
            bodyJson.put("customVariableIds", variableSelectedIds);
            return bodyJson;
        }catch(Exception e){
            LoggerUtil.logException(e);
            return null;
        }
    }

    void addRestoreQnsJAEvent(String url,JSONObject bodyObject){
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("url",url);
            // Restore and empty trash both log under the same event names, with the URL and full
            // request body; a null body throws and only skips the event.
            param.put("requestBody",bodyObject.toString());
            JAnalyticsUtil.trackEvent("v2_restore_questions","v2_trashed_questions_list",param);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    DialogInterface.OnClickListener emptyTrashLis = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            try {
                // Runs only from the confirm dialog's positive button.
                emptyTrashApi(getEmptyTrashURL(),getRestoreBodyForEmptyTrash());
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    public void emptyTrash() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Without a network no dialog is shown, only a snackbar.
            if (NetworkUtils.haveNetworkConnection(this)) {
                builder.setTitle("");

                builder.setMessage(getResources().getString(R.string.are_you_sure_empty_trash));
                builder.setNegativeButton(getResources().getString(R.string.alert_no), null);
                builder.setPositiveButton(getResources().getString(R.string.alert_yes), emptyTrashLis);
                AlertDialog dialog = builder.create();
                dialog.show();
                // Button colours are set only after show, since getButton returns null until the
                // dialog has been created.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(CommonUIOperations.getColorFromAttrStyleable(ZSurveyDelegate.Companion.getInstance(),3));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.default_text));
            }else{
                SnackBarUtils.showNoNetworkSnackBar(this, trashedQnsParent);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void emptyTrashApi(String url, JSONObject bodyObject) {
        try {
            // A new dialog replaces the old reference so the callbacks dismiss the one for this
            // request.
            customProgressDialog = new CustomProgressDialog(this);

            VolleyJSONObjectCallback volleyJSONObjectCallback = new VolleyJSONObjectCallback() {
                @Override
                public void onSuccess(JSONObject responseObj) {
                    try {
                        // Success closes the screen with RESULT_OK, then asks for a slide-down
                        // exit.
                        previousActivity(true);
                        overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    try {
                        LoggerUtil.logException(error);
                        int errorMessage = VolleyErrorHandler.getErrorMessage(error);
                        if (VolleyErrorHandler.isBadTicketError(errorMessage)) {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        } else {
                            // An e_json_error result is handled like success: the dialog is closed
                            // and the screen returns RESULT_OK. Other errors show a toast and keep
                            // the screen open.
                            if (errorMessage == R.string.e_json_error) {
                                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                                previousActivity(true);
                            }else {
                                ToastUtils.showToast(TrashedQnsListActivity.this, errorMessage);
                                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                            }
                        }
                    }catch(Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            };
            // The analytics event is recorded before the network check, so offline attempts are
            // logged too.
            addRestoreQnsJAEvent(url,bodyObject);
            if (NetworkUtils.haveNetworkConnection(this)) {
                // DELETE carrying the id body; the request object is not kept.
                new VolleyJSONObjectsRequest(Request.Method.DELETE, url, bodyObject, volleyJSONObjectCallback, "restoreQuestions");
            } else {
                SnackBarUtils.showNoNetworkSnackBar(this,trashedQnsParent);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void restoreQnsApi(String url, JSONObject bodyObject) {
        try {

            customProgressDialog = new CustomProgressDialog(this);

            VolleyJSONObjectCallback volleyJSONObjectCallback = new VolleyJSONObjectCallback() {
                @Override
                public void onSuccess(JSONObject responseObj) {
                    try {
                        previousActivity(true);
                        overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    try {
                        LoggerUtil.logException(error);
                        int errorMessage = VolleyErrorHandler.getErrorMessage(error);
                        if (VolleyErrorHandler.isBadTicketError(errorMessage)) {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        } else {
                            // Same handling as emptyTrashApi: e_json_error closes with RESULT_OK,
                            // while other errors show a toast and keep the screen open.
                            if (errorMessage == R.string.e_json_error) {
                                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                                previousActivity(true);
                            }else {
                                ToastUtils.showToast(TrashedQnsListActivity.this, errorMessage);
                                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                            }
                        }
                    }catch(Exception e){
                        LoggerUtil.logException(e);
                    }
                }
            };

            addRestoreQnsJAEvent(url,bodyObject);

            if (NetworkUtils.haveNetworkConnection(this)) {
                // Restore uses PUT where emptying uses DELETE, with the same tag.
                new VolleyJSONObjectsRequest(Request.Method.PUT, url, bodyObject, volleyJSONObjectCallback, "restoreQuestions");
            } else {
                SnackBarUtils.showNoNetworkSnackBar(this,trashedQnsParent);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    View.OnClickListener restoreQnsLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The body holds the selections of both pages, while the button's enabled state
                // reflects only the visible one.
                restoreQnsApi(getRestoreURL(),getRestoreBody());
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
}
