/*
 * Loads one survey's JSON from the server and shows its pages in two views: a horizontal
 * RecyclerView strip of page boxes that can be reordered by dragging, and a ViewPager with one
 * fragment per page. Both adapters read the activity's pagesList. Each edit (adding, updating or
 * deleting a page, moving or cloning a question) changes that list, restamps each page's
 * "position" field, hands the list to both adapters, notifies them and moves the pager to the
 * affected page. Adding and editing pages is done in CreatePageActivity, started for a result, and
 * onActivityResult routes each result by its ZS_* request code. A strip reorder is sent to the
 * server with a PUT, and the survey itself is fetched with a GET; a bad-ticket error on either
 * logs the user out.
 */
package com.zoho.survey.activity.builder;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.SurveyListActivity;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.adapter.builder.SurveyBuilderPageAdapter;
import com.zoho.survey.common.view.swappablerecyclerview.helper.BuilderPagesRecViewAdapter;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.swappablerecyclerview.helper.OnStartDragListener;
import com.zoho.survey.common.view.view.swappablerecyclerview.helper.SimpleItemTouchHelperCallback;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.SurveyConstants;
import com.zoho.survey.fragment.builder.BuilderPageFragment;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.callback.volley.VolleyStringCallback;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.common.UIUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;
import com.zoho.survey.util.volley.VolleyStringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyBuilderActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult. This activity's onActivityResult handles five of
     * them; ZS_NEW_QN and ZS_EXISTING_QN reach its default branch.
     */
    public static final int ZS_MOVE_QN = 5;
    public static final int ZS_EXISTING_QN = 1;
    public static final int ZS_EXISTING_PAGE = 4;
    public static final int ZS_CLONE_QN = 6;
    public static final int ZS_NEW_QN = 0;
    public static final int ZS_NEW_PAGE = 3;
    public static final int ZS_TRASHED_QN = 7;
    SurveyBuilderPageAdapter viewPagerAdapter;
    BuilderPagesRecViewAdapter pageBoxRecViewAdapter;
    RecyclerView pagesRecyclerView;
    ViewPager pagesViewPager;
    Toolbar toolbar;
    View addPageView;
    SwipeRefreshLayout swipeRefreshLayout;
    CustomProgressDialog customProgressDialog;
    String portalId, departmentId, surveyId, surveyName;
    /**
     * isShared chooses between shared and own-survey URLs when building the move-page URL and is
     * passed on to the pager adapter and CreatePageActivity; isSurveyChanged is set once the strip
     * has been reordered.
     */
    boolean isShared, isSurveyChanged = false;
    View noNetworkLayout;
    View noNetworkContent;
    Menu pageMenu;
    MenuItem deletePageMenu;
    /**
     * The list both adapters show. It starts empty, and the adapters receive this same object
     * during initViews; whenever the field is reassigned, the new list is pushed to them with
     * setPagesList.
     */
    List<JSONObject> pagesList = new ArrayList<>();
    /**
     * Filled from the survey response, with an empty array when the response has none, and passed
     * to CreatePageActivity as a JSON string.
     */
    JSONArray customVariables = new JSONArray();
    View surveyBuilderParent;
    /**
     * Opens CreatePageActivity in add mode with the page now shown in the pager as the preceding
     * page, so the new page is inserted right after it.
     */
    View.OnClickListener addPageLis = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                openPageActivity(getCurrentPageInPager(), true);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }

        }
    };

    private ItemTouchHelper mItemTouchHelper;
    /**
     * The strip adapter calls this when a drag starts; the holder is passed to the ItemTouchHelper
     * built in initRecyclerView, so a drag before that method has run only logs an exception.
     */
    OnStartDragListener onStartDragListener = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            try {
                mItemTouchHelper.startDrag(viewHolder);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }

        }
    };

    /**
     * Used by the no-network placeholder to fetch the survey again.
     */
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
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                pageBoxRecViewAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            try {
                // Pull-to-refresh is disabled while the pager is being dragged or is settling, so
                // a horizontal swipe cannot start a refresh; it is enabled again once the pager is
                // idle.
                setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }

        }
    };

    SwipeRefreshLayout.OnRefreshListener swipeToRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                refreshData();
                // The two nested delays hide the spinner about 1500 ms after the pull (1000 ms,
                // then 500 ms). This is not tied to the GET finishing.
                new Handler().postDelayed(() -> {
                    try {
                        new Handler().postDelayed(() -> {
                            try {
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }

                        }, 500);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                }, 1000);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }

        }
    };

    /**
     * Called with the reordered list and the index where the moved page landed. The new order is
     * applied locally first and only then sent to the server.
     */
    public void changePagesInViewPager(List<JSONObject> pagesList, int moveToPosition) {
        try {
            // Change pages list
            isSurveyChanged = true;
            // The activity keeps its own copy of the list; the pager is handed the caller's list
            // and the page strip the copy.
            this.pagesList = new ArrayList<>(pagesList);
            // The copy holds the same JSONObject instances as the caller's list, so the restamped
            // positions are visible through both lists.
            addPosIndexToPages();

            // Set updated pages list to adapter
            viewPagerAdapter.setPagesList(pagesList);
            pageBoxRecViewAdapter.setPagesList(this.pagesList);
            pagesViewPager.setCurrentItem(moveToPosition);
            viewPagerAdapter.notifyDataSetChanged();
            pageBoxRecViewAdapter.notifyDataSetChanged();

            //move page api
            movePageAPI(moveToPosition);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Builds the move URL from the page at the target index and the page before it. For example,
     * when page C lands at index 2 of [A, B, C], pageId is C's id and precedingPageId becomes
     * "?prepageid=" plus B's id; at index 0 the preceding part stays empty.
     */
    void movePageAPI(int moveToPosition) {
        try {
            String pageId = pagesList.get(moveToPosition).optString("id");
            String precedingPageId = "";
            if (moveToPosition != 0) {
                precedingPageId = pagesList.get(moveToPosition - 1).optString("id");
                precedingPageId = "?prepageid=" + precedingPageId;
            }

            // A move is only sent when the moved page has an id; position 0 needs no preceding
            // page.
            if (!StringUtils.isEmpty(pageId) && (moveToPosition == 0 || !StringUtils.isEmpty(precedingPageId))) {
                String movePageURL = ApiBuilder.INSTANCE.getMovePageUrl(isShared, portalId, departmentId, surveyId, pageId, precedingPageId);
                movePageAPI(movePageURL);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    //move page api
    void movePageAPI(String movePageURL) {
        try {
            // On success a toast confirms the move. On failure a bad-ticket code logs the user
            // out, and any other code is passed to a toast.
            VolleyStringCallback callback = new VolleyStringCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ToastUtils.showToast(ZSurveyDelegate.Companion.getInstance(), R.string.page_moved);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                }

                @Override
                public void onFailure(VolleyError error) {
                    try {
                        LoggerUtil.logException(error);
                        int errorCode = VolleyErrorHandler.getErrorMessage(error);
                        if (VolleyErrorHandler.isBadTicketError(errorCode)) {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        } else {
                            ToastUtils.showToast(ZSurveyDelegate.Companion.getInstance(), errorCode);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                }
            };

            // The analytics event is logged before the network check, so it is recorded even when
            // there is no connection.
            addMovePageJAEvent(movePageURL);
            if (NetworkUtils.haveNetworkConnection(this)) {
                // No reference to the request is kept here, so it cannot be cancelled from this
                // class.
                new VolleyStringRequest(Request.Method.PUT, movePageURL, callback, "movePage");
            } else {
                SnackBarUtils.showNoNetworkSnackBar(this, surveyBuilderParent);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    void addMovePageJAEvent(String url) {
        try {
            HashMap<String, String> eventProperties = new HashMap<>();

            eventProperties.put("url", url);
            // Records the full move URL as the "url" property of the v2_move_page event.
            JAnalyticsUtil.trackEvent("v2_move_page", "v2_Page", eventProperties);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setSurveyChanged(boolean surveyChanged) {
        isSurveyChanged = surveyChanged;
    }

    public boolean isSurveyChanged() {
        return isSurveyChanged;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The inflated menu is kept in pageMenu, and pull-to-refresh is enabled once the menu
            // exists.
            getMenuInflater().inflate(R.menu.survey_builder_page, menu);
            pageMenu = menu;
            swipeRefreshLayout.setEnabled(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // This callback runs only for configuration changes the activity declares it handles
            // itself; the survey is fetched again so every page rebinds under the new
            // configuration.
            refreshData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    void changeDeletePageVisibility(boolean isVisible) {
        try {
            // Does nothing while deletePageMenu is null. Otherwise the item's visibility is set
            // and the menu is invalidated on the UI thread so the change is redrawn.
            if (deletePageMenu != null) {
                deletePageMenu.setVisible(isVisible);
                runOnUiThread(() -> {
                    try {
                        invalidateOptionsMenu();
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                });
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        UIUtils.changeStatusBarColor(this, R.color.colorPrimary);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.survey_builder);
            UIUtils.changeStatusBarColor(this, R.color.colorPrimary);
            // The order matters. initData reads the ids and name from the intent, which the
            // toolbar and adapters in initViews use, and refreshData's response handler writes
            // into the adapters that initViews creates.
            initData();
            initViews();
            refreshData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    void setEdgeToEdge() {
        try {
            // Lets the window content draw behind the system bars.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void initData() {
        try {
            getIntentData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    public void refreshData() {
        try {
            // Any earlier dialog is dismissed before a new one replaces the field, so the old one
            // is not left open with no reference to it.
            if (customProgressDialog != null) {
                ProgressDialogUtils.dismissDialog(customProgressDialog);
            }
            customProgressDialog = new CustomProgressDialog(this);
            getSurveyObjectAPI();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    public void showProgressDialogOnUIThread() {
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posting to the main looper lets background code call this; the dialog is created on
            // the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        customProgressDialog = new CustomProgressDialog(SurveyBuilderActivity.this);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                }
            });
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    public void hideProgressDialogOnUIThread() {
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Dismisses whichever dialog the field holds when the posted task runs, which may be
            // newer than the one present when this was called.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ProgressDialogUtils.dismissDialog(customProgressDialog);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                }
            });
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void getIntentData() {
        try {
            // Extras that are missing give null strings, and isShared defaults to false.
            Intent intent = getIntent();
            portalId = intent.getStringExtra("portalId");
            departmentId = intent.getStringExtra("departmentId");
            surveyId = intent.getStringExtra("surveyId");
            surveyName = intent.getStringExtra("surveyName");
            isShared = intent.getBooleanExtra("isShared", false);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    void setSurveyObjectResponse(JSONObject response) {
        try {
            // The toolbar title is replaced with the survey name from the server, which may
            // contain rich text.
            StringUtils.setRichTextMsg(toolbar, response.optString("name"));
            customVariables = response.optJSONArray("customVariables") != null ? response.optJSONArray("customVariables") : new JSONArray();
            // The pages array becomes a new list, and the positions are stamped before both
            // adapters receive it.
            this.pagesList = CommonUIOperations.jsonArrayToJsonObjList(response.optJSONArray("pages"));
            addPosIndexToPages();
            pageBoxRecViewAdapter.setPagesList(this.pagesList);
            pageBoxRecViewAdapter.notifyDataSetChanged();
            viewPagerAdapter.setPagesList(pagesList);
            viewPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Writes each page's index into its "position" field. For example, after deleting B from [A,
     * B, C], C changes from position 2 to 1. Every method that reorders or resizes pagesList calls
     * this before rebinding.
     */
    void addPosIndexToPages() {
        try {
            for (int i = 0; i < pagesList.size(); i++) {
                JSONObject pageObj = this.pagesList.get(i);
                pageObj.put("position", i);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Collects the live (not copied) question objects that are not trashed from pages 0 through
     * pageLastIndex inclusive, skipping indexes past the end. With 3 pages and pageLastIndex 1,
     * only pages 0 and 1 are scanned; with -1, the list is empty. A page that has no "questions"
     * array ends the scan, and the questions gathered up to that point are returned.
     */
    public List<JSONObject> getUnTrashedQuestions(int pageLastIndex) {
        List<JSONObject> questionsList = new ArrayList<>();
        try {
            for (int i = 0; i <= pageLastIndex; i++) {
                if (i < pagesList.size()) {
                    JSONObject pageObject = pagesList.get(i);
                    JSONArray questionsArray = pageObject.optJSONArray("questions");
                    for (int j = 0; j < questionsArray.length(); j++) {
                        JSONObject questionObj = questionsArray.getJSONObject(j);
                        if (!questionObj.optBoolean("trashed")) {
                            questionsList.add(questionObj);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return questionsList;
    }

    /**
     * Each page is copied by reparsing its JSON text, so filtering its questions leaves pagesList
     * untouched. Trashed questions are always dropped. When isMove is true, the question whose id
     * equals qnId is also dropped; qnId is only read in that case, so it may be null when isMove
     * is false.
     */
    public JSONArray getUnTrashedPagesQns(boolean isMove, String qnId) {
        JSONArray pagesArray = new JSONArray();
        try {
            for (int i = 0; i < pagesList.size(); i++) {


                JSONObject pageObj = new JSONObject(pagesList.get(i).toString());
                JSONArray qnArray = pageObj.optJSONArray("questions");
                JSONArray filteredQnArray = new JSONArray();
                for (int j = 0; j < qnArray.length(); j++) {
                    JSONObject questionObj = qnArray.getJSONObject(j);
                    if (!questionObj.optBoolean("trashed") && (!isMove || !qnId.equals(questionObj.optString("id")))) {
                        filteredQnArray.put(questionObj);
                    }
                }
                pageObj.put("questions", filteredQnArray);
                pagesArray.put(pageObj);

            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return pagesArray;
    }

    public void getSurveyObjectAPI() {
        try {
            // The first argument is the literal false, so isShared has no effect on this URL.
            String surveyURL = ApiBuilder.INSTANCE.getSurveyURL(false, portalId, departmentId, surveyId);
            VolleyJSONObjectCallback objectCallback = new VolleyJSONObjectCallback() {

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // A successful response body is still checked for a bad-ticket error,
                        // which logs the user out instead of applying the data.
                        if (!VolleyErrorHandler.isBadTicketError(response)) {
                            try {
                                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                                setSurveyObjectResponse(response);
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
                        int errorCode = VolleyErrorHandler.getErrorMessage(error);
                        if (VolleyErrorHandler.isBadTicketError(errorCode)) {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        } else {
                            ToastUtils.showToast(ZSurveyDelegate.Companion.getInstance(), errorCode);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                }
            };

            // Without a connection the dialog created in refreshData is dismissed at once and a
            // snackbar is shown on the parent layout.
            if (NetworkUtils.haveNetworkConnection(this)) {
                new VolleyJSONObjectsRequest(Request.Method.GET, surveyURL, null, objectCallback, "surveyObject");
            } else {
                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                SnackBarUtils.showNoNetworkSnackBar(this, surveyBuilderParent);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    void initToolbar() {
        try {
            toolbar = findViewById(R.id.tool_bar);
            // The title starts as the name from the intent and is replaced by the server's name
            // once the survey loads.
            toolbar.setTitle(surveyName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    void initViews() {
        try {
            initToolbar();
            surveyBuilderParent = findViewById(R.id.survey_builder_parent);
            swipeRefreshLayout = findViewById(R.id.swipeToRefreshLayout);
            // The listener is wired before the strip and the pager exist, and both of those are
            // created before any data arrives.
            CommonUIOperations.initSwipeToRefresh(this, swipeRefreshLayout, swipeToRefreshListener);
            addPageView = findViewById(R.id.add_page);
            addPageView.setOnClickListener(addPageLis);
            initRecyclerView();
            setupViewPager();
            noNetworkLayout = findViewById(R.id.no_network_layout);
            noNetworkContent = findViewById(R.id.no_network_content);
            noNetworkContent.setOnClickListener(reloadLis);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    void setupViewPager() {
        try {
            pagesViewPager = findViewById(R.id.viewpager);
            viewPagerAdapter = new SurveyBuilderPageAdapter(getSupportFragmentManager(), this.pagesList, getApplicationContext(), isShared, departmentId, portalId, surveyId, surveyName);
            pagesViewPager.setAdapter(viewPagerAdapter);
            // Keeps that many page fragments alive on each side of the current page. The count
            // comes from the survey-type constants, not from the number of pages.
            pagesViewPager.setOffscreenPageLimit(SurveyConstants.CREATE_SURVEY_TYPES.size());
            pagesViewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    public void setCurrentPageInPager(int i) {
        try {
            // Skips the move and the strip rebind when the requested page is already shown.
            if (i != pagesViewPager.getCurrentItem()) {
                pagesViewPager.setCurrentItem(i);
                pageBoxRecViewAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    public int getCurrentPageInPager() {
        try {
            // Returns -1 if the pager has not been set up yet.
            return pagesViewPager.getCurrentItem();
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return -1;
        }

    }

    public int getPagesCount() {
        try {
            // Counts pages through the pager adapter and returns -1 if the adapter does not exist
            // yet.
            return viewPagerAdapter.getCount();
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return -1;
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // While the progress dialog is showing, Home is not handled here and goes to the
            // superclass.
            if (customProgressDialog == null || !customProgressDialog.isShowing()) {
                switch (item.getItemId()) {
                    case android.R.id.home:
                        onBackPressed();
                        return true;
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back always goes to the survey list instead of just finishing. The changed flag is
            // passed on, but loadSurveyList does not receive it.
            previousActivity(isSurveyChanged());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    public void previousActivity(boolean surveyCreated) {
        try {
            loadSurveyList();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    public void loadSurveyList(){
        try {
            CommonUIOperations.hideKeyboard(this);
            Intent mainIntent = new Intent(this, SurveyListActivity.class);
            // Every extra this activity received is copied to the list activity before this one
            // finishes, and the slide-out animation replaces the default transition.
            mainIntent.putExtras(getIntent());
            startActivity(mainIntent);
            finish();
            overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void initRecyclerView() {
        try {
            pageBoxRecViewAdapter = new BuilderPagesRecViewAdapter(this, onStartDragListener, this.pagesList);
            pagesRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            // Fixed size lets the strip skip re-measuring itself when its item set changes.
            pagesRecyclerView.setHasFixedSize(true);
            pagesRecyclerView.setAdapter(pageBoxRecViewAdapter);
            pagesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The touch helper drives drag-to-reorder through the strip adapter;
            // onStartDragListener needs mItemTouchHelper to be set here.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(pageBoxRecViewAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(pagesRecyclerView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Results other than RESULT_OK, such as a cancelled page screen, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ZS_NEW_PAGE:
                    try {
                        // A new page is only added when the result carries both the preceding page
                        // id and the page JSON.
                        if (result.hasExtra("prepageid") && result.hasExtra("pageInfo")) {
                            String prepageid = result.getStringExtra("prepageid");
                            String pageInfo = result.getStringExtra("pageInfo");
                            addPage(prepageid, pageInfo);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                    break;
                case ZS_EXISTING_PAGE:
                    try {
                        if (result.hasExtra("pageInfo")) {
                            // The same request code covers both edit and delete; the isDelete
                            // extra chooses between them.
                            if (result.getBooleanExtra("isDelete", false)) {
                                deletePage(result.getStringExtra("pageInfo"));
                            } else {
                                updatePage(result.getStringExtra("pageInfo"));
                            }
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                    break;
                case ZS_MOVE_QN:
                    try {
                        // "pageId" is the source page and "topageid" the destination; "precid" is
                        // the question the moved one should follow.
                        String toPageId = result.getStringExtra("pageId");
                        String qnObjStr = result.getStringExtra("questionObj");
                        String topageid = result.getStringExtra("topageid");
                        String prequestionid = result.getStringExtra("precid");
                        moveQnToPage(toPageId, qnObjStr, topageid, prequestionid);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                    break;
                case ZS_CLONE_QN:
                    try {
                        String qnObjStr = result.getStringExtra("questionObj");
                        String topageid = result.getStringExtra("topageid");
                        String prequestionid = result.getStringExtra("precid");
                        // A clone only inserts the returned question; nothing is removed from the
                        // source page.
                        addQnInPage(qnObjStr, topageid, prequestionid);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                    break;
                case ZS_TRASHED_QN:
                    try {
                        // Trashing questions is not applied locally; the whole survey is fetched
                        // again.
                        refreshData();
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    void moveQnToPage(String fromPageId, String qnObjStr, String toPageId, String prequestionid) {
        try {
            // The same question JSON is used for both steps; it is matched by id when removed and
            // inserted whole when added.
            removeQnFromPage(fromPageId, qnObjStr);
            addQnInPage(qnObjStr, toPageId, prequestionid);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }


    /**
     * Searches a reparsed copy of each page but removes the question from the live page's array,
     * and returns after the first match. An unknown page id or question id leaves pagesList
     * unchanged.
     */
    void removeQnFromPage(String fromPageId, String qnObjStr) {
        try {
            JSONObject question = new JSONObject(qnObjStr);
            for (int i = 0; i < pagesList.size(); i++) {
                JSONObject page = new JSONObject(pagesList.get(i).toString());
                if (page.optString("id").equals(fromPageId)) {
                    JSONArray qnArr = page.optJSONArray("questions");
                    for (int j = 0; j < qnArr.length(); j++) {
                        if (qnArr.getJSONObject(j).optString("id").equals(question.optString("id"))) {
                            pagesList.get(i).optJSONArray("questions").remove(j);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Appends the question to every page whose id matches, without rebinding any view, so the
     * caller has to refresh the adapters. Exceptions are swallowed without logging.
     */
    public void addQnInPage(JSONObject pageObj, String toPageId) {
        try {
            for (int i = 0; i < pagesList.size(); i++) {

                JSONObject page = pagesList.get(i);
                if (page.optString("id").equals(toPageId)) {
                    JSONArray qnArr = page.optJSONArray("questions");
                    if (qnArr != null) {
                        qnArr.put(pageObj);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the first question whose id matches the given object's id, in the matching page's
     * live array, and keeps its index. Nothing is rebound.
     */
    public void updateQnInPage(JSONObject pageObj, String toPageId) {
        try {
            for (int i = 0; i < pagesList.size(); i++) {

                JSONObject page = pagesList.get(i);
                if (page.optString("id").equals(toPageId)) {
                    JSONArray qnArr = page.optJSONArray("questions");
                    if (qnArr != null) {
                        for (int j = 0; j < qnArr.length(); j++) {
                            if (qnArr.getJSONObject(j).optString("id").equals(pageObj.optString("id"))) {
                                qnArr.put(j, pageObj);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes the first question with the given id from the matching page's live array; nothing is
     * rebound.
     */
    public void deleteQnInPage(String questionId, String toPageId) {
        try {
            for (int i = 0; i < pagesList.size(); i++) {

                JSONObject page = pagesList.get(i);
                if (page.optString("id").equals(toPageId)) {
                    JSONArray qnArr = page.optJSONArray("questions");
                    if (qnArr != null) {
                        for (int j = 0; j < qnArr.length(); j++) {
                            if (qnArr.getJSONObject(j).optString("id").equals(questionId)) {
                                qnArr.remove(j);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds the target page's question array with the new question placed after prequestionid.
     * For example, with [q1, q2, q3] and prequestionid q2 the result is [q1, q2, new, q3] and
     * toScrollIndex is 2. An empty prequestionid puts the question first and scrolls to 0. A
     * non-empty id that is not found rebuilds the array without the question.
     */
    void addQnInPage(String qnObjStr, String toPageId, String prequestionid) {
        try {
            // Stays on the current page when the target page is not found
            int toPageNo = pagesViewPager.getCurrentItem();
            JSONObject page, question = new JSONObject(qnObjStr);
            JSONArray qnArr;
            int toScrollIndex = 0;
            for (int i = 0; i < pagesList.size(); i++) {
                page = new JSONObject(pagesList.get(i).toString());
                if (page.optString("id").equals(toPageId)) {
                    qnArr = page.optJSONArray("questions");
                    JSONArray qnArr2 = new JSONArray();
                    if (StringUtils.isEmpty(prequestionid)) {
                        qnArr2.put(question);
                    }
                    for (int j = 0; j < qnArr.length(); j++) {
                        JSONObject qnObj = qnArr.getJSONObject(j);
                        qnArr2.put(qnObj);
                        if (qnObj.optString("id").equals(prequestionid)) {
                            qnArr2.put(question);
                            toScrollIndex = qnArr2.length() - 1;
                        }
                    }
                    // The rebuilt array is written into the live page object, since page above is
                    // only a parsed copy.
                    pagesList.get(i).put("questions", qnArr2);
                    toPageNo = i;
                }
            }
            viewPagerAdapter.setPagesList(pagesList);
            pageBoxRecViewAdapter.setPagesList(pagesList);
            viewPagerAdapter.notifyDataSetChanged();
            pagesViewPager.setCurrentItem(toPageNo);
            pageBoxRecViewAdapter.notifyDataSetChanged();
            // Assumes the fragment at that index is a BuilderPageFragment. If no fragment is
            // there, the exception is logged after the adapters have already been updated.
            BuilderPageFragment fragment = (BuilderPageFragment) viewPagerAdapter.getFragmentAtIndex(toPageNo);
            fragment.scrollRecViewToPos(toScrollIndex);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    void deletePage(String pageObj) {
        try {
            // Parses the page JSON returned by CreatePageActivity; a parse failure is logged and
            // nothing is deleted.
            JSONObject pageObject = new JSONObject(pageObj);
            deletePage(pageObject);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Removes the first page with a matching id and shows the page that slid into its slot. For
     * example, deleting index 1 of [A, B, C] shows C at index 1; deleting index 2 gives 2 >= size
     * 2, so the index is clamped to 1. If no page matches, nothing is removed and the last page is
     * shown; if the list becomes empty, the index is -1.
     */
    void deletePage(JSONObject pageObject) {
        try {
            int pageNo = pagesList.size() - 1;
            for (int i = 0; i < pagesList.size(); i++) {
                if (pagesList.get(i).optString("id").equals(pageObject.optString("id"))) {
                    pageNo = i;
                    pagesList.remove(i);
                    break;
                }
            }
            if (pageNo >= pagesList.size()) {
                pageNo = pagesList.size() - 1;
            }
            addPosIndexToPages();
            viewPagerAdapter.setPagesList(pagesList);
            pageBoxRecViewAdapter.setPagesList(pagesList);
            viewPagerAdapter.notifyDataSetChanged();
            pagesViewPager.setCurrentItem(pageNo);
            pageBoxRecViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    void updatePage(String pageObj) {
        try {
            // Parses the edited page JSON; a parse failure is logged and nothing changes.
            JSONObject pageObject = new JSONObject(pageObj);
            updatePage(pageObject);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Copies only "name" and "description" into the existing page object, keeping its questions
     * and other fields, and places the same page objects in a new list. The pager moves to the
     * edited page, or to the last page if the id is not found.
     */
    void updatePage(JSONObject pageObject) {
        try {
            int pageNo = pagesList.size() - 1;
            JSONObject pageObj;
            List<JSONObject> updatedPagesList = new ArrayList<>();
            for (int i = 0; i < pagesList.size(); i++) {
                if (pagesList.get(i).optString("id").equals(pageObject.optString("id"))) {
                    pageNo = i;
                    pageObj = pagesList.get(i);
                    pageObj.put("name", pageObject.optString("name"));
                    pageObj.put("description", pageObject.optString("description"));
                    updatedPagesList.add(pageObj);
                } else {
                    updatedPagesList.add((JSONObject) pagesList.get(i));
                }
            }
            this.pagesList = new ArrayList<>(updatedPagesList);

            addPosIndexToPages();
            viewPagerAdapter.setPagesList(pagesList);
            pageBoxRecViewAdapter.setPagesList(pagesList);
            viewPagerAdapter.notifyDataSetChanged();
            pagesViewPager.setCurrentItem(pageNo);
            pageBoxRecViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }


    void addPage(String prepageid, String pageObj) {
        try {
            JSONObject pageObject = new JSONObject(pageObj);
            addPage(prepageid, pageObject);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Inserts the page after the page whose id is prepageid. For example, with [A, B, C] and
     * prepageid A, pos becomes 1 and the list becomes [A, new, B, C]. When prepageid is C, pos + 1
     * equals the size, so the page is appended, which is the same position. An unknown or empty id
     * also appends. The pager then shows the new page.
     */
    void addPage(String prepageid, JSONObject pageObject) {
        try {
            int pos = -1;
            int pageNo;
            if (!StringUtils.isEmpty(prepageid)) {
                for (int i = 0; i < pagesList.size(); i++) {
                    if (pagesList.get(i).optString("id").equals(prepageid)) {
                        pos = i;
                        break;
                    }
                }
                // Insert right after the preceding page, otherwise append at the end
                if (pos != -1 && pos + 1 < pagesList.size()) {
                    pos++;
                    pagesList.add(pos, pageObject);
                    pageNo = pos;
                } else {
                    pagesList.add(pageObject);
                    pageNo = pagesList.size() - 1;
                }
            } else {
                pagesList.add(pageObject);
                pageNo = pagesList.size() - 1;
            }

            addPosIndexToPages();
            viewPagerAdapter.setPagesList(pagesList);
            pageBoxRecViewAdapter.setPagesList(pagesList);
            viewPagerAdapter.notifyDataSetChanged();
            pagesViewPager.setCurrentItem(pageNo);
            pageBoxRecViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    public boolean getRefreshEnabled() {
        // Throws if called before initViews has found the layout.
        return swipeRefreshLayout.isEnabled();
    }

    public void setRefreshEnabled(boolean enabled) {
        try {
            swipeRefreshLayout.setEnabled(enabled);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Launches the page editor for the page at currentPosition. In add mode that page's id goes in
     * as prepageid and pageInfo is null; in edit mode its JSON goes in as pageInfo. The untrashed
     * questions from pages 0 through currentPosition are included, and deletion is offered only
     * when there is more than one page.
     */
    public void openPageActivity(int currentPosition, boolean isNew) {
        try {
            Intent page = new Intent(this, CreatePageActivity.class);
            try {
                // An index of -1 passes the size check, so get throws; the inner catch logs this
                // and the editor still opens without page extras.
                if (pagesList != null && pagesList.size() > 0 && currentPosition < pagesList.size()) {
                    page.putExtra("pageInfo", isNew ? null : pagesList.get(currentPosition).toString());
                    page.putExtra("prepageid", isNew ? pagesList.get(currentPosition).optString("id") : null);
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            page.putExtra("surveyName", surveyName);
            page.putExtra("surveyId", surveyId);
            page.putExtra("portalId", portalId);
            page.putExtra("departmentId", departmentId);
            page.putExtra("isShared", isShared);
            page.putExtra("mode", isNew ? "add" : "edit");
            page.putExtra("untrashedQuestions", getUnTrashedQuestions(currentPosition).toString());
            page.putExtra("canDelete", pagesList != null && pagesList.size() > 1);
            page.putExtra("customVariables", customVariables.toString());
            // The request code follows isNew, so onActivityResult applies the result as an
            // addition or as an edit or delete.
            startActivityForResult(page, isNew ? SurveyBuilderActivity.ZS_NEW_PAGE : SurveyBuilderActivity.ZS_EXISTING_PAGE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    public JSONArray getCustomVariables() {
        // Returns the live array, not a copy.
        return customVariables;
    }
}
