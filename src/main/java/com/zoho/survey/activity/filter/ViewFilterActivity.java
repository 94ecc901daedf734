/*
 * Shows an existing filter read-only by subclassing CreateFilterActivity and replacing its input
 * hooks with text labels. onCreate switches to the view_filter layout, then runs initData,
 * initViews, setCollectors, setFilterQuestions and loadData in that order. loadData hides the
 * content and calls getParticularInfoAPI. The overridden setters such as setFilterPage,
 * setResponseTime, setResponseStatus and setCollectorCountView write into labels. The editing
 * hooks are left empty, the options area is hidden, and the page count is fixed at one.
 */
package com.zoho.survey.activity.filter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zoho.survey.R;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewFilterActivity extends CreateFilterActivity {

    Toolbar toolbar;
    View createFilterParent;
    LinearLayout questionConditionListLayout;

    CustomTextView operator,fromDateTextView, toDateTextView, responseStatusView, collectorListView, noQuestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so that view_filter is the layout in place when initViews looks
        // up its views.
        setContentView(R.layout.view_filter);
        try {
            initData();
            initViews();
            setCollectors();
            setFilterQuestions();
            loadData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    void setResponseTime(JSONObject responseTimeObject) {
        try {
            fromDateTextView.setText(responseTimeObject.optString("startDate", "-"));
            toDateTextView.setText(responseTimeObject.optString("endDate", "-"));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void setResponseStatus(String statusText) {
        try {
            statusText = statusText.substring(0, 1).toUpperCase() + statusText.substring(1).toLowerCase() + " " + getResources().getString(R.string.responses_text);
            responseStatusView.setText(statusText);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    protected void setCollectorCountView(int count) {
        try {
            collectorListView.setText(getCollectorText());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void loadData() {
        try {
            // Content stays hidden until the filter details have loaded; a fresh progress dialog
            // is stored in the inherited field.
            contentView.setVisibility(View.GONE);
            customProgressDialog = new CustomProgressDialog(this);
            getParticularInfoAPI();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void initViews() {
        try {
            contentView = findViewById(android.R.id.content);
            createFilterParent = findViewById(R.id.create_filter_report_layout);
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            toolbar.setTitle(getResources().getString(R.string.title_activity_view_filter));

            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);

            layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            operator = findViewById(R.id.operator);
            fromDateTextView = findViewById(R.id.from_date_val);
            toDateTextView = findViewById(R.id.to_date_val);
            responseStatusView = findViewById(R.id.response_status);
            collectorListView = findViewById(R.id.collector_list);
            noQuestions = findViewById(R.id.no_questions);
            questionConditionListLayout = findViewById(R.id.questions_conditions_list_layout);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void checkEditMode() {

    }

    @Override
    public int getOptionVisibility() {
        return View.GONE;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            getMenuInflater().inflate(R.menu.view_filter, menu);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();

            //noinspection SimplifiableIfStatement
            if (id == android.R.id.home) {
                // Calls the parent's onBackPressed directly, bypassing this class's override, so
                // the slide-out transition in onBackPressed is not applied for the home button.
                super.onBackPressed();
                return true;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void addQnCondsToFilterPage() {
        try {
            questionConditionListLayout.removeAllViews();
            for (int qCond = 0; qCond < getFilterDetails().size(); qCond++)
                expandLayoutByPosition(qCond);
            noQuestions.setVisibility(View.GONE);
            questionConditionListLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void showNoQnsLayout() {
        try {
            noQuestions.setVisibility(View.VISIBLE);
            questionConditionListLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    void hideCollectorsList() {

    }

    @Override
    void showCollectorsList() {

    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public int getViewPagerPageCount() {
        return 1;
    }

    @Override
    public void setFilterPage(JSONObject filterObjectToBeEdited) {
        try {
            toolbar.setTitle(filterObjectToBeEdited.optString("name", ""));
            String selectedOperator = filterObjectToBeEdited.optString("operator", getResources().getString(R.string.or));
            operator.setText(getResources().getString(selectedOperator.equalsIgnoreCase(getResources().getString(R.string.or)) ? R.string.match_any : R.string.match_all));


            JSONArray qCondsArray = filterObjectToBeEdited.getJSONArray("conditions");

            setQuestionConditions(qCondsArray);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void expandLayoutByPosition(int position) {
        try {
        expandLayoutByPosition(questionConditionListLayout, position);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

}
