/*
 * Shows a read-only preview of an existing survey or template and lets the user create a new
 * survey from it. onCreate reads the intent extras and wires the views with an empty question
 * list. It then fetches the survey object, whose response fills the header counts and rebuilds the
 * pinned list of pages and questions. Tapping the select view opens a popup for a name and
 * space-separated tags; its create button posts a copy request and, on success, opens the builder
 * for the new survey. isSurveyCreated, set by that success callback, decides whether back returns
 * RESULT_OK or RESULT_CANCELED.
 */
package com.zoho.survey.activity.survey;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.WebViewActivity;
import com.zoho.survey.activity.builder.SurveyBuilderActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.common.view.view.CustomEditText;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.common.view.viewgroup.PinnedSectionListView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.PopupUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateNonBlankSurveyActivity extends BaseActivity {

    /**
     * Read from the "is_template" extra. It picks "from_template" or "from_exist" as createType
     * and is passed to the preview URL builder.
     */
    boolean isTemplate = false;
    /**
     * Used as the toolbar title and the header label; when it is empty the toolbar shows the
     * copy_survey string instead.
     */
    String category;
    /**
     * Seeded from intent extras, then overwritten by setTemplateResponse once the survey object
     * arrives and clamped there to zero or more.
     */
    int pageCount = 0;
    int questionCount = 0;
    /**
     * Becomes true in the create callback's success path and is read on back press to choose the
     * activity result.
     */
    boolean isSurveyCreated = false;
    /**
     * Id of the source survey, used for the fetch URL, the preview URL and as "surveyId" in the
     * create request.
     */
    String surveyId;
    /**
     * Source survey name, prefilled with a suffix into the popup name field and shown in the
     * header.
     */
    String surveyName;
    boolean isShared;
    String portalId;
    String departmentId;

    LayoutInflater layoutInflater;
    View createSurveyParent;
    View previewSurvey;
    View selectSurvey;
    CustomTextView categoryNameView;
    CustomTextView surveyNameView;
    CustomTextView pagesAndQnsCount;

    PinnedSectionListView listView;

    /**
     * Last survey object applied by setTemplateResponse, kept for getTemplateResponse.
     */
    JSONObject templateResponse;

    View cancelButton;
    /**
     * The create listener disables this button to block repeat taps, and each create outcome turns
     * it back on.
     */
    View createSurveyButton;
    CustomEditText tagsPopup;
    CustomEditText surveyNamePopup;
    /**
     * Rebuilt on every setPopupWindow call after the previous one is dismissed.
     */
    PopupWindow popupWindow;
    Toolbar toolbar;
    View popupView;

    /**
     * Created in initValues and again before each create request; the callbacks dismiss it with
     * zero delay.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * initValues must run before initViews because initToolbar reads category from the intent. The
     * empty adapter gives the list a valid adapter with zero pages until the response from
     * getSurveyObjectAPI replaces it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.survey_preview_and_qns_layout);
            initValues();
            initViews();
            initializeAdapter(new JSONArray());
            getSurveyObjectAPI();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void initToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            toolbar.setTitle(StringUtils.isEmpty(category) ? getResources().getString(R.string.copy_survey) : category);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Rebuilds a popup that is showing so it is laid out for the new configuration. Because
     * setPopupWindow inflates fresh views, the name field returns to its default text and any
     * typed tags are cleared.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if(popupWindow!=null && popupWindow.isShowing()) {
                hidePopupWindow();
                setPopupView();
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void hidePopupWindow() {
        try {
            PopupUtils.dismissPopUpWindow(popupWindow);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Hides the keyboard before dismissing, so the keyboard does not stay over the activity once
     * the popup is gone.
     */
    View.OnClickListener cancelPopupLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                CommonUIOperations.hideKeyboard(CreateNonBlankSurveyActivity.this);
                hidePopupWindow();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Validates the name, builds the copy request and calls createSurveyAPI. An invalid name keeps
     * the popup open with an error on the name field.
     */
    View.OnClickListener createSurveyPopupLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                CommonUIOperations.hideKeyboard(CreateNonBlankSurveyActivity.this);
                String surveyNameStr = surveyNamePopup.getText().toString();
                if (StringUtils.isValidName(surveyNameStr)) {
                    // Stays disabled until createSurveyAPI reaches a callback or finds no network,
                    // each of which re-enables it, so a second tap cannot post a duplicate
                    // request.
                    v.setClickable(false);
                    JSONObject request = new JSONObject();
                    request.put("gDriveEnabled", false);
                    request.put("name", surveyNameStr);
                    request.put("projectType", "survey");
                    request.put("surveyId", surveyId);
                    // Only createType differs between copying a template and copying an existing
                    // survey; the source id goes in "surveyId" either way.
                    request.put("createType", isTemplate ? "from_template" : "from_exist");
                    JSONArray tagsArray = getTagArr();
                    // getTagArr returns null for an empty field or on error. In that case the
                    // "tags" key is left out rather than sent as an empty array.
                    if (tagsArray != null) {
                        request.put("tags", tagsArray);
                    }
                    createSurveyAPI(request);
                } else {
                    surveyNamePopup.requestFocus();
                    // An empty name gets the empty-name message; any other rejected name gets the
                    // invalid-name message.
                    surveyNamePopup.setError(getResources().getString(StringUtils.isEmpty(surveyNameStr) ? R.string.empty_survey_name : R.string.invalid_filter_name));
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Splits the tags field on single spaces into objects with a "name" key, so "news sports"
     * yields [{"name":"news"},{"name":"sports"}]. split drops trailing empty pieces, but a doubled
     * or leading space produces an entry whose name is empty.
     */
    public JSONArray getTagArr() {
        try {
            String tagsStr = tagsPopup.getText().toString();
            if (!StringUtils.isEmpty(tagsStr)) {
                JSONArray tags = new JSONArray();
                List<String> items = new ArrayList<String>(Arrays.asList(tagsStr.split(" ")));
                for (int i = 0; i < items.size(); i++) {
                    JSONObject tag = new JSONObject();
                    tag.put("name", items.get(i));
                    tags.put(tag);
                }
                return tags;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * Posts the request to the create URL for the current portal and department, and
     * createSurveyCallback handles the reply. Without a connection it shows the no-network
     * snackbar and re-enables the create button instead.
     */
    public void createSurveyAPI(final JSONObject request) {
        try {
            String createSurveyUrl = ApiBuilder.INSTANCE.getCreateSurveyUrl(portalId, departmentId);
            VolleyJSONObjectCallback createSurveyCallback = new VolleyJSONObjectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // Set before the bad-ticket check, so any success callback makes back
                        // return RESULT_OK.
                        setSurveyCreated(true);
                        CommonUIOperations.hideKeyboard(CreateNonBlankSurveyActivity.this);
                        hidePopupWindow();
                        createSurveyButton.setClickable(true);
                        ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        // A bad ticket can arrive as a successful response body, so it is checked
                        // here as well as in onFailure. When found, the user is logged out instead
                        // of the builder opening.
                        if (!VolleyErrorHandler.isBadTicketError(response)) {
                            // The new survey's id and name come from the response, not from the
                            // popup, so the builder opens the copy rather than the source.
                            openBuilderActivity(response.optString("id", null), response.optString("name", null));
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
                        createSurveyButton.setClickable(true);
                        LoggerUtil.logException(error);
                        // The error is reduced to an int code that is both passed to showToast and
                        // tested for a bad ticket.
                        int errorCode = VolleyErrorHandler.getErrorMessage(error);
                        if (!VolleyErrorHandler.isBadTicketError(errorCode)) {
                            ToastUtils.showToast(CreateNonBlankSurveyActivity.this, errorCode);
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        } else {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };
            if (NetworkUtils.haveNetworkConnection(this)) {
                customProgressDialog = new CustomProgressDialog(CreateNonBlankSurveyActivity.this);
                new VolleyJSONObjectsRequest(Request.Method.POST, createSurveyUrl, request, createSurveyCallback, "createBlankSurvey");
            } else {
                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                SnackBarUtils.showNoNetworkSnackBar(this, createSurveyParent);
                createSurveyButton.setClickable(true);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Passes the builder the new survey's id and name, along with this screen's portal, department
     * and shared flag. This activity is not finished here, so it stays on the back stack.
     */
    public void openBuilderActivity(String surveyId, String surveyName) {
        try {
            CommonUIOperations.hideKeyboard(CreateNonBlankSurveyActivity.this);
            Intent builderActIntent = new Intent(CreateNonBlankSurveyActivity.this, SurveyBuilderActivity.class);
            builderActIntent.putExtra("portalId", portalId);
            builderActIntent.putExtra("departmentId", departmentId);
            builderActIntent.putExtra("surveyId", surveyId);
            builderActIntent.putExtra("surveyName", surveyName);
            builderActIntent.putExtra("isShared", isShared);
            startActivity(builderActIntent);
            CreateNonBlankSurveyActivity.this.overridePendingTransition(R.anim.summary_slide_in_right_to_left, R.anim.hold);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Inflates a fresh popup on each call after dismissing any existing one, then wires its cancel
     * and create buttons. The name field is prefilled with the source name, a space and the suffix
     * string, and the cursor is placed right after the source name.
     */
    public void setPopupWindow() {
        try {
            hidePopupWindow();
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.create_survey_popup, null, false);
            surveyNamePopup = (CustomEditText) popupView.findViewById(R.id.survey_name);
            surveyNamePopup.setText(surveyName+" "+getResources().getString(R.string.survey_name_suffix));
            // Skipped for an empty name, which leaves the cursor where setText put it.
            if(!StringUtils.isEmpty(surveyName)) {
                surveyNamePopup.setSelection(surveyName.length());
            }
            tagsPopup = (CustomEditText) popupView.findViewById(R.id.tags);
            cancelButton = popupView.findViewById(R.id.cancel_button);
            cancelButton.setOnClickListener(cancelPopupLis);
            createSurveyButton = popupView.findViewById(R.id.create_survey_button);
            createSurveyButton.setOnClickListener(createSurveyPopupLis);
            // Only builds the window around popupView; setPopupView shows it.
            popupWindow = PopupUtils.getPopupWindow(this, popupView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Creates the progress dialog and copies the intent extras into fields, which everything later
     * reads.
     */
    public void initValues() {
        try {
            customProgressDialog = new CustomProgressDialog(CreateNonBlankSurveyActivity.this);
            getIntentData();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Missing extras fall back to false, 0 or null. A null id is passed on as null to the URL
     * builders.
     */
    public void getIntentData() {
        try {
            Intent receivedIntent = getIntent();
            isTemplate = receivedIntent.getBooleanExtra("is_template", false);
            category = receivedIntent.getStringExtra("category");
            surveyId = receivedIntent.getStringExtra("surveyId");
            surveyName = receivedIntent.getStringExtra("surveyName");
            pageCount = receivedIntent.getIntExtra("page_count", 0);
            isShared = receivedIntent.getBooleanExtra("isShared", false);
            questionCount = receivedIntent.getIntExtra("question_count", 0);
            portalId = receivedIntent.getStringExtra("portalId");
            departmentId = receivedIntent.getStringExtra("departmentId");
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Needs setContentView and getIntentData to have run first, because it looks up views in the
     * layout and initToolbar reads category. The list starts with a null adapter until
     * initializeAdapter sets one.
     */
    public void initViews() {
        try {
            initToolbar();
            layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            createSurveyParent = findViewById(R.id.create_template_survey_layout);
            categoryNameView = (CustomTextView) findViewById(R.id.category_name);
            surveyNameView = (CustomTextView) findViewById(R.id.survey_name);
            pagesAndQnsCount = (CustomTextView) findViewById(R.id.pages_and_qns_count);
            previewSurvey = findViewById(R.id.preview_survey);
            previewSurvey.setOnClickListener(previewSurveyListener);
            selectSurvey = findViewById(R.id.select_survey);
            selectSurvey.setOnClickListener(selectSurveyListener);
            listView = (PinnedSectionListView) findViewById(R.id.pinned_listview);
            listView.setAdapter(null);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public JSONObject getTemplateResponse() {
        return templateResponse;
    }

    /**
     * Applies the fetched survey object by updating the page and question counts and the header
     * text. It then rebuilds the list from "survey_sample", an array holding one array of question
     * objects per page.
     */
    public void setTemplateResponse(JSONObject templateResponse) {
        try {
            this.templateResponse = templateResponse;
            // optInt yields 0 for a missing key, so an absent count displays as zero.
            pageCount = templateResponse.optInt("pages");
            questionCount = templateResponse.optInt("questions");
            if (pageCount <= 0) {
                pageCount = 0;
            }
            if (questionCount <= 0) {
                questionCount = 0;
            }
            // The singular word is used only for exactly one. For example, 1 page and 5 questions
            // shows "1 " plus the singular page string, a comma, then "5 " plus the plural
            // question string.
            String pageCountText = pageCount + " " + getResources().getString(pageCount == 1 ? R.string.page_single : R.string.page_plural);
            String questionCountText = questionCount + " " + getResources().getString(questionCount == 1 ? R.string.question_single : R.string.question_plural);
            pagesAndQnsCount.setText(pageCountText + ", " + questionCountText);
            categoryNameView.setText(category);
            surveyNameView.setText(surveyName);
            // getJSONArray throws if "survey_sample" is missing, and the catch below handles it.
            // By then the header is already updated, and the previous list stays.
            initializeAdapter(templateResponse.getJSONArray("survey_sample"));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fetches the source survey object by id and passes a valid response to setTemplateResponse.
     * Failures show a toast, and a bad ticket in either callback logs the user out.
     */
    public void getSurveyObjectAPI() {
        try {
            String getSurveyTemplateUrl = ApiBuilder.INSTANCE.getSurveyTemplateUrl(surveyId);
            VolleyJSONObjectCallback getTemplateCallback = new VolleyJSONObjectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (!VolleyErrorHandler.isBadTicketError(response)) {
                            try {
                                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                                setTemplateResponse(response);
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
                    try {
                        ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        LoggerUtil.logException(error);
                        int errorCode = VolleyErrorHandler.getErrorMessage(error);
                        if (!VolleyErrorHandler.isBadTicketError(errorCode)) {
                            ToastUtils.showToast(CreateNonBlankSurveyActivity.this, errorCode);
                        } else {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        }
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };
            if (NetworkUtils.haveNetworkConnection(this)) {
                new VolleyJSONObjectsRequest(Request.Method.GET,getSurveyTemplateUrl, null, getTemplateCallback, "surveyObject");
            } else {
                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                SnackBarUtils.showNoNetworkSnackBar(this, createSurveyParent);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Opens the source survey's preview in WebViewActivity, titled with the survey's name.
     * isTemplate, the ids and the portal and department all go to the preview URL builder.
     */
    View.OnClickListener previewSurveyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent webViewIntent = new Intent(CreateNonBlankSurveyActivity.this, WebViewActivity.class);
                webViewIntent.putExtra("url", ApiBuilder.INSTANCE.getSurveyTemplatePreviewUrl(isTemplate, surveyId, portalId, departmentId));
                webViewIntent.putExtra("title", surveyName);
                startActivity(webViewIntent);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    View.OnClickListener selectSurveyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                setPopupView();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * setPopupWindow must come first because it creates the popupView and popupWindow handed to
     * showPopupWithoutList.
     */
    void setPopupView() {
        try {
            // The popup is centred in the window of the shown "Select" view.
            setPopupWindow();
            PopupUtils.showPopupWithoutList(CreateNonBlankSurveyActivity.this, selectSurvey, getPopupWindow(), popupView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.survey_preview_select, menu);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            item.getItemId();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the default back handling so the activity always finishes with a result, RESULT_OK
     * only once a copy was created.
     */
    @Override
    public void onBackPressed() {
        try {
            previousActivity(isSurveyCreated());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public boolean isSurveyCreated() {
        return isSurveyCreated;
    }

    public void setSurveyCreated(boolean surveyCreated) {
        isSurveyCreated = surveyCreated;
    }

    /**
     * Sets the result with an empty intent, finishes, and applies the slide-out animation, so the
     * caller receives nothing beyond the result code.
     */
    public void previousActivity(boolean isCreated) {
        try {
            setResult(isCreated ? RESULT_OK : RESULT_CANCELED, new Intent());
            finish();
            this.overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Replaces the list's adapter with a FastScrollAdapter built from the given page arrays and
     * scrolls to the top. The null listener leaves rows without a click action, and -1 is passed
     * as the selected question.
     */
    public void initializeAdapter(JSONArray questionArr) {
        try {
            listView.setFastScrollEnabled(true);
            listView.setFastScrollAlwaysVisible(false);
            FastScrollAdapter adapter = new FastScrollAdapter(CreateNonBlankSurveyActivity.this, R.layout.select_question_message, R.id.question_message, questionArr, null, -1);
            listView.setAdapter(adapter);
            listView.setSelection(0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds section indexing for fast scroll on top of SimpleAdapter, with one section per page.
     */
    class FastScrollAdapter extends SimpleAdapter implements SectionIndexer {
        /**
         * Filled while the superclass constructor builds the rows. The value survives only because
         * this field has no initializer; an initializer would reset it after super() returns.
         */
        private Item[] sections;

        public FastScrollAdapter(Context context, int resource, int textViewResourceId, JSONArray questions, View.OnClickListener selectQuestionListener, int selectedQuestion) {
            super(context, resource, textViewResourceId, questions, selectQuestionListener, selectedQuestion);
        }

        /**
         * Called by setPagesAndQuestions with the page count before any section is added.
         */
        protected void prepareSections(int sectionsNumber) {
            try {
                sections = new Item[sectionsNumber];
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        protected void onSectionAdded(Item section, int sectionPosition) {
            try {
                sections[sectionPosition] = section;
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        public Item[] getSections() {
            return sections;
        }

        /**
         * Maps a section to its page-title row, and an index past the end is clamped to the last
         * page. With titles at rows 0 and 4, section 1 or higher returns 4.
         */
        public int getPositionForSection(int section) {
            try {
                if (section >= sections.length) {
                    section = sections.length - 1;
                }
                return sections[section].listPosition;
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return 0;
        }

        /**
         * Maps a row to its page index by reading that row's Item; positions past the end use the
         * last row.
         */
        public int getSectionForPosition(int position) {
            try {
                if (position >= getCount()) {
                    position = getCount() - 1;
                }
                return ((Item) getItem(position)).sectionPosition;
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return 0;
        }
    }

    /**
     * Flattens the page arrays into one list of Items. Each page contributes a pinned title row
     * followed by its question rows, or by one placeholder row when the page has no questions.
     */
    class SimpleAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {
        public Context context;
        JSONArray questions;
        View.OnClickListener selectQuestionListener;
        int selectedQuestion;

        public SimpleAdapter(Context context, int resource, int textViewResourceId, JSONArray questions, View.OnClickListener selectQuestionListener, int selectedQuestion) {
            super(context, resource, textViewResourceId);
            this.context = context;
            this.questions = questions;
            this.selectQuestionListener = selectQuestionListener;
            this.selectedQuestion = selectedQuestion;
            // Runs inside the constructor, so subclass overrides of prepareSections and
            // onSectionAdded are called before the subclass constructor body runs.
            setPagesAndQuestions(questions);
        }

        /**
         * Hook for subclasses that need the page count; it does nothing here.
         */
        protected void prepareSections(int sectionsNumber) {
        }

        protected void onSectionAdded(Item section, int sectionPosition) {
        }

        /**
         * For pages [[q,q,q],[]], rows are 0 title, 1 to 3 questions tagged 1 to 3, 4 title and 5
         * placeholder tagged -1. Rows 0 to 3 get sectionPosition 0 and rows 4 to 5 get 1.
         * questionTag keeps counting across pages, so numbering runs continuously through the
         * survey.
         */
        public void setPagesAndQuestions(JSONArray questionArr) {
            try {
                prepareSections(questionArr.length());
                int listPosition = 0;  //Index of position in the list (includes both pageTitle & questionMessages)
                int sectionPosition = 0;
                int questionTag = 0; //Number shown beside each question
                for (int page = 0; page < questionArr.length(); page++) {
                    Item pageTitle = new Item(Item.SECTION, "");
                    pageTitle.sectionPosition = sectionPosition;
                    pageTitle.listPosition = listPosition++;
                    onSectionAdded(pageTitle, sectionPosition);
                    add(pageTitle);
                    JSONArray eachPageArr = questionArr.getJSONArray(page);
                    int eachPageSize = eachPageArr.length();
                    if (eachPageSize > 0) {
                        for (int question = 0; question < eachPageSize; question++) {
                            // A malformed question is logged and skipped without advancing
                            // listPosition or the tag, so later rows keep consecutive positions
                            // and numbers.
                            try {
                                JSONObject eachQuestion = eachPageArr.getJSONObject(question);
                                Item questionItem = new Item(Item.ITEM, eachQuestion.optString("msg"));
                                questionItem.sectionPosition = sectionPosition;
                                questionItem.listPosition = listPosition++;
                                questionItem.qnTag = ++questionTag;
                                add(questionItem);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                        }
                    } else {
                        try {
                            Item middleDots = new Item(Item.ITEM, context.getResources().getString(R.string.no_questions_found));
                            middleDots.sectionPosition = sectionPosition;
                            middleDots.listPosition = listPosition++;
                            // The -1 marks the placeholder, so getView hides its number and greys
                            // its text.
                            middleDots.qnTag = -1;
                            add(middleDots);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                    // Advanced once per page, empty ones included, so section indices match page
                    // indices.
                    sectionPosition++;
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }

        /**
         * Inflates a new row view on every call rather than reusing convertView. Title rows show
         * the singular page string plus the one-based page number. Question rows show qnTag
         * followed by a period, then the rich-text message.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final Item item = getItem(position);
                if (item.type == Item.SECTION) {
                    View pageTitleView = inflator.inflate(R.layout.template_qn_page_title, null, false);
                    CustomTextView pageTitle = (CustomTextView) pageTitleView.findViewById(R.id.page_no);
                    String pageNumber = StringUtils.decodeSpecialChars(context.getResources().getString(R.string.page_single) + " " + (item.sectionPosition + 1));
                    pageTitle.setText(pageNumber);
                    return pageTitleView;
                } else {
                    View questionView = inflator.inflate(R.layout.template_question_message, null, false);
                    questionView.setOnClickListener(selectQuestionListener);
                    CustomTextView questionNumber = (CustomTextView) questionView.findViewById(R.id.question_number);
                    questionNumber.setText(item.qnTag + ".");
                    CustomTextView questionTextView = (CustomTextView) questionView.findViewById(R.id.question_message);
                    StringUtils.setRichTextMsg(questionTextView, item.questionName);
                    if (item.qnTag == -1) {
                        questionNumber.setVisibility(View.GONE);
                        questionTextView.setTextColor(context.getResources().getColor(R.color.edit_text_inactive));
                    } else {
                        questionNumber.setVisibility(View.VISIBLE);
                    }
                    return questionView;
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return null;
        }

        /**
         * Returns Item.ITEM (0) or Item.SECTION (1), which must stay below getViewTypeCount.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                Item item = getItem(position);
                return item.type;
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            return -1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Only page-title rows stick to the top while scrolling.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == Item.SECTION;
        }
    }

    /**
     * One list row, either a page title (SECTION) or a question or placeholder (ITEM), holding its
     * page index, row index and displayed number.
     */
    static class Item {

        public static final int ITEM = 0;
        public static final int SECTION = 1;
        public final int type;
        public String questionName;
        public int sectionPosition;
        public int listPosition;
        /**
         * Running question number starting at 1, or -1 for the empty-page placeholder; title rows
         * leave it at 0.
         */
        public int qnTag;

        public Item(int type, String text) {
            this.type = type;
            questionName = text;
        }

        /**
         * ArrayAdapter's default view binding shows toString, so this returns the question text;
         * title rows return an empty string.
         */
        public String toString() {
            return questionName;
        }
    }
}
