package com.zoho.survey.activity.report.advanceoptions.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.adapter.report.ShareReportListAdapter;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.surveylist.presentation.survey_detail.ShareItemActivity;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.ApiRequestManager;
import com.zoho.survey.util.volley.ViewApiResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the survey's shared reports (the "sharedreports" collection). A row shares the report's
 * link, the edit icon opens ShareReportActivity on that report. Opened by ReportsActivity with
 * isShared, portalId, departmentId, surveyId, filterArray and the report name/id lists.
 */
public class ShareReportListActivity extends BaseActivity implements ViewApiResponseListener {
    protected boolean isShared;
    protected String portalId, departmentId, surveyId;
    protected ShareReportListAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;

    /** The report collection this list shows. */
    protected String getReportType() {
        return "sharedreports";
    }

    protected int getTitleRes() {
        return R.string.title_activity_shared_reports;
    }

    String getListUrl() {
        return ApiBuilder.INSTANCE.getSurveyReportTypeListUrl(isShared, portalId, departmentId, surveyId, getReportType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_filter_list);
        try {
            Intent intent = getIntent();
            isShared = intent.getBooleanExtra("isShared", false);
            portalId = intent.getStringExtra("portalId");
            departmentId = intent.getStringExtra("departmentId");
            surveyId = intent.getStringExtra("surveyId");
            Toolbar toolbar = findViewById(R.id.tool_bar);
            toolbar.setTitle(getResources().getString(getTitleRes()));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            swipeRefreshLayout = findViewById(R.id.swipeToRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(this::loadReports);
            RecyclerView recyclerView = findViewById(R.id.filter_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ShareReportListAdapter(this, new JSONArray());
            recyclerView.setAdapter(adapter);
            loadReports();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void loadReports() {
        new ApiRequestManager().doApiRequest(1002, Request.Method.GET, getListUrl(), "reportList", null, null, this);
    }

    /** Opens ShareReportActivity in edit mode on the report with this id. */
    public void editShareReportIntent(String reportId) {
        try {
            Intent from = getIntent();
            Intent intent = new Intent(this, ShareReportActivity.class);
            intent.putExtras(from);
            intent.putExtra("mode", "edit");
            intent.putExtra("reportId", reportId);
            intent.putExtra("reportURL", ApiBuilder.INSTANCE.getSurveyReportTypeUrl(isShared, portalId, departmentId, surveyId, getReportType(), reportId));
            intent.putExtra("ownerURL", ApiBuilder.INSTANCE.getSurveyOwnerUrl(isShared, portalId, departmentId, surveyId));
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /** Shows the report's link with copy, open and share actions. */
    public void shareReport(JSONObject report) {
        try {
            Intent intent = new Intent(this, ShareItemActivity.class);
            intent.putExtra("isReport", true);
            intent.putExtra("surveyName", report.optString("name", ""));
            intent.putExtra("uniqueURL", report.optString("url", ""));
            startActivity(intent);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadReports();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onApiCallSuccess(String requestTag, Object apiResponse) {
        try {
            adapter.setReportArray(apiResponse instanceof JSONArray ? (JSONArray) apiResponse : new JSONArray());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void onApiCallFailure(String requestTag, boolean isUnKnownError, String errorMessage) {
    }

    @Override
    public void onNoNetWorkFound(String requestTag) {
    }

    @Override
    public void onShowOfflineData(String requestTag) {
    }

    @Override
    public void onPermissionDenied(String requestTag) {
    }

    @Override
    public void onFeatureRestricted(String requestTag) {
    }

    @Override
    public void onApiCallInitiated(String requestTag) {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onApiCallTerminated(String requestTag) {
        swipeRefreshLayout.setRefreshing(false);
    }
}
