/*
 * Lets the user choose which survey questions and cross tabs go into a custom report, name it, and
 * save it, or load and delete an existing report in edit mode. initData copies the question list,
 * per-page data and page titles from SurveyConstants and the cross tabs from the intent, and gives
 * every item an "isSelected" flag. ReportsUtil renders these into the static pagesAndQuestions
 * layout, and getPayload reads the checked rows back by the index in each checkbox tag. In edit
 * mode the content stays hidden until the report GET returns through the ViewApiResponseListener
 * callbacks; saving uses its own Volley callback. onCreate must run initData, then initViews, then
 * checkEditMode, because the last one needs the lists, reportsUtil and views.
 */
package com.zoho.survey.activity.report.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.SummaryParser;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.activity.report.ReportsActivity;
import com.zoho.survey.common.view.view.CustomEditText;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.SurveyConstants;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.common.ReportsUtil;
import com.zoho.survey.util.common.UIUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.ApiRequestManager;
import com.zoho.survey.util.volley.ViewApiResponseListener;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ApiRequestManager reports load and delete results to this activity through the on* callbacks,
 * which switch on the request tag string; saving goes through a separate Volley callback instead.
 */
public class CreateCustomizeReportActivity extends BaseActivity implements ViewApiResponseListener {
    
    /**
     * Working copy of the survey questions; each object gains "isSelected" and possibly
     * representation data, and its index order is the one that checkbox tags and chart positions
     * refer to.
     */
    JSONArray questionsList = new JSONArray();
    View createReportParent, contentView, blankStateParent;
    /**
     * mode is "add" when the intent has no "mode" extra; only the exact string "edit" turns on
     * edit mode.
     */
    String surveyId, portalId, departmentId, mode;
    boolean isShared;
    /**
     * A null reportId means a new report saved with POST; otherwise the save is a PUT to the list
     * URL with the id appended.
     */
    String reportId, zsShareId;
    CustomEditText reportName;
    /**
     * Static so getPagesAndQuestions can return it without an instance; onDestroy clears it only
     * when this activity's context owns it.
     */
    static LinearLayout pagesAndQuestions;
    LayoutInflater layoutInflater;
    /**
     * Keeps the last report JSON loaded in edit mode, set by setCustomReportInfo.
     */
    JSONObject reportAPIResponse = null;
    /**
     * Recreated before each network action and dismissed by the matching callback; it stays null
     * in create mode until a save starts.
     */
    CustomProgressDialog customProgressDialog;
    ScrollView scrollView;
    ImageView blankImage;
    /**
     * Cross tabs from the "crossTabs" intent extra; in the combined row index they come after
     * every question.
     */
    JSONArray crossTabs;
    CustomTextView blankText;
    ReportsUtil reportsUtil;
    Toolbar toolbar;
    /**
     * Turned true when the first save request is built, so later taps on save do not send a second
     * request.
     */
    boolean isReportSaved = false;

    ArrayList<String> pagesTitleList = new ArrayList<String>();
    /**
     * Passed with pagesTitleList and questionsList to ReportsUtil.addPagesAndQuestions to group
     * the question rows under their pages.
     */
    ArrayList<Integer> qnInPages = new ArrayList<Integer>();

