/*
 * Runs the screen that creates, edits or deletes a trend report for one survey. initData copies
 * the survey's pages, per-page question counts and questions from SurveyConstants and drops matrix
 * questions. initViews binds the form. checkEditMode then either ticks every question (create) or
 * hides the form and fetches the saved report, whose fields are copied back by setTrendReportInfo.
 * saveTrendReport checks the name and date range and builds a JSON payload from the form and the
 * question checkboxes in the static pagesAndQuestions list. The save and delete requests report
 * back through the ViewApiResponseListener callbacks, keyed by request name, which close the
 * screen with a result.
 */
package com.zoho.survey.activity.report.create;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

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
import com.zoho.survey.adapter.spinner.CustomArrayAdapter;
import com.zoho.survey.common.view.view.CustomEditText;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.ChartConstants;
import com.zoho.survey.core.util.constants.ChartType;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.core.util.constants.SurveyConstants;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.common.DateUtils;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateTrendReportActivity extends BaseActivity implements ViewApiResponseListener {
    /**
     * fromDateValue and toDateValue hold the dates picked for the custom range and are null until
     * a date is set or after Clear; saveTrendReport and the pickers' limits read them. mode is
     * "edit" or the default "add"; reportId stays null when no report id was passed in.
     */
    String surveyId, zsShareId, departmentId, portalId, mode, reportId, fromDateValue, toDateValue, surveyLaunchedDate;
    /**
     * isReportSaved is set on the first save request, after which saveTrendReportAPI ignores
     * further calls, so a repeated tap on save cannot post the report twice.
     */
    boolean isShared, isReportSaved = false;
    View contentView, bottomBg, createReportParent, dateIntervalChecked, fromViewDateChecked;
    Toolbar toolbar;
    CustomEditText reportName, fromDate, toDate;
    /**
     * Static so that getPagesAndQuestions can reach it without an instance. It is reassigned in
     * initViews and in setPagesAndQns, so it holds the list of the most recently built screen
     * until that screen is destroyed.
     */
    static LinearLayout pagesAndQuestions;
    RadioButton fromViewDateButton, dateIntervalButton;
    ImageView respStatChartImage;
    DateFormat format;
    CheckBox surveyResponderStatistic;
    CustomTextView surveyResponderStatisticText, selectQnsText, daysText;
    LayoutInflater layoutInflater;
    Spinner trendFrequencyType, dayCount;
    RadioGroup trendStatisticRadioGroup;
    CustomArrayAdapter frequencyAdapter, dayCountAdapter;
    ReportsUtil reportsUtil;
    CustomProgressDialog customProgressDialog;
    ScrollView scrollView;
    /**
     * Each entry of questionsList is a question object that this screen extends with an
     * "isSelected" flag and a representation; getPaylodQns and getQnAtIndex find entries by their
     * position in this array.
     */
    JSONArray questionsList = new JSONArray();
    /**
     * responderStatistic is the object sent under the responder-statistic key; chart changes are
     * written into it in place, so its latest chart type is what gets saved.
     */
    JSONObject reportAPIResponse = null, responderStatistic = new JSONObject();
    ArrayList<String> pagesTitleList = new ArrayList<>();
    /**
     * qnInPages holds one question count per page, at the same index as the page's title in
     * pagesTitleList; getTrendQuestions lowers these counts as it removes matrix questions.
     */
    ArrayList<Integer> qnInPages = new ArrayList<>();


    /**
     * Lets a tap on the label text flip the responder-statistic checkbox, the same as tapping the
     * box.
     */
    View.OnClickListener toggleStatistic = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            surveyResponderStatistic.toggle();
        }
    };

    /**
     * Switches the check indicator between the "from view date" mode and the custom date interval
     * mode. Any error shown on the date fields is cleared first, because it belonged to the mode
     * being left.
     */
    final RadioGroup.OnCheckedChangeListener changeTrendViewType = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int viewType) {
            try {
                fromDate.setError(null);
                toDate.setError(null);
                if (viewType == R.id.from_view_date) {
                    dateIntervalChecked.setVisibility(View.GONE);
                    fromViewDateChecked.setVisibility(View.VISIBLE);
                } else {
                    fromViewDateChecked.setVisibility(View.GONE);
                    dateIntervalChecked.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    private View.OnClickListener datePickingListener = new View.OnClickListener() {
        public void onClick(View datePickerButton) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (datePickerButton.isClickable()) {
                    // The field stays unclickable while its picker is open so a second tap cannot
                    // open another dialog. onDateSet, Clear, Cancel and cancelling the dialog make
                    // it clickable again.
                    // The keyboard is hidden only when some view holds focus with a window token.
                    datePickerButton.setClickable(false);
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    showDatePicker((CustomEditText) datePickerButton);
                }
            } catch (Exception exception) {
                LoggerUtil.logException(exception);
            }
        }
    };

    /**
     * Opens a date picker that starts on today's date for the given field. Picking a date makes
     * the field clickable again and stores the date through setDateValue; cancelling the dialog
     * also makes it clickable again, so the field is not left dead.
     */
    public void showDatePicker(final CustomEditText et) {
        try {
            final Calendar calendar = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(
                        final DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                    try {
                        et.setClickable(true);
                        setDateValue(year, monthOfYear, dayOfMonth, et);
                    } catch (Exception exception) {
                        LoggerUtil.logException(exception);
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // The highlight and the custom buttons and limits are applied before show(), because
            // an AlertDialog's buttons have to be set before it is shown.
            DateUtils.highlightSelectedDate(datePickerDialog, et);
            customizeDatePicker(et, datePickerDialog);
            datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    et.setClickable(true);
                }
            });
            datePickerDialog.show();
        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }
    }

    /**
     * Adds the Clear and Cancel buttons and the date limits. setMaxDate only acts on the from
     * field and setMinDate on either field, so both limits are applied in every case.
     */
    public void customizeDatePicker(final CustomEditText et, DatePickerDialog datePickerDialog) {
        try {
            setClearButton(et, datePickerDialog);
            setMaxDate(et, datePickerDialog);
            setMinDate(et, datePickerDialog);
        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }
    }

    /**
     * Replaces the neutral and negative buttons. Clear empties the field and nulls its stored
     * value, so saveTrendReport sees the date as missing. Cancel only makes the field clickable
     * again.
     */
    public void setClearButton(final EditText et, DatePickerDialog datePickerDialog) {
        try {
            datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, getResources().getString(R.string.alert_clear), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        et.setClickable(true);
                        et.setText("");
                        // Any field other than the from field is treated as the to field.
                        if (et.getId() == R.id.from_date) {
                            fromDateValue = null;
                        } else {
                            toDateValue = null;
                        }
                    } catch (Exception exception) {
                        LoggerUtil.logException(exception);
                    }
                }
            });
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                try {
                                    et.setClickable(true);
                                } catch (Exception exception) {
                                    LoggerUtil.logException(exception);
                                }
                            }
                        }
                    });
        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }
    }

    /**
     * Formats the picked date with DateUtils and stores it in the matching value field. month is
     * the zero-based month from the DatePicker and is passed on unchanged. The text shown in the
     * field is the same string that getviewType later sends.
     */
    public void setDateValue(int year, int month, int day, EditText et) {
        try {
            String formattedDate = DateUtils.getFormattedDate(year, month, day);
            if (et.getId() == R.id.from_date) {
                fromDateValue = formattedDate;
            } else {
                toDateValue = formattedDate;
            }
            et.setText(formattedDate != null ? formattedDate : "");
            et.setSelection(formattedDate.length());
        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }
    }

    /**
     * Only the from field gets an upper limit, and only once a to date is set. The limit is one
     * day before the to date, so the range can never have the same start and end. For example, a
     * to date at midnight of the 10th caps the from date at the 9th.
     */
    public void setMaxDate(final View v, final DatePickerDialog datePickerDialog) {
        try {
            if (v.getId() == R.id.from_date) {
                if (toDateValue != null && toDateValue.length() > 0) {
                    long milis = DateUtils.getMilliSecondsFromDate(format, toDateValue);
                    // 24 * 60 * 60 * 1000 is 86,400,000, which still fits in an int, so the
                    // product does not overflow before it is subtracted from the long.
                    datePickerDialog.getDatePicker().setMaxDate(milis - (24 * 60 * 60 * 1000));
                }
            }
        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }
    }

    /**
     * For the to field with a from date set, the earliest allowed date is the day after the from
     * date. For the from field, the earliest allowed date is the survey's launch date, when it is
     * known. A to field with no from date gets no lower limit.
     */
    public void setMinDate(final View v, final DatePickerDialog datePickerDialog) {
        try {
            if (v.getId() == R.id.to_date) {
                if (fromDateValue != null && fromDateValue.length() > 0) {
                    long milis = DateUtils.getMilliSecondsFromDate(format, fromDate.getText().toString());
                    datePickerDialog.getDatePicker().setMinDate(milis + (24 * 60 * 60 * 1000));
                    // Returning here keeps the launch-date rule below from running for the to
                    // field.
                    return;
                }
            }
            if (v.getId() == R.id.from_date) {

                if (surveyLaunchedDate != null && surveyLaunchedDate.length() > 0) {
                    long milis = DateUtils.getMilliSecondsFromDate(format, surveyLaunchedDate);
                    datePickerDialog.getDatePicker().setMinDate(milis);
                }
            }
        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }

    }


    /**
     * Only the exact string "edit" counts as edit mode. initData defaults a missing mode to "add".
     */
    public boolean isEditMode() {
        boolean isEditMode = false;
        try {
            if (mode != null && mode.equals("edit")) {
                isEditMode = true;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return isEditMode;
    }

    public static LinearLayout getPagesAndQuestions() {
        return pagesAndQuestions;
    }

    /**
     * Reads the survey identifiers and the mode from the launching Intent, then builds this
     * screen's own question data. It must run before initViews, because the spinners set up there
     * use reportsUtil, which is created here.
     */
    void initData() {
        try {
            reportsUtil = new ReportsUtil(this);
            // The responder-statistic object starts with a single stacked bar representation.
            // initRespStatView then writes its default chart type, and edit mode may later write
            // the saved one.
            responderStatistic = new JSONObject();
            SummaryParser.createRepresentationObj(responderStatistic, ChartType.SingleStackBarChart.INSTANCE.getType(), true, true);

            Intent intent = getIntent();
            surveyId = intent.getStringExtra("surveyId");
            zsShareId = intent.getStringExtra("zsShareId");
            departmentId = intent.getStringExtra("departmentId");
            portalId = intent.getStringExtra("portalId");
            isShared = intent.getBooleanExtra("isShared",
                    false);
            surveyLaunchedDate = intent.getStringExtra("publishedDate");
            // The launch date is passed through DateUtils.changeDateFormat with the pattern "MMM
            // dd,yyyy HH:mm:ss"; setMinDate later parses the result with the filter date format.
            surveyLaunchedDate = DateUtils.changeDateFormat(this, surveyLaunchedDate, "MMM dd,yyyy HH:mm:ss");
            reportId = intent.hasExtra("reportId") ? intent.getStringExtra("reportId") : null;
            mode = intent.hasExtra("mode") ? intent.getStringExtra("mode") : "add";
            try {
                // The page lists are copied into new ArrayLists and the questions are re-parsed
                // from their JSON text. This way the decrements and added representations below
                // change only this screen's copies and leave the SurveyConstants data untouched.
                // qnInPages is set first because getTrendQuestions decrements its counts.
                setQnInPages(new ArrayList<>(SurveyConstants.qnsInPages));
                setPagesTitleList(new ArrayList<>(SurveyConstants.pageTitles));
                //Matrix type questions are left out of the trend report question list
                setQuestionsList(getTrendQuestions(new JSONArray(SurveyConstants.questionsList.toString())));
            } catch (Exception e) {
                // If any of the shared data cannot be read, all three lists fall back to empty.
                // showHideQnsView then hides the question section.
                setPagesTitleList(new ArrayList<String>());
                setQuestionsList(new JSONArray());
                setQnInPages(new ArrayList<Integer>());
                LoggerUtil.logException(e);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Sets up the toolbar as the action bar with the create title and an up arrow;
     * onOptionsItemSelected handles the up arrow like back. setTrendReportInfo later changes the
     * title to the edit title.
     */
    void initToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            toolbar.setTitle(getResources().getString(R.string.create_trend_report));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Looks up the form views and wires their listeners. The date format built here is the one
     * setMaxDate and setMinDate use to turn stored dates into milliseconds.
     */
    void initViews() {
        try {
            contentView = findViewById(android.R.id.content);
            initToolbar();
            layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            format = new SimpleDateFormat(getResources().getString(R.string.filter_date_format), Locale.ENGLISH);
            createReportParent = (View) findViewById(R.id.create_trend_report_layout);
            scrollView = (ScrollView) findViewById(R.id.scroll_view);
            reportName = (CustomEditText) findViewById(R.id.report_name);
            reportName.setOnKeyListener(CommonUIOperations.doneKeyPressed);
            bottomBg = findViewById(R.id.bottom_bg);
            selectQnsText = (CustomTextView) findViewById(R.id.select_questions_text);
            // Assigning the static field makes this activity's list the one getPagesAndQuestions
            // returns.
            pagesAndQuestions = (LinearLayout) findViewById(R.id.pages_and_questions);
            fromViewDateChecked = (View) findViewById(R.id.from_view_date_checked);
            dateIntervalChecked = (View) findViewById(R.id.date_interval_checked);
            trendStatisticRadioGroup = (RadioGroup) findViewById(R.id.trend_statistic_radiogroup);
            trendStatisticRadioGroup.setOnCheckedChangeListener(changeTrendViewType);

            fromViewDateButton = (RadioButton) findViewById(R.id.from_view_date);
            dateIntervalButton = (RadioButton) findViewById(R.id.date_interval);
            // The frequency spinner is set up before the day-count spinner. Each spinner's
            // listener reads the other spinner's current position to pick the unit text.
            initFrequencyView();
            initFromDateViews();
            initDateIntervalViews();
            initRespStatView();

        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }

    }

    /**
     * Fills the frequency spinner from the freq_types array. The selected position is used both as
     * an index into FREQUENCY_TAG_LIST (for the payload and for setFrequencyInfo) and as the case
     * number in getDaysText, so these three lists must stay in the same order.
     */
    void initFrequencyView() {
        try {
            ArrayList<String> freqList = new ArrayList<>(Arrays.asList(getResources()
                    .getStringArray(R.array.freq_types)));
            trendFrequencyType = (Spinner) findViewById(R.id.trend_frequency_type);
            frequencyAdapter = new CustomArrayAdapter(getApplicationContext(),
                    R.layout.question_condition_spinner_item_prompt, freqList, trendFrequencyType);
            trendFrequencyType.setAdapter(frequencyAdapter);
            frequencyAdapter.setDropDownViewResource(R.layout.question_condition_spinner_item_dropdown);
            trendFrequencyType.setOnTouchListener(reportsUtil.selectQuestionListener);
            trendFrequencyType.setOnItemSelectedListener(freqChangeLis);
            CommonUIOperations.setSpinnerDialogHeight(trendFrequencyType);
        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }
    }

    /**
     * Sets up the day-count spinner. Its position is one less than the count that gets sent.
     */
    void initFromDateViews() {
        try {
            daysText = (CustomTextView) findViewById(R.id.day_count_title_days);
            dayCount = (Spinner) findViewById(R.id.day_count);
            dayCountAdapter = new CustomArrayAdapter(getApplicationContext(),
                    R.layout.day_count_spinner_item_prompt, QuestionConstants.Companion.getDAY_COUNT_LIST(), dayCount);
            dayCount.setAdapter(dayCountAdapter);
            // Position 6 is the default. getviewType sends it as intervalCount 7, which is also
            // the fallback that setFromTodayResponse reads back.
            dayCount.setSelection(6);
            dayCountAdapter.setDropDownViewResource(R.layout.question_condition_spinner_item_dropdown);
            dayCount.setOnTouchListener(reportsUtil.selectQuestionListener);
            dayCount.setOnItemSelectedListener(changeDaysTitleLis);
        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }

    }

    /**
     * Both date fields refuse typed input and focus. A tap therefore reaches datePickingListener
     * and opens the picker rather than the keyboard.
     */
    void initDateIntervalViews() {
        try {
            fromDate = (CustomEditText) findViewById(R.id.from_date);
            fromDate.setInputType(InputType.TYPE_NULL);
            fromDate.setFocusable(false);
            fromDate.setFocusableInTouchMode(false);
            fromDate.setOnClickListener(datePickingListener);
            fromDate.setKeyListener(null);

            toDate = (CustomEditText) findViewById(R.id.to_date);
            toDate.setInputType(InputType.TYPE_NULL);
            toDate.setFocusable(false);
            toDate.setFocusableInTouchMode(false);
            toDate.setOnClickListener(datePickingListener);

        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }

    }

    /**
     * Sets up the responder-statistic row: the label toggles the checkbox, and three views open
     * the chart chooser.
     */
    void initRespStatView() {
        try {
            //Resp Stat
            surveyResponderStatistic = (CheckBox) findViewById(R.id.survey_responder_statistic);
            surveyResponderStatisticText = (CustomTextView) findViewById(R.id.survey_responder_statistic_text);
            surveyResponderStatisticText.setOnClickListener(toggleStatistic);
            View surveyResponderchartsCombined = (View) findViewById(R.id.charts_combined);
            ImageView surveyResponderSpinner = (ImageView) findViewById(R.id.chart_spinner);
            respStatChartImage = (ImageView) findViewById(R.id.chart);
            try {
                // The default chart type sets both the image shown and the graph stored in
                // responderStatistic, so an untouched row still saves with a chart. A failure here
                // only leaves the default unset; the rest of the row is still wired.
                String defaultChartType = CommonUIOperations.getDefChartImage(QuestionType.ResponderStatistic.INSTANCE.getType(), false);
                respStatChartImage.setImageResource(ChartConstants.getChartImage(defaultChartType));
                SummaryParser.createGraphObj(defaultChartType, responderStatistic);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            View.OnClickListener chartClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Index -1 marks the responder statistic rather than a question.
                        // updateQuestionChart uses the same value to write into responderStatistic
                        // instead of questionsList.
                        reportsUtil.showChartsPopUp(null, respStatChartImage, SummaryParser.getChartType(responderStatistic), false, false, false, false, -1);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };
            surveyResponderchartsCombined.setOnClickListener(chartClickListener);
            respStatChartImage.setOnClickListener(chartClickListener);
            surveyResponderSpinner.setOnClickListener(chartClickListener);

        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }

    }

    /* Life Cycle Methods Start */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up views. checkEditMode runs last, because
        // both of its branches fill views built by initViews.
        setContentView(R.layout.create_trend_report_layout);
        try {
            initData();
            initViews();
            checkEditMode();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // The static list is released only when it still belongs to this screen.
        if (pagesAndQuestions != null && pagesAndQuestions.getContext() == this) {
            pagesAndQuestions = null;
        }
        super.onDestroy();
    }

    /**
     * A showing progress dialog is closed when the screen stops.
     */
    @Override
    protected void onStop() {
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Hides the keyboard, then leaves with a slide-down animation.
     */
    public void previousActivity() {
        try {
            CommonUIOperations.hideKeyboard(this);
            // This calls super.onBackPressed directly, because this class's own onBackPressed
            // calls previousActivity and would loop back here.
            super.onBackPressed();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Edit mode gets the menu with a delete item, and create mode gets the create menu. Returning
     * true shows the menu in both cases.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            if (isEditMode()) {
                inflater.inflate(R.menu.edit_filter_report, menu);
            } else {
                inflater.inflate(R.menu.create_filter_report, menu);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            // If choosing the menu fails, the create menu is inflated as a fallback so the screen
            // still offers a save action.
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.create_filter_report, menu);
        }
        return true;
    }

    /**
     * In edit mode the form is hidden until the report is fetched; parseReportInfoQuestions makes
     * it visible again. The progress dialog created here is dismissed by setTrendReportInfo or by
     * the failure paths.
     */
    public void checkEditMode() {
        try {
            if (isEditMode()) {
                getContentView().setVisibility(View.GONE);
                customProgressDialog = new CustomProgressDialog(this);
                getTrendReportInfoAPI();
            } else {
                setCreateModeUI();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Ticks the responder-statistic box only when the saved report has that key. The saved chart
     * type replaces the default only when its chart is enabled; otherwise the default from
     * initRespStatView stays.
     */
    void setRespStatInfo(JSONObject reportInfo) {
        try {
            if (reportInfo.has(QuestionType.ResponderStatistic.INSTANCE.getType())) {
                surveyResponderStatistic.setChecked(true);
                JSONObject graph = reportInfo.getJSONObject(QuestionType.ResponderStatistic.INSTANCE.getType());
                if (SummaryParser.isChartEnabled(graph)) {
                    String chartType = SummaryParser.getChartType(graph);
                    respStatChartImage.setImageResource(ChartConstants.getChartImage(chartType));
                    SummaryParser.createGraphObj(chartType, responderStatistic);
                }
            } else {
                surveyResponderStatistic.setChecked(false);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Selects the frequency whose tag matches the saved intervalType. An unknown or missing tag
     * gives index -1, which becomes position 0.
     */
    void setFrequencyInfo(JSONObject reportInfo) {
        try {
            String intervalType = reportInfo.optString("intervalType", "");
            int position = QuestionConstants.Companion.getFREQUENCY_TAG_LIST().indexOf(intervalType);
            position = position > -1 && position < QuestionConstants.Companion.getFREQUENCY_TAG_LIST().size() ? position : 0;
            trendFrequencyType.setSelection(position);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * A missing viewType counts as "from_today". Any other value, compared without case, is
     * treated as a custom date range.
     */
    void showStatsIntervalInfo(JSONObject reportInfo) {
        try {
            String viewType = reportInfo.optString("viewType", "from_today");
            if (viewType.equalsIgnoreCase("from_today")) {
                setFromTodayResponse(reportInfo);
            } else {
                setDateIntervalResponse(reportInfo);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void setFromTodayResponse(JSONObject reportInfo) {
        try {
            fromViewDateButton.setChecked(true);
            int dayCountValue = reportInfo.optInt("intervalCount", 7);
            // intervalCount is one-based and spinner positions are zero-based, so a saved 7
            // selects position 6.
            dayCount.setSelection(dayCountValue - 1);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The saved dates are put into both the fields and the stored values, so saving again without
     * touching them sends the same range. A missing date stays null, and saveTrendReport then
     * reports it as missing.
     */
    void setDateIntervalResponse(JSONObject reportInfo) {
        try {
            dateIntervalButton.setChecked(true);
            String startDate, endDate;
            startDate = reportInfo.optString("startDate", null);
            fromDate.setText(startDate);
            fromDateValue = startDate;
            endDate = reportInfo.optString("endDate", null);
            toDate.setText(endDate);
            toDateValue = endDate;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Clears every selection first, so that only the questions in the saved report end up ticked.
     * It then rebuilds the question list and reveals the form that checkEditMode hid.
     */
    void parseReportInfoQuestions(JSONObject reportInfo) {
        try {
            setSelectionForQns(false);
            parseAPIQnsList(reportInfo);
            showHideQnsView();
            getContentView().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Matches each saved question to the local list by id, ignoring case, and marks every local
     * match as selected. When the saved question has a representation, it is copied onto the match
     * so its chart choice is kept. Saved questions with no local match, such as matrix questions,
     * are skipped.
     */
    void parseAPIQnsList(JSONObject reportInfo) {
        try {
            JSONArray apiQuestionsList = reportsUtil.getAPIQuestionsList(reportInfo);
            for (int i = 0; i < apiQuestionsList.length(); i++) {
                JSONObject question = apiQuestionsList.getJSONObject(i);
                for (int j = 0; j < questionsList.length(); j++) {
                    if (questionsList.getJSONObject(j).optString("id")
                            .equalsIgnoreCase(question.optString("id"))) {
                        questionsList.getJSONObject(j).put("isSelected", true);
                        JSONObject representation = SummaryParser.hasRepresentation(question);
                        if(representation != null) {
                            SummaryParser.createRepresentationObj(questionsList.getJSONObject(j), representation);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * In create mode every question starts ticked.
     */
    void setCreateModeUI() {
        try {
            setSelectionForQns(true);
            showHideQnsView();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /* Life Cycle Methods END */

    @Override
    public void onStart() {
        super.onStart();
    }

    public View getContentView() {

        return contentView;
    }

    /* Helper Methods */

    void setSelectionForQns(boolean isSelected) {
        // Writes the same "isSelected" value into every question object; the list view is built
        // from these flags afterwards.
        try {
            for (int index = 0; index < questionsList.length(); index++) {
                questionsList.getJSONObject(index).put("isSelected", isSelected);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }


    /**
     * With at least one question, the selection section is shown and rebuilt through
     * setPagesAndQns. With none, it is hidden and the bottom background shown; saveTrendReport
     * then asks for the responder statistic instead of questions.
     */
    public void showHideQnsView() {
        try {
            if (getQuestionsList().length() > 0) {
                selectQnsText.setVisibility(View.VISIBLE);
                pagesAndQuestions.setVisibility(View.VISIBLE);
                bottomBg.setVisibility(View.GONE);
                setPagesAndQns();
            } else {
                selectQnsText.setVisibility(View.GONE);
                pagesAndQuestions.setVisibility(View.GONE);
                bottomBg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * Returns a new array holding the non-matrix questions, each given a default chart
     * representation for its type. qnInPages must already be set, because each matrix question
     * lowers the count of its page. If an entry fails to parse, the loop stops there and only the
     * questions kept so far are returned.
     */
    public JSONArray getTrendQuestions(JSONArray questionsList) {
        JSONArray tempQuestionsList = new JSONArray();
        try {
            for (int i = 0; i < questionsList.length(); i++) {
                JSONObject question = questionsList.getJSONObject(i);
                String type = question.getString("type");
                if (!QuestionConstants.Companion.getMATRIX_TYPE_QUESTIONS().contains(type)) {
                    SummaryParser.createRepresentationObj(question,
                            CommonUIOperations.getDefChartImage(type, false), false, false);
                    tempQuestionsList.put(question);
                } else {
                    //Exclude matrix questions and reduce the question count of their page
                    int pageIndex = question.getInt("pageIndex");
                    int qnCountInPage = qnInPages.get(pageIndex);
                    qnInPages.set(pageIndex, qnCountInPage - 1);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return tempQuestionsList;
    }

    /* Getters and Setter */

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

    public JSONArray getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(JSONArray questionsList) {
        this.questionsList = questionsList;
    }

    /* Super Class Event Handlers */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // Settings is consumed here without further action; home goes back like the back key.
                case R.id.action_settings:
                    return true;
                // The delete item shows a confirmation dialog, and the item then also falls
                // through to the superclass handler.
                case R.id.delete_item:
                    deleteReport();
                    break;
                // Saving validates and may send the request; the item is then passed on to the
                // superclass.
                case R.id.create_item:
                    saveTrendReport();
                    return super.onOptionsItemSelected(item);
                case android.R.id.home:
                    previousActivity();
                    return true;
                default:
                    break;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * reportsUtil builds the page and question rows into the given layout and returns the layout
     * to use. Its result replaces the static field, so getPaylodQns reads the rows built here.
     */
    public void setPagesAndQns() {
        try {
            pagesAndQuestions = reportsUtil.addPagesAndQuestions(getPagesTitleList(),
                    getQnInPages(), getQuestionsList(), pagesAndQuestions);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Validation runs in this order: report name, then date mode, then range order, then content,
     * then network. Each failure shows its own error and stops, and only a fully valid form
     * reaches saveTrendReportAPI.
     */
    public void saveTrendReport() {
        try {
            String reportNameValue = reportName.getText().toString();
            if (StringUtils.isValidName(reportNameValue)) {
                // The "from view date" mode needs no dates. The custom mode goes on only when both
                // dates are set; otherwise control drops to the missing-date errors below.
                if ((trendStatisticRadioGroup.getCheckedRadioButtonId() == R.id.from_view_date) || (this.fromDateValue != null && toDateValue != null)) {
                    try {
                        fromDate.setError(null);
                        toDate.setError(null);
                        if (trendStatisticRadioGroup.getCheckedRadioButtonId() != R.id.from_view_date) {
                            // Dates are parsed with the date_format string and the default locale.
                            // This is a different format from the one the pickers use for their
                            // limits.
                            SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.date_format));
                            Date fromDate = format.parse(this.fromDateValue);
                            Date toDate = format.parse(toDateValue);
                            // Equal dates are rejected as well as reversed ones. For example, from
                            // the 5th to the 5th compares to 0 and shows the invalid-range alert.
                            if (toDate.compareTo(fromDate) <= 0) {
                                CommonUIOperations.hideKeyboard(this);
                                CommonUIOperations.showAlert(
                                        getResources().getString(R.string.invalid_date_range_msg), getResources().getString(R.string.invalid_date_range_msg_desc), this);
                                UIUtils.scrollToTop(scrollView);
                                return;
                            }
                            CommonUIOperations.hideKeyboard(this);
                        }
                        CommonUIOperations.hideKeyboard(this);
                        JSONObject payload = getPayload();

                        // A report must contain at least one question or the responder statistic.
                        if ((payload.has("questions") && payload.getJSONArray("questions").length() > 0) || payload.has(QuestionType.ResponderStatistic.INSTANCE.getType())) {

                            if (NetworkUtils.haveNetworkConnection(this)) {
                                saveTrendReportAPI(surveyId, zsShareId, payload);
                            } else {
                                SnackBarUtils.showNoNetworkSnackBar(this, createReportParent);
                            }
                        } else {
                            // The empty message asks for questions when the survey has some, and
                            // for the responder statistic when no question section is shown.
                            SnackBarUtils.showSnackBarWithMsg(this, createReportParent,
                                    getResources().getString(getQuestionsList().length() > 0 ? R.string.create_trend_report_empty_qn : R.string.create_trend_report_empty_statistic));
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                    return;
                }
                // Reached only in custom mode with at least one date missing. The error is placed
                // on each missing field and cleared from the one that is set.
                CommonUIOperations.hideKeyboard(this);
                if (this.fromDateValue == null && toDateValue == null) {
                    String error = getResources().getString(R.string.invalid_date_range_msg_desc);
                    fromDate.setError(error);
                    toDate.setError(error);
                } else {
                    if (this.fromDateValue == null) {
                        fromDate.setError(getResources().getString(R.string.invalid_date_range_msg_desc));
                        toDate.setError(null);
                    } else {
                        toDate.setError(getResources().getString(R.string.invalid_date_range_msg_desc));
                        fromDate.setError(null);
                    }
                }

                UIUtils.scrollToTop(scrollView);
                return;
            }
            // An invalid name gets the empty-name message when the text is empty, and the
            // invalid-name message otherwise.
            if (StringUtils.isEmpty(reportNameValue)) {
                reportName.setError(getResources().getString(R.string.empty_report_name));
            } else {
                reportName.setError(getResources().getString(R.string.invalid_report_name));
            }
            UIUtils.scrollToTop(scrollView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Records an analytics event with the target URL and the payload as text. String concatenation
     * turns a null body into "null" rather than throwing.
     */
    void addCreateReportJAEvent(String newTrendReportURL, JSONObject requestBody) {
        try {
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("url", newTrendReportURL);
            parameters.put("requestBody", requestBody + "");
            parameters.put("position", "2");
            JAnalyticsUtil.trackEvent("v2_create_trend_report", "v2_report_view", parameters);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Closes the screen with RESULT_OK and an Intent that carries no report id or name.
     */
    public void openReportsActivity() {
        try {
            setResult(RESULT_OK, new Intent(this, ReportsActivity.class));
            this.finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /* Payload Methods Start */


    public JSONObject getPayload() {
        // Builds the save body: the responder statistic only when ticked, the trimmed name, the
        // view-type fields, the frequency tag and the ticked questions. A failure part way through
        // is logged, and the fields added so far are still returned.
        JSONObject payload = new JSONObject();
        try {
            if (surveyResponderStatistic.isChecked()) {
                // The field object itself is stored, so any chart change made through
                // updateQuestionChart before this call is included.
                payload.put(QuestionType.ResponderStatistic.INSTANCE.getType(), responderStatistic);
            }
            payload.put("name",
                    StringUtils.getTrimmedText(reportName.getText().toString()));
            //Getting view type
            payload = getviewType(payload);
            // The frequency spinner position indexes FREQUENCY_TAG_LIST directly, so the spinner's
            // entries and the tag list must match in order and length.
            payload.put("intervalType", QuestionConstants.Companion.getFREQUENCY_TAG_LIST().get(trendFrequencyType.getSelectedItemPosition()));
            payload.put("questions", getPaylodQns());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return payload;
    }

    /**
     * The back key takes the same exit as the toolbar's up arrow.
     */
    @Override
    public void onBackPressed() {
        try {
            previousActivity();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    /**
     * Reads the ticked questions from the rows in pagesAndQuestions rather than from the
     * "isSelected" flags, so the checkboxes as the user left them decide what is sent. Only rows
     * with the question-row id are looked at, which skips the page header rows.
     */
    public JSONArray getPaylodQns() {
        JSONArray checkedQuestions = new JSONArray();
        try {
            for (int i = 0; i < pagesAndQuestions.getChildCount(); i++) {
                View view = pagesAndQuestions.getChildAt(i);
                if (view.getId() == R.id.custom_report_questions) {
                    CheckBox checkBox = view.findViewById(R.id.select_question_checkbox);
                    if (checkBox.isChecked()) {
                        // The checkbox tag is split on underscores and its second part is read as
                        // the index into questionsList. For example, a tag whose second part is 3
                        // adds entry 3. A tag without that part throws and ends the loop, keeping
                        // the questions found so far.
                        String[] qnIdentifierInformation = view.findViewById(R.id.select_question_checkbox).getTag().toString().split("_");
                        int reportQnIndex = Integer.parseInt(qnIdentifierInformation[1]);
                        try {
                            JSONObject question = getQnAtIndex(reportQnIndex);
                            checkedQuestions.put(question);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return checkedQuestions;
    }

    /**
     * "from_today" sends the day count. "date_range" sends the two field texts, which hold the
     * strings that setDateValue formatted.
     */
    public JSONObject getviewType(JSONObject payload) {
        try {
            if (trendStatisticRadioGroup.getCheckedRadioButtonId() == R.id.from_view_date) {
                payload.put("viewType", "from_today");
                // Position 0 means one unit, so the count sent is the position plus one.
                payload.put("intervalCount", dayCount.getSelectedItemPosition() + 1);
            } else {
                payload.put("viewType", "date_range");
                //Custom date range
                payload.put("startDate", fromDate.getText().toString());
                payload.put("endDate", toDate.getText().toString());
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return payload;
    }


    /**
     * Returns a new object holding only the id and, when present, the representation of the
     * question at that index. Any failure, such as an index out of range, returns null.
     */
    public JSONObject getQnAtIndex(int qnIndex) {
        JSONObject question = null;
        try {
            question = new JSONObject();
            JSONObject tempQuestion = getQuestionsList().getJSONObject(qnIndex);
            question.put("id", tempQuestion.getString("id"));
            JSONObject representation = SummaryParser.hasRepresentation(tempQuestion);
            if(representation != null) {
                SummaryParser.createRepresentationObj(question, representation);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            question = null;
        }
        return question;
    }
    /* Payload Methods Ends */

    public void updateQuestionChart(View chartContainer, int qnIndex, String chartType) {
        // Stores the chosen chart type for the responder statistic (index -1) or for the question
        // at that index. It then brings the changed row into view and highlights it after the next
        // layout pass.
        try {
            final View chartViewParent = chartContainer;
            if (qnIndex == -1) {
                SummaryParser.createGraphObj(chartType, responderStatistic);
            } else {
                JSONObject question = getQuestionsList().getJSONObject(qnIndex);
                SummaryParser.createGraphObj(chartType, question);
            }
            // The scroll and highlight wait for a global layout pass, so they run after the row
            // has been laid out with its new chart. The listener removes itself so it runs only
            // once.
            scrollView
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        chartViewParent.getParent().requestChildFocus(chartViewParent, chartViewParent);
                                       UIUtils.highlightChartChangedQn(CreateTrendReportActivity.this, chartViewParent);
                                    } catch (Exception exception) {
                                        LoggerUtil.logException(exception);
                                    }
                                    try {
                                        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    } catch (Exception exception) {
                                        LoggerUtil.logException(exception);
                                    }
                                }
                            });
        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }

    }

    /**
     * Asks for confirmation before deleting, but only when a network connection is present;
     * offline, only the no-network snackbar is shown. Cancel just closes the dialog.
     */
    public void deleteReport() {
        try {
            CommonUIOperations.hideKeyboard(this);
            AlertDialog.Builder deleteAlert = new AlertDialog.Builder(this);
            if (NetworkUtils.haveNetworkConnection(this)) {
                deleteAlert.setTitle("");
                deleteAlert.setMessage(getResources().getString(
                        R.string.are_you_sure_delete));
                deleteAlert.setNegativeButton(
                        getResources().getString(R.string.alert_cancel),
                        null);
                deleteAlert.setPositiveButton(getResources().getString(
                        R.string.alert_delete), deleteAlertLis);
                final AlertDialog dialog = deleteAlert.create();
                dialog.show();
                // The buttons can only be colored after show(), because getButton returns the
                // dialog's buttons once it has been created and shown.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                        CommonUIOperations.getColorFromAttrStyleable(ZSurveyDelegate.Companion.getInstance(),
                                3));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.default_text));
            } else {
                SnackBarUtils.showNoNetworkSnackBar(this, createReportParent);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    void addDeleteReportJAEvent(String deleteReportURL) {
        try {
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("url", deleteReportURL);
            JAnalyticsUtil.trackEvent("v2_delete_trend_report", "v2_report_view", parameters);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Confirming starts the delete request and closes the dialog; the result arrives in
     * onApiCallSuccess or onApiCallFailure.
     */
    DialogInterface.OnClickListener deleteAlertLis = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                deleteReportAPI();
                dialog.dismiss();
            } catch (Exception exception) {
                LoggerUtil.logException(exception);
            }
        }
    };


    /**
     * When the day count changes, the unit text is re-picked using the current frequency and the
     * new count.
     */
    AdapterView.OnItemSelectedListener changeDaysTitleLis = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, final View view,
                                   final int position, long id) {
            try {
                daysText.setText(getDaysText(trendFrequencyType.getSelectedItemPosition(), position));
            } catch (Exception exception) {
                LoggerUtil.logException(exception);
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Maps a frequency position (0 day, 1 week, 2 month, 3 quarter) and a day-count position to a
     * unit string resource. Count position 0, which is a count of one, gets the singular form. For
     * example, (2, 0) gives the singular month suffix, and (2, 4) gives the plural. Any other
     * frequency falls back to days.
     */
    int getDaysText(int frequencyType, int daysCount) {

        switch (frequencyType) {
            case 1:
                if (daysCount == 0) {
                    return R.string.week_suffix_sing;
                } else {
                    return R.string.week_suffix_plural;
                }
            case 2:
                if (daysCount == 0) {
                    return R.string.month_suffix_sing;
                } else {
                    return R.string.month_suffix_plural;
                }
            case 3:
                if (daysCount == 0) {
                    return R.string.quarter_suffix_sing;
                } else {
                    return R.string.quarter_suffix_plural;
                }
            case 0:
            default:
                if (daysCount == 0) {
                    return R.string.day_suffix_sing;
                } else {
                    return R.string.day_suffix_plural;
                }
        }
    }


    /**
     * When the frequency changes, the unit text is re-picked using the new frequency and the
     * current day count.
     */
    AdapterView.OnItemSelectedListener freqChangeLis = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, final View view,
                                   final int position, long id) {
            try {
                daysText.setText(getDaysText(position, dayCount.getSelectedItemPosition()));
            } catch (Exception exception) {
                LoggerUtil.logException(exception);
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Copies a fetched report into the form in edit mode. The name, statistic, frequency and view
     * type are set first. The questions come next because they also reveal the form, and then
     * focus goes to the name. The progress dialog is dismissed last.
     */
    void setTrendReportInfo(JSONObject reportInfo) {
        try {
            toolbar.setTitle(getResources().getString(R.string.edit_report));
            reportName
                    .setText(StringUtils.decodeSpecialChars(reportInfo.optString("name", "")));
            // The raw response is kept in reportAPIResponse.
            reportAPIResponse = reportInfo;
            setRespStatInfo(reportInfo);
            setFrequencyInfo(reportInfo);
            showStatsIntervalInfo(reportInfo);
            parseReportInfoQuestions(reportInfo);
            CommonUIOperations.setCursorAndFocus(reportName);
            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
        } catch (Exception exception) {
            LoggerUtil.logException(exception);
        }
    }

    /**
     * <p>
     * Get the Report Info
     * </p>
     */
    public void getTrendReportInfoAPI() {
        try {
            // The same report URL is used to fetch the report here and to delete it in
            // deleteReportAPI.
            String getReportInfoURL = ApiBuilder.INSTANCE.getSurveyTrendReportUrl(isShared, portalId, departmentId, surveyId, reportId);

            VolleyJSONObjectCallback callBack = new VolleyJSONObjectCallback() {

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // A response flagged as a bad-ticket error logs the user out instead of
                        // filling the form.
                        if (!VolleyErrorHandler.isBadTicketError(response)) {
                            setTrendReportInfo(response);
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
                        LoggerUtil.logException(error);
                        // The error is turned into a message resource. A bad ticket logs the user
                        // out; any other error shows a toast and closes the progress dialog.
                        int errorMsg = VolleyErrorHandler.getErrorMessage(error);
                        if (VolleyErrorHandler.isBadTicketError(errorMsg)) {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        } else {
                            ToastUtils.showToast(CreateTrendReportActivity.this, errorMsg);
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };
            new VolleyJSONObjectsRequest(Request.Method.GET, getReportInfoURL, null, callBack, "trendReportInfo");
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

    }

    /**
     * <p>
     * Delete Report API
     * </p>
     */
    public void deleteReportAPI() {
        try {
            // A new progress dialog is created for the delete request, and the success or failure
            // callback dismisses it.
            customProgressDialog = new CustomProgressDialog(this);
            String deleteReportURL = ApiBuilder.INSTANCE.getSurveyTrendReportUrl(isShared, portalId, departmentId, surveyId, reportId);
            addDeleteReportJAEvent(deleteReportURL);
            new ApiRequestManager().doApiRequest(1001, 3, deleteReportURL,
                    "deleteTrendReport", null, null, this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    /**
     * <p>
     * Save Report API
     * </p>
     */
    public void saveTrendReportAPI(String surveyId, String zsShareId, JSONObject payload) {
        try {
            // Posts to the survey's report list URL for a new report. When a reportId exists, the
            // id is added to the URL and the request type changes, so the existing report is
            // updated instead.
            if (!isReportSaved) {

                isReportSaved = true;
                customProgressDialog = new CustomProgressDialog(this);
                int requestType = 1;
                String postURL = ApiBuilder.INSTANCE.getSurveyTrendReportsListUrl(isShared, portalId, departmentId, surveyId);
                if (reportId != null) {
                    postURL = postURL + "/" + reportId;
                    requestType = 2;
                }
                addCreateReportJAEvent(postURL, payload);
                new ApiRequestManager().doApiRequest(1003, requestType, postURL,
                        "saveTrendReport", null, payload, this);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    @Override
    public void onApiCallInitiated(String requestName) {

    }


    /**
     * Closes the progress dialog, then handles the result by request name. A delete returns
     * "isDelete" with the launching report id; a save returns the saved report's id and name from
     * the response. Both finish the screen with RESULT_OK.
     */
    @Override
    public void onApiCallSuccess(String requestName, Object result) {
        try {
            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
            switch (requestName) {
                case "deleteTrendReport": {
                    Intent in = new Intent();
                    in.putExtra("isDelete", true);
                    // The id is read again from the launching Intent rather than from reportId.
                    in.putExtra("reportId", getIntent().getStringExtra("reportId"));
                    setResult(RESULT_OK, in);
                    finish();
                    break;
                }
                case "trendReportInfo":
                    setTrendReportInfo((JSONObject) result);
                    break;
                case "saveTrendReport": {
                    JSONObject response = (JSONObject) result;
                    Intent in = new Intent(this, ReportsActivity.class);
                    // getString throws if the response has no "id" or "name". The outer catch then
                    // skips the result and finish.
                    in.putExtra("viewId", response.getString("id"));
                    in.putExtra("viewName", response.getString("name"));
                    setResult(RESULT_OK, in);
                    this.finish();
                    overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every failure shows the message and closes the progress dialog. A failed delete keeps the
     * screen open, while a failed save still closes it with RESULT_OK through openReportsActivity.
     */
    @Override
    public void onApiCallFailure(String requestName, boolean isUnknownError, String message) {
        try {
            ToastUtils.showToast(this, message);
            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
            switch (requestName) {
                case "deleteTrendReport": {
                    break;
                }
                case "saveTrendReport": {
                    openReportsActivity();
                    break;
                }
                case "trendReportInfo":
                    ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onApiCallTerminated(String requestName) {

    }

    /**
     * With no network, a toast is shown and any progress dialog is dismissed, so the screen is not
     * left blocked.
     */
    @Override
    public void onNoNetWorkFound(String requestName) {
        ToastUtils.showToast(this, getString(R.string.no_network));
        ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
    }

    @Override
    public void onShowOfflineData(String requestName) {

    }

    @Override
    public void onFeatureRestricted(String requestName) {

    }

    @Override
    public void onPermissionDenied(String requestName) {

    }


}
