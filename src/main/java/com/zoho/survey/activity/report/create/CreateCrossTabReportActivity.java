/*
 * Builds and edits a cross-tab report, which pairs a source question with a compare question, from
 * the survey's question list held in SurveyConstants.questionsList. onCreate reads the intent
 * extras and views; in edit mode it hides the content and fetches the saved report. Each onStart
 * rebuilds two parallel lists from the qualifying questions and binds one adapter to both
 * spinners. Save sends the name and the two picked question ids by POST, or by PUT when a reportId
 * exists. Delete confirms in a dialog, then sends a DELETE. Each network result finishes the
 * screen with RESULT_OK, except where the server reports a bad ticket, which logs the user out.
 */
package com.zoho.survey.activity.report.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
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
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.core.util.constants.SurveyConstants;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.callback.volley.VolleyStringCallback;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.common.ReportsUtil;
import com.zoho.survey.util.common.UIUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;
import com.zoho.survey.util.volley.VolleyStringRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateCrossTabReportActivity extends BaseActivity {
	/**
	 * Application context, used only to build the spinner adapter.
	 */
	Context context;
	/**
	 * Each request method creates a fresh dialog here, and its callbacks dismiss whichever
	 * instance the field holds at that moment.
	 */
	CustomProgressDialog customProgressDialog;
	ScrollView scrollView;
	CustomEditText reportName;
	/**
	 * Both spinners share this one adapter, so a position in either spinner is the same index into
	 * questionIdsList and questionsList.
	 */
	CustomArrayAdapter questionsListAdapter;
	Spinner srcQnsListSpinner, cmpQnsListSpinner;
	CustomTextView blankText, reportNameCharCount;
	ImageView blankImage;
	View blankStateParent;
	Toolbar toolbar;
	View contentView;
	String portalId;
	/**
	 * Null when the intent carries no "reportId". Save uses it to choose PUT over POST, and the
	 * info and delete URLs are built from it.
	 */
	String reportId;
	String departmentId;
	String surveyId;
	String zsShareId;
	String mode;
	boolean isShared;
	View createReportParent;
	ReportsUtil reportsUtil;
	/**
	 * Set on the first save attempt and never cleared, so repeated taps on create send at most one
	 * save request.
	 */
	boolean isReportSaved = false;
	/**
	 * Refreshes the remaining-character label on every edit of the report name, so the counter
	 * follows typing and text set in code.
	 */
	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				reportNameCharCount.setText(StringUtils.getCharCountRemaining(CreateCrossTabReportActivity.this, reportName));
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
        }

        public void afterTextChanged(Editable s) {}
    };
	/**
	 * Hides the keyboard when a spinner is touched. It returns false so the spinner still gets the
	 * touch and opens its dropdown.
	 */
	View.OnTouchListener selectQuestionListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			try {
				CommonUIOperations.hideKeyboard(CreateCrossTabReportActivity.this);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
			return false;
		}
	};
	/**
	 * Parallel to questionIdsList: index i holds the question text shown in the spinners, and the
	 * same index in questionIdsList holds that question's id.
	 */
	private ArrayList<String> questionsList = new ArrayList<>();
	private ArrayList<String> questionIdsList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_crosstab_report_layout);
		try {
			// initData must come first, because checkEditMode reads mode and reportId. initViews
			// must also run before checkEditMode, which hides contentView.
			initData();
			initViews();
			checkEditMode();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	void initViews() {
		try {
			// The window's content root. It is hidden while an edit-mode report loads and shown
			// again once its data is applied.
			contentView = findViewById(android.R.id.content);
			initToolbar();
			createReportParent = findViewById(R.id.create_cross_tab_report_layout);
			reportNameCharCount = (CustomTextView) findViewById(R.id.report_name_char_count);
			scrollView = (ScrollView) findViewById(R.id.scroll_view);
			blankStateParent = findViewById(R.id.blank_state_parent);
			blankImage = (ImageView) findViewById(R.id.blank_state_image);
			blankText = (CustomTextView) findViewById(R.id.empty_survey_list);
			// The blank state only appears when fewer than two questions qualify, so its text
			// always explains that lack.
			blankText.setText(getResources().getString(R.string.no_qn_for_crosstab));
			srcQnsListSpinner = (Spinner) findViewById(R.id.crosstab_source_qn);
			cmpQnsListSpinner = (Spinner) findViewById(R.id.crosstab_compare_qn);
			reportName = (CustomEditText) findViewById(R.id.report_name);
			// Beyond the shared key and touch handlers, the watcher keeps the character counter in
			// step with the name field.
			reportName.setOnKeyListener(CommonUIOperations.doneKeyPressed);
			reportName.addTextChangedListener(mTextEditorWatcher);
			reportName.setOnTouchListener(CommonUIOperations.showCursor);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	void initData() {
		try {
			context = getApplicationContext();
			reportsUtil = new ReportsUtil(this);
			Intent intent = getIntent();
			surveyId = intent.getStringExtra("surveyId");
			zsShareId = intent.getStringExtra("zsShareId");
			departmentId = intent.getStringExtra("departmentId");
			portalId = intent.getStringExtra("portalId");
			isShared = intent.getBooleanExtra("isShared", false);
			reportId = intent.hasExtra("reportId") ? intent.getStringExtra("reportId") : null;
			// A missing "mode" extra means add. Only the exact value "edit" turns edit mode on.
			mode = intent.hasExtra("mode") ? intent.getStringExtra("mode") : "add";
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public boolean isEditMode() {
		try {
			// Checks for null before equals, so a null mode counts as add mode rather than
			// throwing.
			return mode != null && mode.equals("edit");
		} catch (Exception e) {
			LoggerUtil.logException(e);
			return false;
		}
	}

	void initToolbar() {
		try {
			toolbar = (Toolbar) findViewById(R.id.tool_bar);
			toolbar.setTitle(getResources().getString(R.string.create_crosstab_report));
			setSupportActionBar(toolbar);
			// The up arrow arrives in onOptionsItemSelected as android.R.id.home, which routes it
			// to previousActivity.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public void checkEditMode() {
		try {
			if (isEditMode()) {
				// The form stays hidden until getCrossTabInfoAPI succeeds. Its callback fills the
				// fields and makes the content visible again; a failure leaves it hidden.
				getContentView().setVisibility(View.GONE);
				customProgressDialog = new CustomProgressDialog(this);
				getCrossTabInfoAPI();
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public View getContentView() {
		return contentView;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int menuId = R.menu.create_filter_report;
		try {
			// Edit mode inflates the menu that offers delete; add mode inflates the create menu.
			// If anything throws, the create menu is used as a fallback.
			menuId = isEditMode() ? R.menu.edit_filter_report : R.menu.create_filter_report;
			getMenuInflater().inflate(menuId, menu);
		} catch (Exception e) {
			LoggerUtil.logException(e);
			getMenuInflater().inflate(R.menu.create_filter_report, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Settings and home return true at once. Create and delete break out, so their result
			// comes from super.onOptionsItemSelected.
			switch (item.getItemId()) {
				case R.id.action_settings:
					return true;
				case android.R.id.home:
					previousActivity();
					return true;
				case R.id.create_item:
					createCrossTabReport();
					break;
				case R.id.delete_item:
					deleteReport();
					break;
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs only after the user confirms in the dialog built by deleteReport.
	 */
	public void deleteReportAPI() {
		try {
			customProgressDialog = new CustomProgressDialog(this);
			VolleyStringCallback volleyStringCallback = new VolleyStringCallback() {
				public void onSuccess(String response) {
					try {
						Intent intent = new Intent();
						intent.putExtra("isDelete", true);
						// Sends back the reportId taken from the launching intent, together with
						// isDelete, so the caller can tell which report was removed.
						intent.putExtra("reportId", getIntent().getStringExtra("reportId"));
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
						// The Volley error becomes a code. A bad-ticket code logs the user out;
						// any other code is shown as a toast and closes the dialog.
						int errorCode = VolleyErrorHandler.getErrorMessage(error);
						if (VolleyErrorHandler.isBadTicketError(errorCode)) {
							AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
						} else {
							ToastUtils.showToast(CreateCrossTabReportActivity.this, errorCode);
							ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        }
					} catch (Exception e) {
						LoggerUtil.logException(e);
                    }
				}
			};
			// The same per-report URL that getCrossTabInfoAPI reads is used here with DELETE.
			String requestUrl = ApiBuilder.INSTANCE.getSurveyCrossTabReportUrl(isShared, portalId, departmentId, surveyId, reportId);
			addDeleteReportJAEvent(requestUrl);
			new VolleyStringRequest(Request.Method.DELETE, requestUrl, volleyStringCallback, "deleteCrosstabReport");
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Records the delete URL under a fixed event and screen name for analytics.
	 */
	void addDeleteReportJAEvent(String requestUrl){
		try{
			HashMap<String, String> map = new HashMap<>();
			map.put("url", requestUrl);
			String eventName = "v2_delete_crosstab_report";
			String screenName = "v2_report_view";
			JAnalyticsUtil.trackEvent(eventName, screenName, map);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public void deleteReport() {
		try {
			CommonUIOperations.hideKeyboard(this);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// Without a connection no dialog is shown; a no-network snackbar on the form appears
			// instead.
			boolean isConnected = NetworkUtils.haveNetworkConnection(this);
			if (isConnected) {
				alertDialogBuilder.setTitle("");
				alertDialogBuilder
						.setMessage(getResources().getString(R.string.are_you_sure_delete))
						.setNegativeButton(getResources().getString(R.string.alert_cancel), null)
						.setPositiveButton(getResources().getString(R.string.alert_delete), deleteAlertLis);
				AlertDialog alert11 = alertDialogBuilder.create();
				alert11.show();
				// AlertDialog creates its buttons only when it is shown, so they are recoloured
				// after show().
				Button positive = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
				positive.setTextColor(CommonUIOperations.getColorFromAttrStyleable(ZSurveyDelegate.Companion.getInstance(), 3));
				Button negative = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
				negative.setTextColor(getResources().getColor(R.color.default_text));
			} else {
				SnackBarUtils.showNoNetworkSnackBar(this, createReportParent);
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Starts the DELETE request before dismissing the confirmation dialog.
	 */
	DialogInterface.OnClickListener deleteAlertLis = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			try {
				deleteReportAPI();
				dialog.dismiss();
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	};

	@Override
	protected void onStart() {
		try {
			// Runs on every start, not only the first, so the spinners follow any change to the
			// shared question list while the screen was stopped.
			setCrossTabQns();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		super.onStart();
	}

	public void setCrossTabQns() {
		try {
			// Parses the string form of the shared list into a new JSONArray, so the loop below
			// reads a separate copy.
			JSONArray qnsList = new JSONArray(SurveyConstants.questionsList.toString());
			// The selected positions are read before the rebuild, because the new adapter and
			// setAdapter's selection of index 1 replace them. Each is turned into an id while the
			// old list is still in place.
			int srcPos = srcQnsListSpinner.getSelectedItemPosition();
			int cmpPos = cmpQnsListSpinner.getSelectedItemPosition();
			String srcId = (questionsListAdapter != null && srcPos >= 0 && srcPos < questionIdsList.size()) ? questionIdsList.get(srcPos) : null;
			String cmpId = (questionsListAdapter != null && cmpPos >= 0 && cmpPos < questionIdsList.size()) ? questionIdsList.get(cmpPos) : null;
			// After the rebuild a kept id can move. For example, if source id "q7" was at position
			// 3 and is now at 2, the code below selects 2.
			setQuestionsList(qnsList);
			setAdapter();
			// Selections made earlier in this screen's life are kept across restarts.
			if (srcId != null && questionIdsList.contains(srcId)) {
				srcQnsListSpinner.setSelection(questionIdsList.indexOf(srcId));
			}
			if (cmpId != null && questionIdsList.contains(cmpId)) {
				cmpQnsListSpinner.setSelection(questionIdsList.indexOf(cmpId));
			}
			// Touch listeners are attached on every start; each call replaces the spinner's single
			// listener rather than adding one more.
			setSpinnerListeners();
			showHideErrorMsg();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public void showHideErrorMsg() {
		try {
			// A cross tab needs two different questions. With 0 or 1 qualifying question the form
			// is replaced by the blank state.
			if (questionsList.size() < 2) {
				CommonUIOperations.hideKeyboard(this);
				blankStateParent.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			} else {
				scrollView.setVisibility(View.VISIBLE);
				blankStateParent.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public void setAdapter() {
		try {
			// A new adapter over the same questionsList object, bound to both spinners so their
			// positions line up.
			questionsListAdapter = new CustomArrayAdapter(context, R.layout.question_condition_spinner_item_prompt, questionsList);
			questionsListAdapter.notifyDataSetChanged();
			srcQnsListSpinner.setAdapter(questionsListAdapter);
			cmpQnsListSpinner.setAdapter(questionsListAdapter);
			// Gives the compare spinner a different default from the source, which starts at 0, so
			// that with two or more questions the defaults already pass the same-question check.
			cmpQnsListSpinner.setSelection(1);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public void setSpinnerListeners() {
		try {
			srcQnsListSpinner.setOnTouchListener(selectQuestionListener);
			cmpQnsListSpinner.setOnTouchListener(selectQuestionListener);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public void setQuestionsList(JSONArray qnsList) {
		try {
			questionIdsList.clear();
			questionsList.clear();
			// Both lists are cleared first and then filled in step, so index i always matches
			// across them.
			for (int questionCount = 0; questionCount < qnsList.length(); questionCount++) {
				JSONObject questionObject = qnsList.getJSONObject(questionCount);
				String questionType = questionObject.getString("type");
				// Keeps types listed in the multiple-choice set but drops Slider, even though
				// Slider belongs to that set. Questions of other types get no spinner entry.
				if (QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(questionType)
						&& !questionType.equals(QuestionType.Slider.INSTANCE.getType())) {
						questionIdsList.add(questionObject.getString("id"));
						questionsList.add(questionObject.getString("msg"));
				}
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public void previousActivity() {
		try {
			CommonUIOperations.hideKeyboard(this);
			// Hides the keyboard before leaving, then uses the framework's back handling and a
			// slide-down exit animation.
			super.onBackPressed();
			overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			previousActivity();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public void createCrossTabReport() {
		try {
			// Checks run in order: at least two questions, a valid name, two different positions,
			// then a network connection. Only when all pass is a save sent.
			if (questionsList.size() > 1) {
				String rptName = reportName.getText().toString();
				if (StringUtils.isValidName(rptName)) {
					// Positions index the same list, so equal positions mean the same question.
					// That case shows an alert instead of saving.
					if (srcQnsListSpinner.getSelectedItemPosition() != cmpQnsListSpinner.getSelectedItemPosition()) {
						CommonUIOperations.hideKeyboard(this);
						boolean isConnected = NetworkUtils.haveNetworkConnection(this);
						if (isConnected) {
							saveCrossTabReportAPI(surveyId, zsShareId);
						} else {
							SnackBarUtils.showNoNetworkSnackBar(this, createReportParent);
						}
					} else {
						CommonUIOperations.hideKeyboard(this);
						String title = getResources().getString(R.string.ct_same_qn_selected);
						String errorMessage = getResources().getString(R.string.ct_same_qn_selected_desc);
						CommonUIOperations.showAlert(title, errorMessage, this);
					}
				} else {
					CommonUIOperations.hideKeyboard(this);
					// An empty name gets the empty-name message; any other rejected name gets the
					// invalid-name message. The form then scrolls to the top so the error is in
					// view.
					reportName.setError(getResources().getString((StringUtils.isEmpty(rptName)) ? R.string.empty_report_name : R.string.invalid_report_name));
					UIUtils.scrollToTop(scrollView);
				}
			} else {
				// With fewer than two questions, create just closes the screen with RESULT_OK and
				// no report extras.
				CommonUIOperations.hideKeyboard(this);
				Intent intent = new Intent(this, ReportsActivity.class);
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public void saveCrossTabReportAPI(String surveyId, String zsShareId) {
		try {
			// After the flag is set, a later call does nothing, even if the first request failed.
			if (!isReportSaved) {
				isReportSaved = true;
				customProgressDialog = new CustomProgressDialog(this);
				VolleyJSONObjectCallback volleyJSONObjectCallback = new VolleyJSONObjectCallback() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						try {
							ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
							// A success body can still signal a bad ticket. That leads to logout
							// instead of returning the new report's id and name.
							if (!VolleyErrorHandler.isBadTicketError(jsonObject)) {
								try {
									Intent openReportIntent = new Intent(CreateCrossTabReportActivity.this, ReportsActivity.class);
									// The saved report's id and name go back to the caller as
									// viewId and viewName.
									openReportIntent.putExtra("viewId", jsonObject.getString("id"));
									openReportIntent.putExtra("viewName", jsonObject.getString("name"));
									setResult(RESULT_OK, openReportIntent);
									finish();
									overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
								} catch (Exception e) {
									LoggerUtil.logException(e);
								}
							} else
								AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
						} catch (Exception e) {
							LoggerUtil.logException(e);
						}
					}

					@Override
					public void onFailure(VolleyError error) {
						try {
							LoggerUtil.logException(error);
							ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
							int errorCode = VolleyErrorHandler.getErrorMessage(error);
							if (VolleyErrorHandler.isBadTicketError(errorCode)) {
								AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
							} else {
								ToastUtils.showToast(CreateCrossTabReportActivity.this, errorCode);
								// For failures other than a bad ticket, the screen shows a toast
								// and then closes with RESULT_OK and no report extras.
								openReportsActivity();
							}
						} catch (Exception e) {
							LoggerUtil.logException(e);
						}
					}
				};
				String url = ApiBuilder.INSTANCE.getSurveyCrossTabReportsListUrl(isShared, portalId, departmentId, surveyId);
				// With reportId "r1" the request is a PUT to listUrl + "/r1". With no reportId it
				// is a POST to listUrl itself.
				url = (reportId != null) ? url + "/" + reportId : url;
				int requestMethod = (reportId != null) ? Request.Method.PUT : Request.Method.POST;
				JSONObject jsonObject = getPayload();
				addCreateReportJAEvent(url, jsonObject);
				new VolleyJSONObjectsRequest(requestMethod, url, jsonObject, volleyJSONObjectCallback, "saveCrossTabReport");
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	void addCreateReportJAEvent(String requestUrl, JSONObject requestBody) {
		try {
			HashMap<String, String> map = new HashMap<>();
			map.put("url", requestUrl);
			// The JSON body is turned into a string because the analytics map holds only string
			// values.
			map.put("requestBody", requestBody + "");
			map.put("position", "3");
			String eventName = "v2_create_crosstab_report";
			String screenName = "v2_report_view";
			JAnalyticsUtil.trackEvent(eventName, screenName, map);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}

	}

	void openReportsActivity(){
		try{
			Intent intent = new Intent(this, ReportsActivity.class);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Sends the trimmed name plus the ids at each spinner's position. If any step throws, the
	 * fields put so far are still returned.
	 */
	public JSONObject getPayload() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", StringUtils.getTrimmedText(reportName.getText().toString()));
			// The source spinner gives the row question and the compare spinner the column. For
			// example, source position 2 sends rowId = questionIdsList.get(2).
			jsonObject.put("rowId", questionIdsList.get(srcQnsListSpinner.getSelectedItemPosition()));
			jsonObject.put("columnId", questionIdsList.get(cmpQnsListSpinner.getSelectedItemPosition()));
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return jsonObject;
	}

	public void getCrossTabInfoAPI() {
		try {
			VolleyJSONObjectCallback volleyJSONObjectCallback = new VolleyJSONObjectCallback() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					try {
						// Only a body that is not a bad-ticket reply is applied to the form, which
						// is then made visible.
						if (!VolleyErrorHandler.isBadTicketError(jsonObject)) {
							setCrossTabInfo(jsonObject);
							ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
							getContentView().setVisibility(View.VISIBLE);
						} else
							AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
					} catch (Exception e) {
						LoggerUtil.logException(e);
                    }
				}

				@Override
				public void onFailure(VolleyError error) {
					try {
						LoggerUtil.logException(error);
						int errorCode = VolleyErrorHandler.getErrorMessage(error);
						if (VolleyErrorHandler.isBadTicketError(errorCode)) {
							AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
						} else {
							ToastUtils.showToast(CreateCrossTabReportActivity.this, errorCode);
							ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
						}
					} catch (Exception e){
						LoggerUtil.logException(e);
					}
				}
			};
			String url = ApiBuilder.INSTANCE.getSurveyCrossTabReportUrl(isShared, portalId, departmentId, surveyId, reportId);
			new VolleyJSONObjectsRequest(Request.Method.GET, url, null, volleyJSONObjectCallback, "crossTabInfo");
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	void setCrossTabInfo(JSONObject crossTabInfo) {
		try {
			toolbar.setTitle(getResources().getString(R.string.edit_report));
			// A missing name becomes an empty string, and escaped special characters are decoded
			// before display.
			reportName.setText(StringUtils.decodeSpecialChars(crossTabInfo.optString("name", "")));
			String rowId = crossTabInfo.getString("rowId");
			String columnId = crossTabInfo.getString("columnId");
			// setCrossTabQns fills questionIdsList in onStart. An id not found there falls back to
			// position 0, so a missing row and column would both select the first question.
			int srcQnPos = questionIdsList.contains(rowId) ? questionIdsList.indexOf(rowId) : 0;
			int cmpQnPos = questionIdsList.contains(columnId) ? questionIdsList.indexOf(columnId) : 0;
			srcQnsListSpinner.setSelection(srcQnPos);
			cmpQnsListSpinner.setSelection(cmpQnPos);
			CommonUIOperations.setCursorAndFocus(reportName);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
}
