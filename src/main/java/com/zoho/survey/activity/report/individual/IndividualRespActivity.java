package com.zoho.survey.activity.report.individual;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.zoho.survey.activity.report.ReportsActivity;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.fragment.report.IndividualResponseFragment;

/**
 * Shows one response (extra "responseId") in an IndividualResponseFragment, which switches to its
 * single-response mode when hosted here. Opened by FillingResponsesActivity with isShared,
 * portalId, departmentId, surveyId, filterId and responseId. The survey object is loaded first
 * (ReportsActivity.getSurveyObjectAPI), then loadFragment adds the fragment.
 */
public class IndividualRespActivity extends ReportsActivity {
    FrameLayout container;

    @Override
    public void initAllViews() {
        try {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            Toolbar toolbar = new Toolbar(this);
            toolbar.setTitle("");
            root.addView(toolbar);
            container = new FrameLayout(this);
            container.setId(android.R.id.widget_frame);
            root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSurveyObjectAPI(getSurveyId(), isShared(), false);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public void loadFragment() {
        if (getSupportFragmentManager().findFragmentById(container.getId()) != null) {
            return;
        }
        Bundle args = new Bundle(getIntent().getExtras());
        args.putInt("position", 4);
        args.putBoolean("canLoadData", true);
        IndividualResponseFragment fragment = new IndividualResponseFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
