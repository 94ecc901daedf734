/*
 * Renders a survey report summary as a RecyclerView list, one row per question object in a JSON
 * array, each row showing counts, one chart and a table of options, matrix cells or fields.
 * Binding sets the cross-tab flags, then the titles, then fills the adapter-wide x/y series in
 * setChartData and draws the chart from them in showHideChart. The table is built last, because
 * the matrix colour strip reads the colours the chart left in stackLabelColors. Since the series
 * and flags are shared fields, a row's data is rebuilt right before its chart is drawn. Picking a
 * chart in the tap popup, or flipping the stats switch, redraws the row and sends a PUT
 * representation update.
 */
package com.zoho.survey.adapter.report;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.google.android.flexbox.FlexboxLayout;
import com.zoho.survey.R;
import com.zoho.survey.SummaryParser;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.activity.report.ReportsActivity;
import com.zoho.survey.common.util.CircularArrayList;
import com.zoho.survey.common.view.chart.nps_chart.NPSChartView;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.ChartConstants;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.fragment.report.SummaryFragment;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.common.ApiUtils;
import com.zoho.survey.util.common.CommonUIOperations;
import com.zoho.survey.util.common.ImageLoadingUtils;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.PopupUtils;
import com.zoho.survey.util.common.SpannableUtils;
import com.zoho.survey.util.common.UIUtils;
import com.zoho.survey.util.mpandroidchart.CustomBarChart;
import com.zoho.survey.util.mpandroidchart.CustomGroupedBarChart;
import com.zoho.survey.util.mpandroidchart.CustomLineChart;
import com.zoho.survey.util.mpandroidchart.CustomPieChart;
import com.zoho.survey.util.mpandroidchart.CustomStackedBarChart;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the raw RecyclerView.Adapter type, so each holder's kind is told apart with instanceof
 * checks in onBindViewHolder rather than through a generic parameter.
 */
public class SummaryFragmentAdapter extends RecyclerView.Adapter {

    public Context context;
    private ReportsActivity reportsActivity;
    private SummaryFragment summaryFragment;
    /**
     * Row positions of questions across pages. The constructor stores a copy of the caller's list,
     * but setQnInPages keeps the list it is given, so later changes by the caller show through
     * after a set.
     */
    ArrayList<Integer> qnInPages = new ArrayList<>();
    /**
     * Read from the activity once, in the constructor, and passed to every ApiBuilder URL call, so
     * the response-list and representation URLs match how the report was opened.
     */
    boolean isShared;
    String surveyId;
    String portalId;
    /**
     * Kept only so getDefaultResponse can hand it back; no rendering step in this adapter reads
     * it.
     */
    JSONObject defaultResponse;
    String filterId;
    String viewId;
    /**
     * The question array that positions index into. While it is null getItemCount reports 0, so no
     * row is bound before setSummaryResponse supplies data.
     */
    JSONArray summaryResponse;
    /**
     * Total response count for the whole survey. setFillingTypeData subtracts a question's own
     * count from it to get the skipped figure shown for that question.
     */
    int resCount;
    //Cross tabs
    JSONArray matrixCTName;
    /**
     * Indexed first by adapter position and then by row, giving the column array for that row. It
     * replaces each row's own "columns" array whenever isMatrixCrossTab is set, and
     * setMatrixCTName supplies the matching title suffixes.
     */
    JSONArray matrixCTOptions;
    /**
     * Shared by every row rather than stored per question. setQuestionData and the chart-popup
     * handler reset both flags from the question's cross type before any data is read, so a stale
     * value from another row cannot leak in.
     */
    boolean isMatrixCrossTab = false;
    boolean isOtherCrossTab = false;
    String departmentId;
    /**
     * Report tab index. Value 2 switches labels to date ranges and routes demographic questions to
     * the matrix table; value 3 hides answered and skipped counts and the stats switch; values
     * below 2 add the extra rating or ranking matrix columns.
     */
    int tabPosition;
    private LayoutInflater layoutInflater;
    /**
     * Filled from the chartsColorsReport colour array by setOptionCircleColors, then read by index
     * to colour each option's dot.
     */
    CircularArrayList<Integer> optionColors = new CircularArrayList<>();
    /**
     * Replaced by the palette of whichever chart showHideChart built last; setMatrixOptionStrip
     * reads it to colour the strip above each matrix column.
     */
    CircularArrayList<Integer> stackLabelColors = new CircularArrayList<>();
    /**
     * One inner list of counts per matrix row, or per row and column pair for matrix drop-downs.
     * yBarPercentOptions holds the matching raw percentage strings in the same shape.
     */
    ArrayList<ArrayList<Float>> yBarDataOptions = new ArrayList();
    ArrayList<ArrayList<String>> yBarPercentOptions = new ArrayList();
    /**
     * Category labels for the chart's x axis. yDataOptions and yPercentOptions run parallel to it,
     * so index i in each list describes the same option or row.
     */
    ArrayList<String> xDataOptions = new ArrayList<>();
    /**
     * Column-group labels repeated once per row, used as stacked-chart labels for matrix
     * drop-downs and for the single-series stacks of multi-select drop-down and boolean questions.
     */
    ArrayList<String> xBarDataOptionsDD = new ArrayList<>();
    ArrayList<String> stackLabelColNames = new ArrayList<>();
    ArrayList<Float> yDataOptions = new ArrayList<>();
    ArrayList<String> yPercentOptions = new ArrayList<>();
    /**
     * The most recent chart-picker popup. The no-argument dismissPopUpWindow and
     * isPopUpWindowShowing read it so the fragment can close it from outside a click handler.
     */
    PopupWindow popupWindow;
    /**
     * These hold the last chart object of each kind; showHideChart reads only their colour
     * palettes, which feed stackLabelColors.
     */
    CustomPieChart customPieChart;
    CustomLineChart customLineChart;
    CustomBarChart customBarChart;
    CustomStackedBarChart customStackedBarChart;
    CustomGroupedBarChart customGroupedBarChart;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than zs_VIEW_QN inflates the empty-report layout.
     */
    private final int zs_VIEW_EMPTY = 0;
    private final int zs_VIEW_QN = 1;

