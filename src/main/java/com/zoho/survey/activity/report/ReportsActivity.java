/*
 * Hosts a five-tab report screen for one survey: tabs 0 to 3 show default, custom, trend and
 * cross-tab summaries, and tab 4 shows individual responses. Each tab is a fragment from
 * ReportsActivityAdapter inside a non-swipeable ViewPager. Creating the options menu requests the
 * report list and the filter list. A report-list response fills per-tab lists of "name/id"
 * strings, selects the first report of each tab, then fetches respondent variables and the survey
 * object, which is flattened into the question list that other screens read from SurveyConstants.
 * The chosen report per tab is kept in recentReportIndex, its id in currentViewIdList and the
 * active filter id in the adapter; each change ends in notifyAdapter, which reloads all five
 * fragments. Child screens started for a result (filters, create and edit report, question picker,
 * share, schedule, delete responses) report back through onActivityResult by request code.
 */
package com.zoho.survey.activity.report;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.filter.SelectFilterActivity;
import com.zoho.survey.activity.filter.ViewFilterActivity;
import com.zoho.survey.activity.report.advanceoptions.delete.DeleteResponsesActivity;
import com.zoho.survey.activity.report.advanceoptions.schedule.ScheduledReportListActivity;
import com.zoho.survey.activity.report.advanceoptions.share.ShareReportListActivity;
import com.zoho.survey.activity.report.create.CreateCrossTabReportActivity;
import com.zoho.survey.activity.report.create.CreateCustomizeReportActivity;
import com.zoho.survey.activity.report.create.CreateTrendReportActivity;
import com.zoho.survey.adapter.report.ReportListAdapter;
import com.zoho.survey.adapter.report.ReportsActivityAdapter;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.common.view.viewgroup.NonSwipeableViewPager;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.core.util.constants.SurveyConstants;
import com.zoho.survey.fragment.report.IndividualResponseFragment;
import com.zoho.survey.fragment.report.SummaryFragment;
import com.zoho.survey.surveylist.SurveyListApplication;
import com.zoho.survey.util.callback.PermissionGrantedCallback;
import com.zoho.survey.util.common.ApiUtils;
import com.zoho.survey.util.common.FileDownloadManager;
import com.zoho.survey.util.common.FileUtils;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.JSONUtils;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.PermissionUtils;
import com.zoho.survey.util.common.PopupUtils;
import com.zoho.survey.util.common.PrefDataUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.ApiRequestManager;
import com.zoho.survey.util.volley.ViewApiResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the outcome of its four API requests through the ViewApiResponseListener callbacks,
 * told apart only by the string tag each request was sent with: surveyFilterList, surveyRespVar,
 * surveyObject and surveyReportList.
 */
public class ReportsActivity extends BaseActivity implements ViewApiResponseListener {

    Toolbar toolbar;
    boolean isShared;
    /**
     * lastResponseTime starts as an empty string, but initAllValues overwrites it and the other
     * strings here with intent extras, which are null when the extra is absent.
     */
    String surveyId, surveyName, uniqueURL, departmentId, portalId, lastResponseTime = "";
    TabLayout tabLayout;
    NonSwipeableViewPager viewPager;
    CustomTextView toolbarTitle;
    Menu filterMenu;
    JSONArray crossTabs;
    RelativeLayout reportSummaryParent;
    RecyclerView reportListRecView;
    ReportListAdapter reportListAdapter;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Index of the tab whose custom view is marked selected. onPageSelected reads it to deselect
     * the previous tab before overwriting it, and notifyAdapter moves the pager back to it, so
     * refreshData copies the pager's current item into it first.
     */
    int currentReport = 0;
    /**
     * One load flag per tab, five in all. Fragments report through checkAndDismissFragmentDialog,
     * and the progress dialog is dismissed only once every flag is true; refreshData and
     * notifyAdapter replace the list with five false flags.
     */
    List<Boolean> isFragmentLoaded = new ArrayList<>(Arrays.asList(false, false, false, false, false));
    /**
     * Set to true before each filter or report change and exposed through getShouldScrollToTop; no
     * method in this class sets it back to false.
     */
    boolean shouldScrollToTop = true;
    /**
     * Request codes for the create-report and edit-report screens; being final and initialised
     * with constants, they can serve as case labels in onActivityResult.
     */
    final int zs_CREATE_REPORT_INTENT = 0, zs_EDIT_REPORT_INTENT = 1;
    /**
     * Key of the active filter in filtersListMap. "0" is the All Responses entry that clearFilters
     * and setFilterListUI insert, and showFillingResponses and openFilterListActivity pass this
     * value on.
     */
    String currentFilterId = "0";
    /**
     * qnsListById maps each question or variable id to the same JSONObject stored in
     * questionsList. surveyObject stays null until a survey object response or cached copy is
     * applied, and the respondent-variable response checks it to decide whether to fetch the
     * survey object again.
     */
    JSONObject fileDownloadDetails = new JSONObject(), qnsListById = new JSONObject(), surveyObject;
    /**
     * questionsList is the flattened question list built by setQnsListById; filterArray is the
     * filter list with All Responses first; respondentVariables is the last respondent-variable
     * array received or loaded from cache.
     */
    JSONArray questionsList = new JSONArray(), collectorsList = new JSONArray(), filterArray = new JSONArray(), respondentVariables = new JSONArray();
    /**
     * pagesTitleList and qnInPages are parallel: the title of each question page and, at the same
     * index, how many numbered entries that page holds.
     */
    ArrayList<String> pagesTitleList = new ArrayList<>();
    ArrayList<Integer> qnInPages = new ArrayList<>();
    /**
     * A LinkedHashMap keeps insertion order, so filters stay in the order of the filter array with
     * All Responses first, and replacing an existing key keeps its position.
     */
    private LinkedHashMap<String, JSONObject> filtersListMap = new LinkedHashMap<>();
    /**
     * Looked up in the default branch of onOptionsItemSelected; an item never registered here
     * yields a null filter id.
     */
    private HashMap<MenuItem, String> filterMenu_Id_Map = new HashMap<>();
    /**
     * popupWindow is the options popup rebuilt by setPopupWindow; popup is a separate window
     * created in initAllValues and dismissed and cleared on resume and on every activity result.
     */
    PopupWindow popupWindow, popup;
    View popUpView;

    // Report Spinner
    CustomProgressDialog customProgressDialogReport;
    /**
     * Each report list holds "name/id" strings such as "Default/0". Titles are read up to the
     * first slash and ids after the last slash. The "Default/0" seed is removed by the first
     * clearReports, which initAllValues already calls.
     */
    public ArrayList<String> defaultList = new ArrayList<>(Arrays.asList("Default/0"));
    public ArrayList<String> customizeList = new ArrayList<>();
    public ArrayList<String> trendList = new ArrayList<>();
    public ArrayList<String> crossTabList = new ArrayList<>();
    public ArrayList<String> respondentList = new ArrayList<>();
    /**
     * Holds these five list objects by reference and is indexed by tab, so the lists must be
     * emptied with clear() and never reassigned; a new list object would leave the tab lookups
     * reading the old one.
     */
    public List<ArrayList<String>> spinnerItemsList = Arrays.asList(defaultList, customizeList, trendList, crossTabList, respondentList);
    /**
     * Owns the five fragments; the filter id and the load permission are pushed into it before
     * each notifyDataSetChanged.
     */
    ReportsActivityAdapter adapter;

    /**
     * Each flag remembers the refreshSpinner argument of a pending request, because the response
     * callbacks receive only the tag. A second request of the same kind overwrites the flag of one
     * still in flight.
     */
    boolean isFilterListRefreshSpinner, isSurveyObjectRefreshSpinner, isReportListRefreshSpinner;