    /**
     * Returns null before initViews has run and after the activity that set the field is
     * destroyed.
     */
    public static LinearLayout getPagesAndQuestions() {
        return pagesAndQuestions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_customize_report_layout);
        try{
            // Data first so views and mode checks see the lists; an exception anywhere is only
            // logged, leaving a partly built screen.
            initData();
            initViews();
            checkEditMode();
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            // The edit menu is used only in edit mode; if deciding throws, the create menu is
            // inflated as a fallback.
            if (isEditMode()) {
                getMenuInflater().inflate(R.menu.edit_filter_report, menu);
            } else {
                getMenuInflater().inflate(R.menu.create_filter_report, menu);
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
            getMenuInflater().inflate(R.menu.create_filter_report, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
            switch (item.getItemId()) {
                // Up goes back like the back key. Settings is consumed with no action. Delete and
                // save below still fall through to super after acting.
                case android.R.id.home:
                    previousActivity();
                    return true;
                case R.id.action_settings:
                    return true;
                // Delete shows a confirmation dialog first, and save validates before any request;
                // after acting, both reach super.
                case R.id.delete_item:
                    deleteReport();
                    break;
                case R.id.create_item:
                    saveCustomGeneralReport();
                    break;
            }
            return super.onOptionsItemSelected(item);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try{
            previousActivity();
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // The context check keeps a newer instance's layout from being cleared when an older
        // instance is destroyed.
        if (pagesAndQuestions != null && pagesAndQuestions.getContext() == this) {
            pagesAndQuestions = null;
        }
        super.onDestroy();
    }

    public View getContentView() {
        return contentView;
    }

    public void checkEditMode() {
        try{
            if (isEditMode()) {
                // The whole content view is hidden until the report arrives;
                // parseReportInfoQuestions shows it again.
                getContentView().setVisibility(View.GONE);
                // This dialog is dismissed in setCustomReportInfo on success or in the failure and
                // no-network callbacks.
                customProgressDialog = new CustomProgressDialog(this);
                getCustomReportInfoAPI();
            } else {
                setCreateModeUI();
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
    void setCreateModeUI() {
        try{
            // In create mode every question and cross tab starts selected before the rows are
            // rendered.
            setSelectionForQns(true);
            showHideErrorMsg();
            setPagesQnsTabs();
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Called from onApiCallSuccess for the "customReportInfo" tag, with the parsed report object.
     */
    void setCustomReportInfo(JSONObject response) {
        try{
            toolbar.setTitle(getResources().getString(R.string.edit_report));
            String name = response.optString("name", "");
            // The stored name may carry encoded characters, so it is decoded before it is shown
            // and later trimmed into the payload.
            reportName.setText(StringUtils.decodeSpecialChars(name));
            reportAPIResponse = response;
            parseReportInfoQuestions(response);

            CommonUIOperations.setCursorAndFocus(reportName);
            // Dismissed only after the rows are rebuilt, so the user never sees the empty layout.
            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public boolean isEditMode() {
        boolean isEdit = false;
        try{
            if ((this.mode != null) && (this.mode.equals("edit"))) {
                isEdit = true;
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return isEdit;
    }

    public void initData() {
        try{
            reportsUtil = new ReportsUtil(this);
            Intent intent = getIntent();
            this.surveyId = intent.getStringExtra("surveyId");
            this.portalId = intent.getStringExtra("portalId");
            this.departmentId = intent.getStringExtra("departmentId");
            isShared = intent.getBooleanExtra("isShared", false);
            this.reportId = (intent.hasExtra("reportId") ? intent.getStringExtra("reportId"): null);
            // When there is no "mode" extra the activity behaves as a create screen.
            this.mode = (intent.hasExtra("mode") ? intent.getStringExtra("mode") : "add");
            try{
                // Rebuilding the JSONArray from its string gives new objects, so the "isSelected"
                // and chart changes made here do not touch SurveyConstants.questionsList; the
                // lists hold only strings and integers, so a plain ArrayList copy is enough.
                setQuestionsList(new JSONArray(SurveyConstants.questionsList.toString()));
                setQnInPages(new ArrayList<Integer>(SurveyConstants.qnsInPages));
                setPagesTitleList(new ArrayList<String>(SurveyConstants.pageTitles));
                setCrossTabs(new JSONArray(intent.getStringExtra("crossTabs")));
            }catch (Exception e) {
                // Any failure in the block, for example a missing or unparsable "crossTabs" extra,
                // resets all four lists to empty, even ones already copied, so later loops see
                // zero items instead of null.
                setPagesTitleList(new ArrayList<String>());
                setQuestionsList(new JSONArray());
                this.setQnInPages(new ArrayList<Integer>());
                this.setCrossTabs(new JSONArray());
                LoggerUtil.logException(e);
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void initToolbar() {
        try{
            toolbar = findViewById(R.id.tool_bar);
            // setSupportActionBar must run first or getSupportActionBar below returns null.
            setSupportActionBar(toolbar);
            toolbar.setTitle(getResources().getString(R.string.create_custom_report));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void initViews() {
        try{
            contentView = findViewById(android.R.id.content);
            initToolbar();
            createReportParent = findViewById(R.id.create_custom_report_layout);
            scrollView = findViewById(R.id.scroll_view);
            blankStateParent = findViewById(R.id.blank_state_parent);
            blankImage = findViewById(R.id.blank_state_image);
            blankText = findViewById(R.id.empty_survey_list);
            blankText.setText(getResources().getString(R.string.no_qn_for_custom));
            // Stored in the static field so other code can reach the rendered rows through
            // getPagesAndQuestions.
            pagesAndQuestions = findViewById(R.id.pages_and_questions);
            reportName = findViewById(R.id.report_name);
            reportName.setOnKeyListener(CommonUIOperations.doneKeyPressed);
            layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public JSONArray getCrossTabs() {
        return crossTabs;
    }

    public void setCrossTabs(JSONArray crosstabs) {
        this.crossTabs = crosstabs;
    }

    /**
     * Clears every flag first, then marks only the items named in the response, then renders and
     * reveals the hidden content.
     */
    void parseReportInfoQuestions(JSONObject reportInfo) {
        try{
            setSelectionForQns(false);
            parseAPIQnsList(reportInfo);
            parseAPICTList(reportInfo);
            showHideErrorMsg();
            setPagesQnsTabs();
            getContentView().setVisibility(View.VISIBLE);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void setSelectionForQns(boolean boolStatus) {
        try{
            // Overwrites "isSelected" on every item, so a value from an earlier pass never
            // survives.
            for (int i = 0; i < questionsList.length(); i++) {
                questionsList.getJSONObject(i).put("isSelected", boolStatus);
            }
            for (int i = 0; i < crossTabs.length(); i++) {
                crossTabs.getJSONObject(i).put("isSelected", boolStatus);
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * For each question in the response, scans the whole local list and compares ids without case;
     * every match is flagged, so duplicate ids are all selected. With 3 saved and 20 local
     * questions this makes 60 comparisons.
     */
    void parseAPIQnsList(JSONObject reportInfo) {
        try{
            JSONArray apiQnsList = reportsUtil.getAPIQuestionsList(reportInfo);
            for (int i = 0; i < apiQnsList.length(); i++) {
                JSONObject apiQn = apiQnsList.getJSONObject(i);
                for (int j = 0; j < questionsList.length(); j++) {
                    String qnId = questionsList.getJSONObject(j).optString("id");
                    String apiQnId = apiQn.optString("id");
                    if (qnId.equalsIgnoreCase(apiQnId)) {
                        questionsList.getJSONObject(j).put("isSelected", true);
                        // When SummaryParser.hasRepresentation gives back an object, it is copied
                        // onto the local question, so the saved chart choice appears on its row.
                        JSONObject jsonObject = SummaryParser.hasRepresentation(apiQn);
                        if(jsonObject != null){
                            SummaryParser.createRepresentationObj(questionsList.getJSONObject(j),jsonObject);
                        }
                    }
                }
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Same matching as parseAPIQnsList but over cross tabs, using the array from
     * getAPICrossTabList, which is empty when the response has no "crossTabs".
     */
    void parseAPICTList(JSONObject reportInfo) {
        try{
            JSONArray apiQnsList = getAPICrossTabList(reportInfo);
            for (int i = 0; i < apiQnsList.length(); i++) {
                JSONObject apiQn = apiQnsList.getJSONObject(i);
                for (int j = 0; j < crossTabs.length(); j++) {
                    String qnId = crossTabs.getJSONObject(j).optString("id");
                    String apiQnId = apiQn.optString("id");
                    if (qnId.equalsIgnoreCase(apiQnId)) {
                        crossTabs.getJSONObject(j).put("isSelected", true);
                        JSONObject jsonObject = SummaryParser.hasRepresentation(apiQn);
                        if(jsonObject != null){
                            SummaryParser.createRepresentationObj(crossTabs.getJSONObject(j),jsonObject);
                        }
                    }
                }
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void showHideErrorMsg() {
        try{
            // Only the question count decides this; with no questions the blank state shows even
            // if cross tabs exist.
            if (questionsList.length() < 1) {
                CommonUIOperations.hideKeyboard(this);
                blankStateParent.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                blankStateParent.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void previousActivity() {
        try{
            // The keyboard is hidden before the activity closes; the animation override must
            // follow the finish done by super.onBackPressed.
            CommonUIOperations.hideKeyboard(this);
            super.onBackPressed();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public ArrayList<String> getPagesTitleList() {
        return pagesTitleList;
    }

    public void setPagesTitleList(ArrayList<String> pagesTitleList) {
        this.pagesTitleList = pagesTitleList;
    }

    public ArrayList<Integer> getQnInPages() {
        return qnInPages;
    }

    public void setQnInPages(ArrayList<Integer> qnInPages) {
        this.qnInPages = qnInPages;
    }

    public void setQuestionsList(JSONArray qnsList) {
        this.questionsList = qnsList;
    }

    private void setPagesQnsTabs() {
        try{
            // ReportsUtil fills the layout from the three lists and returns it, and the result is
            // written back to the static field.
            pagesAndQuestions = reportsUtil.addPagesAndQuestions(getPagesTitleList(), getQnInPages(), getQuestionsList(), pagesAndQuestions);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Validates the name, builds the payload, requires at least one question or cross tab, checks
     * the network, and only then sends.
     */
    public void saveCustomGeneralReport() {
        try{
            String name = reportName.getText().toString();
            if (StringUtils.isValidName(name)) {
                CommonUIOperations.hideKeyboard(this);
                JSONObject payload = getPayload();
                // getPayload adds a key only when its array is non-empty, so with nothing checked
                // neither key exists and the snackbar is shown.
                if((!payload.has("questions") || payload.getJSONArray("questions").length() <= 0) && (!payload.has("crossTabs") || payload.getJSONArray("crossTabs").length() <= 0)){
                    SnackBarUtils.showSnackBarWithMsg(this, createReportParent, getResources().getString(R.string.create_custom_report_empty_qn));
                    return;
                }
                if (NetworkUtils.haveNetworkConnection(this)) {
                    saveCustomGeneralReportAPI(surveyId, zsShareId, payload);
                } else {
                    SnackBarUtils.showNoNetworkSnackBar(this, createReportParent);
                }
            } else {
                // An empty name gets the empty-name message; a non-empty name that fails
                // isValidName gets the invalid-name one, and the view scrolls up to show it.
                int error_id = StringUtils.isEmpty(name) ? R.string.empty_report_name : R.string.invalid_report_name;
                reportName.setError(getResources().getString(error_id));
                UIUtils.scrollToTop(scrollView);
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The surveyId parameter hides the field of the same name; the URL is built from the argument.
     */
    public void saveCustomGeneralReportAPI(String surveyId, String zsShareId,
                                           final JSONObject payload) {
        try{
            if(!isReportSaved) {
                isReportSaved = true;
                customProgressDialog = new CustomProgressDialog(this);
                String templatePath = ApiBuilder.INSTANCE.getSurveyCustomReportsListUrl(isShared, portalId, departmentId, surveyId);
                // With a reportId of "42" the URL becomes the list URL followed by "/42"; without
                // one it is the list URL alone.
                final String url = (reportId != null ? (templatePath + "/" + reportId) : templatePath);
                VolleyJSONObjectCallback volleyCallback = new VolleyJSONObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                            // A response that VolleyErrorHandler marks as a bad ticket logs the
                            // user out instead of returning a result.
                            if (!VolleyErrorHandler.isBadTicketError(response)) {
                                try {
                                    Intent intent = new Intent(CreateCustomizeReportActivity.this, ReportsActivity.class);
                                    // The new or updated report's id and name go back to the
                                    // caller as "viewId" and "viewName".
                                    String reportId = response.getString("id");
                                    String reportName = response.getString("name");
                                    intent.putExtra("viewId", reportId);
                                    intent.putExtra("viewName", reportName);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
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
                        try{
                            LoggerUtil.logException(error);
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                            // The Volley error is turned into a code that picks between logout and
                            // a toast.
                            int errorCode = VolleyErrorHandler.getErrorMessage(error);
                            if(VolleyErrorHandler.isBadTicketError(errorCode)){
                                AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                            }else{
                                ToastUtils.showToast(CreateCustomizeReportActivity.this, errorCode);
                                // Other failures show the toast and still finish with RESULT_OK,
                                // but with no report extras.
                                openReportsActivity();
                            }
                        }catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                };
                // The analytics event records the URL and payload before the request is built.
                addCreateReportJAEvent(url, payload);
                // PUT when a reportId exists and POST otherwise, using the same reportId test that
                // built the URL; the request object is not kept.
                new VolleyJSONObjectsRequest((this.reportId != null ? Request.Method.PUT : Request.Method.POST), url, payload, volleyCallback, "saveCustomReport");
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void addCreateReportJAEvent(String url, JSONObject jsonObject){
        try{
            HashMap<String, String> data= new HashMap<String, String>();
            data.put("url", url);
            // Concatenating with an empty string turns the payload into its JSON text.
            data.put("requestBody", jsonObject+"");
            data.put("position", "1");
            JAnalyticsUtil.trackEvent("v2_create_custom_report", "v2_report_view", data);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * Finishes with RESULT_OK and an intent that has no extras, unlike a successful save.
     */
    public void openReportsActivity(){
        try{
            Intent intent = new Intent(this, ReportsActivity.class);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Walks the rendered children, takes only rows with the question layout id whose checkbox is
     * checked, and sorts each by its tag index into questions or cross tabs.
     */
    public JSONObject getPayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("name", StringUtils.getTrimmedText(reportName.getText().toString()));
            JSONArray crosstabsList = new JSONArray();
            JSONArray qnsList = new JSONArray();
            for (int i = 0; i < pagesAndQuestions.getChildCount(); i++) {
                View pageAndQn = pagesAndQuestions.getChildAt(i);
                if ((pageAndQn.getId() == R.id.custom_report_questions) &&
                        ((CheckBox)pageAndQn.findViewById(R.id.select_question_checkbox)).isChecked()) {
                    // checkbox tag holds "<prefix>_<index>"; indexes past the questions refer to cross tabs
                    int position = Integer.parseInt(pageAndQn.findViewById(R.id.select_question_checkbox).getTag().toString().split("_")[1]);
                    try {
                        // With 5 questions, a tag ending "_6" gives position 6, which is at least
                        // 5, so cross tab 6 − 5 = 1 is added. A tag that fails to parse throws to
                        // the outer catch, stopping the walk and returning whatever was gathered
                        // so far.
                        if (position < getQuestionsList().length()) {
                            qnsList.put(getQnAtIndex(position));
                        } else {
                            crosstabsList.put(getCrossTabAtIndex(position - getQuestionsList().length()));
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            }
            // Empty arrays are left out, and saveCustomGeneralReport relies on that when it checks
            // with has().
            if (crosstabsList.length() > 0) {
                payload.put("crossTabs", crosstabsList);
            }
            if (qnsList.length() > 0) {
                payload.put("questions", qnsList);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return payload;
    }

    /**
     * Builds a small object holding only the question id plus any representation data; returns
     * null if the index is out of range or the id is missing.
     */
    public JSONObject getQnAtIndex(int index) {
        try {
            JSONObject question = new JSONObject();
            JSONObject qn = getQuestionsList().getJSONObject(index);
            question.put("id", qn.getString("id"));
            JSONObject jsonObject = SummaryParser.hasRepresentation(qn);
            if(jsonObject != null){
                SummaryParser.createRepresentationObj(question, jsonObject);
            }
            return question;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Same as getQnAtIndex, but indexes into the cross tabs, so callers first subtract the
     * question count.
     */
    public JSONObject getCrossTabAtIndex(int index) {
        try {
            JSONObject crossTabObject = new JSONObject();
            JSONObject qn = getCrossTabs().getJSONObject(index);
            crossTabObject.put("id", qn.getString("id"));
            JSONObject jsonObject = SummaryParser.hasRepresentation(qn);
            if(jsonObject != null){
                SummaryParser.createRepresentationObj(crossTabObject, jsonObject);
            }
            return crossTabObject;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Copies the response's cross tabs into a new array; a null report or one without "crossTabs"
     * gives an empty array.
     */
    JSONArray getAPICrossTabList(JSONObject reportInfo) {
        JSONArray crosstabsList = new JSONArray();
        try{
            if(reportInfo != null && reportInfo.has("crossTabs")){
                JSONArray summaryQuestionsList = reportInfo.getJSONArray("crossTabs");
                for (int i = 0; i < summaryQuestionsList.length(); i++) {
                    crosstabsList.put(summaryQuestionsList.getJSONObject(i));
                }
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return crosstabsList;
    }

    public JSONArray getQuestionsList() {
        return questionsList;
    }

    /**
     * qnPagePos uses the combined index: below the question count it picks a question and sets its
     * chart through createGraphObj, otherwise it picks the cross tab at qnPagePos minus that
     * count.
     */
    public void updateQuestionChart(final View questionView, int qnPagePos, String chartType) {
        try {
            if (qnPagePos < getQuestionsList().length()) {
                JSONObject questionObj = getQuestionsList().getJSONObject(qnPagePos);
                SummaryParser.createGraphObj(chartType, questionObj);
            } else {
                int crossTabPos = qnPagePos - getQuestionsList().length();
                SummaryParser.createRepresentationObj(getCrossTabs().getJSONObject(crossTabPos),chartType,false,false);
            }
            // The scroll and highlight wait for the next layout pass, so they work on the row
            // after the chart change has been laid out.
            ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try{
                        // requestChildFocus asks the parent to bring the row into view; the
                        // listener then removes itself so it runs only once.
                        questionView.getParent().requestChildFocus(questionView, questionView);
                        UIUtils.highlightChartChangedQn(CreateCustomizeReportActivity.this, questionView);
                        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The network is checked before the dialog, so without it the user sees only the no-network
     * snackbar.
     */
    public void deleteReport() {
        try{
            CommonUIOperations.hideKeyboard(this);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            if(NetworkUtils.haveNetworkConnection(this)){
                alertDialogBuilder.setTitle("");
                alertDialogBuilder.setMessage(getResources().getString(R.string.are_you_sure_delete));
                alertDialogBuilder.setNegativeButton(getResources().getString(R.string.alert_cancel), null);
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.alert_delete), deleteAlertLis);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CommonUIOperations.getColorFromAttrStyleable((ZSurveyDelegate) getApplicationContext(), 3));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.default_text));
            }else{
                SnackBarUtils.showNoNetworkSnackBar(this, createReportParent);
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Positive-button handler of the delete dialog: it starts the DELETE request and then closes
     * the dialog.
     */
    DialogInterface.OnClickListener deleteAlertLis = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            try{
                deleteReportAPI();
                dialog.dismiss();
            }catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    void addDeleteReportJAEvent(String deleteReportURL){
        try{
            HashMap<String, String> data= new HashMap<String, String>();
            data.put("url", deleteReportURL);
            JAnalyticsUtil.trackEvent("v2_delete_custom_report", "v2_report_view", data);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     * GET with tag "customReportInfo"; the result comes back to onApiCallSuccess or one of the
     * failure callbacks.
     */
    public void getCustomReportInfoAPI() {
        try{
            String surveyCustomReportUrl = ApiBuilder.INSTANCE.getSurveyCustomReportUrl(isShared, portalId, departmentId, surveyId, reportId);
            new ApiRequestManager().doApiRequest(1003, Request.Method.GET, surveyCustomReportUrl, "customReportInfo", null, null, this);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void deleteReportAPI() {
        try{
            // Created before the request so onApiCallSuccess or a failure callback can dismiss it.
            customProgressDialog = new CustomProgressDialog(this);
            String surveyCustomReportUrl = ApiBuilder.INSTANCE.getSurveyCustomReportUrl(isShared, portalId, departmentId, surveyId, reportId);
            addDeleteReportJAEvent(surveyCustomReportUrl);
            // DELETE on the same report URL used for loading, tagged "deleteCustomReport".
            new ApiRequestManager().doApiRequest(1001, Request.Method.DELETE, surveyCustomReportUrl, "deleteCustomReport", null, null, this);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
    //Api Call Back
    @Override
    public void onApiCallFailure(String tag, boolean noInternet, String string) {
        try{
            // Both tags share one branch that shows the server message and dismisses the dialog;
            // exceptions here are dropped without logging.
            switch(tag){
                case "deleteCustomReport":
                case "customReportInfo": {
                    ToastUtils.showToast(this, string);
                    ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                }
            }
        }catch (Exception e) {
        }
    }

    @Override
    public void onApiCallInitiated(String tag) { }

    @Override
    public void onApiCallSuccess(String tag, Object response) {
        try{
            switch(tag){
                case "deleteCustomReport": {
                    // The caller gets "isDelete" and the reportId taken from the launching intent.
                    Intent intent = new Intent();
                    intent.putExtra("isDelete", true);
                    intent.putExtra("reportId", getIntent().getStringExtra("reportId"));
                    setResult(RESULT_OK, intent);
                    finish();
                    // The dialog is dismissed after finish so it stays up until the activity
                    // closes.
                    ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                    break;
                }
                case "customReportInfo": {
                    // The response is cast to JSONObject; any other type throws and is dropped
                    // silently by the catch below.
                    setCustomReportInfo((JSONObject) response);
                    break;
                }
            }
        }catch (Exception e) {
        }
    }

    @Override
    public void onApiCallTerminated(String tag) { }

    @Override
    public void onFeatureRestricted(String tag) { }

    @Override
    public void onNoNetWorkFound(String tag) {
        try{
            switch(tag){
                case "deleteCustomReport":
                // A toast is shown and the progress dialog is dismissed.
                case "customReportInfo": {
                    ToastUtils.showToast(this, getString(R.string.no_network));
                    ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                    break;
                }
            }
        }catch (Exception e) {
        }
    }

    @Override
    public void onPermissionDenied(String tag) {
        // For both tags only a permission toast is shown; the progress dialog is not dismissed in
        // this callback.
        try{
            switch(tag){
                case "deleteCustomReport":
                case "customReportInfo": {
                    ToastUtils.showToast(this, getString(R.string.e_permission_denied));
                    break;
                }
            }
        }catch (Exception e) {
        }
    }

    /**
     * Offline data is not used by this screen, so the callback is empty.
     */
    @Override
    public void onShowOfflineData(String tag) { }
}