    /**
     * Captures the survey, portal and department ids from the activity once, so later URL builders
     * need no activity lookups. Any exception, such as a null activity, is logged and leaves the
     * remaining fields unset instead of failing construction.
     */
    public SummaryFragmentAdapter(Context context, int tabPosition, ReportsActivity reportsActivity, SummaryFragment summaryFragment,
                                  final String filterId, final String viewId, JSONObject defaultResponse, final int resCount,
                                  ArrayList<Integer> qnInPages) {
        try {
            this.context = context;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.tabPosition = tabPosition;
            this.defaultResponse = defaultResponse;
            this.reportsActivity = reportsActivity;
            this.summaryFragment = summaryFragment;
            surveyId = reportsActivity.getSurveyId();
            departmentId = reportsActivity.getDepartmentId();
            portalId = reportsActivity.getPortalId();
            this.viewId = viewId;
            this.filterId = filterId;
            this.resCount = resCount;
            // Copying means the adapter's list is not changed when the caller later edits the list
            // it passed in.
            this.qnInPages = new ArrayList<>(qnInPages);
            this.isShared = reportsActivity.isShared();

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Drops every data list, chart and parent reference. Call it only once the adapter is no
     * longer bound, because afterwards each bind or chart path meets a null field and ends in a
     * logged exception instead of drawn content.
     */
    public void nullifyAll() {
        try {
            optionColors = null;
            stackLabelColors = null;
            yBarDataOptions = null;
            yBarPercentOptions = null;
            xDataOptions = null;
            xBarDataOptionsDD = null;
            stackLabelColNames = null;
            yDataOptions = null;
            yPercentOptions = null;
            qnInPages = null;
            defaultResponse = null;
            summaryResponse = null;
            reportsActivity = null;
            summaryFragment = null;
            surveyId = null;
            filterId = null;
            viewId = null;
            departmentId = null;
            portalId = null;
            customPieChart = null;
            customLineChart = null;
            customBarChart = null;
            customStackedBarChart = null;
            customGroupedBarChart = null;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public ArrayList<Integer> getQnInPages() {
        return qnInPages;
    }

    public void setQnInPages(ArrayList<Integer> qnInPages) {
        this.qnInPages = qnInPages;
    }

    public JSONArray getMatrixCTName() {
        return matrixCTName;
    }

    public void setMatrixCTName(JSONArray matrixCTName) {
        this.matrixCTName = matrixCTName;
    }

    public JSONArray getMartixCTOptions() {
        return matrixCTOptions;
    }

    public void setMartixCTOptions(JSONArray martixCTOptions) {
        this.matrixCTOptions = martixCTOptions;
    }

    public JSONArray getSummaryResponse() {
        return summaryResponse;
    }

    public void setSummaryResponse(JSONArray summaryResponse) {
        this.summaryResponse = summaryResponse;
    }

    /**
     * Only DefaultSummaryViewHolder rows read question data, taking the object at the same
     * position in summaryResponse; empty holders just get the blank-report message.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof DefaultSummaryViewHolder) {
                try {
                    // A position past the array end or a non-object entry throws here; the inner
                    // catch logs it and leaves the recycled row showing whatever it held before.
                    final JSONObject questionResponse = getSummaryResponse().getJSONObject(position);
                    DefaultSummaryViewHolder defaultSummaryViewHolder = (DefaultSummaryViewHolder) holder;
                    setQuestionData(questionResponse, defaultSummaryViewHolder, position);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            } else if (holder instanceof EmptySurveyListHolder) {
                ((EmptySurveyListHolder) holder).emptySurveyList.setText(context.getResources().getString(R.string.blank_empty_report));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Order matters: the cross-tab flags must be set before showHideQnTitles, which appends the
     * matrix cross-tab name, and before setQnSummaryDetails, which reads the flags while
     * extracting chart and table data.
     */
    public void setQuestionData(final JSONObject questionResponse, final DefaultSummaryViewHolder holder, int position) {
        try {
            // Setting Cross Tab Type
            if (QuestionType.CrossTab.INSTANCE.getType().contains(questionResponse.getString("type"))) {
                // The cross type value decides which flag is set; a value matching neither type
                // leaves both false, so the question is treated like a plain matrix source.
                isMatrixCrossTab = questionResponse.getString(QuestionType.CrossType.INSTANCE.getType()).equals(QuestionType.CrossTabMatrix.INSTANCE.getType());
                isOtherCrossTab = questionResponse.getString(QuestionType.CrossType.INSTANCE.getType()).equals(QuestionType.CrossTabMultipleOthers.INSTANCE.getType());

            } else {
                isMatrixCrossTab = false;
                isOtherCrossTab = false;
            }
            // Setting the question Titles
            showHideQnTitles(questionResponse, holder, position);
            // Setting the summary details
            setQnSummaryDetails(questionResponse, holder, position);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public int getPageNumber(final int summaryPosition) {
        return 0;
    }

    /**
     * A null summary array yields zero rows, so RecyclerView binds nothing until data is set.
     */
    @Override
    public int getItemCount() {
        try {
            return getSummaryResponse() != null ? getSummaryResponse().length() : 0;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return 0;
        }
    }

    /**
     * If inflation throws, the exception is logged and null is returned as the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        try {
            View questionView;
            // Question rows use summary_qn_details; every other view type falls through to the
            // empty-report layout.
            if (viewType == zs_VIEW_QN) {
                questionView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.summary_qn_details, parent, false);
                vh = new DefaultSummaryViewHolder(questionView);
            } else {
                questionView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_survey_list, parent, false);
                vh = new EmptySurveyListHolder(questionView);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return vh;
    }

    /**
     * Every position gets the same answer: the question view when the array has more than one
     * entry or its first entry is present. A JSONException, which org.json raises for an index
     * past the end, is swallowed without logging and yields the empty view.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (getSummaryResponse().length() > 1 || getSummaryResponse().get(0) != null) {
                return zs_VIEW_QN;
            }
        } catch (JSONException e) {
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return zs_VIEW_EMPTY;
    }

    public JSONObject getDefaultResponse() {
        return defaultResponse;
    }

    /**
     * Chooses the table style from the question type: an option list for multiple-choice types or
     * other-option cross tabs, a matrix table for matrix types or the exact cross-tab type, and a
     * field list for demographic types. On tab 2 demographic questions use the matrix table
     * instead; any other type adds no table.
     */
    public void setTableData(final JSONObject questionResponse, final DefaultSummaryViewHolder holder, String chart) {
        try {
            String questionType = questionResponse.getString("type");
            // Multiple Choice options Data
            if ((QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(questionType))
                    || (isOtherCrossTab)) {
                setMultipleChoiceOptions(questionResponse, holder);
            } else {
                if ((QuestionConstants.Companion.getMATRIX_TYPE_QUESTIONS().contains(questionType)) ||
                        (QuestionType.CrossTab.INSTANCE.getType().equals(questionType))) {
                    setMatrixChoiceOptions(questionResponse, holder);
                } else {
                    if (QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(questionType)) {
                        if (tabPosition != 2) {
                            setDemographicOptions(questionResponse, holder);
                        } else {
                            setMatrixChoiceOptions(questionResponse, holder);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Appends every column-group label once for each row, so the result has rows times columns
     * entries. For example, 3 rows and column groups [A, B] give A, B, A, B, A, B; only the row
     * count is read from rowList.
     */
    public void setxBarDataOptionsDD(final JSONArray rowList, final JSONArray columnList) {
        try {
            xBarDataOptionsDD.clear();
            for (int i = 0; i < rowList.length(); i++) {
                for (int j = 0; j < columnList.length(); j++) {
                    JSONObject columnObj = columnList.getJSONObject(j);
                    xBarDataOptionsDD.add(StringUtils.decodeSpecialChars(columnObj.getString("msg")));
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Rebuilds the shared chart series for one question. yPercentOptions is not cleared here
     * because setyDataOptions clears it on each branch that calls it. If the type matches no
     * branch, every cleared list stays empty, so isEmptyChart reports true and showHideChart draws
     * nothing.
     */
    public void setChartData(final JSONObject questionResponse, final int position) {
        try {
            xDataOptions.clear();
            xBarDataOptionsDD.clear();
            yDataOptions.clear();
            yBarDataOptions.clear();
            stackLabelColNames.clear();
            String type = questionResponse.getString("type");
            String originalQuestionType = questionResponse.optString("originalType");
            JSONArray rowList, tempList, options, columnMsgs, rowMsgs, stackColOptions;
            // Cross-tab questions read rows when present, otherwise columnMsgs, while the x labels
            // always come from rowMsgs.
            if (QuestionType.CrossTab.INSTANCE.getType().contains(type)) {
                {
                    if (questionResponse.has("rows")) {
                        rowList = questionResponse.getJSONArray("rows");
                    } else {
                        rowList = questionResponse.getJSONArray("columnMsgs");
                    }
                    rowMsgs = questionResponse.getJSONArray("rowMsgs");
                    stackColOptions = questionResponse.getJSONArray("stackColOptions");
                    setxDataOptions(rowMsgs, type);

                    // Stacked series and stack labels are built only when the question carries
                    // "rows"; a columnMsgs source gets just the single series from
                    // setyDataOptions.
                    if (questionResponse.has("rows")) {
                        if (type.equals(QuestionType.MatrixDropDown.INSTANCE.getType())) {
                            columnMsgs = questionResponse.getJSONArray("column_msgs_group");
                            setxBarDataOptionsDD(rowMsgs, columnMsgs);
                            setyBarDataOptionsMatDD(rowList, position);
                        } else {
                            setyBarDataOptions(rowList, position);
                        }
                        setStackLabelColNames(stackColOptions);
                    }
                    // rowList may be the columnMsgs array here; with isOtherCrossTab set,
                    // setyDataOptions reads one count per entry instead of summing a columns
                    // array.
                    setyDataOptions(rowList, type, position);


                }
            } else if ((QuestionConstants.Companion.getMATRIX_TYPE_QUESTIONS().contains(type)) || (
                    (QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(type)) && tabPosition == 2)) {


                rowList = questionResponse.getJSONArray("rows");
                rowMsgs = questionResponse.getJSONArray("rowMsgs");
                stackColOptions = questionResponse.getJSONArray("stackColOptions");
                setxDataOptions(rowMsgs, type);
                // Drop-down cells hold nested option lists, so their stacks are built per row and
                // column pair, with the repeated column-group labels as x values.
                if (type.equals(QuestionType.MatrixDropDown.INSTANCE.getType()) || type.equals(QuestionType.CrossTab.INSTANCE.getType())) {
                    columnMsgs = questionResponse.getJSONArray("column_msgs_group");
                    setxBarDataOptionsDD(rowMsgs, columnMsgs);
                    setyBarDataOptionsMatDD(rowList, position);
                } else {
                    setyBarDataOptions(rowList, position);
                }
                setyDataOptions(rowList, type, position);
                setStackLabelColNames(stackColOptions);
            } else if (QuestionType.ContinuousSum.INSTANCE.getType().equals(type) || (QuestionConstants.Companion
                    .getMULTIPLE_CHOICE_QUESTIONS().contains(type))
                    || ((QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(originalQuestionType))
                    && QuestionType.CrossTab.INSTANCE.getType().contains(type) && !QuestionConstants.Companion
                    .getDEMO_TYPE_QUESTIONS().contains(originalQuestionType))) {
                {
                    tempList = new JSONArray();
                    if (QuestionType.CrossTab.INSTANCE.getType().contains(type)) {
                        tempList = questionResponse.getJSONArray("rowMsgs");
                        options = questionResponse.getJSONArray("columnMsgs");
                    } else {
                        // Entries come from options and optionMsgs when present, otherwise from
                        // fields and demographicOptions. With neither present both arrays stay
                        // empty, giving an empty chart.
                        if (questionResponse.has("options")) {
                            tempList = questionResponse.getJSONArray("options");
                            options = questionResponse.getJSONArray("optionMsgs");
                        } else {
                            if (questionResponse.has("fields")) {
                                tempList = questionResponse.getJSONArray("fields");
                                options = questionResponse.getJSONArray("demographicOptions");
                            } else {
                                options = new JSONArray();
                            }
                        }
                    }

                    // Labels and counts are filled from parallel arrays, so index i of
                    // xDataOptions and yDataOptions describe the same option.
                    setxDataOptions(options, type);
                    setyDataOptions(tempList, type, position);
                    // The other option is appended after the regular ones, making it the last
                    // index. setOtherOption relies on that position when it picks its dot colour.
                    if (questionResponse.has("otherOption")) {
                        setOtherOptionData(questionResponse.optString("otherMsg"), questionResponse.getJSONObject("otherOption"));
                    }

                    // These two types can also be drawn as stacked charts. The labels are copied
                    // into the drop-down label list and the single series is wrapped as a one-row
                    // 2D set.
                    if (type.equals(QuestionType.MultiSelectDropDown.INSTANCE.getType()) ||
                            type.equals(QuestionType.BooleanChoice.INSTANCE.getType())) {
                        xBarDataOptionsDD.clear();
                        xBarDataOptionsDD.addAll(xDataOptions);
                        setyBarDataOptionsFrom2D();
                    }

                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds the other option as one more chart category. A missing resCount counts as 0 and a
     * missing resPercentage as 0 percent before formatting.
     */
    public void setOtherOptionData(final String otherMsg, final JSONObject jsonObject) {
        try {
            xDataOptions.add(StringUtils.decodeSpecialChars(otherMsg));
            yDataOptions.add(Float.parseFloat(jsonObject.optString("resCount", "0")));
            yPercentOptions.add(com.zoho.survey.core.util.CommonUIOperations.getFormattedPercentage(BigDecimal.valueOf(jsonObject.optDouble("resPercentage", 0)).floatValue()));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public ArrayList<String> getxBarDataOptionsDD() {
        return xBarDataOptionsDD;
    }

    /**
     * Groups the flat drop-down lists back into one list per row, then transposes them. With
     * rowListSize 2 and lists [1,2], [3], [4,5], [6], innerListCount is 2, the rows become [1,2,3]
     * and [4,5,6], and the result is [1,4], [2,5], [3,6]. Integer division drops trailing lists
     * that do not fill a row, and a zero rowListSize throws inside the inner try, leaving an empty
     * result.
     */
    public ArrayList<ArrayList<Float>> getYGroupDataDDOptions(final int rowListSize, final ArrayList<ArrayList<Float>> yBarDataOptions) {
        try {
            ArrayList<ArrayList<Float>> yDataDDOptions = new ArrayList<>();
            try {
                ArrayList<Float> currentData;
                int innerListCount = yBarDataOptions.size() / rowListSize;
                int k = 0;
                for (int i = 0; i < rowListSize; i++) {
                    currentData = new ArrayList<>();
                    for (int j = 0; j < innerListCount; j++) {
                        currentData.addAll(yBarDataOptions.get(k++));
                    }
                    yDataDDOptions.add(currentData);
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return getYGroupDataOptions(yDataDDOptions);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        // Null is returned only when an exception escapes to the outer handler; the inner handler
        // otherwise leads to a possibly empty transposed list.
        return null;
    }

    /**
     * Applies the same regrouping and transposition as getYGroupDataDDOptions, to the percentage
     * strings, so each percentage stays aligned with its count.
     */
    public ArrayList<ArrayList<String>> getYGroupPercentDDOptions(final int rowListSize, final ArrayList<ArrayList<String>> yBarDataOptions) {
        try {
            ArrayList<ArrayList<String>> yDataDDOptions = new ArrayList<>();
            try {
                ArrayList<String> currentData;
                int innerListCount = yBarDataOptions.size() / rowListSize;
                int k = 0;
                for (int i = 0; i < rowListSize; i++) {
                    currentData = new ArrayList<>();
                    for (int j = 0; j < innerListCount; j++) {
                        currentData.addAll(yBarDataOptions.get(k++));
                    }
                    yDataDDOptions.add(currentData);
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return getYGroupPercentOptions(yDataDDOptions);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Hides all five chart views and rewires their tap listeners before choosing one, so a
     * recycled row never keeps a previous chart visible. Nothing is shown when the y series is
     * empty or all zeros, or when the chart name is null or unknown, since -1 matches no case.
     */
    public void showHideChart(final String currentChart, final DefaultSummaryViewHolder holder, final String questionType, final int position) {
        try {
            holder.pieChart.setVisibility(View.GONE);
            holder.columnChart.setVisibility(View.GONE);
            holder.lineChart.setVisibility(View.GONE);
            holder.barChart.setVisibility(View.GONE);
            holder.meterGaugeParent.setVisibility(View.GONE);
            setChartListener(currentChart, holder.pieChart, holder, questionType, position);
            setChartListener(currentChart, holder.columnChart, holder, questionType, position);
            setChartListener(currentChart, holder.lineChart, holder, questionType, position);
            setChartListener(currentChart, holder.barChart, holder, questionType, position);
            setNPSListener(currentChart, holder, questionType, position);
            int chartType;
            // The chart name is mapped to a number first so the stacked and single-stacked
            // variants can share drawing cases below.
            if (!isEmptyChart()) {
                if (currentChart != null) {
                    switch (currentChart) {
                        case "pie_chart":
                            chartType = 0;
                            break;
                        case "line_chart":
                            chartType = 1;
                            break;
                        case "group_column":
                            chartType = 2;
                            break;
                        case "column_chart":
                            chartType = 3;
                            break;
                        case "stacked_column":
                            chartType = 4;
                            break;
                        case "stacked_bar":
                            chartType = 5;
                            break;
                        case "bar_chart":
                            chartType = 6;
                            break;
                        case "single_stacked_column":
                            chartType = 7;
                            break;
                        case "single_stacked_bar":
                            chartType = 8;
                            break;
                        case "meter_gauge":
                            chartType = 9;
                            break;
                        default:
                            chartType = -1;
                            break;
                    }
                } else {
                    chartType = -1;
                }
                switch (chartType) {
                    case 0:
                        // Each case replaces stackLabelColors with the new chart's palette. This
                        // is why the chart must be drawn before setMatrixOptionStrip colours the
                        // matrix columns.
                        customPieChart = new CustomPieChart(context, holder.pieChart,
                                getxDataOptions(), getYDataOptions(), getyPercentOptions());
                        stackLabelColors = customPieChart.getPieChartColors();
                        holder.pieChart.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        customLineChart = new CustomLineChart(context, holder.lineChart,
                                getxDataOptions(), getYDataOptions(), getyPercentOptions());
                        stackLabelColors = customLineChart.getLineChartColors();
                        holder.lineChart.setVisibility(View.VISIBLE);
                        break;
                    // Grouped columns need one series per column across rows. Drop-down data is
                    // first regrouped by row, using the x label count as the row count, then
                    // transposed; other matrix data only needs transposing.
                    case 2:
                        if (questionType.equals(QuestionType.MatrixDropDown.INSTANCE.getType())) {
                            customGroupedBarChart = new CustomGroupedBarChart(context, holder.columnChart,
                                    getxDataOptions(), getStackLabelColNames(),
                                    getYGroupDataDDOptions(getxDataOptions().size(), getyBarDataOptions()),
                                    getYGroupPercentDDOptions(getxDataOptions().size(), getyBarPercentOptions()));
                        } else {
                            customGroupedBarChart = new CustomGroupedBarChart(context, holder.columnChart,
                                    getxDataOptions(), getStackLabelColNames(),
                                    getYGroupDataOptions(getyBarDataOptions()),
                                    getYGroupPercentOptions(getyBarPercentOptions()));
                        }

                        stackLabelColors = customGroupedBarChart.getBarChartColors();
                        holder.columnChart.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        customBarChart = new CustomBarChart(context, holder.columnChart,
                                getxDataOptions(), getYDataOptions(), getyPercentOptions());
                        stackLabelColors = customBarChart.getBarChartColors();
                        holder.columnChart.setVisibility(View.VISIBLE);
                        break;
                    // Stacked column and stacked bar draw into the same column chart view;
                    // drop-down questions label the stacks with the repeated column-group names
                    // instead of row names.
                    case 4:
                    case 5:
                        customStackedBarChart = new CustomStackedBarChart(context, holder.columnChart,
                                questionType.equals(QuestionType.MatrixDropDown.INSTANCE.getType()) ? getxBarDataOptionsDD() : getxDataOptions(),
                                getStackLabelColNames(), getyBarDataOptions(), getyBarPercentOptions());
                        stackLabelColors = customStackedBarChart.getBarChartColors();
                        holder.columnChart.setVisibility(View.VISIBLE);
                        break;
                    // The bar chart uses the horizontal chart view, while column_chart above uses
                    // the vertical one with the same single series.
                    case 6:
                        customBarChart = new CustomBarChart(context, holder.barChart,
                                getxDataOptions(), getYDataOptions(), getyPercentOptions());
                        stackLabelColors = customBarChart.getBarChartColors();
                        holder.barChart.setVisibility(View.VISIBLE);
                        break;
                    // Single stacked charts reuse the stacked-bar builder but draw into the
                    // horizontal chart view. A failure is logged here, so the other views stay
                    // hidden.
                    case 7:  // Single stacked column and bar
                    case 8:
                        try {
                            customStackedBarChart = new CustomStackedBarChart(context, holder.barChart,
                                    questionType.equals(QuestionType.MatrixDropDown.INSTANCE.getType()) ? getxBarDataOptionsDD() : getxDataOptions(),
                                    getStackLabelColNames(), getyBarDataOptions(), getyBarPercentOptions());
                            stackLabelColors = customStackedBarChart.getBarChartColors();
                            holder.barChart.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                        break;
                    case 9:
                        try {
                            // The NPS score is truncated to an int, so 42.7 shows as 42. If the
                            // score is missing the error is logged, but the gauge container is
                            // still made visible below.
                            int score = (int) getSummaryResponse().getJSONObject(position).getDouble("score");
                            holder.meterGaugeChart.setValueAndInvalidate(score);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                        holder.meterGaugeParent.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Text-entry questions and questions with no responses show the response link and hide the
     * option list, matrix table and other-comment area; every other question gets the reverse.
     */
    public void showHideFillingDetails(final boolean isFillingQuestion, final boolean isSkipped,
                                       final DefaultSummaryViewHolder holder) {
        try {
            holder.showResponses.setVisibility(isFillingQuestion || isSkipped ? View.VISIBLE : View.GONE);
            //Hide optionsLayout when type = Filling type Question
            holder.multipleChoiceOptions.setVisibility(isFillingQuestion || isSkipped ? View.GONE : View.VISIBLE);
            holder.matrixChoicesScrollView.setVisibility(isFillingQuestion || isSkipped ? View.GONE : View.VISIBLE);
            holder.matrixOtherCmt.setVisibility(isFillingQuestion || isSkipped ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public ArrayList<Float> getYDataOptions() {
        return yDataOptions;
    }

    public ArrayList<String> getyPercentOptions() {
        return yPercentOptions;
    }

    public ArrayList<ArrayList<Float>> getyBarDataOptions() {
        return yBarDataOptions;
    }

    /**
     * Builds one list of column counts per matrix row, plus the raw percentage strings, which are
     * left unformatted unlike yPercentOptions. For example, a row whose columns have resCount "3"
     * and "5" becomes [3.0, 5.0]. Matrix cross tabs take the columns from matrixCTOptions at this
     * position and row instead of the row object.
     */
    public void setyBarDataOptions(final JSONArray rowList, final int position) {
        try {
            yBarDataOptions.clear();
            yBarPercentOptions.clear();
            for (int i = 0; i < rowList.length(); i++) {
                JSONArray columnList;
                if (isMatrixCrossTab) {
                    columnList = matrixCTOptions.getJSONArray(position).getJSONArray(i);
                } else {
                    columnList = rowList.getJSONObject(i).getJSONArray("columns");
                }

                // These locals shadow the fields of the same names, so filling them leaves the
                // single-series chart data untouched.
                ArrayList<Float> yDataOptions = new ArrayList<>();
                ArrayList<String> yPercentOptions = new ArrayList<>();
                for (int j = 0; j < columnList.length(); j++) {
                    JSONObject jsonObject = columnList.getJSONObject(j);
                    yDataOptions.add(Float.parseFloat(jsonObject.getString("resCount")));
                    yPercentOptions.add(jsonObject.getString("resPercentage"));
                }
                yBarDataOptions.add(yDataOptions);
                yBarPercentOptions.add(yPercentOptions);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Turns the current single series into a one-row stacked set. The row added is the same list
     * object as yDataOptions and yPercentOptions, so a later clear of those fields also empties
     * it. Stack labels become the counts as text, for example 4.0 becomes "4.0".
     */
    public void setyBarDataOptionsFrom2D() {
        try {
            yBarDataOptions.clear();
            yBarPercentOptions.clear();
            stackLabelColNames.clear();
            for (int i = 0; i < yDataOptions.size(); i++) {
                stackLabelColNames.add(yDataOptions.get(i).toString());
            }
            yBarDataOptions.add(yDataOptions);
            yBarPercentOptions.add(yPercentOptions);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds one list per row and column pair, holding that column's drop-down option counts in
     * row-major order. For example, 2 rows of 3 columns give 6 lists, which getYGroupDataDDOptions
     * later regroups by row.
     */
    public void setyBarDataOptionsMatDD(final JSONArray rowList, final int position) {
        try {
            yBarDataOptions.clear();
            yBarPercentOptions.clear();
            for (int i = 0; i < rowList.length(); i++) {
                JSONArray columnList;
                if (isMatrixCrossTab) {
                    columnList = matrixCTOptions.getJSONArray(position).getJSONArray(i);
                } else {
                    columnList = rowList.getJSONObject(i).getJSONArray("columns");
                }
                for (int j = 0; j < columnList.length(); j++) {
                    ArrayList<Float> yDataOptions = new ArrayList<>();
                    ArrayList<String> yPercentOptions = new ArrayList<>();
                    JSONArray optionsList = columnList.getJSONObject(j).getJSONArray("options");
                    for (int k = 0; k < optionsList.length(); k++) {
                        JSONObject jsonObject = optionsList.getJSONObject(k);
                        yDataOptions.add(Float.parseFloat(jsonObject.getString("resCount")));
                        yPercentOptions.add(jsonObject.getString("resPercentage"));
                    }
                    yBarDataOptions.add(yDataOptions);
                    yBarPercentOptions.add(yPercentOptions);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public ArrayList<ArrayList<String>> getyBarPercentOptions() {
        return yBarPercentOptions;
    }

    /**
     * Transposes rows into columns, taking the width from the first inner list. For example,
     * [[1,2],[3,4],[5,6]] becomes [[1,3,5],[2,4,6]]. An empty input gives an empty result, and a
     * later row shorter than the first throws, which is logged, and the columns built so far are
     * returned.
     */
    public ArrayList<ArrayList<Float>> getYGroupDataOptions(ArrayList<ArrayList<Float>> yBarDataOptions) {
        ArrayList<ArrayList<Float>> yGroupDataOptions = new ArrayList<>();
        try {
            if (yBarDataOptions.size() > 0) {
                ArrayList<Float> row;
                for (int colIndex = 0; colIndex < yBarDataOptions.get(0).size(); colIndex++) {
                    row = new ArrayList<>();
                    for (int rowIndex = 0; rowIndex < yBarDataOptions.size(); rowIndex++) {
                        row.add(yBarDataOptions.get(rowIndex).get(colIndex));
                    }
                    yGroupDataOptions.add(row);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return yGroupDataOptions;
    }

    /**
     * Same transposition as getYGroupDataOptions, applied to the percentage strings so they stay
     * aligned with the counts.
     */
    public ArrayList<ArrayList<String>> getYGroupPercentOptions(ArrayList<ArrayList<String>> yBarDataOptions) {

        ArrayList<ArrayList<String>> yGroupPercentOptions = new ArrayList<>();
        try {
            if (yBarDataOptions.size() > 0) {
                ArrayList<String> row;
                for (int colIndex = 0; colIndex < yBarDataOptions.get(0).size(); colIndex++) {
                    row = new ArrayList<>();
                    for (int rowIndex = 0; rowIndex < yBarDataOptions.size(); rowIndex++) {
                        row.add(yBarDataOptions.get(rowIndex).get(colIndex));
                    }
                    yGroupPercentOptions.add(row);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return yGroupPercentOptions;
    }

    public ArrayList<String> getxDataOptions() {
        return xDataOptions;
    }

    /**
     * Cross-tab entries that carry a name use it as the label; every other entry uses msg.
     */
    public void setxDataOptions(final JSONArray jsonArray, final String type) {
        try {
            xDataOptions.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String keyValue;
                if (QuestionType.CrossTab.INSTANCE.getType().contains(type) && jsonObject.has("name")) {
                    keyValue = "name";
                } else {
                    keyValue = "msg";
                }

                // The value under the chosen key wins; without that key rank is used, and without
                // either the label is an empty string.
                String value = jsonObject.optString(keyValue, jsonObject.optString("rank", ""));

                xDataOptions.add(StringUtils.decodeSpecialChars(value));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fills the single series in one of three ways. Choice, demographic and other-option cross
     * tabs give one count and formatted percentage per entry. Matrix drop-downs give counts only,
     * leaving yPercentOptions empty. Other matrices sum each row's columns.
     */
    public void setyDataOptions(final JSONArray jsonArray, final String type, final int position) {
        try {
            yDataOptions.clear();
            yPercentOptions.clear();
            if (QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(type) ||
                    QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(type) || (isOtherCrossTab)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    yDataOptions.add(Float.parseFloat(jsonObject.getString("resCount")));
                    yPercentOptions.add(com.zoho.survey.core.util.CommonUIOperations.getFormattedPercentage(BigDecimal.valueOf(jsonObject.optDouble("resPercentage", 0)).floatValue()));
                }
            } else if (type.equals(QuestionType.MatrixDropDown.INSTANCE.getType())) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    yDataOptions.add(Float.parseFloat(jsonObject.getString("resCount")));
                }
            } else {

                // Each matrix row becomes one bar: its column counts and percentages are summed.
                // For example, columns (2, "40") and (3, "60") give a total of 5 and a formatted
                // 100 percent.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray rowList;
                    if (isMatrixCrossTab) {
                        rowList = matrixCTOptions.getJSONArray(position).getJSONArray(i);
                    } else {
                        rowList = jsonArray.getJSONObject(i).getJSONArray("columns");
                    }
                    Float total = 0f;
                    Float percentageTotal = 0f;
                    for (int k = 0; k < rowList.length(); k++) {
                        JSONObject object = rowList.getJSONObject(k);
                        total += Float.parseFloat(object.getString("resCount"));
                        percentageTotal += Float.parseFloat(object.getString("resPercentage"));
                    }
                    yDataOptions.add(total);
                    yPercentOptions.add(com.zoho.survey.core.util.CommonUIOperations.getFormattedPercentage(percentageTotal));
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public ArrayList<String> getStackLabelColNames() {
        return stackLabelColNames;
    }

    /**
     * The parameter shares the field's name, so this. is needed to reach the field; each column
     * message is decoded before it is stored.
     */
    public void setStackLabelColNames(JSONArray stackLabelColNames) {
        try {
            this.stackLabelColNames.clear();
            for (int i = 0; i < stackLabelColNames.length(); i++) {
                String msg = stackLabelColNames.getJSONObject(i).getString("msg");
                this.stackLabelColNames.add(StringUtils.decodeSpecialChars(msg));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Recolours the dot's existing background drawable in place; backgrounds that are neither
     * ShapeDrawable nor GradientDrawable keep their colour.
     */
    public void changeShapeColor(final View squareBox, final int itemPosition) {
        try {
            Drawable currentCircleDrawable = squareBox.getBackground();

            if (currentCircleDrawable instanceof ShapeDrawable) {
                // cast to 'ShapeDrawable'
                ShapeDrawable shapeDrawable = (ShapeDrawable) currentCircleDrawable;
                shapeDrawable.getPaint().setColor(getOptionCircleColorAtIndex(itemPosition));
            } else if (currentCircleDrawable instanceof GradientDrawable) {
                // cast to 'GradientDrawable'
                GradientDrawable gradientDrawable = (GradientDrawable) currentCircleDrawable;
                gradientDrawable.setColor(getOptionCircleColorAtIndex(itemPosition));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Appends every entry of the report palette to optionColors.
     */
    public void setOptionCircleColors() {
        try {
            final int[] color = context.getResources().getIntArray(R.array.chartsColorsReport);
            for (int data : color) {
                optionColors.add(data);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public CircularArrayList<Integer> getOptionCircleColors() {
        return optionColors;
    }

    /**
     * Any lookup failure, such as an index outside the list or a list cleared by nullifyAll, is
     * logged and yields 0, which as an Android colour int is fully transparent.
     */
    public int getOptionCircleColorAtIndex(final int index) {
        try {
            return getOptionCircleColors().get(index);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return 0;
        }
    }

    /**
     * Clears the option container and adds a heading, one row per option, and finally either the
     * other-option row or a score row. NPS questions skip the heading.
     */
    public void setMultipleChoiceOptions(final JSONObject jsonObject, final DefaultSummaryViewHolder holder) {
        try {
            String questionType = jsonObject.getString("type");
            holder.multipleChoiceOptions.removeAllViews();

            View view = layoutInflater.inflate(R.layout.general_multiple_choice_heading, null, false);
            CustomTextView choices = (CustomTextView) view.findViewById(R.id.choices);
            // The heading reads date range on tab 2, number of stars for star rating, rating for
            // Likert rating, and choices for every other type.
            choices.setText(tabPosition == 2 ? reportsActivity.getResources().getString(R.string.date_range) :
                    questionType.equalsIgnoreCase(QuestionType.StarRating.INSTANCE.getType()) ?
                            reportsActivity.getResources().getString(R.string.number_of_stars) :
                            questionType.equalsIgnoreCase(QuestionType.LikertRating.INSTANCE.getType()) ?
                                    reportsActivity.getResources().getString(R.string.rating) :
                                    reportsActivity.getResources().getString(R.string.choices));

            if (!questionType.equalsIgnoreCase(QuestionType.Nps.INSTANCE.getType())) {
                holder.multipleChoiceOptions.addView(view);
            }
            try {
                JSONArray optionsList;
                JSONArray optionsMsgs;
                JSONObject otherOptionsMsg = null;
                if (jsonObject.has("otherOption")) {
                    otherOptionsMsg = jsonObject.getJSONObject("otherOption");
                }
                // Cross tabs take counts from columnMsgs and labels from rowMsgs; other questions
                // use options and optionMsgs. Both arrays are indexed together, so the label array
                // must be at least as long as the count array.
                if (QuestionType.CrossTab.INSTANCE.getType().contains(questionType)) {
                    optionsList = jsonObject.getJSONArray("columnMsgs");
                    optionsMsgs = jsonObject.getJSONArray("rowMsgs");
                } else {
                    optionsList = jsonObject.getJSONArray("options");
                    optionsMsgs = jsonObject.getJSONArray("optionMsgs");
                }
                // Line charts use a separate row layout, so the rows match the chart above them.
                String chartNeeded = SummaryParser.getChartType(jsonObject);
                boolean isLineChart = chartNeeded.equals("line_chart");

                for (int i = 0; i < optionsList.length(); i++) {
                    View itemView;
                    JSONObject optionsObj = optionsMsgs.getJSONObject(i);

                    itemView = layoutInflater.inflate(!isLineChart ?
                            R.layout.general_multiple_choice_options : R.layout
                            .general_multiple_choice_line_options, null, false);

                    View circleView = itemView.findViewById(R.id.choice_circle);
                    FlexboxLayout starLayout = (FlexboxLayout) itemView.findViewById(R.id.stars_layout);
                    CustomTextView optionsValue = (CustomTextView) itemView.findViewById(R.id.option_value);
                    CustomTextView responsePercentage = (CustomTextView) itemView.findViewById(R.id.response_percent);
                    CustomTextView responseCount = (CustomTextView) itemView.findViewById(R.id.response_count);
                    ImageView mul_ch_image_view = (ImageView) itemView.findViewById(R.id.option_image_table);

                    starLayout.removeAllViews();
                    starLayout.setVisibility(View.GONE);
                    // The option's dot takes the palette colour at the option's index.
                    changeShapeColor(circleView, i);
                    // Setting values to Circles
                    if (questionType.equals(QuestionType.ImageSingleChoice.INSTANCE.getType()) ||
                            jsonObject.getString("type").equals(QuestionType.ImageMultipleChoice.INSTANCE.getType())) {
                        String imgURL = ApiUtils.getImageURL(optionsObj.getString("imageUrl"));
                        ImageLoadingUtils.setBitmapImage(reportsActivity, imgURL, mul_ch_image_view, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, null, false);
                        String msg = optionsObj.has("msg") && optionsObj.getString("msg").trim().length() > 0 ? optionsObj.getString("msg") :
                                reportsActivity.getResources().getString(R.string.default_image_prefix) + (i + 1);
                        optionsObj.put("name", msg);
                        mul_ch_image_view.setTag(optionsObj);
                        mul_ch_image_view.setVisibility(View.VISIBLE);
                        optionsValue.setText(optionsObj.optString("msg", "").trim().length() > 0 ?
                                StringUtils.decodeSpecialChars(optionsObj.getString("msg")) : reportsActivity.getResources().getString(R.string.default_image_prefix) + (i + 1));
                        mul_ch_image_view.setOnClickListener(viewImageListener);

                    } else if (questionType.equals(QuestionType.StarRating.INSTANCE.getType())) {
                        optionsValue.setVisibility(View.GONE);
                        // The option message must be an integer star count; a non-numeric value
                        // throws and the inner catch skips all remaining rows.
                        int no_of_stars = Integer.parseInt(optionsObj.getString("msg"));
                        for (int count = 0; count < no_of_stars; count++) {
                            starLayout.addView(layoutInflater.inflate(R.layout.summary_star_layout, null, false));
                        }
                        starLayout.setVisibility(View.VISIBLE);

                    } else {
                        mul_ch_image_view.setVisibility(View.GONE);
                        String text = StringUtils.decodeSpecialChars(optionsObj.optString("msg", ""));
                        String weightage = "";
                        // Plain Choice questions show the weight after the label in bold; label
                        // "Yes" with weightage 5 becomes "Yes (5)", with " (5)" in bold.
                        if (questionType.equalsIgnoreCase(QuestionType.Choice.INSTANCE.getType())) {
                            weightage = " (" + optionsObj.optString("weightage") + ")";
                        }
                        CharSequence optionsText = TextUtils.concat(new SpannableStringBuilder(text), SpannableUtils.getBoldText(weightage));
                        optionsValue.setText((Spanned) optionsText);
                    }

                    // Response Percentage
                    float resPerVal = BigDecimal.valueOf(optionsList.getJSONObject(i).optDouble("resPercentage", 0)).floatValue();
                    responsePercentage.setText(com.zoho.survey.core.util.CommonUIOperations.getFormattedPercentage(resPerVal));

                    // Response Count
                    String resCountValue = optionsList.getJSONObject(i).getString("resCount");
                    responseCount.setText(StringUtils.decodeSpecialChars(resCountValue));
                    holder.multipleChoiceOptions.addView(itemView);

                    // The last option's divider is hidden unless an other-option row will follow
                    // it.
                    if ((i == optionsList.length() - 1) && otherOptionsMsg == null) {
                        itemView.findViewById(R.id.default_mul_ch_options_divider).setVisibility(View.GONE);
                    }
                }
                // The other-option row and the score row never both appear: when an other option
                // exists the NPS or average rating row is skipped.
                if (otherOptionsMsg != null) {
                    setOtherOption(jsonObject, holder);
                } else {
                    if (jsonObject.getString("type").equals(QuestionType.Nps.INSTANCE.getType())) {
                        setNPSScoreOption(holder, jsonObject.getString("score"), true); //NPS
                    } else if (jsonObject.has("ratingAverage")) {
                        setNPSScoreOption(holder, jsonObject.getString("ratingAverage"), false); //Average Rating
                    }
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Appends a label and value row; the score string is shown exactly as given, with no
     * formatting.
     */
    public void setNPSScoreOption(final DefaultSummaryViewHolder holder, String score, boolean isNPS) {
        try {
            View view;
            view = layoutInflater.inflate(R.layout.net_promoter_score, null, false);
            CustomTextView npsText = (CustomTextView) view.findViewById(R.id.nps_text);
            npsText.setText(reportsActivity.getResources().getString(isNPS ? R.string.nps : R.string.average_rating));
            ((CustomTextView) view.findViewById(R.id.nps_value)).setText(score);
            holder.multipleChoiceOptions.addView(view);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds the other-option row after the regular options. Its dot uses the last chart category's
     * colour, which matches only because setChartData ran for the same question and appended the
     * other option last.
     */
    public void setOtherOption(final JSONObject questionResponse, final DefaultSummaryViewHolder holder) {
        try {
            View view;
            String chartNeeded = SummaryParser.getChartType(questionResponse);
            boolean isLineChart = chartNeeded.equals("line_chart");
            view = layoutInflater.inflate(!isLineChart ?
                    R.layout.general_multiple_choice_options : R.layout
                    .general_multiple_choice_line_options, null, false);
            View circleView = view.findViewById(R.id.choice_circle);
            CustomTextView optionsValue = (CustomTextView) view.findViewById(R.id.option_value);
            CustomTextView responsePercentage = (CustomTextView) view.findViewById(R.id.response_percent);
            CustomTextView responseCount = (CustomTextView) view.findViewById(R.id.response_count);
            JSONObject otherOptionsJson = questionResponse.getJSONObject("otherOption");
            changeShapeColor(circleView, (xDataOptions.size() - 1));

            // The typeface is loaded from the asset path named in a string resource each time a
            // row is built.
            optionsValue.setTypeface(Typeface.createFromAsset(context.getAssets(), reportsActivity.getResources().getString(R.string.roboto_medium_full_path)));
            float resPerVal = BigDecimal.valueOf(otherOptionsJson.optDouble("resPercentage", 0)).floatValue();
            responsePercentage.setText(com.zoho.survey.core.util.CommonUIOperations.getFormattedPercentage(resPerVal));
            int resCount = otherOptionsJson.optInt("resCount", 0);
            responseCount.setText(String.valueOf(resCount));
            String msg = questionResponse.optString("otherMsg");
            CharSequence choiceText = SpannableUtils.getOtherOptionText(msg, resCount);
            optionsValue.setText(choiceText);
            // A count of zero leaves the label without a click handler. Turning off focus in touch
            // mode makes the first tap fire the click instead of only giving focus.
            if (resCount > 0) {
                optionsValue.setFocusable(false);
                optionsValue.setFocusableInTouchMode(false);
                optionsValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The click builds the other-option responses URL from the adapter's
                            // ids, the question's page and id, and the current filter, then opens
                            // the response list with the question's title, type and count.
                            String otherOptionsUrl = ApiBuilder.INSTANCE.getOtherOptionsUrl(isShared,
                                    portalId, departmentId, surveyId, questionResponse.getString("pageId"),
                                    questionResponse.getString("id"), filterId);
                            reportsActivity.showFillingResponses(questionResponse.getString("id"), questionResponse.getString("msg")
                                    , questionResponse.getString("type"), resCount, otherOptionsUrl);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                });
            }
            view.findViewById(R.id.default_mul_ch_options_divider).setVisibility(View.GONE);
            holder.multipleChoiceOptions.addView(view);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Clears the comment area first, so a recycled row drops an earlier comment. The row is added
     * only when otherCommentMsg exists, and it then requires an otherComment object with an
     * integer resCount; otherwise the error is logged and the area stays empty.
     */
    public void setAdditionalComment(final JSONObject jsonObject, final DefaultSummaryViewHolder holder) {
        try {

            String commentMsg = jsonObject.optString("otherCommentMsg", null);
            holder.matrixOtherCmt.removeAllViews();
            if (commentMsg != null) {
                JSONObject othercom = jsonObject.getJSONObject("otherComment");

                int resCount = othercom.getInt("resCount");

                View view = layoutInflater
                        .inflate(R.layout.matrix_other_comment, null, false);

                CustomTextView optionsValue = (CustomTextView) view.findViewById(R.id.matrix_other_comment);
                CustomTextView responseCount = (CustomTextView) view.findViewById(R.id.matrix_other_comment_count);

                CharSequence choiceText = SpannableUtils.getOtherOptionText(commentMsg, resCount);

                optionsValue.setText(choiceText);

                // The count is embedded in the label text by getOtherOptionText, so the separate
                // count view is blanked.
                responseCount.setText("");

                if (resCount > 0) {
                    optionsValue.setFocusableInTouchMode(false);
                    optionsValue.setFocusable(false);
                    optionsValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                String additionalCommentsUrl = ApiBuilder.INSTANCE.getAdditionalCommentsUrl(isShared,
                                        portalId, departmentId, surveyId, jsonObject.getString("pageId"),
                                        jsonObject.getString("id"), filterId);
                                reportsActivity.showFillingResponses(jsonObject.getString("id"), jsonObject.getString("msg")
                                        , jsonObject.getString("type"), resCount, additionalCommentsUrl);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    });
                }
                holder.matrixOtherCmt.addView(view);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * getDimension returns pixels, so dividing by density gives dp before convertDpToPx scales it
     * back. For example, at density 2 a 240 px dimension becomes 120 dp and then 240 px again.
     */
    public TableRow.LayoutParams getMatrixLayoutParams(final int arg) {
        TableRow.LayoutParams tableRowLayout = null;
        try {
            float densityDpi = context.getResources().getDisplayMetrics().density;
            float listWidth = context.getResources().getDimension(R.dimen.sum_mat_row_width) / densityDpi;

            int mat_row_width = com.zoho.survey.core.util.CommonUIOperations.convertDpToPx(context, listWidth);

            int mat_mar_horiz = com.zoho.survey.core.util.CommonUIOperations.convertDpToPx(context, 7f);
            int mat_mar_vert = com.zoho.survey.core.util.CommonUIOperations.convertDpToPx(context, 17f);
            int mat_pad = com.zoho.survey.core.util.CommonUIOperations.convertDpToPx(context, 8f);

            // Style 0 is the thin colour-strip cell, 8 dp high with 7 dp side margins; 1 is a
            // left-aligned row label; 2 a centred cell with 17 dp vertical margins; 3 a centred
            // cell with 7 dp margins all round. Any other argument returns null.
            switch (arg) {
                case 0:
                    tableRowLayout = new TableRow.LayoutParams(mat_row_width, mat_pad);
                    tableRowLayout.gravity = Gravity.CENTER;
                    tableRowLayout.setMargins(mat_mar_horiz, 0, mat_mar_horiz, 0);
                    break;
                case 1:
                    tableRowLayout = new TableRow.LayoutParams(mat_row_width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tableRowLayout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    tableRowLayout.setMargins(mat_mar_horiz, mat_mar_vert, mat_mar_horiz, mat_mar_vert);
                    break;
                case 2:
                    tableRowLayout = new TableRow.LayoutParams(mat_row_width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tableRowLayout.gravity = Gravity.CENTER;
                    tableRowLayout.setMargins(mat_mar_horiz, mat_mar_vert, mat_mar_horiz, mat_mar_vert);
                    break;
                case 3:
                    tableRowLayout = new TableRow.LayoutParams(mat_row_width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tableRowLayout.gravity = Gravity.CENTER;
                    tableRowLayout.setMargins(mat_mar_horiz, mat_mar_horiz, mat_mar_horiz, mat_mar_horiz);
                    break;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return tableRowLayout;
    }

    /**
     * Rows are appended in a fixed order, first the colour strip, then the headings, then the
     * values, and that order sets their order on screen. Scrolling left first stops a recycled row
     * keeping its old horizontal offset.
     */
    public void setMatrixChoiceOptions(JSONObject jsonObject, final DefaultSummaryViewHolder holder) {
        try {
            //Reset scroll view to focus textview to initial position
            holder.matrixChoicesScrollView.fullScroll(View.FOCUS_LEFT);
            holder.matrixChoicesTable.removeAllViews();
            setMatrixOptionStrip(jsonObject, holder);
            setMatrixOptionHeadings(jsonObject, holder);
            if (jsonObject.getString("type").equals(QuestionType.MatrixDropDown.INSTANCE.getType())) {
                setMatrixDDOptionValues(jsonObject, holder);
            } else {
                setMatrixOptionValues(jsonObject, holder);
            }
            holder.matrixChoicesTable.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Lists one row per demographic field, each with a label, percentage and response count.
     */
    public void setDemographicOptions(final JSONObject jsonObject, final DefaultSummaryViewHolder holder) {
        try {

            JSONArray fields;
            View view;
            String questionType = jsonObject.getString("type");

            holder.multipleChoiceOptions.removeAllViews();

            view = layoutInflater.inflate(R.layout.demographic_choice_heading, null, false);
            CustomTextView field_label = (CustomTextView) view.findViewById(R.id.choices);
            CustomTextView resp_count_label = (CustomTextView) view.findViewById(R.id.resp_count);

            field_label.setText(reportsActivity.getResources().getString(R.string.field_label));
            resp_count_label.setText(reportsActivity.getResources().getString(R.string.response_count_table_heading));

            holder.multipleChoiceOptions.addView(view);
            fields = jsonObject.getJSONArray("fields");
            for (int i = 0; i < fields.length(); i++) {
                final JSONObject fieldsObj = fields.getJSONObject(i);
                //Getting field name
                String fieldsKey;
                // Continuous sum and multiple textbox fields take their labels from
                // demographicOptions; the other demographic types read the msgArray entry at the
                // same index.
                if (questionType.equals(QuestionType.ContinuousSum.INSTANCE.getType()) ||
                        questionType.equals(QuestionType.MultipleTextBox.INSTANCE.getType())) {
                    fieldsKey = StringUtils.decodeSpecialChars(jsonObject.getJSONArray("demographicOptions").
                            getJSONObject(i).getString("msg"));

                } else {
                    JSONArray msgArray = jsonObject.getJSONArray("msgArray");
                    fieldsKey = msgArray.getString(i);
                }

                view = layoutInflater.inflate(R.layout.demographic_choice_options, null, false);
                CustomTextView optionsValue = (CustomTextView) view.findViewById(R.id.option_value);
                CustomTextView responsePercentage = (CustomTextView) view.findViewById(R.id.response_percent);
                CustomTextView responseCount = (CustomTextView) view.findViewById(R.id.response_count);

                optionsValue.setText(StringUtils.decodeSpecialChars(fieldsKey));

                float resPerVal = BigDecimal.valueOf(fieldsObj.optDouble("resPercentage", 0)).floatValue();
                responsePercentage.setText(com.zoho.survey.core.util.CommonUIOperations.getFormattedPercentage(resPerVal));
                String resCount = StringUtils.decodeSpecialChars(fieldsObj.getString("resCount"));
                int count = 0;
                try {
                    count = Integer.parseInt(resCount);
                } catch (NumberFormatException e) {
                    // A non-numeric count is treated as zero
                }
                // Positive counts read as "N response" or "N responses" in the link colour and
                // open that field's responses; zero shows the no-response text with the click
                // handler removed.
                if (count > 0) {
                    responseCount.setText(count + reportsActivity.getResources().getString(count == 1 ? R.string.filter_response : R.string.filter_responses));
                    responseCount.setTextColor(reportsActivity.getResources().getColor(R.color.show_responses));
                    responseCount.setClickable(true);
                    final int finalCount = count;
                    responseCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                String msg = jsonObject.getString("msgArray");
                                // Each field has its own URL, built from the field's id rather
                                // than the question's, with false passed for the flag that
                                // setFillingTypeData takes from "isCV".
                                String demoQnUrl = ApiBuilder.INSTANCE.getFillingTypeQuestionUrl(isShared,
                                        portalId, departmentId, surveyId, false,
                                        jsonObject.getString("pageId"), fieldsObj.getString("id"), filterId);
                                reportsActivity.showFillingResponses(jsonObject.getString("id"), msg
                                        , jsonObject.getString("type"), finalCount, demoQnUrl);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    });
                } else {
                    responseCount.setText(reportsActivity.getResources().getString(R.string.no_response));
                    responseCount.setTextColor(reportsActivity.getResources().getColor(R.color.default_text));
                    responseCount.setOnClickListener(null);
                    responseCount.setClickable(false);
                }

                if (i == (fields.length() - 1)) {
                    view.findViewById(R.id.default_mul_ch_options_divider).setVisibility(View.GONE);
                }
                holder.multipleChoiceOptions.addView(view);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Applies the row layout by question kind. Heading/descriptive items hide counts and links.
     * Text-entry questions show counts and a response link. All other questions get chart data, a
     * chart, and a table when they have responses.
     */
    public void setQnSummaryDetails(final JSONObject jsonObject, final DefaultSummaryViewHolder holder, final int questionNumber) {
        try {

            // Appends the palette to optionColors before any option dot reads a colour by index.
            setOptionCircleColors();
            String questionType = jsonObject.getString("type");

            boolean isFillingQuestion = QuestionConstants.Companion.getFILLING_TYPE_QUESTIONS()
                    .contains(questionType);

            int responseCount = jsonObject.optInt("resCount", 0);

            // Every chart view is hidden first, so a recycled row cannot keep a chart from its
            // previous question.
            holder.pieChart.setVisibility(View.GONE);
            holder.columnChart.setVisibility(View.GONE);
            holder.lineChart.setVisibility(View.GONE);
            holder.barChart.setVisibility(View.GONE);
            holder.meterGaugeParent.setVisibility(View.GONE);

            if (questionType.equals(QuestionType.HeadingDescriptive.INSTANCE.getType())) {

                holder.answeredSkippedLayout.setVisibility(View.GONE);
                holder.showResponses.setVisibility(View.GONE);
            } else {
                holder.answeredSkippedLayout.setVisibility(View.VISIBLE);
                holder.showResponses.setVisibility(View.VISIBLE);
                if (isFillingQuestion) {
                    holder.meterGaugeParent.setVisibility(View.GONE);
                    setFillingTypeData(jsonObject, holder);
                    holder.showResponses.setVisibility(View.VISIBLE);
                    showHideTable(questionType, false, holder);
                    showHideFillingDetails(true, false, holder);
                    showHideStatsData(jsonObject, holder);
                } else {
                    // A response count of zero or less, including a missing count, marks the
                    // question as skipped; hasData is simply the opposite.
                    boolean isSkipped = responseCount <= 0;
                    boolean hasData = !isSkipped;
                    String summaryChartToDisplay = SummaryParser.getChartType(jsonObject);

                    // Chart data and the chart are built for every type except matrix grid and
                    // matrix textbox. This happens before setTableData, so the table's colour
                    // strip can use the chart's palette.
                    if (!(questionType.equals(QuestionType.MatrixGrid.INSTANCE.getType()) ||
                            questionType.equals(QuestionType.MatrixTextBox.INSTANCE.getType()) ||
                            questionType.equals(QuestionType.MatrixGrid.INSTANCE.getType()))) {
                        setChartData(jsonObject, questionNumber);
                        showHideChart(summaryChartToDisplay, holder, questionType, questionNumber);
                    }
                    if (hasData) {
                        setTableData(jsonObject, holder, summaryChartToDisplay);
                    }
                    // Skipped questions and cross tabs show the response link with a count of 0
                    // and no click handler, and their stats row is hidden here.
                    if (isSkipped || (QuestionType.CrossTab.INSTANCE.getType().contains(questionType))) {
                        holder.showResponses.setText(SpannableUtils.getShowResponseText(0));
                        holder.showResponses.setOnClickListener(null);
                        holder.showStatsParent.setVisibility(View.GONE);
                    } else {
                        holder.showStatsParent.setVisibility(View.VISIBLE);
                    }
                    showHideTable(questionType, hasData, holder);
                    showHideFillingDetails(false, isSkipped, holder);
                    showHideStatsData(jsonObject, holder);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Stats are offered only on tablets, with at least one response, and for types in the tab's
     * list: trend or demographic types on tab 2, general stats types otherwise. Tab 3 turns them
     * off. The switch starts from the question's stored stats setting.
     */
    void showHideStatsData(JSONObject questionResponse, final DefaultSummaryViewHolder holder) {
        try {
            String questionType = questionResponse.getString("type");
            int resCount = questionResponse.optInt("resCount", 0);
            boolean isStatsVisible = com.zoho.survey.core.util.CommonUIOperations.isTablet(context) &&
                    ((tabPosition == 2 && QuestionConstants.Companion.getTREND_STATS_QUESTIONS().contains(questionType)) ||
                            (tabPosition != 2 && QuestionConstants.Companion.getGEN_STATS_QUESTIONS().contains(questionType)) ||
                            (tabPosition == 2 && QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(questionType)))
                    && (resCount > 0);
            if (tabPosition == 3)
                isStatsVisible = false;
            boolean isStatsSwitchEnabled = isStatsVisible ? SummaryParser.isStatsEnabled(questionResponse) : false;
            showHideShowStatsSwitch(isStatsVisible, isStatsSwitchEnabled, holder, questionResponse);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shows or hides the switch row, then syncs the switch and stats table to match.
     */
    void showHideShowStatsSwitch(boolean isVisible, boolean isStatsEnabled, final DefaultSummaryViewHolder holder,
                                 JSONObject questionResponse) {
        try {
            holder.showStatsParent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            setStatsSwitchVal(isVisible, isStatsEnabled, holder, questionResponse);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The listener is removed before setChecked so that restoring the stored state on bind does
     * not trigger the handler and send a representation update. User toggles after that show or
     * hide the table and send the new state.
     */
    void setStatsSwitchVal(final boolean isVisible, final boolean isChecked, final DefaultSummaryViewHolder holder,
                           final JSONObject questionResponse) {
        try {
            if (isVisible) {
                holder.showStatsSwitch.setOnCheckedChangeListener(null);
                holder.showStatsSwitch.setChecked(isChecked);
                showHideStatsTable(isChecked, holder);
                holder.showStatsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            showHideStatsTable(isChecked, holder);
                            changeRepresentationAPI(questionResponse, isChecked);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                });
            } else {
                showHideStatsTable(false, holder);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The stats table's parent follows the switch state; the table contents are not touched here.
     */
    void showHideStatsTable(boolean isChecked, DefaultSummaryViewHolder holder) {
        try {
            holder.statsScrollViewParent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Answered shows the question's count, and skipped is the survey total minus that count; for
     * example, 50 total with 42 answered shows 8 skipped.
     */
    public void setFillingTypeData(final JSONObject jsonObject, final DefaultSummaryViewHolder holder) {
        try {
            int resCount = jsonObject.optInt("resCount", 0);
            // Setting values in TextBox
            holder.answeredCount.setText(reportsActivity.getResources().getString(R.string.answered_prefix) + resCount);
            // Setting Skipped values
            holder.skippedCount.setText(reportsActivity.getResources().getString(R.string.skipped_prefix) + (this.resCount - resCount));
            holder.showResponses.setText(SpannableUtils.getShowResponseText(resCount));
            // Only questions with responses get a clickable link. Zero removes the handler and
            // clickability, so a recycled row does not keep another question's link.
            if (resCount > 0) {
                holder.showResponses.setClickable(true);
                holder.showResponses.setFocusable(false);
                holder.showResponses.setFocusableInTouchMode(false);
                holder.showResponses.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Demographic questions title the response list with msgArray, while
                            // the others use msg. The URL takes the question's "isCV" flag, which
                            // defaults to false when absent.
                            String msg = QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(jsonObject.getString("type")) ?
                                    jsonObject.getString("msgArray") : jsonObject.getString("msg");
                            String fillingTypeQnUrl = ApiBuilder.INSTANCE.getFillingTypeQuestionUrl(isShared,
                                    portalId, departmentId, surveyId, jsonObject.optBoolean("isCV"),
                                    jsonObject.getString("pageId"), jsonObject.getString("id"), filterId);
                            reportsActivity.showFillingResponses(jsonObject.getString("id"), msg
                                    , jsonObject.getString("type"), resCount, fillingTypeQnUrl);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                });
            } else {
                holder.showResponses.setOnClickListener(null);
                holder.showResponses.setClickable(false);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The option list shows for answered multiple-choice, responder-statistic or exact cross-tab
     * questions. The matrix table shows for answered matrix types and the exact cross-tab type, so
     * a cross tab can show both.
     */
    public void showHideTable(String questionType, boolean hasData, final DefaultSummaryViewHolder holder) {
        try {
            // Multiple Choices listView
            holder.multipleChoiceOptions.setVisibility((hasData && ((QuestionConstants.Companion
                    .getMULTIPLE_CHOICE_QUESTIONS().contains(questionType)) || (QuestionType.ResponderStatistic.INSTANCE.
                            getType().equals(questionType)) || (QuestionType.CrossTab.INSTANCE.getType().equals(questionType)))) ?
                    View.VISIBLE : View.GONE);

            // Matrix category
            holder.matrixChoicesScrollView.setVisibility((hasData && (QuestionConstants.Companion
                    .getMATRIX_TYPE_QUESTIONS().contains(questionType) ||
                    QuestionType.CrossTab.INSTANCE.getType().equals(questionType))) ?
                    View.VISIBLE : View.GONE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * A null question shows the no-questions text without number or underline. Heading items use
     * their header as the number. Other questions show qnNo and the message, with the matrix
     * cross-tab name at this position appended after " - ".
     */
    public void showHideQnTitles(final JSONObject jsonObject, final DefaultSummaryViewHolder holder, final int position) {
        try {
            if (jsonObject == null) {
                holder.question.setText(reportsActivity.getResources().getString(R.string.no_questions));
                holder.questionNumber.setVisibility(View.GONE);
                holder.questionUnderline.setVisibility(View.GONE);
            } else {
                String type = jsonObject.optString("type", "");
                if (type.equals(QuestionType.HeadingDescriptive.INSTANCE.getType())) {
                    holder.questionNumber.setText(jsonObject.optString("header"));
                    StringUtils.setRichTextMsg(holder.question, jsonObject.optString("msg"));
                } else {
                    try {
                        holder.questionNumber.setText(jsonObject.getString("qnNo"));
                        if (isMatrixCrossTab) {
                            StringUtils.setRichTextMsg(holder.question, jsonObject.optString("msg") + " - " + matrixCTName.getString(position));
                        } else {
                            StringUtils.setRichTextMsg(holder.question, jsonObject.optString("msg"));
                        }
                        // Tab 3 and responder-statistic questions hide the counts. INVISIBLE is
                        // used on the layout so it keeps its space, and the row height stays the
                        // same.
                        if ((tabPosition != 3) && (!jsonObject.optString("type", "").equals(QuestionType.ResponderStatistic.INSTANCE.getType()))) {
                            holder.answeredCount.setText(reportsActivity.getResources().getString(R.string.answered_prefix) + jsonObject.getString("resCount"));
                            holder.skippedCount.setText(reportsActivity.getResources().getString(R.string.skipped_prefix) + jsonObject.getString("skippedCount"));
                            holder.answeredCount.setVisibility(View.VISIBLE);
                            holder.skippedCount.setVisibility(View.VISIBLE);
                            holder.answeredSkippedLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.answeredCount.setVisibility(View.GONE);
                            holder.skippedCount.setVisibility(View.GONE);
                            holder.answeredSkippedLayout.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
                holder.questionNumber.setVisibility(View.VISIBLE);
                holder.questionUnderline.setVisibility(View.VISIBLE);
            }
            holder.question.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Hands the chosen chart name and this question's JSON to SummaryParser.createGraphObj. The
     * popup handler calls it before changeRepresentationAPI, which reads the chart type from the
     * same object.
     */
    public void setSelectedChartResponse(int questionNumber, String chart) {
        try {
            SummaryParser.createGraphObj(chart, getSummaryResponse().getJSONObject(questionNumber));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Treats a chart as empty when there are no values or every value is zero. For example, [0, 0]
     * is empty and [0, 3] is not. An error leaves the default true, so nothing is drawn.
     */
    public boolean isEmptyChart() {
        boolean isEmpty = (true);
        try {
            isEmpty = (getYDataOptions().size() == 0) || isEmptyChartValues();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return isEmpty;
    }

    /**
     * Starts true and ANDs in a zero test for each value, so an empty list also counts as all
     * zeros; the loop walks a copy of the series.
     */
    public boolean isEmptyChartValues() {
        boolean isEmpty = (true);
        try {
            ArrayList<Float> cloneData = new ArrayList<>(getYDataOptions());
            for (int i = 0; i < cloneData.size(); i++) {
                isEmpty = isEmpty && (Float.valueOf(cloneData.get(i)) == 0);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return isEmpty;
    }

    /**
     * Only a single tap acts, and only while the list is idle. List touch is disabled so the list
     * cannot scroll under the popup, and dismissPopUpWindow turns it back on.
     */
    public void setChartListener(final String chartTitle, final Chart chart,
                                 final DefaultSummaryViewHolder holder, final String questionType, final int position) {
        try {
            chart.setOnChartGestureListener(new OnChartGestureListener() {
                @Override
                public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                }

                @Override
                public void onChartLongPressed(MotionEvent me) {
                }

                @Override
                public void onChartDoubleTapped(MotionEvent me) {
                }

                @Override
                public void onChartSingleTapped(MotionEvent me) {
                    try {
                        if (summaryFragment.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            summaryFragment.disableTouchRecyclerView();
                            showChartsPopUp(chartTitle, chart, holder, questionType, position);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }

                @Override
                public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                }

                @Override
                public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {
                }
            });
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Gauge taps open the same picker as chart taps. A tap that arrives while the list is
     * scrolling re-enables list touch instead of opening it.
     */
    public void setNPSListener(final String chartTitle,
                               final DefaultSummaryViewHolder holder,
                               final String questionType, final int position) {
        try {
            holder.meterGaugeChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (summaryFragment.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            summaryFragment.disableTouchRecyclerView();
                            showChartsPopUp(chartTitle, holder.meterGaugeChart, holder, questionType, position);
                        } else {
                            summaryFragment.enableTouchRecyclerView();
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds the full-screen chart picker for one question and shows it centred on the tapped
     * chart, then darkens the status bar. The popup is dismissed through its close strip, a chart
     * icon, or an outside touch.
     */
    public void showChartsPopUp(final String chartTitle, final View chart,
                                final DefaultSummaryViewHolder holder, final String questionType, final int qPosition) {
        try {
            reportsActivity.hideActivityPopupWindow();
            JSONObject qnResponse = getSummaryResponse().getJSONObject(qPosition);
            boolean isQnOtherCrossTab = QuestionType.CrossTab.INSTANCE.getType().contains(qnResponse.getString("type")) &&
                    qnResponse.getString(QuestionType.CrossType.INSTANCE.getType()).equals(QuestionType.CrossTabMultipleOthers.INSTANCE.getType());
            // chartView is 1 for multiple-choice questions and other-option cross tabs and 0
            // otherwise; it picks the 2D or 3D picker unless the type uses the mixed layout.
            int chartView = !(QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(questionType)) &&
                    !(isQnOtherCrossTab) ? 0 : 1;

            int popUp_layout;
            if (QuestionConstants.Companion.getMIXED_CHART_QUESTIONS().contains(questionType)) {
                popUp_layout = R.layout.charts_popup_mixed;
            } else if (chartView != 0) {
                popUp_layout = R.layout.charts_popup_2d;
            } else {
                popUp_layout = R.layout.charts_popup_3d;
            }
            View popUpView = layoutInflater.inflate(popUp_layout, null);
            LinearLayout chartsPopupList = (LinearLayout) popUpView.findViewById(R.id.chartList);
            LinearLayout chartsPopUpDismissLayout = (LinearLayout) popUpView.findViewById(R.id.switchChartLayout);
            // Some icons depend on the type: boolean shows pie, NPS shows the meter gauge,
            // multiple-answer types hide pie, and ranking hides column and bar.
            if (questionType.equals(QuestionType.BooleanChoice.INSTANCE.getType())) {
                chartsPopupList.findViewById(R.id.pieChart).setVisibility(View.VISIBLE);
            }
            if (questionType.equals(QuestionType.Nps.INSTANCE.getType())) {
                try {
                    chartsPopupList.findViewById(R.id.meterGauge).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
            if (QuestionConstants.Companion.getMUL_CH_MUL_ANS().contains(questionType)) {
                try {
                    chartsPopupList.findViewById(R.id.pieChart).setVisibility(View.GONE);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }

            if (questionType.equalsIgnoreCase(QuestionType.Ranking.INSTANCE.getType())) {
                try {
                    chartsPopupList.findViewById(R.id.columnChart).setVisibility(View.GONE);
                    chartsPopupList.findViewById(R.id.barChart).setVisibility(View.GONE);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
            popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popUpView.setElevation(com.zoho.survey.core.util.CommonUIOperations.convertDpToPx(context, 3f));
            popupWindow.setOutsideTouchable(true);
            setDismissPopUpListener(popupWindow, chartsPopUpDismissLayout);
            setCurrentChartInPopUp(popUpView, chartTitle);
            // The chart list holds group layouts whose children are the icons, so listeners are
            // attached two levels down.
            for (int listItem = 0; listItem < chartsPopupList.getChildCount(); listItem++) {
                LinearLayout chartParentView = (LinearLayout) chartsPopupList.getChildAt(listItem);
                for (int listSubItem = 0; listSubItem < chartParentView.getChildCount(); listSubItem++) {
                    setChartPopupItemListener(chartTitle, chartParentView.getChildAt(listSubItem), holder
                            , questionType, qPosition, popupWindow);
                }
            }
            popupWindow.showAtLocation(chart, Gravity.CENTER, 0, 0);
            maskStatusBar();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The close strip runs the full dismissal, which also restores the status bar and list touch.
     */
    public void setDismissPopUpListener(final PopupWindow popUpWindow, LinearLayout dismiss) {
        try {
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dismissPopUpWindow(popUpWindow);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Closes the popup, restores the status bar to theme attribute 3 of the app delegate, and
     * re-enables list touch. The application context must be a ZSurveyDelegate for the cast to
     * succeed.
     */
    public void dismissPopUpWindow(final PopupWindow popUpWindow) {
        try {
            PopupUtils.dismissPopUpWindow(popUpWindow);
            changeStatusBarColor(com.zoho.survey.core.util.CommonUIOperations.getColorFromAttrStyleable(
                    (ZSurveyDelegate) context.getApplicationContext(), 3));
            summaryFragment.enableTouchRecyclerView();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Lets callers close the current picker without holding a reference; nothing happens when no
     * picker is showing.
     */
    public void dismissPopUpWindow() {
        try {
            if (isPopUpWindowShowing()) {
                dismissPopUpWindow(popupWindow);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public boolean isPopUpWindowShowing() {
        boolean isShowing = false;
        try {
            isShowing = (popupWindow != null) && (popupWindow.isShowing());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return isShowing;
    }

    /**
     * Clears the selected state on the group rows, then marks the view whose tag equals the
     * current chart name. Icon tags must therefore be exactly the chart name strings.
     */
    public void setCurrentChartInPopUp(final View popUpView, final String chart) {
        try {
            LinearLayout childPopUpList = (LinearLayout) popUpView.findViewById(R.id.chartList);
            for (int childIndex = 0; childIndex < childPopUpList.getChildCount(); childIndex++) {
                LinearLayout chartParentView = (LinearLayout) childPopUpList.getChildAt(childIndex);
                for (int listSubItem = 0; listSubItem < chartParentView.getChildCount(); listSubItem++) {
                    childPopUpList.getChildAt(childIndex).setSelected(false);
                }
            }
            View selectedView = popUpView.findViewWithTag(chart);
            if (selectedView != null) {
                selectedView.setSelected(true);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * An icon's tag names its chart. Choosing the current chart, or an untagged view, just closes
     * the picker and redraws that chart from fresh data. Choosing another chart also stores the
     * choice, rebuilds the table, and sends a representation update.
     */
    public void setChartPopupItemListener(final String chartTitle, final View chartImage, final DefaultSummaryViewHolder holder,
                                          final String questionType, final int position, final PopupWindow popUpWindow) {
        try {
            chartImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String currentChartSelected = chartImage.getTag() == null ? null : chartImage.getTag().toString();

                        if ((currentChartSelected == null) || (currentChartSelected.equals(chartTitle))) {
                            dismissPopUpWindow(popUpWindow);
                            changeStatusBarColor(com.zoho.survey.core.util.CommonUIOperations.getColorFromAttrStyleable(
                                    (ZSurveyDelegate) context.getApplicationContext(), 3));
                            JSONObject jsonObject = getSummaryResponse().getJSONObject(position);
                            // The cross-tab flags are recomputed because binding other rows since
                            // this one was drawn may have changed the shared fields.
                            if (QuestionType.CrossTab.INSTANCE.getType().contains(jsonObject.getString("type"))) {
                                isMatrixCrossTab = jsonObject.getString(QuestionType.CrossType.INSTANCE.getType()).equals(QuestionType.CrossTabMatrix.INSTANCE.getType());
                                isOtherCrossTab = jsonObject.getString(QuestionType.CrossType.INSTANCE.getType()).equals(QuestionType.CrossTabMultipleOthers.INSTANCE.getType());
                            } else {
                                isMatrixCrossTab = false;
                                isOtherCrossTab = false;
                            }
                            setChartData(jsonObject, position);
                            showHideChart(currentChartSelected, holder, questionType, position);
                        } else {
                            summaryFragment.enableTouchRecyclerView();
                            try {
                                JSONObject jsonObject = getSummaryResponse().getJSONObject(position);
                                if (QuestionType.CrossTab.INSTANCE.getType().contains(jsonObject.getString("type"))) {
                                    isMatrixCrossTab = jsonObject.getString(QuestionType.CrossType.INSTANCE.getType()).equals(QuestionType.CrossTabMatrix.INSTANCE.getType());

                                    isOtherCrossTab = jsonObject.getString(QuestionType.CrossType.INSTANCE.getType()).equals(QuestionType.CrossTabMultipleOthers.INSTANCE.getType());
                                } else {
                                    isMatrixCrossTab = false;
                                    isOtherCrossTab = false;
                                }
                                // The data is rebuilt and the choice stored, then the chart is
                                // drawn before the table so the matrix strip gets the new chart's
                                // colours. The representation update is sent last and reads the
                                // stored choice.
                                setChartData(
                                        jsonObject, position);
                                setSelectedChartResponse(position, currentChartSelected);
                                showHideChart(currentChartSelected, holder, questionType, position);
                                setTableData(jsonObject, holder, currentChartSelected);
                                dismissPopUpWindow(popUpWindow);
                                changeStatusBarColor(com.zoho.survey.core.util.CommonUIOperations.getColorFromAttrStyleable(
                                        (ZSurveyDelegate) context.getApplicationContext(), 3));
                                changeRepresentationAPI(jsonObject, currentChartSelected, position);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Sends only for questions that carry a representation. The body combines the stored chart
     * type with the current stats and table settings, and goes to the question's repUrl.
     */
    public void changeRepresentationAPI(final JSONObject questionResponse, final String currentChartSelected, final int position) {
        try {
            JSONObject repJSON = SummaryParser.hasRepresentation(questionResponse);
            if (repJSON != null) {
                JSONObject repObj = SummaryParser.createRepresentationObj(SummaryParser.getChartType(questionResponse),
                        SummaryParser.isStatsEnabled(questionResponse), SummaryParser.isTableEnabled(questionResponse));
                changeRepresentationAPI(questionResponse.optString("repUrl"), repObj);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Used by the stats switch: the body takes the new switch state in place of the stored stats
     * setting, alongside the stored chart type and table setting.
     */
    public void changeRepresentationAPI(final JSONObject questionResponse, final boolean isEnabled) {
        try {
            JSONObject repJSON = SummaryParser.hasRepresentation(questionResponse);
            if (repJSON != null) {
                JSONObject repObj = SummaryParser.createRepresentationObj(SummaryParser.getChartType(questionResponse), isEnabled,
                        SummaryParser.isTableEnabled(questionResponse));
                // the response keeps the new stats state, which a later chart pick sends with its chart
                SummaryParser.createRepresentationObj(questionResponse, repObj);
                changeRepresentationAPI(questionResponse.optString("repUrl"), repObj);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Without a connection a no-network snackbar is shown and no request is built. A success
     * response needs no handling. On failure, a bad-ticket error logs the user out, and other
     * known errors are shown as a toast.
     */
    public void changeRepresentationAPI(final String api, final JSONObject jsonObject) {

        try {
            if (NetworkUtils.haveNetworkConnection(reportsActivity)) {
                VolleyJSONObjectCallback changeRepListener = new VolleyJSONObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Nothing to do on success
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        try {
                            int issue = VolleyErrorHandler.getErrorMessage(error);
                            if (VolleyErrorHandler.isUnknownError(issue)) {
                                ToastUtils.showToast(reportsActivity, R.string.updated);
                            } else if (VolleyErrorHandler.isBadTicketError(issue)) {
                                AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                            } else {
                                ToastUtils.showToast(reportsActivity, issue);
                            }
                            LoggerUtil.logException(error);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                };

                // The request is built with the PUT method, the target URL, the JSON body, the
                // callback and the tag "changeRepresentation".
                new VolleyJSONObjectsRequest(Request.Method.PUT, api, jsonObject, changeRepListener,
                        "changeRepresentation");
            } else {
                SnackBarUtils.showNoNetworkSnackBar(reportsActivity, reportsActivity.getReportSummaryParent());
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds one strip cell per column plus a leading cell above the row labels. For example, 3
     * column options give 4 cells, with cells 1 to 3 taking palette colours 0 to 2. Cells are
     * coloured only for charts that are not multiple-choice, and only while the palette has enough
     * entries.
     */
    public void setMatrixOptionStrip(final JSONObject jsonObject, final DefaultSummaryViewHolder holder) {
        try {
            JSONArray stackColOptions = jsonObject.getJSONArray("stackColOptions");
            String summaryChartToDisplay = SummaryParser.getChartType(jsonObject);
            TableRow tableRow = new TableRow(context);
            for (int column = 0; column < stackColOptions.length() + 1; column++) {
                UIUtils.setBackground(context, tableRow, R.drawable.matrix_heading_strip_background,
                        R.drawable.matrix_heading_strip_background);
                View view = layoutInflater.inflate(R.layout.matrix_column_heading_strip_layout, null, false);

                view.setLayoutParams(getMatrixLayoutParams(0));

                view.setPadding(0, 0, 0, 0);
                if (!ChartConstants.isMultipleChoiceChart(summaryChartToDisplay)) {
                    if ((stackLabelColors != null) && (column > 0) && (column <= stackLabelColors.size())) {
                        View strip = view.findViewById(R.id.column_strip);
                        strip.setBackgroundColor(stackLabelColors.get(column - 1));
                    }
                }
                tableRow.addView(view);
            }
            holder.matrixChoicesTable.addView(tableRow);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setMatrixOptionHeadings(final JSONObject jsonObject, final DefaultSummaryViewHolder holder) {
        try {
            JSONArray stackColOptions = jsonObject.getJSONArray("stackColOptions");
            TableRow tableRow = new TableRow(context);
            String question_type = jsonObject.optString("type", "");
            // Two extra columns hold the row label and the response count. On tabs 0 and 1, rating
            // matrices add average rating, and ranking adds score and rank.
            int extraColumns = 2;
            if (tabPosition < 2) {
                if (QuestionConstants.Companion.getRATING_TYPE_MAT_QUESTIONS().contains(question_type)) {
                    extraColumns = 3;
                } else if (question_type.equals(QuestionType.Ranking.INSTANCE.getType())) {
                    extraColumns = 4;
                }
            }

            // With 3 options and ranking, the columns run: 0 label, 1 to 3 options, 4 score, 5
            // rank, 6 response count. A rating matrix puts the average at 4 and the count at 5.
            for (int column = 0; column < stackColOptions.length() + extraColumns; column++) {
                UIUtils.setBackground(context, tableRow, R.drawable.matrix_heading_options_background,
                        R.drawable.matrix_heading_options_background);
                View view = layoutInflater
                        .inflate(R.layout.matrix_column_heading_options_layout, null, false);
                view.setPadding(0, 0, 0, 0);
                CustomTextView optionValue = (CustomTextView) view.findViewById(R.id.option_value_table);
                ImageView mat_image_view = (ImageView) view.findViewById(R.id.option_image_table);
                optionValue.setTextColor(context.getColor(R.color.options_heading));

                // The first heading reads date range on tab 2, choices for ranking, and row
                // otherwise.
                if (column == 0) {
                    optionValue.setText(reportsActivity.getResources().getString(tabPosition == 2 ? R.string.date_range :
                            ((question_type.equals(QuestionType.Ranking.INSTANCE.getType())) ? R.string.choices : R.string.row)));
                    optionValue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    view.setLayoutParams(getMatrixLayoutParams(2));
                } else if (((extraColumns == 2) && (column == (stackColOptions.length() + 1))) || ((extraColumns == 3) && (column == (stackColOptions.length() + 2))) || ((extraColumns == 4 && (column == stackColOptions.length() + 3)))) {
                    view.setLayoutParams(getMatrixLayoutParams(2));
                    optionValue.setText(reportsActivity.getResources().getString(R.string.response_count_table_heading));
                } else if ((extraColumns == 3) && (column == (stackColOptions.length() + 1))) {
                    view.setLayoutParams(getMatrixLayoutParams(2));
                    optionValue.setText(reportsActivity.getResources().getString(R.string.average_rating));
                } else if ((extraColumns == 4) && (column == stackColOptions.length() + 1)) {
                    view.setLayoutParams(getMatrixLayoutParams(2));
                    optionValue.setText(reportsActivity.getResources().getString(R.string.score));
                } else if ((extraColumns == 4) && (column == stackColOptions.length() + 2)) {
                    view.setLayoutParams(getMatrixLayoutParams(2));
                    optionValue.setText(reportsActivity.getResources().getString(R.string.rank));
                } else {
                    view.setLayoutParams(getMatrixLayoutParams(2));
                    try {
                        JSONObject object = stackColOptions.getJSONObject(column - 1);
                        optionValue.setText(StringUtils.decodeSpecialChars(object.getString("msg")));
                        if (object.has("imageUrl")) {
                            if (object.getString("msg").trim().length() == 0) {
                                // Blank image headings are labelled with the default prefix plus
                                // the column number, which is 1-based because column 0 holds the
                                // row labels. The label is also written back into the option so
                                // the image viewer gets a title.
                                optionValue.setText(context.getResources().getString(R.string.default_image_prefix) + column);
                                object.put("msg", context.getResources().getString(R.string.default_image_prefix) + column);
                            }
                            String imgURL = ApiUtils.getImageURL(object.optString("imageUrl"));
                            ImageLoadingUtils.setBitmapImage(reportsActivity, imgURL, mat_image_view, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, null, false);
                            try {
                                mat_image_view.setVisibility(View.VISIBLE);
                                mat_image_view.setTag(object);
                                mat_image_view.setOnClickListener(viewImageListener);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }

                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }

                tableRow.addView(view);
            }
            holder.matrixChoicesTable.addView(tableRow);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds one table row per matrix row, with the same column layout as setMatrixOptionHeadings
     * so each cell lines up under its heading. The last row gets a plain white background unless
     * an additional-comment row follows it.
     */
    public void setMatrixOptionValues(final JSONObject jsonObject, final DefaultSummaryViewHolder holder) {
        try {
            JSONArray rowList = jsonObject.has("rows") ? jsonObject.getJSONArray("rows") : jsonObject.getJSONArray("columnMsgs");
            JSONArray rowNames = jsonObject.getJSONArray("rowMsgs");
            for (int row = 0; row < rowList.length(); row++) {
                TableRow tableRow = new TableRow(context);
                if (row == rowList.length() - 1 && jsonObject.optString("otherCommentMsg", null) == null) {
                    tableRow.setBackgroundColor(context.getColor(android.R.color.white));
                } else {
                    UIUtils.setBackground(context, tableRow, R.drawable.matrix_content_background,
                            R.drawable.matrix_content_background);
                }

                // Running total of the row's response counts
                int rating_res_pos = 0;
                int extraColumns = 2;
                String question_type = jsonObject.optString("type", "");
                if (tabPosition < 2) {
                    if (QuestionConstants.Companion.getRATING_TYPE_MAT_QUESTIONS().contains(question_type)) {
                        extraColumns = 3;
                    } else if (question_type.equals(QuestionType.Ranking.INSTANCE.getType())) {
                        extraColumns = 4;
                    }
                }

                JSONArray keysArray = null;

                if (isMatrixCrossTab) {
                    // Matrix cross tabs look up their columns by the holder's current adapter
                    // position instead of a passed-in position.
                    keysArray = matrixCTOptions.getJSONArray(holder.getAdapterPosition()).getJSONArray(row);
                } else {
                    keysArray = rowList.getJSONObject(row).getJSONArray("columns");
                }

                // Option cells show "percent\n(count)" and add their count to the running total.
                // The count column comes after every option column, so the total is complete when
                // it is shown; counts 2, 3 and 5 show 10.
                for (int k = 0; k < keysArray.length() + extraColumns; k++) {
                    View view = layoutInflater.inflate(R.layout.matrix_column_options_layout, null, false);
                    view.setPadding(0, 0, 0, 0);
                    CustomTextView optionValue = (CustomTextView) view.findViewById(R.id.option_value_table);
                    ImageView matrix_image_view = (ImageView) view.findViewById(R.id.option_image_table);
                    optionValue.setTextColor(context.getColor(R.color.default_text));
                    if (k == 0) {
                        JSONObject object = rowNames.getJSONObject(row);
                        optionValue.setText(StringUtils.decodeSpecialChars(object.getString("msg")));
                        optionValue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        view.setLayoutParams(getMatrixLayoutParams(1));
                        if (object.has("imageUrl")) {
                            if (object.getString("msg").trim().length() == 0) {
                                // Blank image row labels get the default prefix plus the 1-based
                                // row number, which is also written back for the image viewer's
                                // title.
                                optionValue.setText(context.getResources().getString(R.string.default_image_prefix) + (row + 1));
                                object.put("msg", context.getResources().getString(R.string.default_image_prefix) + (row + 1));
                            }
                            String imgURL = ApiUtils.getImageURL(object.getString("imageUrl"));
                            ImageLoadingUtils.setBitmapImage(reportsActivity, imgURL, matrix_image_view, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, null, false);
                            matrix_image_view.setVisibility(View.VISIBLE);
                            matrix_image_view.setTag(object);
                            matrix_image_view.setOnClickListener(viewImageListener);
                        }
                    } else if (((extraColumns == 2) && (k == (keysArray.length() + 1)))
                            || ((extraColumns == 3) && (k == (keysArray.length() + 2)))
                            || ((extraColumns == 4) && (k == (keysArray.length() + 3)))) { //Response Count
                        view.setLayoutParams(getMatrixLayoutParams(2));
                        String questionType = jsonObject.getString("type");
                        // Demographic rows, and types matched by the crossTabs literal test, show
                        // the row's own resCount instead of the running total.
                        if (QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(questionType)
                                || "crossTabs".contains(questionType)) {
                            optionValue.setText(rowList.getJSONObject(row).optInt("resCount", 0) + "");
                        } else {
                            optionValue.setText(rating_res_pos + "");
                        }
                    } else if ((extraColumns == 3) && (k == (keysArray.length() + 1))) { // Average Rating
                        view.setLayoutParams(getMatrixLayoutParams(2));
                        optionValue.setText(rowList.getJSONObject(row).optString("ratingAverage", ""));
                    } else if ((extraColumns == 4) && (k == (keysArray.length() + 1))) { // Score
                        view.setLayoutParams(getMatrixLayoutParams(2));
                        optionValue.setText(rowList.getJSONObject(row).optString("score", ""));
                    } else if ((extraColumns == 4) && (k == (keysArray.length() + 2))) {
                        view.setLayoutParams(getMatrixLayoutParams(2));
                        optionValue.setText(rowList.getJSONObject(row).optString("rank", ""));
                    } else { //Response Percentage and Count
                        view.setLayoutParams(getMatrixLayoutParams(2));
                        try {
                            JSONObject object = keysArray.getJSONObject(k - 1);
                            rating_res_pos += object.optInt("resCount", 0);
                            optionValue.setText(com.zoho.survey.core.util.CommonUIOperations.getFormattedPercentage((float) object.optDouble("resPercentage", 0)) + "\n" +
                                    "(" + object.optInt("resCount", 0) + ")");
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                    tableRow.addView(view);
                }
                holder.matrixChoicesTable.addView(tableRow);
            }
            setAdditionalComment(jsonObject, holder);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Drop-down matrices take no rating or ranking columns. Each row has a label cell, one cell
     * per option inside each column, and the row's resCount, or "0" when it is missing, at the
     * end.
     */
    public void setMatrixDDOptionValues(final JSONObject jsonObject, final DefaultSummaryViewHolder holder) {
        try {
            JSONArray rowList = jsonObject.getJSONArray("rows");
            JSONArray rowNames = jsonObject.getJSONArray("rowMsgs");
            String commentMsg = jsonObject.optString("otherCommentMsg", null);
            for (int row = 0; row < rowList.length(); row++) {
                TableRow tableRow = new TableRow(context);
                // As in the plain matrix, only the final row is plain white, and only when no
                // comment row follows.
                if (row == rowList.length() - 1 && commentMsg == null) {
                    tableRow.setBackgroundColor(context.getColor(android.R.color.white));
                } else {
                    UIUtils.setBackground(context, tableRow, R.drawable.matrix_content_background,
                            R.drawable.matrix_content_background);
                }
                JSONObject rowObj = rowList.getJSONObject(row);
                JSONObject nameObj = rowNames.getJSONObject(row);
                JSONArray keysArray = rowObj.getJSONArray("columns");

                for (int column = 0; column < keysArray.length() + 2; column++) {
                    View view;
                    if (column == 0) {
                        view = layoutInflater.inflate(R.layout.matrix_column_options_layout, null, false);
                        view.setPadding(0, 0, 0, 0);
                        CustomTextView optionValue = (CustomTextView) view.findViewById(R.id.option_value_table);
                        optionValue.setTextColor(context.getColor(R.color.default_text));
                        optionValue.setText(StringUtils.decodeSpecialChars(nameObj.getString("msg")));
                        optionValue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        view.setLayoutParams(getMatrixLayoutParams(1));
                        tableRow.addView(view);
                    } else if (column == keysArray.length() + 1) {
                        view = layoutInflater.inflate(R.layout.matrix_column_options_layout, null, false);
                        view.setPadding(0, 0, 0, 0);
                        CustomTextView optionValue = (CustomTextView) view.findViewById(R.id.option_value_table);
                        optionValue.setTextColor(context.getColor(R.color.default_text));
                        view.setLayoutParams(getMatrixLayoutParams(2));
                        optionValue.setText(rowObj.optString("resCount", "0"));
                        tableRow.addView(view);
                    } else {
                        JSONObject columnObj = keysArray.getJSONObject(column - 1);
                        JSONArray otherKeys = columnObj.getJSONArray("options");
                        // Each column expands into as many cells as its drop-down options, so a
                        // row's width is the total option count plus two.
                        for (int subColumn = 0; subColumn < otherKeys.length(); subColumn++) {
                            view = layoutInflater.inflate(R.layout.matrix_column_options_layout, null, false);
                            view.setPadding(0, 0, 0, 0);
                            CustomTextView optionValue = (CustomTextView) view.findViewById(R.id.option_value_table);
                            ImageView options_image_view = (ImageView) view.findViewById(R.id.option_image_table);
                            optionValue.setTextColor(context.getColor(R.color.default_text));
                            view.setLayoutParams(getMatrixLayoutParams(2));
                            try {
                                JSONObject object = otherKeys.getJSONObject(subColumn);
                                optionValue.setText(com.zoho.survey.core.util.CommonUIOperations.getFormattedPercentage((float) object.optDouble("resPercentage", 0)) + "\n" +
                                        "(" + object.optInt("resCount", 0) + ")");
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                            tableRow.addView(view);
                        }
                    }
                }
                holder.matrixChoicesTable.addView(tableRow);
            }
            setAdditionalComment(jsonObject, holder);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Android applies setStatusBarColor only when the window draws system bar backgrounds and is
     * not translucent, so the flags are set before the colour.
     */
    public void changeStatusBarColor(final int color) {
        Window window = reportsActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Darkens the status bar to the popup colour while the chart picker covers the screen;
     * dismissPopUpWindow restores the theme colour.
     */
    public void maskStatusBar() {
        changeStatusBarColor(context.getColor(R.color.status_bar_popup));
    }

    /**
     * Caches the row's views once per holder. Every chart and the gauge start hidden, so nothing
     * is visible until showHideChart picks one.
     */
    public static class DefaultSummaryViewHolder extends RecyclerView.ViewHolder {
        CustomTextView question, questionNumber, skippedCount, answeredCount, showResponses;
        LinearLayout multipleChoiceOptions;
        LinearLayout meterGaugeParent;
        LinearLayout matrixOtherCmt;
        NPSChartView meterGaugeChart;
        HorizontalScrollView matrixChoicesScrollView;
        TableLayout matrixChoicesTable;
        PieChart pieChart;
        BarChart columnChart;
        LineChart lineChart;
        HorizontalBarChart barChart;
        View questionUnderline;
        LinearLayout showStatsParent, statsScrollViewParent;
        public LinearLayout statsLinearLayout;
        View answeredSkippedLayout;
        Switch showStatsSwitch;
        HorizontalScrollView statsScrollView;

        public DefaultSummaryViewHolder(View itemView) {
            super(itemView);
            initializeViewHolder(itemView);
        }

        public void initializeViewHolder(View itemView) {
            questionNumber = (CustomTextView) itemView.findViewById(R.id.question_number);
            questionUnderline = itemView.findViewById(R.id.question_underline);
            question = (CustomTextView) itemView.findViewById(R.id.question_name);
            multipleChoiceOptions = (LinearLayout) itemView.findViewById(R.id.multiple_choices_layout);
            meterGaugeParent = (LinearLayout) itemView.findViewById(R.id.meter_gauge_layout_parent);
            meterGaugeParent.setVisibility(View.GONE);
            matrixChoicesTable = (TableLayout) itemView.findViewById(R.id.matrix_choices_table);
            matrixChoicesScrollView = (HorizontalScrollView) itemView.findViewById(R.id.matrix_choices_scrollview);
            matrixOtherCmt = (LinearLayout) itemView.findViewById(R.id.matrix_other_comment);
            pieChart = (PieChart) itemView.findViewById(R.id.pieChart_layout);
            barChart = (HorizontalBarChart) itemView.findViewById(R.id.barChart_layout);
            lineChart = (LineChart) itemView.findViewById(R.id.lineChart_layout);
            columnChart = (BarChart) itemView.findViewById(R.id.columnChart_layout);
            meterGaugeChart = (NPSChartView) itemView.findViewById(R.id.meter_gauge_layout);
            barChart.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            columnChart.setVisibility(View.GONE);
            meterGaugeParent.setVisibility(View.GONE);
            answeredCount = (CustomTextView) itemView.findViewById(R.id.answer_count);
            skippedCount = (CustomTextView) itemView.findViewById(R.id.skipped_count);
            answeredSkippedLayout = itemView.findViewById(R.id.answered_details_layout);
            showStatsParent = (LinearLayout) itemView.findViewById(R.id.show_stats_parent);
            showStatsSwitch = (Switch) itemView.findViewById(R.id.show_stats_switch);
            statsScrollViewParent = (LinearLayout) itemView.findViewById(R.id.stats_scrollview_parent);
            statsScrollView = (HorizontalScrollView) itemView.findViewById(R.id.stats_scrollview);
            statsLinearLayout = (LinearLayout) itemView.findViewById(R.id.stats_linear_layout);
            showResponses = (CustomTextView) itemView.findViewById(R.id.show_filling_responses);
        }
    }

    /**
     * Holds the single text view that shows the blank-report message.
     */
    public static class EmptySurveyListHolder extends RecyclerView.ViewHolder {
        public CustomTextView emptySurveyList;

        public EmptySurveyListHolder(View itemView) {
            super(itemView);
            emptySurveyList = (CustomTextView) itemView.findViewById(R.id.empty_survey_list);
        }
    }

    /**
     * Parses the tag back into JSON, so the tag must be a JSON object or its text with "imageUrl"
     * and "msg". The viewer receives the tag's raw imageUrl and uses msg as the title.
     */
    View.OnClickListener viewImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                JSONObject imageObj = new JSONObject(v.getTag().toString());
                CommonUIOperations.viewSingleImage(reportsActivity, imageObj.getString("imageUrl"), imageObj.getString("msg"), v);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
}
