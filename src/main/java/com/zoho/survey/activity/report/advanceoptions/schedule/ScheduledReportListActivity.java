package com.zoho.survey.activity.report.advanceoptions.schedule;

import com.zoho.survey.R;
import com.zoho.survey.activity.report.advanceoptions.share.ShareReportListActivity;

/**
 * Lists the survey's scheduled reports (the "scheduledreports" collection); opened by
 * ReportsActivity with the same extras as ShareReportListActivity.
 */
public class ScheduledReportListActivity extends ShareReportListActivity {
    @Override
    protected String getReportType() {
        return "scheduledreports";
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_activity_scheduled_reports;
    }

    /** These screens hold no editor for a scheduled report, so a row only stays listed. */
    @Override
    public void editShareReportIntent(String reportId) {
    }
}
