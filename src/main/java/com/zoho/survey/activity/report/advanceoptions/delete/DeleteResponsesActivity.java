package com.zoho.survey.activity.report.advanceoptions.delete;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.ApiRequestManager;
import com.zoho.survey.util.volley.ViewApiResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Deletes the survey's responses: all of them, or those of one filter chosen in
 * SelectDeleteRespFilter, optionally clearing the visit count. Opened by ReportsActivity with
 * isShared, portalId, departmentId, surveyId and filterArray; returns RESULT_OK once deleted.
 */
public class DeleteResponsesActivity extends BaseActivity implements ViewApiResponseListener {
    static final int zs_SELECT_FILTER = 1;
    boolean isShared;
    String portalId, departmentId, surveyId;
    JSONArray filterArray = new JSONArray();
    int selectedIndex = 0;
    TextView filterName;
    CheckBox clearVisits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isShared = intent.getBooleanExtra("isShared", false);
        portalId = intent.getStringExtra("portalId");
        departmentId = intent.getStringExtra("departmentId");
        surveyId = intent.getStringExtra("surveyId");
        try {
            // Index 0 stands for all responses; the survey's own filters follow.
            filterArray.put(new JSONObject().put("id", "0").put("name", getString(R.string.delete_all_response_title)));
            JSONArray given = new JSONArray(intent.getStringExtra("filterArray"));
            for (int i = 0; i < given.length(); i++) {
                if (!"0".equals(given.getJSONObject(i).optString("id"))) {
                    filterArray.put(given.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getString(R.string.delete_response));
        root.addView(toolbar);
        filterName = new TextView(this);
        filterName.setPadding(40, 40, 40, 40);
        filterName.setOnClickListener(v -> {
            Intent select = new Intent(this, SelectDeleteRespFilter.class);
            select.putExtra("filterArray", filterArray.toString());
            select.putExtra("selectedIndex", selectedIndex);
            startActivityForResult(select, zs_SELECT_FILTER);
        });
        root.addView(filterName);
        clearVisits = new CheckBox(this);
        clearVisits.setText(R.string.clear_survey_vists);
        root.addView(clearVisits);
        Button delete = new Button(this);
        delete.setText(R.string.delete_response);
        delete.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.delete_response_alert_msg)
                .setPositiveButton(R.string.alert_yes, (d, w) -> deleteResponses())
                .setNegativeButton(R.string.alert_no, null)
                .show());
        root.addView(delete);
        setContentView(root);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showSelectedFilter();
    }

    void showSelectedFilter() {
        filterName.setText(StringUtils.decodeSpecialChars(filterArray.optJSONObject(selectedIndex).optString("name", "")));
        clearVisits.setEnabled(selectedIndex == 0);
    }

    void deleteResponses() {
        String filterId = filterArray.optJSONObject(selectedIndex).optString("id", "0");
        String url = selectedIndex == 0
                ? ApiBuilder.INSTANCE.getSurveyDeleteAllUrl(isShared, portalId, departmentId, surveyId, clearVisits.isChecked())
                : ApiBuilder.INSTANCE.getSurveyDeleteFilteredUrl(isShared, portalId, departmentId, surveyId, filterId);
        new ApiRequestManager().doApiRequest(1001, Request.Method.DELETE, url, "deleteResponses", null, null, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == zs_SELECT_FILTER && resultCode == RESULT_OK && data != null) {
            selectedIndex = data.getIntExtra("selectedIndex", 0);
            showSelectedFilter();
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
        setResult(RESULT_OK, new Intent());
        finish();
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
    }

    @Override
    public void onApiCallTerminated(String requestTag) {
    }
}
