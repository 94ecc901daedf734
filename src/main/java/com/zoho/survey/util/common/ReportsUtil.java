/*
 * Builds the selectable list of survey pages and questions used while creating a custom or trend
 * report, plus the chart-type picker popup for each question. addPagesAndQuestions fills a
 * LinearLayout with a select-all row, a header row per page and a checkbox row per question, and
 * addCrossTabsToReport appends cross-tab rows in the same scheme. Rows are linked only through
 * string view tags: "page_<page>_<firstQuestion>_<count>" on page headers and
 * "qid_<question>_<page>" on question checkboxes. Checking a question recomputes its page box and
 * then the select-all box, while checking a page or select-all pushes the state down to its
 * questions, which cascade upward again. Chart changes are handed to the hosting activity through
 * updateQuestionChart. The status bar is tinted while a popup is open and restored when it closes,
 * and every method logs its own exceptions through LoggerUtil instead of throwing.
 */
package com.zoho.survey.util.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.survey.R;
import com.zoho.survey.SummaryParser;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.report.create.CreateCustomizeReportActivity;
import com.zoho.survey.activity.report.create.CreateTrendReportActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.constants.ChartConstants;
import com.zoho.survey.core.util.constants.ChartType;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.core.util.constants.QuestionType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportsUtil {

    /**
     * Must be an Activity for changeStatusBarColor's cast to work. The question list is fetched
     * from CreateCustomizeReportActivity when the context is one, and from
     * CreateTrendReportActivity otherwise; edit mode and chart updates are read from whichever of
     * the two it is.
     */
    Context context;
    LayoutInflater layoutInflater;
    /**
     * The most recently shown chart popup, set in showChartsPopUp; isPopUpWindowShowing and the
     * no-argument dismissPopUpWindow act only on this one.
     */
    PopupWindow popupWindow;
    InputMethodManager inputManager;
    /**
     * Stays null until addPagesAndQuestions runs, and while it is null checkAndChangeSelectAllQns
     * does nothing.
     */
    ViewGroup pagesAndQuestionsParent;

    public ReportsUtil(Context context) {
        try {


            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Replaces the list created by the field initializer, so each new instance starts with
            // no page tags.
            pageTags = new ArrayList<String>();
            pagesAndQuestionsParent = null;

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    /**
     * Hides the soft keyboard on any touch and returns false, so the touch is not consumed and the
     * view's normal click and scroll handling still run.
     */
    public View.OnTouchListener selectQuestionListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                com.zoho.survey.core.util.CommonUIOperations.hideKeyboard(context);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return false;
        }
    };

    /**
     * Every page-header tag created by addPageToReport and addCrossTabHeading, in creation order.
     * selectAllPages parses these, and checkAndChangeSelectAllQns looks each one up in
     * pagesAndQuestionsParent; a tag whose view is not there makes that lookup throw, and the
     * select-all update is skipped.
     */
    ArrayList<String> pageTags = new ArrayList<String>();

    /**
     * Attached to the whole question row. It flips the row's checkbox by hand, which fires
     * checkPageSelection so the page and select-all boxes follow.
     */
    View.OnClickListener toggleQuestionChecked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                com.zoho.survey.core.util.CommonUIOperations.hideKeyboard(context);
                CheckBox checkBox = v.findViewById(R.id.select_question_checkbox);
                checkBox.setChecked(!checkBox.isChecked());
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * For the tag "page_1_3_2" this calls selectPage(1, 3, 2, isSelected), which sets question
     * checkboxes 3 and 4 of page 1. A tag with a non-numeric part throws NumberFormatException,
     * which ends the whole loop and leaves later pages unchanged.
     */
    void selectAllPages(boolean isSelected) {
        try {

            // page tags have the form page_<pageIndex>_<startQuestion>_<questionCount>
            for (int i = 0; i < pageTags.size(); i++) {
                String[] tags = pageTags.get(i).split("_");
                selectPage(Integer.parseInt(tags[1]), Integer.parseInt(tags[2]), Integer.parseInt(tags[3]), isSelected);
            }


        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The select-all box ends up checked only if every page header's box is checked; with no page
     * tags the AND starts and stays true, so it is checked. Setting it here does not re-run
     * selectAllPages, because that runs only from click listeners, and setChecked does not trigger
     * those.
     */
    void checkAndChangeSelectAllQns() {
        try {
            if (pagesAndQuestionsParent != null) {
                boolean selectAll = true;
                for (int i = 0; i < pageTags.size(); i++) {
                    View pageLayout = pagesAndQuestionsParent.findViewWithTag(pageTags.get(i));
                    CheckBox checkBox = (CheckBox) pageLayout.findViewById(R.id.select_question_checkbox);
                    selectAll = selectAll && checkBox.isChecked();
                }

                View selectAllLayout = pagesAndQuestionsParent.findViewWithTag("selectAll");
                CheckBox checkBox = (CheckBox) selectAllLayout.findViewById(R.id.select_question_checkbox);
                checkBox.setChecked(selectAll);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Handles a click on the select-all row rather than on its checkbox, so the checkbox is
     * flipped manually before the new state is pushed to every page.
     */
    View.OnClickListener toggleSelectAllChecked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                com.zoho.survey.core.util.CommonUIOperations.hideKeyboard(context);
                CheckBox checkBox = v.findViewById(R.id.select_question_checkbox);
                checkBox.setChecked(!checkBox.isChecked());
                selectAllPages(checkBox.isChecked());
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Handles a click on the checkbox itself. The CheckBox has already toggled its state by the
     * time onClick runs, so the current value is read instead of being flipped again.
     */
    View.OnClickListener toggleSelectAllIconChecked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                com.zoho.survey.core.util.CommonUIOperations.hideKeyboard(context);
                selectAllPages(((CheckBox) v).isChecked());
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Handles a click on a page header row. The clicked view is the tagged page layout, so its own
     * tag supplies the page index, first question and count passed to selectPage.
     */
    View.OnClickListener togglePageViewChecked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                com.zoho.survey.core.util.CommonUIOperations.hideKeyboard(context);

                CheckBox checkBox = v.findViewById(R.id.select_question_checkbox);
                checkBox.setChecked(!checkBox.isChecked());


                String[] tags = v.getTag().toString().split("_");
                selectPage(Integer.parseInt(tags[1]), Integer.parseInt(tags[2]), Integer.parseInt(tags[3]), checkBox.isChecked());

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Handles a click on a page header's checkbox. The tag is read from the checkbox's direct
     * parent, so the checkbox must sit directly inside the tagged page layout.
     */
    View.OnClickListener togglePageIconChecked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                com.zoho.survey.core.util.CommonUIOperations.hideKeyboard(context);

                CheckBox checkBox = (CheckBox) v;

                View parentView = (View) v.getParent();
                String[] tags = parentView.getTag().toString().split("_");
                selectPage(Integer.parseInt(tags[1]), Integer.parseInt(tags[2]), Integer.parseInt(tags[3]), checkBox.isChecked());

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Called with a question checkbox tagged "qid_<question>_<page>", so tags[2] is the page
     * index, held in qNo. It scans the activity's list for the first ConstraintLayout child whose
     * tag contains "page_<page>", recomputes that page's box through setPageSelection, and stops
     * there; untagged children are compared as an empty string and never match.
     */
    public void getAndSelectPage(CompoundButton compoundButton, boolean isChecked) {
        try {

            LinearLayout pagesAndQuestionsList;
            if (context instanceof CreateCustomizeReportActivity) {
                pagesAndQuestionsList = CreateCustomizeReportActivity.getPagesAndQuestions();
            } else {
                pagesAndQuestionsList = CreateTrendReportActivity.getPagesAndQuestions();
            }
            boolean isFound = false;
            for (int i = 0; !isFound && i < pagesAndQuestionsList.getChildCount(); i++) {
                View pageLayout = pagesAndQuestionsList.getChildAt(i);
                String tags[] = compoundButton.getTag().toString().split("_");
                int qNo = Integer.parseInt(tags[2]);
                String tag = pageLayout.getTag() != null ? pageLayout.getTag().toString() : "";
                if ((pageLayout instanceof ConstraintLayout) && tag.contains("page_" + qNo)) {
                    isFound = true;
                    setPageSelection(pagesAndQuestionsList, pageLayout, tag, qNo, isChecked);
                }
            }

            // Runs even when no page header matched, so the select-all box is still recomputed
            // from the page boxes.
            checkAndChangeSelectAllQns();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * CompoundButton only notifies on a real state change, so this runs once per change, whether
     * it comes from a user tap or from selectPage setting the box programmatically.
     */
    CompoundButton.OnCheckedChangeListener checkPageSelection = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            try {
                getAndSelectPage(compoundButton, isChecked);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };


    /**
     * Reuses the page-title layout. The "selectAll" tag on the inner layout is what
     * checkAndChangeSelectAllQns looks up, and because this row is not added to pageTags it is
     * never treated as a page. Returns null if inflation fails.
     */
    public View addSelectAllQuestions() {
        View view = null;
        try {

            view = layoutInflater.inflate(R.layout.custom_reports_page_title, null, false);

            try {
                View pageLayout = view.findViewById(R.id.custom_report_page_layout);
                pageLayout.setTag("selectAll");
                pageLayout.setOnClickListener(toggleSelectAllChecked);

                CustomTextView pageNo = (CustomTextView) pageLayout.findViewById(R.id.page_no);
                pageNo.setText(context.getResources().getString(R.string.select_all));

                CheckBox checkBox = (CheckBox) pageLayout.findViewById(R.id.select_question_checkbox);
                checkBox.setOnClickListener(toggleSelectAllIconChecked);

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }


        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return view;
    }

    /**
     * The last parameter is used as a question count, not an index: addPagesAndQuestions passes
     * the page's qnCount, and selectPage and setPageSelection loop from startQn for that many
     * questions. Example: page 1 starting at question 3 with 2 questions gets the tag
     * "page_1_3_2".
     */
    public View addPageToReport(String pageTitle, int pagePosition, int startQn, int lastQn) {
        View view = null;
        try {
            view = layoutInflater.inflate(R.layout.custom_reports_page_title, null, false);

            try {
                View pageLayout = view.findViewById(R.id.custom_report_page_layout);
                String tag = "page_" + pagePosition
                        + "_" + startQn
                        + "_" + lastQn;
                // The tag is recorded before the rest of the row is set up, so it stays in
                // pageTags even if a later step in this block throws.
                pageTags.add(tag);
                pageLayout.setTag(tag);
                pageLayout.setOnClickListener(togglePageViewChecked);

                CustomTextView pageNo = (CustomTextView) pageLayout.findViewById(R.id.page_no);
                pageNo.setText(StringUtils.decodeSpecialChars(pageTitle));

                CheckBox checkBox = (CheckBox) pageLayout.findViewById(R.id.select_question_checkbox);
                // Starts unchecked; the real state is set as each of the page's questions is added
                // and getAndSelectPage runs.
                checkBox.setChecked(false);

                checkBox.setOnClickListener(togglePageIconChecked);


            } catch (Exception e) {
                LoggerUtil.logException(e);
            }


        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return view;
    }

    /**
     * qNo is matched as the page part of each question tag. The page box is checked only if every
     * checkbox tagged "qid_k_<qNo>", for k from startQn up to but not including startQn + count,
     * exists and is checked; a missing one counts as unchecked. For "page_1_3_2" it reads qid_3_1
     * and qid_4_1, and a count of zero leaves the result true, so an empty page shows checked.
     */
    public void setPageSelection(View pagesAndQuestionsList, View pageLayout, String tag, int qNo, boolean isChecked) {
        try {

            String[] tags = tag.split("_");
            int startQn = Integer.parseInt(tags[2]);
            int totalQn = Integer.parseInt(tags[3]);
            boolean selectPage = true;
            for (int k = startQn; k < startQn + totalQn; k++) {
                View qnLayout = pagesAndQuestionsList.findViewWithTag("qid_" + k + "_" + qNo);
                boolean qnSelected = qnLayout != null ? ((CheckBox) qnLayout).isChecked() : false;
                selectPage = selectPage && qnSelected;
            }
            CheckBox pageBox = pageLayout.findViewById(R.id.select_question_checkbox);
            // Setting the page box programmatically does not fire its click listener, so no
            // question boxes are changed from here.
            pageBox.setChecked(selectPage);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds one question row. The checkbox tag "qid_<qPosition>_<pagePosition>" ties the row to
     * its page header, and position, the index within the page, only chooses the background, with
     * the first row getting its own drawable. If inflation fails it returns null; later failures
     * are logged and the partly set-up view is returned.
     */
    public View addQuestionToReport(int pagePosition, int qPosition, JSONObject qnObj, LinearLayout pagesAndQuestionsList, int position) {
        View view = null;
        try {


            final String type = qnObj.optString("type");
            view = layoutInflater.inflate(R.layout.custom_report_question, null, false);
            try {
                final int qNo = qPosition;
                int background = position == 0 ? R.drawable.custom_report_first_question_background : R.drawable.custom_report_questions_background;
                view.setBackgroundResource(background);

                view.findViewById(R.id.custom_report_questions).setOnClickListener(toggleQuestionChecked);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_question_checkbox);
                checkBox.setTag("qid_" + qNo + "_" + pagePosition);
                // The initial state is applied before the listener is attached, so it does not
                // fire checkPageSelection; the callers run getAndSelectPage afterwards for that
                // reason.
                checkBox.setChecked(qnObj.optBoolean("isSelected"));
                checkBox.setOnCheckedChangeListener(checkPageSelection);
                CustomTextView questionsTitle = view.findViewById(R.id.questions_no_and_name);

                // Heading/descriptive items show their "header" text and every other type shows
                // "msg"; a missing key shows an empty string.
                boolean isHeading = type.equalsIgnoreCase(QuestionType.HeadingDescriptive.INSTANCE.getType());
                if (isHeading) {
                    StringUtils.setRichTextMsg(questionsTitle, qnObj.optString("header", ""));
                } else {
                    StringUtils.setRichTextMsg(questionsTitle, qnObj.optString("msg", ""));
                }

                View chartPopUpLabel = view.findViewById(R.id.chart_layout);
                View dataOnly = view.findViewById(R.id.data_only);
                CustomTextView dataOnlyText = (CustomTextView) dataOnly;
                // When a chart is enabled the chart controls are shown and the data-only label is
                // hidden; otherwise it is the reverse.
                if (SummaryParser.isChartEnabled(qnObj)) {


                    chartPopUpLabel.setVisibility(View.VISIBLE);
                    ImageView chartImage = (ImageView) view.findViewById(R.id.chart);
                    String questionType = qnObj.getString("type");
                    // These flags only choose the popup layout and which chart options it offers.
                    // isRanking applies under either activity, while the other three depend on the
                    // activity type below.
                    boolean is2D = false, isNPS = false, ismulChMulAns = false, isEditMode = false, isRanking;
                    isRanking = questionType.equalsIgnoreCase(QuestionType.Ranking.INSTANCE.getType());

                    // For a custom report every multiple-choice type uses the 2D popup; among
                    // those, NPS also shows the meter gauge and the multiple-answer types hide the
                    // pie chart.
                    if (context instanceof CreateCustomizeReportActivity) {
                        isEditMode = ((CreateCustomizeReportActivity) context).isEditMode();
                        if (QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(questionType)) {
                            is2D = true;
                            isNPS = questionType.equals(QuestionType.Nps.INSTANCE.getType()) && context instanceof CreateCustomizeReportActivity;
                            ismulChMulAns = QuestionConstants.Companion.getMUL_CH_MUL_ANS().contains(questionType) && context instanceof CreateCustomizeReportActivity;
                        }
                    } else if (context instanceof CreateTrendReportActivity) {
                        // For a trend report the 2D popup is used for any type that is neither a
                        // demographic type nor a multiple-choice type other than Slider; the NPS
                        // and multiple-answer flags stay false.
                        if (!(QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(questionType) || (QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(questionType) && !questionType.equals(QuestionType.Slider.INSTANCE.getType())))) {
                            is2D = true;
                        }
                        isEditMode = ((CreateTrendReportActivity) context).isEditMode();
                    }

                    try {
                        // In edit mode the question's stored chart type is shown. Otherwise a
                        // default type for the question type and report kind is picked, shown, and
                        // passed with qnObj to SummaryParser.createGraphObj. A context that is
                        // neither activity leaves isEditMode false and takes the default path.
                        if (isEditMode && SummaryParser.isChartEnabled(qnObj)) {
                            String chartType = SummaryParser.getChartType(qnObj);
                            chartImage.setImageResource(ChartConstants.getChartImage(chartType));
                        } else {
                            String chartType = com.zoho.survey.core.util.CommonUIOperations.getDefChartImage(questionType, context instanceof CreateCustomizeReportActivity);
                            chartImage.setImageResource(ChartConstants.getChartImage(chartType));
                            SummaryParser.createGraphObj(chartType, qnObj);
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                    // Copied into unchanging locals because the anonymous listener below can only
                    // capture effectively final variables, and is2D, isNPS and ismulChMulAns are
                    // reassigned above.
                    final View questionsView = view;
                    boolean finalIs2D = is2D;
                    boolean finalIsNPS = isNPS;
                    boolean finalIsMulChMulAns = ismulChMulAns;
                    // The chart type is looked up from qnObj through SummaryParser.getChartType on
                    // each click rather than captured here, so the popup reflects the type held at
                    // the moment it opens.
                    View.OnClickListener togglePopUp = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                showChartsPopUp(questionsView, chartImage, SummaryParser.getChartType(qnObj), finalIs2D, finalIsNPS, finalIsMulChMulAns, isRanking, qPosition);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    };
                    // All four chart controls open the same popup.
                    chartPopUpLabel.setOnClickListener(togglePopUp);
                    chartImage.setOnClickListener(togglePopUp);
                    view.findViewById(R.id.charts_combined).setOnClickListener(togglePopUp);
                    view.findViewById(R.id.chart_spinner).setOnClickListener(togglePopUp);
                    dataOnlyText.setVisibility(View.GONE);
                } else {
                    chartPopUpLabel.setVisibility(View.GONE);
                    dataOnlyText.setVisibility(View.VISIBLE);

                }

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            // Any failure outside the inner block, such as inflation, makes the method return
            // null; addPagesAndQuestions then fails to add that row and logs it.
            view = null;
        }
        return view;
    }

    /**
     * A full-width 15dp block in the pages_divider color; addSelectAllDivider builds the same
     * block at half the height, 7.5dp.
     */
    public View addDividerBetweenPages() {
        View view = null;
        try {

            view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    com.zoho.survey.core.util.CommonUIOperations.convertDpToPx(context, 15f));
            view.setLayoutParams(params);
            view.setBackgroundColor(context.getResources().getColor(R.color.pages_divider));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return view;
    }

    public View addSelectAllDivider() {
        View view = null;
        try {

            view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    com.zoho.survey.core.util.CommonUIOperations.convertDpToPx(context, 7.5f));
            view.setLayoutParams(params);
            view.setBackgroundColor(context.getResources().getColor(R.color.pages_divider));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return view;
    }

    /**
     * Rebuilds the list from scratch. questions must hold at least the sum of qnCount in page
     * order, and qnCount needs one entry per title. Example: titles [A, B] with counts [2, 3]
     * produce select-all, divider, "page_0_0_2", qid_0_0, qid_1_0, divider, "page_1_2_3", qid_2_1,
     * qid_3_1, qid_4_1, with no divider after the last page.
     */
    public LinearLayout addPagesAndQuestions(ArrayList<String> pageTitles, ArrayList<Integer> qnCount, JSONArray questions, LinearLayout pagesAndQuestionsList) {

        try {

            // Stored so that checkAndChangeSelectAllQns can find the select-all and page rows
            // later.
            pagesAndQuestionsParent = pagesAndQuestionsList;


            pagesAndQuestionsList.removeAllViews();
            pagesAndQuestionsList.addView(addSelectAllQuestions());
            pagesAndQuestionsList.addView(addSelectAllDivider());

            int questionStartingIndex = 0;
            for (int i = 0; i < pageTitles.size(); i++) {
                try {
                    pagesAndQuestionsList.addView(addPageToReport(pageTitles.get(i), i, questionStartingIndex, qnCount.get(i)));

                    for (int j = 0; j < qnCount.get(i); j++) {

                        try {
                            JSONObject questionObj = questions.getJSONObject(questionStartingIndex);

                            View questionView = addQuestionToReport(i, questionStartingIndex, questionObj, pagesAndQuestionsList, j);
                            pagesAndQuestionsList.addView(questionView);
                            CheckBox checkBox = (CheckBox) questionView.findViewById(R.id.select_question_checkbox);
                            // Syncs the page and select-all boxes with this question's initial
                            // state. getAndSelectPage finds the list through the activity's static
                            // getPagesAndQuestions, so that must return this same layout for the
                            // row just added to be seen.
                            getAndSelectPage(checkBox, questionObj.optBoolean("isSelected"));
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                        // The index advances outside the inner try, so a question that fails still
                        // uses up its slot, and later questions keep their positions both in
                        // questions and in the tags.
                        questionStartingIndex++;
                    }
                    if (i < pageTitles.size() - 1) {
                        pagesAndQuestionsList.addView(addDividerBetweenPages());
                    }
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return pagesAndQuestionsList;
    }

    /**
     * Closes the given popup and restores the status bar to the color that
     * getColorFromAttrStyleable returns for index 3. The application context must be a
     * ZSurveyDelegate for the cast to succeed.
     */
    public void dismissPopUpWindow(PopupWindow popupWindow) {
        try {
            PopupUtils.dismissPopUpWindow(popupWindow);
            changeStatusBarColor(com.zoho.survey.core.util.CommonUIOperations.getColorFromAttrStyleable((ZSurveyDelegate) context.getApplicationContext(), 3));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Acts only on the popup stored by showChartsPopUp, and only while it is showing.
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
        boolean showing = false;
        try {
            showing = (popupWindow != null && popupWindow.isShowing());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return showing;
    }

    /**
     * A click on the popup's switchChartLayout view closes the popup and restores the status bar.
     */
    public void setDismissPopUpListener(PopupWindow popupWindow, LinearLayout statusBar) {
        try {
            statusBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dismissPopUpWindow(popupWindow);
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
     * 2D questions get charts_popup_2d and all others charts_popup_3d. NPS then reveals the meter
     * gauge, multiple-answer hides the pie chart, and ranking hides the column and bar charts;
     * each change has its own try, so a layout lacking one of those views still opens.
     */
    public void showChartsPopUp(View parentView, ImageView chartImage, String chartTag, boolean is2D, boolean isNPS, boolean ismulChMulAns, boolean isRanking, int qPosition) {
        try {
            int chartPopupLayout = is2D ? R.layout.charts_popup_2d : R.layout.charts_popup_3d;
            View chartPopupView = layoutInflater.inflate(chartPopupLayout, null);
            LinearLayout chartsList = (LinearLayout) chartPopupView.findViewById(R.id.chartList);
            LinearLayout chartPopUpLabelParentView = (LinearLayout) chartPopupView.findViewById(R.id.switchChartLayout);
            if (isNPS) {
                try {
                    View npsChart = chartsList.findViewById(R.id.meterGauge);
                    npsChart.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
            if (ismulChMulAns) {
                try {
                    View pieChart = chartsList.findViewById(R.id.pieChart);
                    pieChart.setVisibility(View.GONE);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }

            }
            if (isRanking) {
                try {
                    View columnChart = chartsList.findViewById(R.id.columnChart);
                    columnChart.setVisibility(View.GONE);
                    View barChart = chartsList.findViewById(R.id.barChart);
                    barChart.setVisibility(View.GONE);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
            // The popup fills the screen. It is stored in the field so the no-argument dismiss and
            // isPopUpWindowShowing can reach it, replacing any earlier reference.
            PopupWindow chartPopupWindow = new PopupWindow(chartPopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow = chartPopupWindow;

            chartPopupView.setElevation(com.zoho.survey.core.util.CommonUIOperations.convertDpToPx(context, 3f));
            chartPopupWindow.setOutsideTouchable(true);
            setDismissPopUpListener(chartPopupWindow, chartPopUpLabelParentView);
            setCurrentChartInPopUp(chartPopupView, chartTag, is2D);
            // chartList holds rows and each row holds chart items, and every item gets a click
            // listener. Each direct child of chartList must be a LinearLayout; otherwise the cast
            // throws and the popup is never shown.
            for (int i = 0; i < chartsList.getChildCount(); i++) {
                LinearLayout chartLayoutList = (LinearLayout) chartsList.getChildAt(i);
                for (int j = 0; j < chartLayoutList.getChildCount(); j++) {
                    setChartPopupItemListener(parentView, chartImage, chartTag, chartLayoutList.getChildAt(j), qPosition, chartPopupWindow);
                }
            }

            // Centered in the window that holds chartImage. The status bar is masked only after
            // showAtLocation returns, so a failed show leaves the bar unchanged.
            chartPopupWindow.showAtLocation(chartImage, Gravity.CENTER, 0, 0);
            maskStatusBar();


        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Each item's tag is its chart type. Picking the current type, or an item with no tag, just
     * closes the popup. Picking another type updates the row's chart image, reports the change to
     * the activity, and then closes. currentChart is fixed when the popup opens, and each opening
     * installs new listeners.
     */
    public void setChartPopupItemListener(final View parentView, final ImageView chartImage, final String currentChart, final View nextChart, final int qPosition, final PopupWindow popupWindow) {
        try {

            nextChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String nextChartType = nextChart.getTag() != null ? nextChart.getTag().toString() : null;
                        if (nextChartType != null && !(nextChartType.equals(currentChart))) {
                            try {
                                chartImage.setImageResource(ChartConstants.getChartImage(nextChartType));
                                updateQuestionChart(parentView, qPosition, nextChartType);
                                PopupUtils.dismissPopUpWindow(popupWindow);
                                // Dismissal comes after the image and activity updates in the same
                                // try, so if either of those throws, the popup stays open and the
                                // status bar keeps its popup tint.
                                changeStatusBarColor(com.zoho.survey.core.util.CommonUIOperations.getColorFromAttrStyleable((ZSurveyDelegate) context.getApplicationContext(), 3));
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        } else {
                            PopupUtils.dismissPopUpWindow(popupWindow);
                            changeStatusBarColor(com.zoho.survey.core.util.CommonUIOperations.getColorFromAttrStyleable((ZSurveyDelegate) context.getApplicationContext(), 3));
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
     * Forwards the change to whichever report activity hosts this list; with any other context
     * nothing happens.
     */
    public void updateQuestionChart(View parentView, int qPosition, String nextChartTag) {
        try {
            if (context instanceof CreateCustomizeReportActivity) {
                ((CreateCustomizeReportActivity) context).updateQuestionChart(parentView, qPosition, nextChartTag);
            } else if (context instanceof CreateTrendReportActivity) {
                ((CreateTrendReportActivity) context).updateQuestionChart(parentView, qPosition, nextChartTag);
            }

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Window.setStatusBarColor only takes effect when the window draws system bar backgrounds and
     * the status bar is not translucent, hence the two flag changes first. A context that is not
     * an Activity throws ClassCastException, which is logged.
     */
    public void changeStatusBarColor(int color) {
        try {
            Window window = ((Activity) context).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } catch (Exception e) {
            LoggerUtil.logException(e);

        }
    }

    /**
     * Tints the status bar with status_bar_popup while a chart popup is open; the dismiss paths
     * put the theme color back.
     */
    public void maskStatusBar() {
        try {
            changeStatusBarColor(context.getColor(R.color.status_bar_popup));

        } catch (Exception e) {
            LoggerUtil.logException(e);

        }
    }

    /**
     * Clears the selected state on each row under chartList, then marks the view whose tag equals
     * currentChartTag. An unknown or null tag leaves nothing selected.
     */
    public void setCurrentChartInPopUp(View chartPopupView, String currentChartTag, boolean is2D) {
        try {
            LinearLayout chartsList = (LinearLayout) chartPopupView.findViewById(R.id.chartList);
            for (int i = 0; i < chartsList.getChildCount(); i++) {
                LinearLayout chartLayoutList = (LinearLayout) chartsList.getChildAt(i);
                for (int j = 0; j < chartLayoutList.getChildCount(); j++) {
                    chartsList.getChildAt(i).setSelected(false);
                }
            }
            View currentChart = chartPopupView.findViewWithTag(currentChartTag);
            if (currentChart != null) {
                currentChart.setSelected(true);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Uses the same tag scheme as addPageToReport, so select-all and header clicks treat the
     * cross-tab block as a page. The title is the crosstabs string with a trailing space, and the
     * checkbox keeps its layout's default state.
     */
    public View addCrossTabHeading(int pagePosition, int startQn, int lastQn) {
        View view = null;
        try {
            view = layoutInflater.inflate(R.layout.custom_reports_page_title, null, false);

            try {
                View pageLayout = view.findViewById(R.id.custom_report_page_layout);
                String tag = "page_" + pagePosition
                        + "_" + startQn
                        + "_" + lastQn;
                pageTags.add(tag);
                pageLayout.setTag(tag);
                pageLayout.setOnClickListener(togglePageViewChecked);

                CustomTextView pageNo = (CustomTextView) view.findViewById(R.id.page_no);
                pageNo.setText(context.getResources().getString(R.string.crosstabs) + " ");

                CheckBox checkBox = (CheckBox) pageLayout.findViewById(R.id.select_question_checkbox);
                checkBox.setOnClickListener(togglePageIconChecked);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return view;
    }

    /**
     * Like a question row, but the chart controls are always shown, the title comes from "name",
     * and the default cross-tab chart type is applied. The popup always uses the 3D layout with no
     * NPS, multiple-answer or ranking adjustments, and position is both the tag number and the
     * index passed to updateQuestionChart.
     */
    public View addCrossTabQuestion(int pagePosition, int position, int crossTabNumber, final JSONObject crossTab) {
        View view = null;
        try {
            view = layoutInflater.inflate(R.layout.custom_report_question, null, false);
            try {

                final View crossTabsView = view;
                final int qNo = position;
                view.findViewById(R.id.custom_report_questions).setOnClickListener(toggleQuestionChecked);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_question_checkbox);
                checkBox.setTag("qid_" + qNo + "_" + pagePosition);
                checkBox.setChecked(crossTab.optBoolean("isSelected"));
                checkBox.setOnCheckedChangeListener(checkPageSelection);
                CustomTextView questionsTitle = view.findViewById(R.id.questions_no_and_name);
                StringUtils.setRichTextMsg(questionsTitle, crossTab.optString("name", ""));

                View chartPopUpLabel = view.findViewById(R.id.chart_layout);
                View dataOnly = view.findViewById(R.id.data_only);
                CustomTextView dataOnlyText = (CustomTextView) dataOnly;
                chartPopUpLabel.setVisibility(View.VISIBLE);
                final ImageView chartImage = (ImageView) view.findViewById(R.id.chart);
                try {
                    String chartType = com.zoho.survey.core.util.CommonUIOperations.getDefChartImage(QuestionType.CrossTab.INSTANCE.getType(), true);
                    chartImage.setImageResource(ChartConstants.getChartImage(chartType));
                    SummaryParser.createGraphObj(chartType, crossTab);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }

                View.OnClickListener togglePopUp = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            showChartsPopUp(crossTabsView, chartImage, SummaryParser.getChartType(crossTab), false, false, false, false, qNo);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                };
                chartPopUpLabel.setOnClickListener(togglePopUp);
                chartImage.setOnClickListener(togglePopUp);
                view.findViewById(R.id.charts_combined).setOnClickListener(togglePopUp);
                view.findViewById(R.id.chart_spinner).setOnClickListener(togglePopUp);
                dataOnlyText.setVisibility(View.GONE);

            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            view = null;
        }
        return view;
    }

    /**
     * Appends after whatever the list already holds. Example: pagePosition 4, qPosition 10 and
     * three cross-tabs give the heading "page_4_10_3" and rows qid_10_4, qid_11_4 and qid_12_4. An
     * error on one cross-tab ends the loop, and the rows built so far stay.
     */
    public LinearLayout addCrossTabsToReport(JSONArray crossTabs, LinearLayout pagesAndQuestionsList, int pagePosition, int qPosition) {
        try {
            pagesAndQuestionsList.addView(addCrossTabHeading(pagePosition, qPosition, crossTabs.length()));
            for (int i = 0; i < crossTabs.length(); i++) {
                JSONObject crossTab = crossTabs.getJSONObject(i);
                // A cross-tab for which hasRepresentation returns null first gets a stacked bar
                // representation, before its row is built from it.
                if (SummaryParser.hasRepresentation(crossTab) == null) {
                    SummaryParser.createRepresentationObj(crossTab, ChartType.StackedBarChart.INSTANCE.getType(), false, false);
                }
                View crossTabView = addCrossTabQuestion(pagePosition, qPosition + i, i + 1, crossTab);
                pagesAndQuestionsList.addView(crossTabView);
                CheckBox checkBox = (CheckBox) crossTabView.findViewById(R.id.select_question_checkbox);
                // As in addPagesAndQuestions, syncs the page and select-all boxes with the row's
                // initial state.
                getAndSelectPage(checkBox, crossTab.optBoolean("isSelected"));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return pagesAndQuestionsList;
    }


    /**
     * lastQn is a count: (1, 3, 2, true) checks qid_3_1 and qid_4_1. Each real change fires
     * checkPageSelection, which recomputes the page and select-all boxes. If a checkbox is
     * missing, findViewWithTag returns null, the resulting exception ends the loop, and later
     * questions stay as they were.
     */
    public void selectPage(int pagePosition, int startQn, int lastQn, boolean isChecked) {
        try {
            LinearLayout pagesAndQuestionsList;
            if (context instanceof CreateCustomizeReportActivity) {
                pagesAndQuestionsList = CreateCustomizeReportActivity.getPagesAndQuestions();
            } else {
                pagesAndQuestionsList = CreateTrendReportActivity.getPagesAndQuestions();
            }

            for (int k = startQn; k < startQn + lastQn; k++) {
                CheckBox qnLayout = pagesAndQuestionsList.findViewWithTag("qid_" + k + "_" + pagePosition);
                qnLayout.setChecked(isChecked);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * The merged order is respondent variables, then custom variables, then questions. A null
     * response gives an empty array. If a key holds something other than an array of objects, the
     * exception is logged and the entries merged so far are returned.
     */
    public JSONArray getAPIQuestionsList(JSONObject APIResponse) {
        /**
         * Respondent variables, custom variables and questions come as separate json arrays; they are merged into one single json array
         **/
        JSONArray jsonArray = new JSONArray();
        try {
            if (APIResponse != null) {
                if (APIResponse.has("respondentVariables")) {
                    JSONArray respondentVariablesArray = APIResponse.getJSONArray("respondentVariables");
                    for (int i = 0; i < respondentVariablesArray.length(); i++) {
                        jsonArray.put(respondentVariablesArray.getJSONObject(i));
                    }
                }
                if (APIResponse.has("customVariables")) {
                    JSONArray customVariablesArray = APIResponse.getJSONArray("customVariables");
                    for (int i = 0; i < customVariablesArray.length(); i++) {
                        jsonArray.put(customVariablesArray.getJSONObject(i));
                    }
                }
                if (APIResponse.has("questions")) {
                    JSONArray questionsArray = APIResponse.getJSONArray("questions");
                    for (int i = 0; i < questionsArray.length(); i++) {
                        jsonArray.put(questionsArray.getJSONObject(i));
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return jsonArray;
    }
}
