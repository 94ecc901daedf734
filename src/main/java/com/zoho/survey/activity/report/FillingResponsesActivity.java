/*
 * Shows a paged, searchable list of answers to one survey question, built from intent extras and
 * fetched from a response URL. onCreate reads the extras, builds the list views and requests the
 * first page. Each page is appended to answersList, and range then moves to one past the last
 * loaded row so the next request starts there. Scrolling near the end continues paging, while a
 * search, closing the search box or a pull-to-refresh starts it over; canLoadMore keeps the scroll
 * listener from overlapping requests. Combined file upload questions use a separate request whose
 * reply replaces the list in onApiCallSuccess.
 */
package com.zoho.survey.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.activity.report.individual.IndividualRespActivity;
import com.zoho.survey.adapter.report.FillingResponsesAdapter;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.util.callback.PermissionGrantedCallback;
import com.zoho.survey.util.callback.volley.VolleyJSONArrayCallback;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.common.ApiUtils;
import com.zoho.survey.util.common.FileDownloadManager;
import com.zoho.survey.util.common.FileUtils;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.PermissionUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.volley.ApiRequestManager;
import com.zoho.survey.util.volley.ViewApiResponseListener;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONArraysRequest;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;

import java.util.Objects;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * getSurveyObjectAPI passes this activity as the ViewApiResponseListener; of the listener
 * callbacks, only onApiCallSuccess has a body.
 */
public class FillingResponsesActivity extends BaseActivity implements ViewApiResponseListener {

    /**
     * surveyId, departmentId, portalId and filterId come from the intent and are forwarded
     * unchanged when a single respondent is opened.
     */
    String surveyId;
    String departmentId;
    String portalId;
    String filterId;
    String questionId;
    String questionMessage;
    /**
     * Chooses which of the three request paths getTextResponsesAPI takes, and is also handed to
     * the adapter.
     */
    String questionType;
    /**
     * Base URL for answers; each request appends a range parameter and, when searching, a
     * searchkey parameter.
     */
    String responseURL;
    /**
     * From the "answerCount" extra, 1 when the extra is absent; it is used only by the adapter.
     */
    int answeredCount;
    boolean isShared;
    /**
     * Holds the "name" and "url" of the file to download; downloadAndOpenFile reads it again after
     * a snackbar retry or a permission grant.
     */
    JSONObject fileDownloadDetails;
    CustomProgressDialog customProgressDialog;
    Toolbar toolbar;
    View fillingResponsesParent;
    SwipeRefreshLayout swipeRefreshLayout;
    Menu responsesMenu;
    SearchView searchView;
    MenuItem searchItem;
    /**
     * Trimmed query of at most 100 characters; null or empty means no searchkey is sent.
     */
    String searchString;
    /**
     * The initial true is overwritten by resetData in initData. It is then set true only when a
     * full page arrives and cleared before each scroll-triggered request, so the scroll listener
     * does not start a second page while one is pending.
     */
    boolean canLoadMore = true;
    /*******************Pagination ************************************/
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Position recorded by setCurItem, set to 0 when the list is set up or when the layout manager
     * throws.
     */
    private int curItem = 0;
    /**
     * 1-based index of the next row to request, sent as the range parameter; after a first page of
     * 20 rows it becomes 21.
     */
    int range = 1;
    /**
     * Rows given to the adapter, where a trailing null marks the loading row. resetData and
     * onApiCallSuccess replace this list rather than clear it, so the adapter only sees the new
     * list once setAnswersList is called.
     */
    private ArrayList<JSONObject> answersList = new ArrayList<>();

    private ArrayList<String> respIdList = new ArrayList<>();

    /****************** Responses***************************************/
    private FillingResponsesAdapter fillingResponsesAdapter;