    int cvCount = 0;
    // list of current selected view ids
    public List<String> getCurrentViewIdList() {
        return currentViewIdList;
    }
    /**
     * Four entries, for tabs 0 to 3 (default, custom, trend, cross-tab); tab 4 has none. "0" is
     * written when a tab has no reports, and editCustomReport sends the entry of the current tab
     * as the reportId extra.
     */
    public ArrayList<String> currentViewIdList = new ArrayList<>(Arrays.asList("0", "0", "0", "0"));
    // list of indexes of each report types
    public ArrayList<Integer> recentReportIndex = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0));
    int defaultFilterItems = 2;
    int resCount = 0, visitCount = 0;
    /**
     * Tab taps move the pager and expand the app bar; the page-change listener below then updates
     * the selected tab view, the title and the refresh state, and hides the report dropdown.
     */
    public TabLayout.OnTabSelectedListener changeReportTab = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                reportListRecView.setVisibility(View.GONE);
                viewPager.setCurrentItem(tab.getPosition());
                appBarLayout.setExpanded(true, true);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        // Tapping the tab that is already shown scrolls its report list back to the top; the list
        // is found by the view tag "recyclerView_" plus the tab index.
        @Override
        public void onTabReselected(final TabLayout.Tab tab) {
            try {
                reportListRecView.setVisibility(View.GONE);
                appBarLayout.setExpanded(true, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getRecyclerViewForReport returns null when the tag is not found, and
                            // the resulting exception is caught and logged here.
                            final RecyclerView scrollReportsRecView = getRecyclerViewForReport(tab.getPosition());
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) scrollReportsRecView.getLayoutManager();
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                });
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
    ViewPager.OnPageChangeListener reportTabChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Runs for both tab taps and programmatic setCurrentItem calls, keeping custom tab views,
        // toolbar title and swipe-refresh state in step with the visible page.
        @Override
        public void onPageSelected(int position) {
            try {
                reportListRecView.setVisibility(View.GONE);
                // currentReport still holds the previous tab at this point, so its view is
                // deselected before the index is replaced.
                final View currentTabView = tabLayout.getTabAt(currentReport).getCustomView();
                currentTabView.setSelected(false);
                setCurrentReport(position);
                final View newTabView = tabLayout.getTabAt(position).getCustomView();
                newTabView.setSelected(true);
                setReportListToolbar(position);
                // Lets the individual-responses fragment decide whether pull-to-refresh is allowed
                // now that its tab is visible.
                checkFragmentsRefEnabled(position);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    AppBarLayout appBarLayout;
    /**
     * Once the permission result reports a grant, the download is run with the details already
     * stored in fileDownloadDetails.
     */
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
    /**
     * Starts refreshData and hides the refresh indicator after two chained delays, 1000 ms then
     * 500 ms, so about 1.5 seconds after the pull whether or not the requests have answered; the
     * report progress dialog tracks the real load.
     */
    SwipeRefreshLayout.OnRefreshListener swipeToRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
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

    /**
     * Opens the survey's unique URL with ACTION_VIEW in whatever app handles it, records the
     * event, then closes this screen with RESULT_OK.
     */
    public void accessSurvey() {
        try {
            String surveyName = getSurveyName();
            String surveyLink = getUniqueURL();
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(surveyLink));
            addAccessSurveyJAEvent(surveyName, surveyLink);
            startActivity(urlIntent);
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Records the opened link and survey title as an event through JAnalyticsUtil; failures are
     * only logged.
     */
    void addAccessSurveyJAEvent(String surveyName, String surveyLink) {
        try {
            HashMap<String, String> pro_map = new HashMap<>();
            pro_map.put("url", surveyLink);
            pro_map.put("title", surveyName);
            JAnalyticsUtil.trackEvent("v2_access_survey", "v2_web_view", pro_map);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public JSONObject getFileDownloadDetails() {
        return fileDownloadDetails;
    }

    /**
     * Reads "name" and "url" from fileDownloadDetails, so setFileDownloadDetails must be called
     * first. The url is expanded by ApiUtils.getImageURL and the download is handed to
     * FileDownloadManager.
     */
    public void downloadAndOpenFile() {
        try {
            if (NetworkUtils.haveNetworkConnection(this)) {
                String fileName = getFileDownloadDetails().optString("name", "");
                if (fileName.length() > 0) {
                    // A name for which FileUtils.getExtension finds nothing gets ".jpeg" appended,
                    // so "chart" becomes "chart.jpeg"; an empty name becomes "image.jpeg".
                    String extension = FileUtils.getExtension(fileName);
                    if (extension == null) {
                        fileName += ".jpeg";
                    }
                } else {
                    fileName = "image.jpeg";
                }
                FileDownloadManager.downloadFile(this, ApiUtils.getImageURL(getFileDownloadDetails().optString("url", "")), fileName);
            } else {
                // Offline: shows a snackbar whose retry button calls this method again with the
                // same stored details.
                SnackBarUtils.showNwSnackBarWithRetry(this, reportSummaryParent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            downloadAndOpenFile();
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

    /**
     * Only request code 0 is handled; its grant results go to PermissionUtils together with the
     * callback that starts the download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            try {
                PermissionUtils.checkPermissionOnResult(this, grantResults, permissionGrantedCallback);
            } catch (Exception e) {
                try{
                    LoggerUtil.logException(e);
                }catch (Exception e1){
                    LoggerUtil.logException(e1);
                }
            }
        }
    }

    /**
     * Lets fragments show the standard offline snackbar on this screen's root layout with their
     * own retry action.
     */
    public void showSnackBarForIndRespondent(View.OnClickListener onClickListener) {
        try {
            SnackBarUtils.showNwSnackBarWithRetry(this, reportSummaryParent, onClickListener);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * downloadAndOpenFile reads the object stored here, so it must be set before a download or
     * permission request is started.
     */
    public void setFileDownloadDetails(JSONObject fileDownloadDetails) {
        this.fileDownloadDetails = fileDownloadDetails;
    }

    /**
     * Only an IndividualResponseFragment re-evaluates the swipe-refresh state when its tab is
     * shown; summary fragments and a missing fragment leave it unchanged.
     */
    void checkFragmentsRefEnabled(int currentFragmentIndex) {
        try {
            Fragment currentFragment = adapter.getFragmentAtIndex(currentFragmentIndex);
            if (!(currentFragment instanceof SummaryFragment)) {
                if (currentFragment instanceof IndividualResponseFragment) {
                    ((IndividualResponseFragment) currentFragment).checkAndSetRefreshEnabled();
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Handles a pick from the report dropdown: the toolbar shows the picked title and the dropdown
     * closes at once, and the report reloads only when the pick differs from the current one.
     */
    public void checkAndChangeReportSpinner(int selectedIndex, String toolbarTitleText) {
        try {
            toolbarTitle.setText(toolbarTitleText);
            if (reportListRecView != null) {
                reportListRecView.setVisibility(View.GONE);
            }
            // Compared with the index remembered for the visible tab; picking the report already
            // shown updates only the title.
            int currentIndexReport = recentReportIndex.get(viewPager.getCurrentItem());
            if (selectedIndex != currentIndexReport) {
                // A fresh progress dialog is assigned before the reload so
                // checkAndDismissFragmentDialog can dismiss it once all fragments have loaded
                // again.
                customProgressDialogReport = new CustomProgressDialog(this);
                changeReportBySpinner(selectedIndex);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public LinkedHashMap<String, JSONObject> getFiltersListMap() {
        return filtersListMap;
    }

    public void setFiltersListMap(LinkedHashMap<String, JSONObject> filtersListMap) {
        this.filtersListMap = filtersListMap;
    }

    /**
     * Throws if called before initAllViews has found the swipe layout.
     */
    public boolean getRefreshEnabled() {
        return swipeRefreshLayout.isEnabled();
    }

    /**
     * Lets fragments switch pull-to-refresh on or off, for example while their own list is not at
     * the top.
     */
    public void setRefreshEnabled(boolean enabled) {
        try {
            swipeRefreshLayout.setEnabled(enabled);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    public int getCurrentReport() {
        return currentReport;
    }

    public void setCurrentReport(int currentReport) {
        this.currentReport = currentReport;
    }

    public JSONArray getQuestionsList() {
        return questionsList;
    }

    public JSONArray getCollectorsList() {
        return collectorsList;
    }

    String surveyLaunchedDate = null;

    /**
     * The first collector's publishedDate becomes the launch date sent to the filter and report
     * screens as "publishedDate". An empty or null list keeps the previous date, and a first
     * collector without the key sets it to null.
     */
    public void setCollectorsList(JSONArray collectorsList) {
        try {
            this.collectorsList = collectorsList;
            if (collectorsList != null && collectorsList.length() > 0) {
                setSurveyLaunchedDate(collectorsList.getJSONObject(0).optString("publishedDate", null));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public String getSurveyLaunchedDate() {
        return surveyLaunchedDate;
    }

    public void setSurveyLaunchedDate(String surveyLaunchedDate) {
        this.surveyLaunchedDate = surveyLaunchedDate;
    }

    /**
     * Registers a filter menu item under its filter id so onOptionsItemSelected can map a tap back
     * to the filter.
     */
    public void setMenuItemTag(MenuItem item, String id) {
        try {
            filterMenu_Id_Map.put(item, id);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public String getMenuItemTag(MenuItem item) {
        return filterMenu_Id_Map.get(item);
    }

    /**
     * Closes the report dropdown; exposed for callers outside this class.
     */
    public void hideReportListRecView() {
        try {
            reportListRecView.setVisibility(View.GONE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Full reload of the screen's data: the fragment load flags are cleared and a new progress
     * dialog is assigned.
     */
    public void refreshData() {
        try {
            isFragmentLoaded = new ArrayList<>(Arrays.asList(false, false, false, false, false));
            reportListRecView.setVisibility(View.GONE);
            customProgressDialogReport = new CustomProgressDialog(this);
            // Pins currentReport to the visible tab so notifyAdapter returns to it after the
            // reload.
            setCurrentReport(viewPager.getCurrentItem());
            // Both requests pass refreshSpinner true; that flag travels on to the survey-object
            // request, whose response then re-selects the remembered report of the visible tab
            // through changeReportBySpinner.
            getSurveyReportListAPI(surveyId, isShared, true);
            getSurveyFilterListAPI(surveyId, isShared, true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Opens the question picker. The picked position returns under request code 2 as
     * "questionIndex" and the current tab is scrolled to it; the questions travel as JSON text, so
     * a null array arrives as the text "null".
     */
    public void showQuestionsList(int selectedQuestionId, ArrayList<String> pagesTitleList, ArrayList<Integer> qnInPages, JSONArray questions) {
        try {
            Intent intent = new Intent(this, SelectQuestionActivity.class);
            intent.putExtra("selectedQuestion", selectedQuestionId);
            intent.putExtra("questions", "" + questions);
            intent.putStringArrayListExtra("pageTitles", pagesTitleList);
            intent.putIntegerArrayListExtra("qnsInPages", qnInPages);
            addSelectQuestionJAEvent(isShared(), portalId, departmentId, surveyId);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * A raw map is used so isShared goes in as a Boolean, while the other event helpers store
     * strings.
     */
    void addSelectQuestionJAEvent(boolean isShared, String portalId, String departmentId, String surveyId) {
        try {
            HashMap pro_Map = new HashMap<>();
            pro_Map.put("isShared", isShared);
            pro_Map.put("portalId", portalId);
            pro_Map.put("departmentId", departmentId);
            pro_Map.put("surveyId", surveyId);
            JAnalyticsUtil.trackEvent("v2_select_question", "v2_report_view", pro_Map);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Opens the text-response list for one question, passing the active filter id so the listed
     * responses match the filter applied to the report.
     */
    public void showFillingResponses(String questionId, String questionMessage, String questionType, int answerCount, String responseURL) {
        try {
            Intent intent = new Intent(this, FillingResponsesActivity.class);
            intent.putExtra("questionMessage", questionMessage);
            intent.putExtra("questionId", questionId);
            intent.putExtra("questionType", questionType);
            intent.putExtra("answerCount", answerCount);
            intent.putExtra("responseURL", responseURL);
            intent.putExtra("portalId", portalId);
            intent.putExtra("surveyId", surveyId);
            intent.putExtra("departmentId", departmentId);
            intent.putExtra("filterId", currentFilterId);
            intent.putExtra("isShared", isShared());
            addShowFillingRespJAEvent(questionId, responseURL);
            startActivity(intent);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void addShowFillingRespJAEvent(String questionId, String responseURL) {
        try {
            HashMap<String, String> pro_Map = new HashMap<>();
            pro_Map.put("questionId", questionId);
            pro_Map.put("responseURL", responseURL);
            JAnalyticsUtil.trackEvent("v2_show_filling_responses", "v2_filling_responses", pro_Map);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public ArrayList<String> getPageTitleList() {
        return pagesTitleList;
    }

    /**
     * Filter id "0" is the All Responses entry seeded by clearFilters.
     */
    public void applyDefaultFilter() {
        try {
            filterResponse("0");
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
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

    /**
     * Values must be read before the views are built because setupViewPager hands the survey
     * identity, resCount and isShared to the adapter. Network loading starts later, in
     * onCreateOptionsMenu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summary_tabs_list);
        try {
            initAllValues();
            initAllViews();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The report dropdown list: it starts hidden, is filled when the toolbar title is tapped on a
     * tab with several reports, and hides the keyboard when scrolled.
     */
    void initReportListRecyclerView() {
        try {
            LinearLayoutManager linearLayoutManager;
            reportListRecView = (RecyclerView) findViewById(R.id.report_list);
            reportListRecView.setVisibility(View.GONE);
            reportListRecView.addOnScrollListener(scrollReportsLis);
            linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            reportListRecView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Starts with a null list; setReportListToolbar supplies the titles when the dropdown
            // is opened.
            reportListAdapter = new ReportListAdapter(this, null);
            reportListRecView.setAdapter(reportListAdapter);
            reportListRecView.setOnClickListener(hideReportListRecViewLis);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Resets all per-survey state and reads the survey identity from the launching intent; missing
     * strings become null and missing counts 0.
     */
    public void initAllValues() {
        try {
            currentReport = 0;
            setCurrentFilterId("0");
            defaultFilterItems = 2;
            final Context context = getApplicationContext();
            popup = new PopupWindow(context);
            // get values from bundle
            Intent intent = getIntent();
            surveyId = intent.getStringExtra("surveyId");
            isShared = intent.getBooleanExtra("isShared", false);
            departmentId = intent.getStringExtra("departmentId");
            portalId = intent.getStringExtra("portalId");
            resCount = intent.getIntExtra("resCount", 0);
            visitCount = intent.getIntExtra("surveyVisitCount", 0);
            surveyName = intent.getStringExtra("surveyName");
            lastResponseTime = intent.getStringExtra("lastResponseTime");
            uniqueURL = intent.getStringExtra("uniqueURL");
            pagesTitleList = new ArrayList<>();
            qnInPages = new ArrayList<>();
            qnsListById = new JSONObject();
            questionsList = new JSONArray();
            crossTabs = new JSONArray();
            collectorsList = new JSONArray();
            surveyObject = null;
            filterMenu = null;
            cvCount = 0;
            // clearReports empties the report lists in place and clearFilters leaves only the All
            // Responses filter under key "0".
            clearReports();
            clearFilters();
            // Every tab starts at position 0 of its report list.
            recentReportIndex = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0));
            customProgressDialogReport = new CustomProgressDialog(this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public String getSurveyName() {
        return surveyName;
    }

    public String getUniqueURL() {
        return uniqueURL;
    }

    public String getLastResponseTime() {
        return lastResponseTime;
    }

    /**
     * Empties the four report lists in place, as spinnerItemsList requires, and resets the
     * selected ids to "0"; respondentList is left as it is.
     */
    public void clearReports() {
        try {
            defaultList.clear();
            crossTabList.clear();
            trendList.clear();
            customizeList.clear();

            currentViewIdList = new ArrayList<>(Arrays.asList("0", "0", "0", "0"));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void clearFilters() {
        try {
            getFiltersListMap().clear();
            // The All Responses entry is marked userCreated false, so isDefaultFilter reports it
            // as a default filter.
            getFiltersListMap().put("0", new JSONObject("{\"id\": 0,\"name\": \"All Responses\",\"defaultReport\": true,\"userCreated\":false}"));
            defaultFilterItems = 2;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            // Reached only if the fixed JSON above fails to parse.
            defaultFilterItems = 1;
        }
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public boolean isShared() {
        return isShared;
    }

    /**
     * The toolbar's own title is blanked because titles are drawn in toolbarTitle, which also
     * carries the dropdown arrow and click handler.
     */
    void initToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            toolbar.setTitle("");
            toolbarTitle = (CustomTextView) findViewById(R.id.tool_bar_title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
            // Elevation 0 removes the shadow between the app bar and the tab row.
            appBarLayout.setElevation(0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Order matters: the dropdown list must exist before any tab listener hides it, and the pager
     * needs its adapter before setupWithViewPager, which builds the tabs from it.
     */
    public void initAllViews() {
        try {
            initToolbar();
            initReportListRecyclerView();
            reportSummaryParent = findViewById(R.id.report_summary_background);
            swipeRefreshLayout = findViewById(R.id.swipeToRefreshLayout);
            CommonUIOperations.initSwipeToRefresh(this, swipeRefreshLayout, swipeToRefreshListener);
            viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = findViewById(R.id.tabs);
            // Tabs are created from the adapter here; the custom views set next replace their
            // default views.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setOnTabSelectedListener(changeReportTab);
            // currentReport is 0 after initAllValues, so the first tab is drawn as selected.
            setCustomTabView(currentReport);
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Ignored while the report progress dialog is showing, so no action starts during a reload.
     * The dropdown is hidden for every item.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        try {
            reportListRecView.setVisibility(View.GONE);
            if (customProgressDialogReport == null || !customProgressDialogReport.isShowing()) {
                switch (item.getItemId()) {
                    case R.id.action_create_custom_report: {
                        createCustomReport(viewPager.getCurrentItem());
                    }
                    break;
                    case R.id.action_settings: {
                        setPopupView(item);
                    }
                    break;
                    case R.id.action_filter: {
                        openFilterListActivity();
                    }
                    break;
                    // The home (up) button opens the filter list instead of leaving the screen.
                    case android.R.id.home: {
                        openFilterListActivity();
                    }
                    break;
                    // Any item not matched by id is treated as a filter entry, and its filter id
                    // comes from filterMenu_Id_Map.
                    default:
                        closeOptionsMenu();
                        filterResponse(getMenuItemTag(item));
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * filterArray stays empty until the first filter-list response, so until then only a
     * please-wait toast is shown.
     */
    public void openFilterListActivity() {
        try {
            hideActivityPopupWindow();
            if (filterArray != null && filterArray.length() > 0) {
                Intent intent = new Intent(this, SelectFilterActivity.class);
                intent.putExtra("isShared", isShared());
                intent.putExtra("portalId", portalId);
                intent.putExtra("departmentId", departmentId);
                intent.putExtra("surveyId", surveyId);
                intent.putExtra("filterList", filterArray.toString());
                intent.putExtra("currentFilterId", currentFilterId);
                intent.putExtra("questions", questionsList.toString());
                intent.putExtra("collectors", collectorsList.toString());
                intent.putExtra("publishedDate", getSurveyLaunchedDate());
                intent.putStringArrayListExtra("pageTitles", pagesTitleList);
                intent.putIntegerArrayListExtra("qnsInPages", qnInPages);
                addSelectFiltersJAEvent(isShared(), portalId, departmentId, surveyId);
                // Request code 7: RESULT_OK applies the selected filter, and RESULT_CANCELED still
                // takes over an updated "filterList" extra.
                startActivityForResult(intent, 7);
            } else {
                ToastUtils.showToast(this, R.string.please_wait);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void addSelectFiltersJAEvent(boolean isShared, String portalId, String departmentId, String surveyId) {
        try {
            HashMap<String, String> pro_map = new HashMap<>();
            pro_map.put("isShared", isShared + "");
            pro_map.put("portalId", portalId);
            pro_map.put("departmentId", departmentId);
            pro_map.put("surveyId", surveyId);
            JAnalyticsUtil.trackEvent("v2_filter_list", "v2_filter", pro_map);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Opens the shared-report list with the report lists as "name/id" strings; the result comes
     * back under request code 10, which onActivityResult handles through updateFilter.
     */
    public void viewSharedReportList() {
        try {
            String reportURL = ApiBuilder.INSTANCE.getSurveyReportsListUrl(isShared, portalId, departmentId, surveyId);
            Intent intent = new Intent(this, ShareReportListActivity.class);
            intent.putExtra("isShared", isShared());
            intent.putExtra("portalId", portalId);
            intent.putExtra("departmentId", departmentId);
            intent.putExtra("surveyId", surveyId);
            intent.putExtra("mode", "add");
            intent.putExtra("reportURL", reportURL);
            intent.putExtra("questions", getQuestionsList().toString());
            intent.putExtra("collectors", getCollectorsList().toString());
            intent.putExtra("filterArray", "" + filterArray);
            intent.putStringArrayListExtra("defaultReport", defaultList);
            intent.putStringArrayListExtra("customReport", customizeList);
            intent.putStringArrayListExtra("trendReport", trendList);
            addSharedReportListJAEvent(reportURL);
            startActivityForResult(intent, 10);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void addSharedReportListJAEvent(String reportURL) {
        try {
            HashMap<String, String> pro_map = new HashMap<>();
            pro_map.put("reportURL", reportURL);
            JAnalyticsUtil.trackEvent("v2_shared_report_list", "v2_shared_report", pro_map);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Same extras as the shared-report list but opens the scheduled-report screen; its result also
     * arrives under request code 10.
     */
    public void viewScheduledReportList() {
        try {
            String reportURL = ApiBuilder.INSTANCE.getSurveyReportsListUrl(isShared, portalId, departmentId, surveyId);
            Intent intent = new Intent(this, ScheduledReportListActivity.class);
            intent.putExtra("isShared", isShared());
            intent.putExtra("portalId", portalId);
            intent.putExtra("departmentId", departmentId);
            intent.putExtra("surveyId", surveyId);
            intent.putExtra("mode", "add");
            intent.putExtra("reportURL", reportURL);
            intent.putExtra("questions", getQuestionsList().toString());
            intent.putExtra("collectors", getCollectorsList().toString());
            intent.putExtra("filterArray", "" + filterArray);
            intent.putStringArrayListExtra("defaultReport", defaultList);
            intent.putStringArrayListExtra("customReport", customizeList);
            intent.putStringArrayListExtra("trendReport", trendList);
            addScheduledReportListJAEvent(reportURL);
            startActivityForResult(intent, 10);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void addScheduledReportListJAEvent(String reportURL) {
        try {
            HashMap<String, String> pro_map = new HashMap<>();
            pro_map.put("reportURL", reportURL);
            JAnalyticsUtil.trackEvent("v2_scheduled_report_list", "v2_scheduled_report", pro_map);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Request code 8: on RESULT_OK this screen itself finishes with RESULT_OK, so the screen that
     * opened it can reload.
     */
    public void deleteResponses() {
        try {
            String reportURL = ApiBuilder.INSTANCE.getSurveyURL(isShared, portalId, departmentId, surveyId);
            Intent intent = new Intent(this, DeleteResponsesActivity.class);
            intent.putExtra("isShared", isShared());
            intent.putExtra("portalId", portalId);
            intent.putExtra("departmentId", departmentId);
            intent.putExtra("surveyId", surveyId);
            intent.putExtra("reportURL", reportURL);
            intent.putExtra("filterArray", "" + filterArray);
            addDeleteRespVisitJAEvent(reportURL);
            startActivityForResult(intent, 8);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void addDeleteRespVisitJAEvent(String reportURL) {
        try {
            HashMap<String, String> pro_map = new HashMap<>();
            pro_map.put("reportURL", reportURL);
            JAnalyticsUtil.trackEvent("v2_delete_responses_screen_visit", "v2_delete_responses", pro_map);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Opens the details of one filter using the URL of the reports filtered by it; the result
     * comes back under request code 10.
     */
    public void viewFilterIntent(String filterId) {
        try {
            String reportURL = ApiBuilder.INSTANCE.getSurveyReportsFilteredUrl(isShared, portalId, departmentId, surveyId, filterId);
            Intent intent = new Intent(this, ViewFilterActivity.class);
            intent.putExtra("filterURL", reportURL);
            intent.putExtra("filterId", filterId);
            intent.putExtra("questions", getQuestionsList().toString());
            intent.putExtra("collectors", getCollectorsList().toString());
            intent.putStringArrayListExtra("pageTitles", pagesTitleList);
            intent.putIntegerArrayListExtra("qnsInPages", qnInPages);
            addViewFilterJAEvent(reportURL);
            startActivityForResult(intent, 10);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void addViewFilterJAEvent(String reportURL) {
        try {
            HashMap<String, String> pro_map = new HashMap<>();
            pro_map.put("filterURL", reportURL);
            JAnalyticsUtil.trackEvent("v2_view_filter_info", "v2_filter", pro_map);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public ArrayList<String> getPagesTitleList() {
        return pagesTitleList;
    }


    /**
     * Order matters: the adapter gets the new filter id before notifyAdapter reloads the
     * fragments, and currentFilterId is updated last.
     */
    public void filterResponse(String filterID) {
        try {
            setShouldScrollToTop(true);
            adapter.setFilterId(filterID);
            notifyAdapter();
            setCurrentFilterId(filterID);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the title part of each entry for a tab, the text before the first "/", so
     * "Overview/15" yields "Overview". A bad tab index logs and returns an empty list.
     */
    private List<String> getCurrentTabReportList(int currentTab) {
        List<String> reportTitleList = new ArrayList<>();
        try {
            List<String> reportsList = spinnerItemsList.get(currentTab);
            for (int i = 0; i < reportsList.size(); i++) {
                String idString = reportsList.get(i);
                reportTitleList.add(idString.substring(0, idString.indexOf("/")));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return reportTitleList;
    }

    /**
     * Title shown when a tab has no reports; index 0 and any index outside 1 to 4 use the
     * default-report string, and a resource failure yields an empty string.
     */
    String getDefRepToolbarTitle(int currentTab) {
        int stringId = R.string.tool_default_report;
        switch (currentTab) {
            case 0:
                break;
            case 1:
                stringId = R.string.tool_custom_report;
                break;
            case 2:
                stringId = R.string.tool_trend_report;
                break;
            case 3:
                stringId = R.string.tool_crosstab_report;
                break;
            case 4:
                stringId = R.string.tool_individual_responses;
                break;
        }
        try {
            return getResources().getString(stringId);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return "";
        }
    }

    /**
     * Draws the toolbar title for a tab from its report titles and shows the create-report menu
     * entry only on the custom, trend and cross-tab tabs.
     */
    private void setReportListToolbar(int currentTab) {
        try {
            final List<String> reportTitleList = getCurrentTabReportList(currentTab);
            boolean showCreateReport = (currentTab > 0 && currentTab < 4);
            switch (reportTitleList.size()) {
                // No reports: the tab's generic title, no arrow, and no dropdown on tap.
                case 0: {
                    toolbarTitle.setText(StringUtils.decodeSpecialChars(getDefRepToolbarTitle(currentTab)));
                    toolbarTitle.setOnClickListener(null);
                    toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
                // One report: its title is shown without an arrow, since there is nothing to
                // choose.
                case 1: {
                    toolbarTitle.setText(StringUtils.decodeSpecialChars(reportTitleList.get(0)));
                    toolbarTitle.setOnClickListener(null);
                    toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
                default: {
                    // Several reports: the remembered position is used, falling back to 0 when out
                    // of range; with three titles and a stored 5, the first title is shown.
                    int currentIndex = recentReportIndex.get(currentTab);
                    if (currentIndex <= -1 || currentIndex >= reportTitleList.size()) {
                        currentIndex = 0;
                    }
                    toolbarTitle.setText(StringUtils.decodeSpecialChars(reportTitleList.get(currentIndex)));
                    toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_spinner_triangle_white, 0);
                    toolbarTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The title tap toggles the dropdown, refreshing its titles each
                                // time it opens.
                                if (reportListRecView.getVisibility() == View.GONE) {
                                    reportListAdapter.setReportList(reportTitleList);
                                    reportListAdapter.notifyDataSetChanged();
                                    reportListRecView.setVisibility(View.VISIBLE);
                                } else {
                                    reportListRecView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    });
                }
            }
            // filterMenu is null until onCreateOptionsMenu runs, so earlier calls leave the menu
            // alone.
            if (filterMenu != null) {
                MenuItem crtCus = filterMenu.findItem(R.id.action_create_custom_report);
                crtCus.setVisible(showCreateReport);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The adapter starts with filter "0", All Responses, and the survey identity read in
     * initAllValues.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            adapter = new ReportsActivityAdapter(getSupportFragmentManager(), SurveyConstants.REPORT_TAB_TITLES.size(), getApplicationContext(),
                    surveyId, departmentId, portalId, "0", resCount, isShared);
            viewPager.setAdapter(adapter);
            // The offscreen limit equals the tab count, so all five pages are kept once created,
            // which lets checkAndDismissFragmentDialog wait for every tab.
            viewPager.setOffscreenPageLimit(SurveyConstants.REPORT_TAB_TITLES.size());
            viewPager.addOnPageChangeListener(reportTabChangeListener);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Clears the load flags, allows the adapter to load, redraws the fragments and returns the
     * pager to currentReport, then rebuilds the custom tab views.
     */
    private void notifyAdapter() {
        try {
            isFragmentLoaded = new ArrayList<>(Arrays.asList(false, false, false, false, false));
            if (!isDestroyed() || !isFinishing()) {
                adapter.setCanLoadData(true);
                adapter.notifyDataSetChanged();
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

    /**
     * Rebuilds every tab's custom view from the adapter, clears all selections and then selects
     * the given tab; an index without a tab throws and is logged.
     */
    private void setCustomTabView(int currentValue) {
        try {
            for (int i = 0; i < SurveyConstants.REPORT_TAB_TITLES.size(); i++) {
                tabLayout.getTabAt(i).setCustomView(adapter.getCustomTabView(i));
                View currentTabView = tabLayout.getTabAt(i).getCustomView();
                currentTabView.setSelected(false);
            }
            View currentTabView = tabLayout.getTabAt(currentValue).getCustomView();
            currentTabView.setSelected(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Also the start of network loading: the report and filter lists are requested without spinner
     * refresh and tab 0's title is drawn. The method runs again whenever the menu is recreated,
     * repeating both requests.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.report, menu);
            // filterMenu keeps the first Menu passed in; later calls do not replace it.
            if (filterMenu == null) {
                filterMenu = menu;
            }
            swipeRefreshLayout.setEnabled(true);
            getSurveyReportListAPI(surveyId, isShared, false);
            getSurveyFilterListAPI(surveyId, isShared, false);
            setReportListToolbar(0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    /**
     * Stores the filter under its id and reloads the fragments with the current filter settings.
     */
    public void updateCurrentFilter(String filterId, String filterName) {
        try {
            updateFilter(filterId, filterName);
            notifyAdapter();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Inserts or replaces the entry built by JSONUtils.getCustomFilterObj; a replaced key keeps
     * its place in the LinkedHashMap.
     */
    public void updateFilter(String filterId, String filterName) {
        try {
            getFiltersListMap().put(filterId, JSONUtils.getCustomFilterObj(filterId, filterName));
            setFilterListMenu();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * After removal the screen falls back to the All Responses filter, whether or not the deleted
     * filter was the active one.
     */
    public void deleteFilter(String filterId) {
        try {
            getFiltersListMap().remove(filterId);
            setFilterListMenu();
            filterResponse("0");
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setCurrentFilterId(String currentFilterId) {
        this.currentFilterId = currentFilterId;
    }

    /**
     * Result of the filter edit screen: an "isDelete" result removes the filter by "id"; any other
     * result stores it under "id" and "name" and reloads.
     */
    public void parseEditFilter(Intent data) {
        try {
            if (data.getBooleanExtra("isDelete", false) == true) {
                deleteFilter(data.getStringExtra("id"));
            } else {
                getFiltersListMap().put(data.getStringExtra("id"), JSONUtils.getCustomFilterObj(data.getStringExtra("id"), data.getStringExtra("name")));
                updateCurrentFilter(data.getStringExtra("id"), data.getStringExtra("name"));
            }
            setFilterListMenu();
            notifyAdapter();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Expects "viewName" and "viewId" extras; the new "name/id" entry goes into the list of the
     * tab visible when the result arrives.
     */
    public void addNewReport(Intent data) {
        try {
            String reportName = data.getStringExtra("viewName");
            String reportId = data.getStringExtra("viewId");
            if (reportName != null && reportId != null) {
                addCreatedReport(viewPager.getCurrentItem(), reportName + "/" + reportId);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * After an edit, an "isDelete" result removes the report from the visible tab; any other edit
     * reloads everything, since the edited report's name or settings may have changed.
     */
    public void parseEditReport(Intent data) {
        try {
            if (data.getBooleanExtra("isDelete", false) == true) {
                deleteReport(viewPager.getCurrentItem(), data.getStringExtra("reportId"));
            } else {
                refreshData();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Dispatches child-screen results by request code: 7 filter selection, 3 filter edit, 1 report
     * edit, 0 report creation, 6 respondent choice, 2 question choice, 8 responses deleted, 10
     * filter update. Cancelled results matter only for 7 and 5.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any leftover popup is dismissed and dropped first.
            if (popup != null) {
                popup.dismiss();
                popup = null;
            }
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 7:
                        handleFilterSelection(data);
                        break;
                    case 3:
                        parseEditFilter(data);
                        break;
                    case zs_EDIT_REPORT_INTENT:
                        parseEditReport(data);
                        break;
                    case zs_CREATE_REPORT_INTENT:
                        addNewReport(data);
                        break;
                    case 6:
                        try {
                            // Tab 4 holds the IndividualResponseFragment; the chosen respondent
                            // arrives as JSON text in "selectedRespondent".
                            IndividualResponseFragment indResFrg = (IndividualResponseFragment) adapter.getFragmentAtIndex(4);
                            indResFrg.setRespondentDetails(new JSONObject(data.getStringExtra("selectedRespondent")));
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                        break;
                    case 2:
                        // A missing index scrolls to position 0 of the visible tab.
                        int questionIndex = data.getIntExtra("questionIndex", 0);
                        scrollToQuestion(questionIndex, viewPager.getCurrentItem());
                        break;
                    case 8:
                        // Responses were deleted, so this screen closes and reports RESULT_OK to
                        // the screen that opened it.
                        setResult(RESULT_OK, new Intent());
                        finish();
                        break;
                    case 10:
                        updateFilter(data.getStringExtra("id"), data.getStringExtra("name"));
                        break;
                }
            } else {
                if (resultCode == RESULT_CANCELED) {
                    switch (requestCode) {
                        case 7:
                            // The filter screen may return an updated filter list even when
                            // cancelled, and it is taken over without changing the active filter.
                            if (data.hasExtra("filterList")) {
                                setFilterListMenu(new JSONArray(data.getStringExtra("filterList")));
                            }
                            break;
                        // A cancelled result with request code 5 still triggers a full reload.
                        case 5:
                            refreshData();
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes over a returned filter list, then applies the selected filter only if it differs from
     * the active one or the filter screen reports a modification.
     */
    void handleFilterSelection(Intent data) {
        try {
            if (data.hasExtra("filterList")) {
                setFilterListMenu(new JSONArray(data.getStringExtra("filterList")));
            }
            String selectedFilterId = data.getStringExtra("selectedFilterId");
            boolean isModified = data.getBooleanExtra("isModified", false);
            if (!selectedFilterId.equals(currentFilterId) || isModified) {
                //update the changes & Apply only if there is a change
                filterResponse(selectedFilterId);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * After rotation the options popup is dismissed and rebuilt, anchored again at the settings
     * menu item.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            hideSummaryFragPopup();
            if (popupWindow != null && popupWindow.isShowing()) {
                hideActivityPopupWindow();
                setPopupView(filterMenu.findItem(R.id.action_settings));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Drops any leftover popup and re-applies the swipe-to-refresh setup each time the screen
     * returns to the foreground.
     */
    @Override
    public void onResume() {
        try {
            if (popup != null) {
                popup.dismiss();
                popup = null;
            }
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

    /**
     * Back first closes the report dropdown if it is open; otherwise the screen finishes whichever
     * tab is visible.
     */
    @Override
    public void onBackPressed() {
        try {
            // Clearing the shared question list makes the create and edit report screens show
            // please-wait until a survey object is loaded again.
            SurveyConstants.questionsList = null;
            if (reportListRecView.getVisibility() == View.GONE) {
                int currentPosition = viewPager.getCurrentItem();
                if (currentPosition < 4) {
                    if (adapter.getFragmentAtIndex(currentPosition) != null) {
                        SummaryFragment frg = (SummaryFragment) adapter.getFragmentAtIndex(currentPosition);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                reportListRecView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public RelativeLayout getReportSummaryParent() {
        return reportSummaryParent;
    }

    /**
     * Appends one "name/id" entry per object; an object without name or id stops the loop, and the
     * entries added before it remain.
     */
    private void addReportsToList(JSONArray reportList, List<String> finalList) {
        try {
            for (int i = 0; i < reportList.length(); i++) {
                finalList.add(reportList.getJSONObject(i).getString("name") + "/" + reportList.getJSONObject(i).getString("id"));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Splits the customReports array by its userCreated flag: true goes to the custom tab and
     * false to the default tab.
     */
    private void setDefaultAndCustomReports(JSONArray customArray) {
        try {
            JSONArray defaultReports = new JSONArray();
            JSONArray customReports = new JSONArray();
            try {
                for (int i = 0; i < customArray.length(); i++) {
                    JSONObject report = customArray.getJSONObject(i);
                    // getBoolean throws when userCreated is missing, which ends the split; the
                    // entries already sorted are still added below.
                    if (report.getBoolean("userCreated")) {
                        customReports.put(report);
                    } else {
                        defaultReports.put(report);
                    }
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
                currentViewIdList.set(1, "0");
                currentViewIdList.set(0, "0");
            }
            // A tab with no entries keeps id "0" so the fragment loads nothing specific for it.
            if (customReports.length() > 0) {
                addReportsToList(customReports, customizeList);
            } else {
                currentViewIdList.set(1, "0");
            }
            if (defaultReports.length() > 0) {
                addReportsToList(defaultReports, defaultList);
            } else {
                currentViewIdList.set(0, "0");
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fills the report lists from a report-list response. Default trend reports are added before
     * user trend reports, so they occupy the first positions of trendList.
     */
    private void setReportsList(JSONObject response) {
        try {
            // add default trend reports
            if (response.has("defaultTrendReports")) {
                JSONArray defaultTrendArray = response.getJSONArray("defaultTrendReports");
                addReportsToList(defaultTrendArray, trendList);
            } else {
                currentViewIdList.set(1, "0");
            }
            if (response.has("customReports")) {
                JSONArray customArray = response.getJSONArray("customReports");
                setDefaultAndCustomReports(customArray);
            } else {
                currentViewIdList.set(1, "0");
                currentViewIdList.set(0, "0");
            }
            // add trend reports
            if (response.has("trendReports")) {
                addReportsToList(response.getJSONArray("trendReports"), trendList);
            }
            if (response.has("crossTabs")) {
                // crossTabs keeps the raw array, which the custom-report create and edit screens
                // receive as the "crossTabs" extra.
                crossTabs = response.getJSONArray("crossTabs");
                addReportsToList(response.getJSONArray("crossTabs"), crossTabList);
            } else {
                crossTabs = new JSONArray();
                currentViewIdList.set(3, "0");
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * laterReport is the tab: for tabs 0 to 3 the id at selectedIndex is written into
     * currentViewIdList, tab 4 changes nothing, and every tab then reloads through notifyAdapter.
     */
    private void setSummaryAPIParams(int selectedIndex, int laterReport) {
        try {
            switch (laterReport) {
                case 0: {
                    setDefaultViewIdAtIndex(selectedIndex);
                }
                break;
                case 1: {
                    setCustomViewIdAtIndex(selectedIndex);
                }
                break;
                case 2: {
                    setTrendTypeAtIndex(selectedIndex);
                }
                break;
                case 3: {
                    setCrossTabIdAtIndex(selectedIndex);
                }
                break;
            }
            notifyAdapter();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Selects position 0 in each of the four report tabs without reloading; an empty list leaves
     * its id as it was.
     */
    private void setAllSummaryAPIParams() {
        try {
            setDefaultViewIdAtIndex(0);
            setCustomViewIdAtIndex(0);
            setTrendTypeAtIndex(0);
            setCrossTabIdAtIndex(0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds a report created from the visible tab and selects it. Custom and cross-tab reports go
     * first and position 0 is selected.
     */
    private void addCreatedReport(int position, String newReport) {
        try {
            switch (position) {
                case 1: {
                    if (customizeList.size() == 0) {
                        customizeList.add(newReport);
                    } else {
                        customizeList.add(0, newReport);
                    }
                    customProgressDialogReport = new CustomProgressDialog(this);
                    changeReportBySpinner(0);
                }
                break;
                case 2: {
                    // New trend reports go to position 4 and that position is selected: with six
                    // entries the new one is inserted at index 4, and with exactly four it is
                    // appended there.
                    if (trendList.size() <= 4) {
                        trendList.add(newReport);
                    } else {
                        trendList.add(4, newReport);
                    }
                    customProgressDialogReport = new CustomProgressDialog(this);
                    changeReportBySpinner(4);
                }
                break;
                case 3: {
                    if (crossTabList.size() == 0) {
                        crossTabList.add(newReport);
                    } else {
                        crossTabList.add(0, newReport);
                    }
                    customProgressDialogReport = new CustomProgressDialog(this);
                    changeReportBySpinner(0);
                }
                break;
            }
            // The title is redrawn so it shows the new report and gains the dropdown arrow once
            // the tab holds two or more.
            setReportListToolbar(viewPager.getCurrentItem());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the position of the entry whose id, the part after the last slash, equals reportId
     * ignoring case, or -1 when none matches or an entry has no slash.
     */
    int findReportIndexInList(ArrayList<String> reportList, String reportId) {
        try {
            for (int i = 0; i < reportList.size(); i++) {
                String reportData = reportList.get(i);
                // The lookahead regex splits only at the last slash, so "North/South/42" gives
                // ["North/South", "42"].
                String[] reportNameId = reportData.split("/(?=[^/]*$)");
                if (reportNameId[1].equalsIgnoreCase(reportId)) {
                    return i;
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return -1;
    }

    /**
     * Removes a deleted report from the visible tab and selects position 0. A tab holding one
     * entry or none is reloaded from the server instead.
     */
    private void deleteReport(int position, String reportId) {
        try {
            switch (position) {
                case 1: {
                    if (customizeList.size() <= 1) {
                        refreshData();
                        return;
                    }
                    int index = findReportIndexInList(customizeList, reportId);
                    customizeList.remove(index);
                }
                break;
                case 2: {
                    if (trendList.size() <= 1) {
                        refreshData();
                        return;
                    }
                    int index = findReportIndexInList(trendList, reportId);
                    trendList.remove(index);
                }
                break;
                case 3: {
                    if (crossTabList.size() <= 1) {
                        refreshData();
                        return;
                    }
                    int index = findReportIndexInList(crossTabList, reportId);
                    crossTabList.remove(index);
                }
                break;
            }
            // After removal the first report of the tab is selected and reloaded.
            customProgressDialogReport = new CustomProgressDialog(this);
            changeReportBySpinner(0);
            setReportListToolbar(viewPager.getCurrentItem());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Replaces an entry with newReport in place and reselects its position; for tabs outside 1 to
     * 3 selectedIndex stays -1, which the id setters ignore.
     */
    private void modifyReport(int position, String reportId, String newReport) {
        try {
            int selectedIndex = -1;
            switch (position) {
                case 1: {
                    selectedIndex = findReportIndexInList(customizeList, reportId);
                    customizeList.set(selectedIndex, newReport);
                }
                break;
                case 2: {
                    selectedIndex = findReportIndexInList(trendList, reportId);
                    trendList.set(selectedIndex, newReport);
                }
                break;
                case 3: {
                    selectedIndex = findReportIndexInList(crossTabList, reportId);
                    crossTabList.set(selectedIndex, newReport);
                }
                break;
            }
            customProgressDialogReport = new CustomProgressDialog(this);
            changeReportBySpinner(selectedIndex);
            setReportListToolbar(viewPager.getCurrentItem());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Remembers selectedIndex for the visible tab, stores the matching report id and reloads;
     * callers assign a new progress dialog first.
     */
    public void changeReportBySpinner(int selectedIndex) {
        try {
            setShouldScrollToTop(true);
            int laterReport;
            laterReport = viewPager.getCurrentItem();
            recentReportIndex.set(laterReport, selectedIndex);
            setSummaryAPIParams(selectedIndex, laterReport);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Removes the first entry whose id part equals reportId, then redraws the title.
     */
    public void deleteCustomReport(int position, String reportId) {
        try {
            List<String> currentReports = new ArrayList<>();
            switch (position) {
                case 1: {
                    currentReports = customizeList;
                }
                break;
                case 2: {
                    currentReports = trendList;
                }
                break;
                case 3: {
                    currentReports = crossTabList;
                }
                break;
            }
            for (int i = 0; i < currentReports.size(); i++) {
                // Matches the id suffix including the slash, so reportId "5" removes "Sales/5" but
                // not "Sales/15"; only the first match is removed and the selection is not
                // changed.
                if (currentReports.get(i).endsWith("/" + reportId)) {
                    currentReports.remove(i);
                    break;
                }
            }
            setReportListToolbar(viewPager.getCurrentItem());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Takes the id after the last slash; an index out of range leaves the stored id unchanged.
     */
    private void setDefaultViewIdAtIndex(int i) {
        try {
            if (i > -1 && i < defaultList.size()) {
                String defViewId = defaultList.get(i).split("/(?=[^/]*$)")[1];
                currentViewIdList.set(0, defViewId);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Same id rule using lastIndexOf: "A/B/31" gives "31".
     */
    private void setCustomViewIdAtIndex(int i) {
        try {
            if (i > -1 && i < customizeList.size()) {
                String cusViewId = customizeList.get(i).substring(customizeList.get(i).lastIndexOf("/") + 1);
                currentViewIdList.set(1, cusViewId);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Stores the trend tab's value at index 2 of currentViewIdList.
     */
    private void setTrendViewIdAtIndex(String type) {
        try {
            currentViewIdList.set(2, type);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    private void setCrossTabIdAtIndex(int i) {
        try {
            if (i > -1 && i < crossTabList.size()) {
                String crossViewId = crossTabList.get(i).split("/(?=[^/]*$)")[1];
                currentViewIdList.set(3, crossViewId);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * An id of one character is replaced by "0": "Trend/7" stores "0" while "Trend/42" stores
     * "42".
     */
    private void setTrendTypeAtIndex(int i) {
        try {
            if (i > -1 && i < trendList.size()) {
                final String trendViewId = trendList.get(i).split("/(?=[^/]*$)")[1];
                setTrendViewIdAtIndex((trendViewId.length() > 1) ? trendViewId : "0");
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Rebuilds the filter map keyed by each entry's "id"; an entry without an id is logged and
     * skipped while the rest are kept.
     */
    public void setFiltersListMapFromJSON(JSONArray filterList) {
        try {
            getFiltersListMap().clear();
            for (int i = 0; i < filterList.length(); i++) {
                try {
                    JSONObject obj = filterList.getJSONObject(i);
                    getFiltersListMap().put(obj.getString("id"), obj);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the filter's "name", or null when the id is unknown or the entry has no name; the
     * entry is read from a copy made through its JSON text.
     */
    public String getFilterName(String filterID) {
        try {
            if (getFiltersListMap().containsKey(filterID)) {
                try {
                    JSONObject obj = new JSONObject(getFiltersListMap().get(filterID).toString());
                    return obj.getString("name");
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * True only for a known filter whose userCreated flag is false; unknown ids and entries
     * without the flag give false.
     */
    public boolean isDefaultFilter(String filterID) {
        try {
            if (getFiltersListMap().containsKey(filterID)) {
                try {
                    JSONObject obj = new JSONObject(getFiltersListMap().get(filterID).toString());
                    return !obj.getBoolean("userCreated");
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    /**
     * Copies the given entries into a new filterArray, so later changes to the caller's array do
     * not alter it, then rebuilds the map. An entry that is not an object stops the copy.
     */
    public void setFilterListMenu(JSONArray filterlist) {
        try {
            filterArray = new JSONArray();
            for (int i = 0; i < filterlist.length(); i++) {
                filterArray.put(filterlist.getJSONObject(i));
            }
            setFiltersListMapFromJSON(filterArray);
            setFilterListMenu();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public JSONArray getFilterArray() {
        return filterArray;
    }

    public void setFilterArray(JSONArray filterlist) {
        filterArray = filterlist;
    }

    /**
     * Builds filterArray with allResponse first, then the server's filters, and rebuilds the map
     * from it; this is how the All Responses entry comes to lead the list.
     */
    public void setFilterListMenu(JSONArray filterlist, JSONObject allResponse) {
        try {
            filterArray = new JSONArray();
            filterArray.put(allResponse);
            for (int i = 0; i < filterlist.length(); i++) {
                filterArray.put(filterlist.getJSONObject(i));
            }
            setFilterArray(filterArray);
            setFiltersListMapFromJSON(filterArray);
            setFilterListMenu();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns the same map as getFiltersListMap, typed as a raw Map.
     */
    public Map getFilterListMap() {
        return filtersListMap;
    }

    /**
     * Finds a tab's report list by the tag "recyclerView_" plus the index; returns null when it is
     * not found.
     */
    public RecyclerView getRecyclerViewForReport(int index) {
        RecyclerView recyclerView = null;
        try {
            View rootView = getViewPagerItemRootView(index);
            // rootView is the top of the window's hierarchy, so the tag search covers the whole
            // screen, not just that page.
            recyclerView = rootView.findViewWithTag("recyclerView_" + index);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return recyclerView;
    }

    public View getViewPagerItemRootView(int index) {
        View rootView = null;
        try {
            // getRootView climbs to the window root; a child index past the pager's children
            // throws and the method returns null.
            rootView = viewPager.getChildAt(index).getRootView();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return rootView;
    }

    /**
     * Any scroll-state change in the report dropdown hides the soft keyboard.
     */
    RecyclerView.OnScrollListener scrollReportsLis = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                CommonUIOperations.hideKeyboard(ReportsActivity.this);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
    /**
     * Tapping the dropdown's own area outside an item closes it.
     */
    View.OnClickListener hideReportListRecViewLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                reportListRecView.setVisibility(View.GONE);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Scrolls the given tab so the question at filterIndex is at the top; indices outside the list
     * and a question already first on screen cause no scroll.
     */
    public void scrollToQuestion(int filterIndex, int pagerIndex) {
        try {
            final RecyclerView reportsRecView = getRecyclerViewForReport(pagerIndex);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) reportsRecView.getLayoutManager();
            if (filterIndex > -1 && filterIndex < linearLayoutManager.getItemCount()) {
                if (linearLayoutManager.findFirstVisibleItemPosition() != filterIndex) {
                    linearLayoutManager.scrollToPositionWithOffset(filterIndex, 0);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Opens the create screen for the visible tab: custom, trend or cross-tab, each gated by its
     * feature flag. Tabs 0 and 4 and disabled features show the feature-restricted snackbar.
     */
    public void createCustomReport(int position) {
        try {
            // SurveyConstants.questionsList is set by setQnsListById, so until a survey object is
            // loaded the user is asked to wait.
            if (SurveyConstants.questionsList != null) {
                Intent createCustomReport;
                createCustomReport = null;
                switch (position) {
                    case 1: {
                        if (SurveyListApplication.INSTANCE.isCustomReportEnabled()) {
                            createCustomReport = new Intent(this, CreateCustomizeReportActivity.class);
                            createCustomReport.putExtra("crossTabs", crossTabs.toString());
                        }
                    }
                    break;
                    case 2: {
                        if (SurveyListApplication.INSTANCE.isTrendReportEnabled()) {
                            createCustomReport = new Intent(this, CreateTrendReportActivity.class);
                        }
                    }
                    break;
                    case 3: {
                        if (SurveyListApplication.INSTANCE.isCrossTabReportEnabled()) {
                            createCustomReport = new Intent(this, CreateCrossTabReportActivity.class);
                        }
                    }
                    break;
                }
                if (createCustomReport != null) {
                    createCustomReport.putExtra("surveyId", surveyId);
                    createCustomReport.putExtra("surveyName", surveyName);
                    createCustomReport.putExtra("isShared", isShared);
                    createCustomReport.putExtra("portalId", portalId);
                    createCustomReport.putExtra("departmentId", departmentId);
                    createCustomReport.putExtra("publishedDate", getSurveyLaunchedDate());
                    addCreateReportJAEvent(position, isShared, portalId, departmentId, surveyId);
                    // The result returns under zs_CREATE_REPORT_INTENT and is added by
                    // addNewReport.
                    startActivityForResult(createCustomReport, zs_CREATE_REPORT_INTENT);
                } else {
                    SnackBarUtils.showSnackBarWithMsg(this,
                            reportSummaryParent, getResources().getString(R.string.feature_restricted));
                }
            } else {
                SnackBarUtils.showSnackBarWithMsg(this,
                        reportSummaryParent, getResources().getString(R.string.please_wait));
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Same gating as createCustomReport, plus a network check first; the report being edited is
     * the one selected on the visible tab.
     */
    public void editCustomReport(int position) {
        try {
            if (NetworkUtils.haveNetworkConnection(this)) {
                if (SurveyConstants.questionsList != null) {
                    Intent editCustomReport;
                    editCustomReport = null;
                    switch (position) {
                        case 1: {
                            if (SurveyListApplication.INSTANCE.isCustomReportEnabled()) {
                                editCustomReport = new Intent(this, CreateCustomizeReportActivity.class);
                                editCustomReport.putExtra("crossTabs", crossTabs.toString());
                            }
                        }
                        break;
                        case 2: {
                            if (SurveyListApplication.INSTANCE.isTrendReportEnabled()) {
                                editCustomReport = new Intent(this, CreateTrendReportActivity.class);
                            }
                        }
                        break;
                        case 3: {
                            if (SurveyListApplication.INSTANCE.isCrossTabReportEnabled()) {
                                editCustomReport = new Intent(this, CreateCrossTabReportActivity.class);
                            }
                        }
                        break;
                    }
                    if (editCustomReport != null) {
                        // currentViewIdList is indexed by tab, so position 1 to 3 picks the
                        // selected custom, trend or cross-tab report id.
                        editCustomReport.putExtra("reportId", currentViewIdList.get(position));
                        editCustomReport.putExtra("surveyId", surveyId);
                        editCustomReport.putExtra("surveyName", surveyName);
                        editCustomReport.putExtra("isShared", isShared);
                        editCustomReport.putExtra("portalId", portalId);
                        editCustomReport.putExtra("departmentId", departmentId);
                        editCustomReport.putExtra("publishedDate", getSurveyLaunchedDate());
                        editCustomReport.putExtra("mode", "edit");
                        addCreateReportJAEvent(position, isShared, portalId, departmentId, surveyId);
                        // The result returns under zs_EDIT_REPORT_INTENT and is handled by
                        // parseEditReport.
                        startActivityForResult(editCustomReport, zs_EDIT_REPORT_INTENT);
                    } else {
                        SnackBarUtils.showSnackBarWithMsg(this,
                                reportSummaryParent, getResources().getString(R.string.feature_restricted));
                    }
                } else {
                    SnackBarUtils.showSnackBarWithMsg(this,
                            reportSummaryParent, getResources().getString(R.string.please_wait));
                }
            } else {
                SnackBarUtils.showNoNetworkSnackBar(this, reportSummaryParent);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Used for both the create and the edit screens; the type is the custom-report title for
     * position 1, trend for 2 and cross-tab for anything else.
     */
    void addCreateReportJAEvent(int position, boolean isShared, String portalId, String departmentId, String surveyId) {
        try {
            HashMap pro_Map = new HashMap<>();
            String type = position == 1 ? getResources().getString(R.string.tool_custom_report)
                    : (position == 2 ? getResources().getString(R.string.tool_trend_report) : getResources().getString(R.string.tool_crosstab_report));
            pro_Map.put("isShared", "" + isShared);
            pro_Map.put("portalId", portalId);
            pro_Map.put("departmentId", departmentId);
            pro_Map.put("surveyId", surveyId);
            pro_Map.put("type", type);
            pro_Map.put("position", position);
            JAnalyticsUtil.trackEvent("v2_create_report_screen", "v2_report_view", pro_Map);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Resets the filter map and rebuilds the filter list with All Responses first; refreshSpinner
     * and isFromDB are not read here.
     */
    public void setFilterListUI(JSONArray response, boolean refreshSpinner, boolean isFromDB) {
        try {
            clearFilters();
            defaultFilterItems = 2;
            setFilterListMenu(response, new JSONObject("{\"id\": 0,\"name\": \"All Responses\",\"defaultReport\": true,\"userCreated\":false}"));

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * refreshSpinner is passed on to both follow-up requests and decides, in setSurveyObjectUI,
     * whether the remembered report is re-selected or the fragments are only reloaded.
     */
    public void setReportsListUI(JSONObject response, boolean refreshSpinner, boolean isFromDB) {
        try {
            clearReports();
            setReportsList(response);
            // After parsing, the first report of each tab is selected. Respondent variables and
            // the survey object are then fetched in parallel. A survey object that arrives first
            // is fetched again once the respondent variables arrive.
            setAllSummaryAPIParams();
            getRespVariablesAPI(surveyId, isShared, refreshSpinner);
            getSurveyObjectAPI(surveyId, isShared, refreshSpinner);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns false when the swipe layout is not available.
     */
    public boolean getRefreshing() {
        try {
            return swipeRefreshLayout.isRefreshing();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    /**
     * When no report-list response is cached for this survey, a new progress dialog is assigned
     * and a cached survey object, if present, is shown without re-selecting reports.
     */
    public void loadInitialData() {
        try {
            if (PrefDataUtils.getSurveyMetaInfo(surveyId) == null) {
                customProgressDialogReport = new CustomProgressDialog(this);
                if (PrefDataUtils.getSurveyObjectInfo(surveyId) != null) {
                    setSurveyObjectUI(PrefDataUtils.getSurveyObjectInfo(surveyId), false);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * An index outside 0 to 4 throws and is logged.
     */
    public void changedLoadedPos(int position) {
        try {
            isFragmentLoaded.set(position, true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Marks a tab as loaded and dismisses the dialog only when all five are: with flags [true,
     * true, false, true, true] canClearDialog turns false at index 2 and stays false.
     */
    public void checkAndDismissFragmentDialog(int loadedPosition, int delay) {
        try {
            changedLoadedPos(loadedPosition);
            boolean canClearDialog = true;
            for (int i = 0; i < isFragmentLoaded.size(); i++) {
                if (!(canClearDialog && isFragmentLoaded.get(i))) {
                    canClearDialog = false;
                }
            }
            if (canClearDialog) {
                dismissDialogWithDelay(delay);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Dismisses the report progress dialog after delay milliseconds, but only when it is showing
     * and attached to a window.
     */
    public void dismissDialogWithDelay(int delay) {
        try {
            if (customProgressDialogReport != null) {
                if (customProgressDialogReport.isShowing() && customProgressDialogReport.getWindow() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                customProgressDialogReport.dismiss();
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    }, delay);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            customProgressDialogReport = null;
        }
    }

    public boolean getShouldScrollToTop() {
        return shouldScrollToTop;
    }

    public void setShouldScrollToTop(boolean shouldScrollToTop) {
        this.shouldScrollToTop = shouldScrollToTop;
    }

    public JSONObject getSurveyObject() {
        return surveyObject;
    }

    /**
     * surveyObject is set before setQnsListById because addPgsQnsToList writes the built page
     * titles back through this field into the same page objects.
     */
    public void setSurveyObject(JSONObject response) {
        try {
            surveyObject = response;
            if (response.has("collectors")) {
                setCollectorsList(response.getJSONArray("collectors"));
            }
            setQnsListById(response);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The respondent-variable array stored by sortAndSaveArray, read when the question list is
     * built.
     */
    public JSONArray getExtendedCustList() {
        return respondentVariables;
    }

    /**
     * Returns null when no survey object is loaded or it has no "customVariables" array.
     */
    public JSONArray getCustomVarList() {
        try {
            if (getSurveyObject() != null) {
                return getSurveyObject().getJSONArray("customVariables");
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public JSONObject getQnsListById() {
        return qnsListById;
    }

    /**
     * Rebuilds the question list from scratch in a fixed order: respondent variables, then custom
     * variables, then survey pages. Example: two respondent variables with one trashed, no custom
     * variables and one page holding a heading and two questions give two page titles, qnInPages
     * [1, 2] and questionIndex 0, 1 and 2.
     */
    public void setQnsListById(JSONObject response) {
        try {
            qnsListById = new JSONObject();
            questionsList = new JSONArray();
            pagesTitleList.clear();
            qnInPages.clear();
            // Respondent variables come from respondentVariables, so a survey object processed
            // before they arrive builds a list without them; onApiCallSuccess re-fetches the
            // survey object for that case.
            addRespVarsToList();
            addCusVarsToList(response);
            addPgsQnsToList(response);
            // The create/edit report screens read the questions from here.
            SurveyConstants.questionsList = questionsList;
            SurveyConstants.qnsInPages = qnInPages;
            SurveyConstants.pageTitles = pagesTitleList;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds a leading page of respondent variables when any exist; trashed variables are skipped
     * and numbered entries count from 1.
     */
    public void addRespVarsToList() {
        try {
            JSONArray extendedCustList = getExtendedCustList();
            if (extendedCustList != null && extendedCustList.length() > 0) {
                pagesTitleList.add(getResources().getString(R.string.respondent_custom_variables));
                int qnsInPage = 0;
                for (int index = 0; index < extendedCustList.length(); index++) {
                    JSONObject variables = extendedCustList.getJSONObject(index);
                    // The objects are changed in place, so the added keys also appear in
                    // respondentVariables.
                    if (!variables.optBoolean("trashed")) {
                        variables.put("msg", variables.getString("label"));
                        variables.put("pageIndex", 0);
                        // qnNo is the rsv_c_qn_prefix string followed by the running count within
                        // this page.
                        String prefix = getResources().getString(R.string.rsv_c_qn_prefix) + (++qnsInPage);
                        variables.put("qnNo", prefix);
                        // questionIndex is the entry's position in questionsList, the value the
                        // question picker and scrollToQuestion use.
                        variables.put("questionIndex", questionsList.length());
                        variables.put("isRespondentVariable", true);
                        getQnsListById().put(variables.getString("id"), variables);
                        questionsList.put(variables);
                    }
                }
                // Added once for the whole page, keeping qnInPages aligned with pagesTitleList.
                qnInPages.add(qnsInPage);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds one page for the survey's custom variables when the array is non-empty; trashed
     * variables are skipped.
     */
    public void addCusVarsToList(JSONObject response) {
        try {
            if (response.has("customVariables")) {
                int qnsInPage = 0;
                if (response.getJSONArray("customVariables").length() > 0) {
                    JSONArray customArray = response.getJSONArray("customVariables");
                    pagesTitleList.add(getResources().getString(R.string.custom_variables));
                    for (int ind = 0; ind < customArray.length(); ind++) {
                        JSONObject obj = customArray.getJSONObject(ind);
                        if (!obj.optBoolean("trashed")) {
                            obj.put("msg", obj.getString("label"));
                            // pageIndex is the position of the title just added: 0 without a
                            // respondent-variable page, 1 with one.
                            obj.put("pageIndex", Math.max(pagesTitleList.size() - 1, 0));
                            String prefix = getResources().getString(R.string.cv_qn_prefix) + (++qnsInPage);
                            obj.put("qnNo", prefix);
                            obj.put("questionIndex", questionsList.length());
                            getQnsListById().put(obj.getString("id"), obj);
                            questionsList.put(obj);
                        }
                    }
                    qnInPages.add(qnsInPage);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds one page per survey page in order; a response without "pages" throws and is logged
     * after the variable pages are built.
     */
    public void addPgsQnsToList(JSONObject response) {
        try {
            JSONArray pagesArray = response.getJSONArray("pages");
            for (int index = 0; index < pagesArray.length(); index++) {
                JSONObject pgObj = pagesArray.getJSONObject(index);
                String pageTitle;
                // The title is the page_single string, the 1-based page number and, when the page
                // has a name, " : " plus the name, for example "<page_single> 2 : Intro".
                pageTitle = getResources().getString(R.string.page_single) + " " + (index + 1);
                String pageName = pgObj.optString("name", "");
                pageTitle += pageName.length() > 0 ? " : " + pageName : "";
                pagesTitleList.add(pageTitle);
                // Writes the built title back into the stored survey object's page, which is the
                // same object as pgObj when surveyObject was set from this response.
                surveyObject.getJSONArray("pages").getJSONObject(index).put("name", pageTitle);
                int qnsInPage = 0;
                if (pgObj.has("questions")) {
                    JSONArray questionsArray = pgObj.getJSONArray("questions");
                    for (int ind = 0; ind < questionsArray.length(); ind++) {
                        JSONObject obj = questionsArray.getJSONObject(ind);
                        // pageIndex is written before the trashed check, so trashed questions and
                        // headings carry it too.
                        obj.put("pageIndex", Math.max(pagesTitleList.size() - 1, 0));
                        if (!obj.optBoolean("trashed")) {
                            String qnType = obj.optString("type", "");
                            // Heading/descriptive items are not numbered and are left out of
                            // questionsList and qnsListById.
                            if (!qnType.equals(QuestionType.HeadingDescriptive.INSTANCE.getType())) {
                                String prefix = getResources().getString(R.string.gn_qn_prefix) + (++qnsInPage);
                                obj.put("qnNo", prefix);
                                obj.put("questionIndex", questionsList.length());
                                getQnsListById().put(obj.getString("id"), obj);
                                questionsList.put(obj);
                            }
                        }
                    }
                }
                // Every page adds a count, including pages with no numbered questions, keeping
                // qnInPages aligned with pagesTitleList.
                qnInPages.add(qnsInPage);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns null and logs when the id is not in the map.
     */
    public JSONObject getQnsListById(String id) {
        try {
            return getQnsListById().getJSONObject(id);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Applies a survey object, then either re-selects the remembered report of the visible tab,
     * which also reloads, or only reloads the fragments.
     */
    public void setSurveyObjectUI(JSONObject response, boolean refreshSpinner) {
        try {
            setSurveyObject(response);
            if (refreshSpinner) {
                changeReportBySpinner(recentReportIndex.get(viewPager.getCurrentItem()));
            } else {
                notifyAdapter();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds the settings popup with four rows whose positions menuItemClickLis relies on: 0 edit
     * report, 1 shared reports, 2 scheduled reports, 3 delete responses.
     */
    void setPopupView(MenuItem item) {
        if (item != null) {
            try {
                final List<Integer> finalPopupArray = new ArrayList<>();
                finalPopupArray.add(R.string.edit_report);
                finalPopupArray.add(R.string.title_activity_shared_reports);
                finalPopupArray.add(R.string.title_activity_scheduled_reports);
                finalPopupArray.add(R.string.delete_response);
                ImageView imgView = new ImageView(this);
                imgView.setTag(0);
                setPopupWindow();
                // The last argument is -1 when the visible tab has an editable report and 0
                // otherwise; menuItemClickLis likewise ignores position 0 in that case.
                PopupUtils.showPopup(this, imgView, getPopupWindow(), popUpView, finalPopupArray, findViewById(R.id.action_settings)
                        , menuItemClickLis, true, -1,
                        (isCustomReport()) ? -1 : 0);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

    }

    /**
     * Dismisses the settings popup through PopupUtils.
     */
    public void hideActivityPopupWindow() {
        try {
            PopupUtils.dismissPopUpWindow(popupWindow);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void hideSummaryFragPopup() {
        try {
            int currentPosition = viewPager.getCurrentItem();
            if (currentPosition >= 0 && currentPosition < 4) {
                SummaryFragment frg = (SummaryFragment) adapter.getFragmentAtIndex(currentPosition);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Each call dismisses the current popup and inflates a fresh view and PopupWindow.
     */
    public void setPopupWindow() {
        try {
            hideActivityPopupWindow();
            hideSummaryFragPopup();
            final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popUpView = inflater.inflate(
                    R.layout.popup_option_listview,
                    null,
                    false);
            popupWindow = PopupUtils.getPopupWindow(this, popUpView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * True when the visible tab has a report that can be edited: any custom or cross-tab entry, or
     * on the trend tab a selected position above 3, which matches addCreatedReport inserting user
     * trend reports from position 4.
     */
    boolean isCustomReport() {
        try {
            int currentPosition = viewPager.getCurrentItem();
            if (currentPosition == 1) {
                return customizeList.size() > 0;
            } else if (currentPosition == 2) {
                return recentReportIndex.get(2) > 3;
            } else if (currentPosition == 3) {
                return crossTabList.size() > 0;
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Stores the array as given; it becomes the source of respondent variables for setQnsListById.
     */
    public void sortAndSaveArray(JSONArray response) {
        try {
            respondentVariables = response;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Handles a tap in the settings popup by position, dismissing the popup before starting the
     * action.
     */
    AdapterView.OnItemClickListener menuItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            try {
                // The condition reduces to a tap on row 0 while isCustomReport is false; such taps
                // do nothing and leave the popup open.
                if ((!isCustomReport() || pos != 0) && pos == 0) {
                    return;
                }
                if (getPopupWindow() != null) {
                    if (getPopupWindow().isShowing()) {
                        getPopupWindow().dismiss();
                    }
                }
                if (pos == 0) {
                    editCustomReport(viewPager.getCurrentItem());
                } else if (pos == 1) {
                    if (SurveyListApplication.INSTANCE.isShareReportEnabled()) {
                        viewSharedReportList();
                    } else {
                        SnackBarUtils.showSnackBarWithMsg(ReportsActivity.this,
                                reportSummaryParent, getResources().getString(R.string.feature_restricted));
                    }
                } else if (pos == 2) {
                    if (SurveyListApplication.INSTANCE.isScheduleReportEnabled()) {
                        viewScheduledReportList();
                    } else {
                        SnackBarUtils.showSnackBarWithMsg(ReportsActivity.this,
                                reportSummaryParent, getResources().getString(R.string.feature_restricted));
                    }

                } else if (pos == 3) {
                    deleteResponses();
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Requests the filter list; the answer arrives in onApiCallSuccess under "surveyFilterList".
     */
    public void getSurveyFilterListAPI(final String surveyId, final boolean isShared, final boolean refreshSpinnerReport) {
        try {
            isFilterListRefreshSpinner = refreshSpinnerReport;
            ApiRequestManager apiRequestManager = new ApiRequestManager();
            String reportURL = ApiBuilder.INSTANCE.getSurveyReportsListUrl(isShared, portalId, departmentId, surveyId);
            apiRequestManager.doApiRequest(1002, 0, reportURL, "surveyFilterList", null, null, this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Unlike the other requests, refreshSpinnerReport is not stored, since the respondent-variable
     * response reuses the survey-object flag.
     */
    public void getRespVariablesAPI(final String surveyId, final boolean isShared, final boolean refreshSpinnerReport) {
        try {
            ApiRequestManager apiRequestManager = new ApiRequestManager();
            String reportURL = ApiBuilder.INSTANCE.getRespondentVariablesUrl(isShared, portalId, departmentId, surveyId);
            apiRequestManager.doApiRequest(1002, 0, reportURL, "surveyRespVar", null, null, this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Requests the full survey definition; the answer arrives under "surveyObject" and
     * refreshSpinnerReport decides how setSurveyObjectUI refreshes.
     */
    public void getSurveyObjectAPI(final String surveyId, final boolean isShared, final boolean refreshSpinnerReport) {
        try {
            isSurveyObjectRefreshSpinner = refreshSpinnerReport;
            ApiRequestManager apiRequestManager = new ApiRequestManager();
            String reportURL = ApiBuilder.INSTANCE.getSurveyURL(isShared, portalId, departmentId, surveyId);
            apiRequestManager.doApiRequest(1003, 0, reportURL, "surveyObject", null, null, this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Requests the report lists; the answer arrives under "surveyReportList".
     */
    public void getSurveyReportListAPI(final String surveyId, final boolean isShared, final boolean refreshSpinnerReport) {
        try {
            isReportListRefreshSpinner = refreshSpinnerReport;
            ApiRequestManager apiRequestManager = new ApiRequestManager();
            String reportURL = ApiBuilder.INSTANCE.getSurveyReportsUrl(isShared, portalId, departmentId, surveyId);
            apiRequestManager.doApiRequest(1003, 0, reportURL, "surveyReportList", null, null, this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void onApiCallInitiated(String apiCallTag) {

    }

    @Override
    public void onApiCallTerminated(String apiCallTag) {

    }

    @Override
    public void onPermissionDenied(String apiCallTag) {

    }

    @Override
    public void onFeatureRestricted(String apiCallTag) {

    }

    /**
     * Only the report-list request offers a retry, which runs a full refreshData.
     */
    @Override
    public void onNoNetWorkFound(String apiCallTag) {
        switch (apiCallTag) {
            case "surveyReportList":
                SnackBarUtils.showNwSnackBarWithRetry(this, reportSummaryParent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            refreshData();
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                });
                break;
        }

    }

    /**
     * Offline, respondent variables and the survey object are read from the PrefDataUtils cache;
     * the cached survey object is stored without reloading the fragments.
     */
    @Override
    public void onShowOfflineData(String apiCallTag) {
        switch (apiCallTag) {
            case "surveyRespVar":
                JSONArray offlineRespArray = PrefDataUtils.getRespVariableInfo(surveyId);
                sortAndSaveArray(offlineRespArray);
                break;
            case "surveyObject":
                JSONObject offlineSurveyObj = PrefDataUtils.getSurveyObjectInfo(surveyId);
                if (offlineSurveyObj != null) {
                    setSurveyObject(offlineSurveyObj);
                }
                break;
        }
    }

    public void setFilterListMenu() {

    }

    public void loadFragment() {

    }

    /**
     * Each successful response is cached through PrefDataUtils first, where loadInitialData and
     * onShowOfflineData find it, then applied.
     */
    @Override
    public void onApiCallSuccess(String apiCallTag, Object responseValue) {
        try {
            switch (apiCallTag) {
                case "surveyFilterList":
                    setFilterListUI((JSONArray) responseValue, isFilterListRefreshSpinner, false);
                    break;
                case "surveyRespVar":
                    JSONArray apiRespArray = (JSONArray) responseValue;
                    PrefDataUtils.saveRespVariableInfo(surveyId, apiRespArray);
                    sortAndSaveArray(apiRespArray);
                    // Respondent variables feed setQnsListById, so a survey object already applied
                    // without them is requested again with the same refresh flag.
                    if (surveyObject != null) {
                        getSurveyObjectAPI(surveyId, isShared, isSurveyObjectRefreshSpinner);
                    }
                    break;
                case "surveyObject":
                    JSONObject apiObj = (JSONObject) responseValue;
                    PrefDataUtils.saveSurveyObjectInfo(this, surveyId, apiObj);
                    setSurveyObjectUI(apiObj, isSurveyObjectRefreshSpinner);
                    loadFragment();
                    break;
                case "surveyReportList":
                    JSONObject respObject = (JSONObject) responseValue;
                    // The report-list response is cached before it is applied, so the title for
                    // currentReport can be drawn right after the lists are filled.
                    PrefDataUtils.saveSurveyMetaInfo(surveyId, respObject);
                    setReportsListUI(respObject, isReportListRefreshSpinner, false);
                    setReportListToolbar(getCurrentReport());
                    break;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Any failed request dismisses the progress dialog at once; the two list requests also show
     * the error text as a toast and redraw the toolbar title.
     */
    @Override
    public void onApiCallFailure(String apiCallTag, boolean isCustomError, String errorMessage) {
        try {
            switch (apiCallTag) {
                case "surveyFilterList":
                    ToastUtils.showToast(ZSurveyDelegate.Companion.getInstance(), errorMessage);
                    dismissDialogWithDelay(0);
                    setReportListToolbar(getCurrentReport());
                    break;
                case "surveyRespVar":
                    dismissDialogWithDelay(0);
                    break;
                case "surveyObject":
                    dismissDialogWithDelay(0);
                    break;
                case "surveyReportList":
                    ToastUtils.showToast(ZSurveyDelegate.Companion.getInstance(), errorMessage);
                    dismissDialogWithDelay(0);
                    setReportListToolbar(getCurrentReport());
                    break;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
