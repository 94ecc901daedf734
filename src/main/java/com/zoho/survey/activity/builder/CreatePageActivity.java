/*
 * An Android screen for creating or editing one survey page's name and description. An
 * insert-variable popup lists custom variables and questions, and tapping one inserts its
 * placeholder at the cursor of the chosen field. Saving sends a PUT when editing or a POST
 * otherwise. Deleting sends a DELETE after the user confirms, and each successful call hands a
 * result intent back to the caller. onCreate must run initData, then initViews, then
 * checkEditMode: intent parsing fills mode and pageInfo, and the views must exist before
 * checkEditMode copies pageInfo into them. The popup builders read the customVariables and
 * unTrashedQnsList fields that getIntentData fills.
 */
package com.zoho.survey.activity.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.common.view.view.CustomEditText;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.PopupUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.common.UIUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreatePageActivity extends BaseActivity {

    View createPageParent;
    Toolbar toolbar;
    CustomEditText pageName, pageDesc;
    /**
     * mode is "add" unless the intent supplies one, and only "edit" turns on edit mode. prePageId
     * is the page id used in the URL when not editing, and it is echoed back to the caller after a
     * save.
     */
    String mode, portalId, departmentId, surveyId, prePageId;
    /**
     * isPageSaved blocks a second save while one is in flight. It is set before the request and
     * cleared only when a failure is not an authentication error.
     */
    boolean isPageSaved, isShared, canDelete;
    CustomProgressDialog customProgressDialog;
    View contentView;
    View insertVariableView, insertVariableDescView, descNameCharCount;
    PopupWindow popupWindow;
    View popupView;
    LayoutInflater layoutInflater;
    /**
     * Tag values that mark which field receives a placeholder: 0 selects the name field, and any
     * other value selects the description field.
     */
    int zs_PAGE_NAME = 0, zs_PAGE_DESC = 1;
    ScrollView scrollView;
    /**
     * Stays null in add mode; it is parsed from the intent only when mode is "edit".
     */
    JSONObject pageInfo = null;
    /**
     * Both lists start empty, so the popup builders add no rows if the intent data cannot be
     * parsed.
     */
    List<JSONObject> unTrashedQnsList = new ArrayList<>();
    JSONArray customVariables = new JSONArray();

    /**
     * Reads the field type (0 or 1) from the tag that initViews set on the pressed button, then
     * builds and shows the popup for that type. toString() is used because the tag is stored as an
     * Integer object.
     */
    View.OnClickListener showPageInsVarPopupLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int type = Integer.parseInt(view.getTag().toString());
                setPopupView(type, pageName);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * setPopupWindow must run first, because getPopupWindow returns the field that it assigns. The
     * view passed in is the anchor the popup is shown against.
     */
    void setPopupView(int type, View view) {
        try {
            setPopupWindow(type);
            PopupUtils.showPopupWithoutListAtLoc(this, view, getPopupWindow(), popupView, true, false, true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shared by every selectable popup row. The R.id.type tag chooses the target field and the
     * plain tag holds the placeholder text, which is inserted at the target's selection start. For
     * example, a row tagged type 1 with "${Q-3}" puts that text at the description's cursor. The
     * popup is then dismissed.
     */
    View.OnClickListener addInsVarToPageNameLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                CustomEditText targetEditText = Integer.parseInt(view.getTag(R.id.type).toString()) == zs_PAGE_NAME ? pageName : pageDesc;
                targetEditText.getText().insert(targetEditText.getSelectionStart(), view.getTag().toString());
                hidePopupWindow();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    /**
     * Rebuilds the popup from scratch on every call. It dismisses any old window, inflates a new
     * layout and tags the URL-parameter entry with the field type. It then fills the
     * custom-variable and question sections, and each section's group is hidden when its layout
     * has no children after filling.
     */
    public void setPopupWindow(int type) {
        try {
            hidePopupWindow();
            popupView = layoutInflater.inflate(R.layout.insert_variable_layout, null, false);
            CustomTextView urlParamView = popupView.findViewById(R.id.url_param_name);
            urlParamView.setTag(R.id.type, type);
            urlParamView.setOnClickListener(addInsVarToPageNameLis);

            LinearLayout customVariablesLayout = popupView.findViewById(R.id.custom_variables_layout);
            addCVToInsVarView(customVariablesLayout, type);
            Group customVariablesGroup = popupView.findViewById(R.id.cus_var_group);
            customVariablesGroup.setVisibility(customVariablesLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            LinearLayout qnsLayout = popupView.findViewById(R.id.questions_layout);
            addQnsToInsVarView(qnsLayout, type);
            Group questionsGroup = popupView.findViewById(R.id.questions_group);
            questionsGroup.setVisibility(qnsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

            popupWindow = PopupUtils.getPopupWindowWrapped(this, popupView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Adds one row per custom variable and skips entries whose "trashed" flag is true. Passing
     * true makes the row title come from the variable's "name" instead of the question text.
     */
    void addCVToInsVarView(LinearLayout insVarQnsLayout, int type) {
        try {
            // Clearing first keeps repeated builds from adding duplicate rows.
            insVarQnsLayout.removeAllViews();
            for (int i = 0; i < customVariables.length(); i++) {
                JSONObject qnObj = customVariables.getJSONObject(i);
                if (qnObj.optBoolean("trashed")) continue;
                addQnToInsVarView(insVarQnsLayout, qnObj, type, true);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Types in DEMO_TYPE_QUESTIONS expand into one row per entry of their "fields" array. Types in
     * INSERT_VAR_UNSUPPORTED_TYPES get no row, and every other question gets one row. The try
     * surrounds the whole loop, so an exception stops it and keeps only the rows added so far.
     */
    void addQnsToInsVarView(LinearLayout insVarQnsLayout, int type) {
        try {
            insVarQnsLayout.removeAllViews();
            for (int i = 0; i < unTrashedQnsList.size(); i++) {
                JSONObject qnObj = unTrashedQnsList.get(i);
                String qnType = qnObj.optString("type");
                if (QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(qnType)) {
                    JSONArray fieldsArray = qnObj.optJSONArray("fields");
                    for (int j = 0; j < fieldsArray.length(); j++) {
                        addQnToInsVarView(insVarQnsLayout, fieldsArray.getJSONObject(j), type, false);
                    }
                } else if (QuestionConstants.Companion.getINSERT_VAR_UNSUPPORTED_TYPES().contains(qnType)) {
                    continue;
                } else {
                    addQnToInsVarView(insVarQnsLayout, unTrashedQnsList.get(i), type, false);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds one popup row from a question or variable. Types in INSERT_VAR_SUB_OPT_QNS become a
     * non-clickable bold header with a blank order number, and their "rows" are nested under it as
     * selectable sub-options. Every other type becomes a clickable row that shows its uniqueOrder.
     */
    void addQnToInsVarView(LinearLayout insVarQnsLayout, JSONObject qnObj, int type, boolean isCustomVariable) {
        try {
            String uniqueOrder = qnObj.optString("uniqueOrder");
            View rootView = layoutInflater.inflate(R.layout.insert_var_qn_item_layout, null, false);
            // Placeholder text inserted into the page field when this item is tapped
            rootView.setTag("${Q-" + uniqueOrder + "}");
            // addInsVarToPageNameLis reads this tag to pick the name or description field.
            rootView.setTag(R.id.type, type);
            CustomTextView qnUniqueOrderView = rootView.findViewById(R.id.qn_unique_order);
            CustomTextView qnTitleView = rootView.findViewById(R.id.qn_title);
            // Custom variables show their "name"; questions show their text through
            // StringUtils.getQuestionMsg.
            String qnTitle = isCustomVariable ? qnObj.optString("name") : StringUtils.getQuestionMsg(this, qnObj);
            if (QuestionConstants.Companion.getINSERT_VAR_SUB_OPT_QNS().contains(qnObj.optString("type"))) { // Only the rows of these questions are selectable.
                rootView.setClickable(false);
                // Clearing the listener makes tapping the header insert nothing; only the nested
                // rows can be chosen.
                rootView.setOnClickListener(null);
                qnUniqueOrderView.setText("");
                StringUtils.setRichTextMsg(qnTitleView, "<b>" + qnTitle + "</b>");
                JSONArray rowsArray = qnObj.optJSONArray("rows");
                // A sub-option question without a "rows" array shows only its bold header, with
                // nothing to pick.
                if (rowsArray != null) {
                    LinearLayout insertVarSubOptLayout = rootView.findViewById(R.id.sub_options_layout);
                    for (int i = 0; i < rowsArray.length(); i++) {
                        addSubOptionToInsVarView(insertVarSubOptLayout, rowsArray.getJSONObject(i), type, isCustomVariable);
                    }
                }
            } else {
                rootView.setClickable(true);
                rootView.setOnClickListener(addInsVarToPageNameLis);
                qnUniqueOrderView.setText(uniqueOrder);
                StringUtils.setRichTextMsg(qnTitleView, qnTitle);
            }
            insVarQnsLayout.addView(rootView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Builds one selectable sub-option row under a header. The row always gets the insert
     * listener, and its placeholder uses the row's own uniqueOrder, not the parent question's. The
     * order column is narrowed to a separate dimension so nested rows line up.
     */
    void addSubOptionToInsVarView(LinearLayout insertVarSubOptLayout, JSONObject qnObj, int type, boolean isCustomVariable) {
        try {
            String uniqueOrder = qnObj.optString("uniqueOrder");
            View rootView = layoutInflater.inflate(R.layout.insert_var_qn_item_layout, null, false);
            rootView.setTag("${Q-" + uniqueOrder + "}");
            rootView.setTag(R.id.type, type);
            rootView.setOnClickListener(addInsVarToPageNameLis);
            CustomTextView qnUniqueOrderView = rootView.findViewById(R.id.qn_unique_order);
            ViewGroup.LayoutParams layoutParams = qnUniqueOrderView.getLayoutParams();
            // getDimension returns pixels as a float, and the cast drops the fraction.
            layoutParams.width = (int) getResources().getDimension(R.dimen.ins_var_unique_order_size_sub_opt);
            qnUniqueOrderView.setLayoutParams(layoutParams);
            qnUniqueOrderView.setText(uniqueOrder);

            CustomTextView qnTitleView = rootView.findViewById(R.id.qn_title);
            StringUtils.setRichTextMsg(qnTitleView, isCustomVariable ? qnObj.optString("name") : StringUtils.getQuestionMsg(this, qnObj));
            insertVarSubOptLayout.addView(rootView);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Dismissal goes through PopupUtils with the current field, which is still null before any
     * popup has been built.
     */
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
     * setContentView runs outside the try, so the layout is in place before any init step looks up
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_page_layout);
        try {
            // initData comes first because the layout inflater it stores is needed later by the
            // popup, and the mode it parses decides what checkEditMode does.
            initData();
            initViews();
            checkEditMode();
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    public void initData() {
        try {
            getIntentData();
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Reads the launch extras, and mode defaults to "add" when absent. Each JSON extra is parsed
     * in its own try, so a failure in customVariables does not stop the questions from loading,
     * and the field keeps its empty default. If pageInfo parsing throws in edit mode, pageInfo
     * stays null.
     */
    public void getIntentData() {
        try {
            Intent intent = getIntent();
            mode = intent.hasExtra("mode") ? intent.getStringExtra("mode") : "add";
            portalId = intent.getStringExtra("portalId");
            departmentId = intent.getStringExtra("departmentId");
            surveyId = intent.getStringExtra("surveyId");
            prePageId = intent.getStringExtra("prepageid");
            isShared = intent.getBooleanExtra("isShared", false);
            canDelete = intent.getBooleanExtra("canDelete", false);
            try {
                customVariables = new JSONArray(intent.getStringExtra("customVariables"));
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            try {
                // The question array is turned into a list of objects so the popup code can index
                // it directly.
                unTrashedQnsList = CommonUIOperations.jsonArrayToJsonObjList(new JSONArray(intent.getStringExtra("untrashedQuestions")));
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
            if (isEditMode()) {
                pageInfo = new JSONObject(intent.getStringExtra("pageInfo"));
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * In add mode nothing is filled and the default create title stays.
     */
    public void checkEditMode() {
        try {
            if (isEditMode()) {
                setPageDetailsView(pageInfo);
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }


    /**
     * Sets the create title and an up arrow; setPageDetailsView replaces the title in edit mode.
     */
    void initToolbar() {
        try {
            toolbar = findViewById(R.id.tool_bar);
            toolbar.setTitle(getResources().getString(R.string.create_page));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Finds the views and wires both insert-variable buttons to the same listener. Their tags (0
     * for name, 1 for description) tell the listener which field to serve. Both edit texts use the
     * shared done-key listener.
     */
    public void initViews() {
        try {
            contentView = findViewById(android.R.id.content);
            createPageParent = findViewById(R.id.create_page_parent);
            scrollView = findViewById(R.id.page_scrollView);
            initToolbar();
            pageName = findViewById(R.id.page_name);
            pageName.setOnKeyListener(CommonUIOperations.doneKeyPressed);
            insertVariableView = findViewById(R.id.insert_variable);
            insertVariableView.setTag(zs_PAGE_NAME);
            insertVariableView.setOnClickListener(showPageInsVarPopupLis);
            insertVariableDescView = findViewById(R.id.insert_variable_desc);
            insertVariableDescView.setTag(zs_PAGE_DESC);
            insertVariableDescView.setOnClickListener(showPageInsVarPopupLis);
            descNameCharCount = findViewById(R.id.desc_name_char_count);
            descNameCharCount.setVisibility(View.VISIBLE);
            pageDesc = findViewById(R.id.desc_content);
            pageDesc.setOnKeyListener(CommonUIOperations.doneKeyPressed);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            if (isEditMode() && canDelete) {
                getMenuInflater().inflate(R.menu.edit_page_report, menu);
            } else {
                getMenuInflater().inflate(R.menu.create_page_report, menu);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
            getMenuInflater().inflate(R.menu.create_page_report, menu);
        }
        return true;
    }

    /**
     * Returns RESULT_CANCELED with an empty intent so the caller can tell a plain exit from a save
     * or delete. The keyboard is hidden first, and the screen slides down on close.
     */
    public void previousActivity() {
        try {
            CommonUIOperations.hideKeyboard(this);
            setResult(RESULT_CANCELED, new Intent());
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.action_settings:
                    return true;
                case R.id.delete_item:
                    deletePage();
                    break;
                case R.id.create_item:
                    createPage();
                    break;
                case android.R.id.home:
                    previousActivity();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the trimmed texts and returns the request body, or null to stop the save. A name
     * over 100 characters or a description over 5000 marks that field with an error. For example,
     * a 101-character name after trimming returns null with the title error shown. A null text
     * becomes an empty string.
     */
    JSONObject getPageBody() {
        try {
            String pageNameStr = pageName.getText() != null ? pageName.getText().toString().trim() : "";
            String pageDescStr = pageDesc.getText() != null ? pageDesc.getText().toString().trim() : "";

            if (pageNameStr.length() > 100) {
                showEditTextError(pageName, R.string.max_length_page_title_error, scrollView);
                return null;
            }
            if (pageDescStr.length() > 5000) {
                showEditTextError(pageDesc, R.string.max_length_page_desc_error, scrollView);
                return null;
            }

            JSONObject pageObj = new JSONObject();
            pageObj.put("name", pageName.getText() != null ? pageName.getText().toString().trim() : "");
            pageObj.put("description", pageDesc.getText() != null ? pageDesc.getText().toString().trim() : "");
            return pageObj;
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return null;
    }

    /**
     * Focuses the field, shows the error text on it and scrolls to the field's top so the message
     * is visible.
     */
    public void showEditTextError(CustomEditText editText, int resourceId, ScrollView scrollView) {
        try {
            editText.requestFocus();
            editText.setError(getResources().getString(resourceId));
            UIUtils.scrollToPos(scrollView, 0, editText.getTop());
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Stops early with a snackbar when offline, and when validation fails (getPageBody already
     * shows the error). The URL carries the existing page id from pageInfo in edit mode and
     * prePageId otherwise.
     */
    public void createPage() {
        try {
            CommonUIOperations.hideKeyboard(this);
            if (!NetworkUtils.haveNetworkConnection(CreatePageActivity.this)) {
                SnackBarUtils.showNoNetworkSnackBar(this, createPageParent);
                return;
            }

            JSONObject pageObj = getPageBody();
            if (pageObj == null) return;

            String pageUrl = ApiBuilder.INSTANCE.getPageUrl(isShared, portalId, departmentId, surveyId, isEditMode(), isEditMode() ? pageInfo.optString("id") : prePageId);
            savePageApi(pageUrl, pageObj);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Asks for confirmation before deleting, and only the positive button runs deleteAlertLis.
     * Offline, only the no-network snackbar appears and no dialog is built. The button colours are
     * set after show().
     */
    public void deletePage() {
        try {
            CommonUIOperations.hideKeyboard(this);
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            if (!NetworkUtils.haveNetworkConnection(CreatePageActivity.this)) {
                SnackBarUtils.showNoNetworkSnackBar(this, createPageParent);
            } else {
                ad.setTitle("");
                ad.setMessage(getResources().getString(R.string.are_you_sure_delete));
                ad.setNegativeButton(getResources().getString(R.string.alert_cancel), null);
                ad.setPositiveButton(getResources().getString(R.string.alert_delete), deleteAlertLis);
                AlertDialog dialog = ad.create();
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CommonUIOperations.getColorFromAttrStyleable(ZSurveyDelegate.Companion.getInstance(), 3));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.default_text));
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }

    }

    /**
     * Builds the same page URL as a save and sends the DELETE, then closes the confirmation
     * dialog.
     */
    DialogInterface.OnClickListener deleteAlertLis = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                String pageUrl = ApiBuilder.INSTANCE.getPageUrl(isShared, portalId, departmentId, surveyId, isEditMode(), isEditMode() ? pageInfo.optString("id") : prePageId);
                deletePageAPI(pageUrl);
                dialog.dismiss();
            } catch (Exception ex) {
                LoggerUtil.logException(ex);
            }
        }
    };

    /**
     * Saves the page and hands the result back. PUT is used in edit mode and POST otherwise, and
     * isPageSaved drops any call made while a save is pending. On success the caller receives
     * RESULT_OK with the server's response JSON as "pageInfo" plus "prepageid". On an
     * authentication failure the user is logged out and the flag stays set. Any other failure
     * shows a toast and clears the flag, so the user can try again.
     */
    public void savePageApi(String pageURL, JSONObject pageObj) {
        try {
            if (!isPageSaved) {
                isPageSaved = true;
                customProgressDialog = new CustomProgressDialog(this);
                VolleyJSONObjectCallback vJsonCallback = new VolleyJSONObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject responseObj) {
                        try {
                            ProgressDialogUtils.dismissDialog(customProgressDialog);
                            Intent intent = new Intent();
                            try {
                                // The extras sit in their own try so a failure there still returns
                                // RESULT_OK and closes the screen.
                                intent.putExtra("pageInfo", responseObj.toString());
                                intent.putExtra("prepageid", prePageId);
                            } catch (Exception e) {
                                LoggerUtil.logException(e);
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                            overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        try {
                            LoggerUtil.logException(error);
                            int errorMessage = VolleyErrorHandler.getErrorMessage(error);
                            if (VolleyErrorHandler.isBadTicketError(errorMessage)) {
                                AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                                return;
                            }
                            ToastUtils.showToast(CreatePageActivity.this, errorMessage);
                            isPageSaved = false;

                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    }
                };
                // The analytics event is recorded before the request is built, so it is logged
                // even if the save then fails.
                addSavePageJAEvent(pageURL, pageObj);
                new VolleyJSONObjectsRequest(isEditMode() ? Request.Method.PUT : Request.Method.POST, pageURL, pageObj, vJsonCallback, "saveFilter");
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }

    }

    /**
     * Records the save URL and the request body as one analytics event.
     */
    void addSavePageJAEvent(String pageURL, JSONObject pageObj) {
        try {
            HashMap jaEventMap = new HashMap<>();
            jaEventMap.put("url", pageURL);
            jaEventMap.put("requestBody", pageObj);
            JAnalyticsUtil.trackEvent("v2_save_page", "v2_Page", jaEventMap);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Only the exact value "edit" counts; a null mode means add.
     */
    public boolean isEditMode() {
        try {
            return mode != null && mode.equals("edit");
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return false;
    }

    /**
     * Back behaves like the toolbar's up arrow and returns RESULT_CANCELED.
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
     * Sends the DELETE with no body. Unlike a save, it has no in-flight flag. On success the
     * caller receives RESULT_OK with "isDelete" true and the page JSON that was passed in, so it
     * can remove that page. On an authentication failure the user is logged out; any other failure
     * shows a toast.
     */
    public void deletePageAPI(String pageURL) {
        try {
            customProgressDialog = new CustomProgressDialog(this);
            VolleyJSONObjectCallback vJsonCallback = new VolleyJSONObjectCallback() {
                @Override
                public void onSuccess(JSONObject responseObj) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("isDelete", true);
                        intent.putExtra("pageInfo", pageInfo.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                        ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    try {
                        LoggerUtil.logException(error);
                        int errorMessage = VolleyErrorHandler.getErrorMessage(error);
                        if (VolleyErrorHandler.isBadTicketError(errorMessage)) {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                            return;
                        }
                        ToastUtils.showToast(CreatePageActivity.this, errorMessage);

                        ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };
            addDeletePageJAEvent(pageURL);
            new VolleyJSONObjectsRequest(Request.Method.DELETE, pageURL, null, vJsonCallback, "deletePage");
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Records the delete URL as an analytics event.
     */
    void addDeletePageJAEvent(String pageURL) {
        try {
            HashMap<String, String> jaEventMap = new HashMap<>();
            jaEventMap.put("url", pageURL);
            JAnalyticsUtil.trackEvent("v2_delete_page", "v2_Page", jaEventMap);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Fills the form for editing. It retitles the toolbar, decodes special characters in the
     * stored name and description and puts the cursor in the name field. It then makes the content
     * view visible.
     */
    public void setPageDetailsView(JSONObject pageInfo) {
        try {
            toolbar.setTitle(getResources().getString(R.string.update_page));
            pageName.setText(StringUtils.decodeSpecialChars(pageInfo.optString("name", "")));
            pageDesc.setText(StringUtils.decodeSpecialChars(pageInfo.optString("description", "")));
            CommonUIOperations.setCursorAndFocus(pageName);
            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
            getContentView().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