    /**
     * Retry action for the no-network snackbar shown by downloadAndOpenFile; it runs the download
     * again.
     */
    View.OnClickListener downloadOpenFileLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                downloadAndOpenFile();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Drives both pull-to-refresh and pagination from the list's scroll position.
     */
    RecyclerView.OnScrollListener scrollResponses = new RecyclerView.OnScrollListener() {

        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            super.onScrollStateChanged(recyclerView, scrollState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            try {
                int firstItem = getFirstItem();
                // Pull-to-refresh is allowed only while the top row is fully visible, or when
                // getFirstItem returns -1.
                setRefreshEnabled(firstItem < 1);
                if (getCanLoadMore()) {
                    // Prefetch threshold of 50 rows from the end: with 120 rows loaded, a request
                    // starts once row 70 is the first fully visible row. With fewer than 50 rows
                    // the threshold is negative, so any scroll event triggers it.
                    if (firstItem >= (answersList.size() - 50)) {
                        // Cleared before the request, so further scroll events do nothing until
                        // checkAndSetLoadMore sees another full page.
                        setCanLoadMore(false);
                        getTextResponsesAPI(getRange());
                    }
                }
            }
            catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    public boolean isShared() {
        return isShared;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getPortalId() {
        return portalId;
    }

    public String getFilterId() {
        return filterId;
    }

    /**
     * Opens one respondent's full response, forwarding the survey ids and the response id with
     * request code 11; onActivityResult only passes the result to super.
     */
    public void showIndividualRespondent(String responseId) {
        try {
            Intent intent = new Intent(FillingResponsesActivity.this, IndividualRespActivity.class);
            intent.putExtra("isShared",isShared);
            intent.putExtra("portalId",portalId);
            intent.putExtra("departmentId",departmentId);
            intent.putExtra("surveyId",surveyId);
            intent.putExtra("filterId",filterId);
            intent.putExtra("responseId",responseId);
            startActivityForResult(intent,11);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }



    public boolean getCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Index of the first completely visible row, or -1 when the recycler view is not set up or the
     * call throws; RecyclerView also returns -1 when no row is fully visible.
     */
    public int getFirstItem() {

        try {
            if (recyclerView != null) {
                return layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return -1;
    }

    /**
     * Disables pull-to-refresh while the search box is open and re-enables it when the box closes.
     */
    MenuItemCompat.OnActionExpandListener searchExpandListener = new MenuItemCompat.OnActionExpandListener() {

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {

            try {
                // Closing the box with an active query reloads the unfiltered list from range 1;
                // an empty but non-null query is cleared without a request.
                if (searchString != null && searchString.length() > 0) {
                    searchResponsesByText(null);
                } else if (searchString != null) {
                    setSearchString(null);
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            try {
                setRefreshEnabled(true);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return true;
        }

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {

            try {
                setRefreshEnabled(false);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return true;
        }
    };


    /**
     * Focus in the query field disables refresh; on losing focus refresh is re-enabled only when
     * the top row is fully visible, the same rule the scroll listener applies.
     */
    View.OnFocusChangeListener searchQueryFocusChangeLis = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            try {
                if (hasFocus) {
                    setRefreshEnabled(false);
                } else {
                    setRefreshEnabled(getFirstItem() < 1);
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    SearchView.OnQueryTextListener searchResponse = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            try {
                searchResponsesByText(query);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            // Returning false leaves the SearchView's default submit handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            try {
                // Caps typed input at 100 characters by replacing the query without submitting it,
                // so a 105-character paste keeps its first 100. The replaced text fires this
                // listener again with length 100, where the check stops.
                int length = newText.length();
                if (length > 100) {
                    searchView.setQuery(newText.substring(0, 100), false);
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return false;
        }
    };

    /**
     * resetData must run before loadInitialAnswers: it puts range back to 1 and gives a fresh
     * list, so the search results do not append to the old rows.
     */
    void searchResponsesByText(String searchKey) {

        try {
            resetData();
            setSearchString(searchKey);
            loadInitialAnswers();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Trims the query and cuts it to 100 characters, writing the cut text back into the search
     * box; "  cats  " is stored as "cats". A null argument clears the search.
     */
    public void setSearchString(String searchKey) {

        if (searchKey != null) {
            try {
                searchKey = searchKey.trim();
                int length = searchKey.length();
                if (length > 100) {
                    searchKey = searchKey.substring(0, 100);
                    searchView.setQuery(searchKey, false);
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
        searchString = searchKey;
    }

    public String getSearchString() {
        return searchString;
    }

    /*****************initializing default code**************************/

    public void setToolbar() {
        // Sets the title and uses a close icon in place of the usual up arrow.
        try {
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            toolbar.setTitle(getResources().getString(R.string.responses_text));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Must run before initViews, because setRecyclerView builds the adapter from questionMessage,
     * questionType and answeredCount.
     */
    public void setIntentData() {
        try {
            Intent intent = getIntent();
            questionId = intent.getStringExtra("questionId");
            questionMessage = intent.getStringExtra("questionMessage");
            questionType = intent.getStringExtra("questionType");
            responseURL = intent.getStringExtra("responseURL");
            answeredCount = intent.getIntExtra("answerCount", 1);
            isShared = intent.getBooleanExtra("isShared",false);
            surveyId = intent.getStringExtra("surveyId");
            departmentId = intent.getStringExtra("departmentId");
            portalId = intent.getStringExtra("portalId");
            filterId = intent.getStringExtra("filterId");
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public String getResponseURL() {
        return responseURL;
    }

    public void setResponseURL(String responseURL) {
        this.responseURL = responseURL;
    }

    /**
     * resetData runs first to give answersList and range their starting values; setIntentData then
     * loads the extras.
     */
    public void initData() {

        try {
            resetData();
            setIntentData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * swipeRefreshLayout is assigned in initViews, so these three helpers throw if they are called
     * before the views are built.
     */
    public void setRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    public boolean getRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Starts paging over with new empty lists, range back to 1 and loading disabled until a page
     * arrives. The adapter keeps its old list until addAPIResponse or onApiCallSuccess hands it
     * the new one.
     */
    public void resetData() {
        try {
            answersList = new ArrayList<>();
            respIdList = new ArrayList<>();
            range = 1;
            setCanLoadMore(false);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void initViews() {
        try {
            setToolbar();
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefreshLayout);
            // Registers swipeToRefreshListener, so a pull reloads from the first page.
            CommonUIOperations.initSwipeToRefresh(getApplicationContext(), swipeRefreshLayout, swipeToRefreshListener);
            fillingResponsesParent = (View) findViewById(R.id.filling_responses_parent);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view_filling);
            setRecyclerView();
            customProgressDialog = new CustomProgressDialog(this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Order matters: the extras must exist before the adapter is built, and the adapter must exist
     * before the first page arrives.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filling_responses_list);

        try {
            initData();
            initViews();
            loadInitialAnswers();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setFileDownloadDetails(JSONObject fileJson) {
        fileDownloadDetails = fileJson;
    }

    public JSONObject getFileDownloadDetails() {
        return fileDownloadDetails;
    }

    /**
     * Offline, nothing is downloaded and a snackbar offers to run this method again.
     */
    public void downloadAndOpenFile() {

        try {
            if (NetworkUtils.haveNetworkConnection(this)) {
                String fileName = getFileDownloadDetails().optString("name", "");
                // A name for which FileUtils.getExtension returns null gets ".jpeg", so "scan"
                // becomes "scan.jpeg". A missing or empty name becomes "image.jpeg".
                if (fileName.length() > 0) {
                    String ext = FileUtils.getExtension(fileName);
                    if (ext == null) {
                        fileName = fileName + ".jpeg";
                    }
                } else {
                    fileName = "image.jpeg";
                }

                // The stored "url" is turned into a full address by ApiUtils.getImageURL before
                // the download starts.
                FileDownloadManager.downloadFile(this, ApiUtils.getImageURL(getFileDownloadDetails().optString("url", "")), fileName);
            } else {
                SnackBarUtils.showNwSnackBarWithRetry(this, fillingResponsesParent, downloadOpenFileLis);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setRecyclerView() {
        try {
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the same list instance that answersList holds at this moment.
            fillingResponsesAdapter = new FillingResponsesAdapter(this, questionMessage, questionType, answersList, answeredCount);
            recyclerView.setAdapter(fillingResponsesAdapter);
            recyclerView.addOnScrollListener(scrollResponses);
            setCurItem(0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /***********Request permission*******************************************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 0 is the only one handled; when PermissionUtils reports a grant,
        // permissionGrantedCallback runs the download that needed the permission.
        switch (requestCode) {
            case 0: {
                try {
                    PermissionUtils.checkPermissionOnResult(this, grantResults, permissionGrantedCallback);

                } catch (Exception e) {
                    try {
                        LoggerUtil.logException(e);
                    } catch (Exception e1) {
                        LoggerUtil.logException(e1);
                    }
                }
            }
        }
    }

    PermissionGrantedCallback permissionGrantedCallback = new PermissionGrantedCallback() {

        @Override
        public void onPermissionGranted() {
            try {
                downloadAndOpenFile();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };


    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public int getCurItem() {
        return curItem;
    }

    public void setCurItem(int curItem) {
        try {
            this.curItem = curItem;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Records the first, possibly partly visible, position and falls back to 0 if the layout
     * manager throws.
     */
    public void setCurItem() {

        try {
            setCurItem(layoutManager.findFirstVisibleItemPosition());
        } catch (Exception e) {
            LoggerUtil.logException(e);
            setCurItem(0);
        }
    }

    /*************Api call**** *******************************************************/

    public void onApiCallInitiated(String requestTag) {
    }


    /**
     * Requests the page at the current range; every caller runs resetData first, so this is always
     * range 1.
     */
    private void loadInitialAnswers() {
        try {
                getTextResponsesAPI(range);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Requests one page starting at row range. Combined file upload questions go through
     * ApiRequestManager and their replies arrive in onApiCallSuccess. Matrix text-only types
     * expect an object with a "rows" array, and all other types expect a plain array. Offline,
     * nothing is requested and a snackbar offers a retry.
     */
    public void getTextResponsesAPI(int range) {

        try {
            if (NetworkUtils.haveNetworkConnection(this)) {
                // The separator depends on whether the base URL already has a query. For example,
                // ".../responses?f=2" with range 21 and search "red car" gives
                // ".../responses?f=2&range=21&searchkey=red+car".
                String textResponseURL = responseURL + (responseURL.contains("?") ? "&" : "?") + "range=" + range;
                if (!StringUtils.isEmpty(searchString)) {
                    try {
                        // URLEncoder turns spaces into '+' and escapes reserved characters, so the
                        // query cannot split the URL.
                        textResponseURL += "&searchkey=" + URLEncoder.encode(getSearchString(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        // Every Java runtime must support UTF-8, so this branch is not expected to
                        // run.
                        throw new RuntimeException(e);
                    }
                }
                if (Objects.equals(questionType, QuestionType.CombinedFileUpload.INSTANCE.getType())) {
                    getSurveyObjectAPI(textResponseURL);
                    addShowFillingRespJAEvent(textResponseURL);
                } else if (QuestionConstants.Companion.getQN_MATRIX_ONLY_TEXT_QN().contains(questionType)) {

                    VolleyJSONObjectCallback volleyJSONObjectCallback = new VolleyJSONObjectCallback() {

                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                removeProgressBar();
                                // The loading row is removed first, so new rows land where it was;
                                // an empty reply stops paging.
                                if (response.length() > 0) {
                                    addAPIResponse(response);
                                } else {
                                    setCanLoadMore(false);
                                }
                            } catch (Exception e) {
                                try {
                                    LoggerUtil.logException(e);
                                } catch (Exception e1) {
                                    LoggerUtil.logException(e1);
                                }
                            }
                            // Sits outside the try, so the dialog is dismissed even when handling
                            // the reply throws.
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        }

                        @Override
                        public void onFailure(VolleyError volleyError) {
                            try {
                                LoggerUtil.logException(volleyError);
                                int errorMsg = VolleyErrorHandler.getErrorMessage(volleyError);
                                // An invalid session logs the user out instead of showing the
                                // error.
                                if (VolleyErrorHandler.isBadTicketError(errorMsg)) {
                                    AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                                } else {
                                    ToastUtils.showToast(FillingResponsesActivity.this, errorMsg);
                                    // Only for errors that VolleyErrorHandler allows offline data
                                    // for: the loading row is removed and showOfflineData runs.
                                    // canLoadMore stays false after any failure, so scrolling does
                                    // not request again; a refresh or a new search does.
                                    if (VolleyErrorHandler.canShowOfflineData(errorMsg)) {
                                        removeProgressBar();
                                        showOfflineData();
                                    }
                                }
                                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 200);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    };
                    addShowFillingRespJAEvent(textResponseURL);
                    // Tag "saveFilter" names the request on this path; the array path uses
                    // "fillingResponses".
                    VolleyJSONObjectsRequest volleyJSONObjectsRequest = new VolleyJSONObjectsRequest(Request.Method.GET, textResponseURL, null, volleyJSONObjectCallback, "saveFilter");

                } else {
                    // Same handling as the object callback, except that the reply itself is the
                    // array of rows.
                    VolleyJSONArrayCallback volleyJSONArrayCallback = new VolleyJSONArrayCallback() {
                        @Override
                        public void onSuccess(JSONArray response) {
                            try {
                                removeProgressBar();
                                if (response.length() > 0) {
                                    addAPIResponse(response);
                                } else {
                                    setCanLoadMore(false);
                                }
                            } catch (Exception e) {
                                try {
                                    LoggerUtil.logException(e);
                                } catch (Exception e1) {
                                    LoggerUtil.logException(e1);
                                }
                            }
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        }

                        @Override
                        public void onFailure(VolleyError volleyError) {
                            try {
                                LoggerUtil.logException(volleyError);
                                int errorMsg = VolleyErrorHandler.getErrorMessage(volleyError);
                                if (VolleyErrorHandler.isBadTicketError(errorMsg)) {
                                    AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                                } else {
                                    ToastUtils.showToast(FillingResponsesActivity.this, errorMsg);
                                    if (VolleyErrorHandler.canShowOfflineData(errorMsg)) {
                                        removeProgressBar();
                                        showOfflineData();
                                    }
                                }
                                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 200);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    };
                    addShowFillingRespJAEvent(textResponseURL);
                    VolleyJSONArraysRequest volleyJSONObjectFileDownloadsRequest = new VolleyJSONArraysRequest(Request.Method.GET, textResponseURL, null, volleyJSONArrayCallback, "fillingResponses");
                }


            } else {
                // The retry reads getRange() when it is tapped, so it requests the page that could
                // not be loaded.
                SnackBarUtils.showNwSnackBarWithRetry(this, fillingResponsesParent, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            getTextResponsesAPI(getRange());
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                });

                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 200);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Uses request code 1003 and tag "surveyObject". Success arrives in onApiCallSuccess; failures
     * reach listener callbacks with empty bodies.
     */
    public void getSurveyObjectAPI(String textResponseURL) {

        try {
            int apiRequestCode = 1003;
            int requestType = Request.Method.GET;
            ApiRequestManager apiRequestManager = new ApiRequestManager();
            String requestTag = "surveyObject";
            apiRequestManager.doApiRequest(apiRequestCode, requestType, textResponseURL, requestTag, null, null, this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Sends an analytics event carrying the exact page URL, including range and any search key.
     */
    void addShowFillingRespJAEvent(String responseURL) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("responseURL", responseURL);
            JAnalyticsUtil.trackEvent("v2_show_filling_responses", "v2_filling_responses", params);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    /**
     * Object replies carry their rows under "rows"; if the key is missing, the exception is logged
     * and no rows are added.
     */
    public void addAPIResponse(JSONObject response) {

        try {
            JSONArray answerList = response.getJSONArray("rows");
            addAPIResponse(answerList);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    /**
     * Appends a page and moves paging on. The callers have already removed the loading row, so
     * range is computed from real rows only; checkAndSetLoadMore may then append a new loading
     * row. For example, 20 rows into an empty list give range 21, and a null loading row then
     * makes the list size 21.
     */
    public void addAPIResponse(JSONArray answerList) {
        try {
            addResponseToList(answerList);

            // For the first page the whole adapter is refreshed, because resetData replaced the
            // list it was showing.
            if (getRange() == 1) {
                fillingResponsesAdapter.setAnswersList(answersList);
                fillingResponsesAdapter.notifyDataSetChangedWithHandler();
            }

            fillingResponsesAdapter.setAnswersList(answersList);
            fillingResponsesAdapter.notifyItemInsertedWithHandler(answersList.size());

            int range = answersList.size() + 1;
            setRange(range);
            checkAndSetLoadMore(answerList);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * A page of exactly 20 rows counts as "more may exist": a loading row is appended and
     * scrolling may fetch again. With 19 rows or fewer, paging stops. If the total is a multiple
     * of 20, the next request returns empty and the success callback stops paging then.
     */
    public void checkAndSetLoadMore(JSONArray answers) {


        try {
            if (answers.length() == 20) {
                addProgressBar();
                setCanLoadMore(true);
            } else {
                setCanLoadMore(false);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds a null entry as the loading row and notifies the adapter at its index, the last
     * position.
     */
    public void addProgressBar() {
        try {
            answersList.add(null);
            fillingResponsesAdapter.notifyItemInsertedWithHandler(answersList.size() - 1);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Acts only when no rows are loaded, notifying the adapter at position 0.
     */
    public void showOfflineData() {

        try {
            if (answersList.isEmpty()) {
                answersList.addAll(new ArrayList<JSONObject>());
                fillingResponsesAdapter.notifyItemInsertedWithHandler(answersList.size());
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Removes the trailing null loading row if there is one; it is called at the start of every
     * successful reply.
     */
    public void removeProgressBar() {
        try {
            if (answersList.size() > 0 && answersList.get(answersList.size() - 1) == null) {
                answersList.remove(answersList.size() - 1);
                fillingResponsesAdapter.notifyItemRemovedWithHandler(answersList.size());
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    /**************Toolbar options menu*************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            // Clearing first stops items from piling up if the menu is created again.
            menu.clear();
            responsesMenu = menu;
            getMenuInflater().inflate(R.menu.filling_response_list, menu);
            searchItem = menu.findItem(R.id.action_search);

            // The SearchView is kept in searchView so that the 100-character limits can rewrite
            // its query.
            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.setQueryHint(getResources().getString(R.string.search_survey_hint));
            searchView.setOnQueryTextFocusChangeListener(searchQueryFocusChangeLis);
            searchView.setOnQueryTextListener(searchResponse);

            // Connects searchExpandListener, which turns refresh off and on and clears the search
            // when the box closes.
            MenuItemCompat.setOnActionExpandListener(searchItem, searchExpandListener);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return true;
    }

    /**
     * Calls the superclass back handling directly, skipping this class's onBackPressed override.
     */
    public void previousActivity() {

        try {
            super.onBackPressed();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    /**
     * Leaves handling of every menu item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        try {
            item.getItemId();
            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Dismisses the progress dialog before the activity is destroyed.
     */
    protected void onDestroy() {

        try {
            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        super.onDestroy();
    }

    /**
     * Appends each object of the page in order; an element that is not an object throws and ends
     * the loop, keeping the rows added before it.
     */
    public void addResponseToList(JSONArray responses) {

        try {
            for (int i = 0; i < responses.length(); i++) {
                JSONObject answerObject = responses.getJSONObject(i);
                answersList.add(answerObject);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Reply for combined file upload questions: rows come from the "answers" array and replace
     * answersList instead of being appended. canLoadMore is not set true here, so scrolling
     * requests no further pages on this path.
     */
    public void onApiCallSuccess(String requestTag, Object response) {

        try {

            removeProgressBar();
            JSONObject responseObject = (JSONObject) response;

            if (responseObject.length() > 0) {
                try {
                    ArrayList<JSONObject> answers = new ArrayList<>();
                    JSONArray answerList = responseObject.getJSONArray("answers");

                    for (int i = 0; i < answerList.length(); i++) {
                        JSONObject answerObject = answerList.getJSONObject(i);
                        answers.add(answerObject);
                    }
                    // The adapter still holds the previous list until setAnswersList below.
                    answersList = answers;
                    if (getRange() == 1) {
                        fillingResponsesAdapter.setAnswersList(answersList);
                        fillingResponsesAdapter.notifyDataSetChangedWithHandler();
                    }

                    fillingResponsesAdapter.setAnswersList(answersList);
                    fillingResponsesAdapter.notifyItemInsertedWithHandler(answersList.size());
                    // range becomes one past the row count, so 12 answers give 13.
                    int range = answersList.size() + 1;
                    setRange(range);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            } else {
                // An empty reply disables paging.
                setCanLoadMore(false);
            }
        } catch (Exception e) {
            try {
                LoggerUtil.logException(e);
            } catch (Exception e1) {
                LoggerUtil.logException(e1);
            }
        }
        ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);

    }

    public void onApiCallTerminated(String requestTag) {
    }

    public void onPermissionDenied(String requestTag) {
    }

    public void onApiCallFailure(String requestTag, boolean unKnownError, String message) {
    }

    public void onNoNetWorkFound(String requestTag) {


    }

    public void onFeatureRestricted(String requestTag) {

    }

    public void onShowOfflineData(String requestTag) {

    }


    /**
     * Pull-to-refresh: after 1 second the list state is reset and the first page is reloaded; 2
     * seconds after that the spinner is cleared, whether or not the reply has arrived.
     */
    SwipeRefreshLayout.OnRefreshListener swipeToRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            try {

                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetData();
                        loadInitialAnswers();
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    swipeRefreshLayout.setRefreshing(false);
                                } catch (Exception e) {
                                    LoggerUtil.logException(e);
                                }
                            }
                        }, 2000);
                    }
                }, 1000);

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
}
