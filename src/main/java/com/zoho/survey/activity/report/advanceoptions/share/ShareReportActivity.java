/*
 * Lets the user create, edit or delete a shared link to a survey report by choosing the report
 * view, filter, summary type and audience. initData reads the intent extras and initViews wires
 * the listeners. checkEditMode then either fills the form from defaults, or hides it until a GET
 * of the existing share returns and parseReportInfo fills it. Popup picks and buttons update the
 * shared selected* fields, and setAllFields turns them into visible text and group visibility.
 * createReport validates the form, getReportBody builds the JSON, and the save or delete response
 * goes back to the caller as an activity result.
 */
package com.zoho.survey.activity.report.advanceoptions.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.adapter.popup.ShareReportPopupAdapter;
import com.zoho.survey.common.view.view.CustomEditText;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.callback.volley.VolleyStringCallback;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.JSONUtils;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.PopupUtils;
import com.zoho.survey.util.common.PrefDataUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.common.UIUtils;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;
import com.zoho.survey.util.volley.VolleyStringRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every listener is a field initialiser, so it exists before onCreate runs initViews and reads the
 * activity's fields only when it fires.
 */
public class ShareReportActivity extends BaseActivity {
	
	Toolbar toolbar;
	ScrollView scrollView;
	CheckBox sendInvitation;
	View shareReportParentView,contentView, popUpView;
	
	/**
	 * Mirrors the allow-text switch. changeReportAllowTextVis pushes it back onto the switch, so a
	 * value parsed in edit mode reaches the switch and survives the switch being hidden and shown
	 * again.
	 */
	boolean allowTextResponse = true;
	/**
	 * Set from the owner response. It decides whether the share-to popup lists four options,
	 * including the organisation entry, or three.
	 */
	boolean isOrgUser = false;
	/**
	 * Holds an index into shareToTags in its full order (0 private, 1 organisation, 2 public, 3
	 * public with password), not a popup row. changeShareTo, setAllFields and setSharePopupView
	 * convert between the two.
	 */
	int selectedShareTo = 0;
	String reportURL = null;
	String ownerURL = null;
	/**
	 * The value "edit" switches to loading the existing share and saving with PUT. Any other value
	 * is treated as creating a new share.
	 */
	String mode = "add";
	/**
	 * Id part of a report string. initData takes it from the first default report, and it stays
	 * "0" if that lookup fails.
	 */
	String selectedReportId = "0";
	String selectedFilterId = "0";
	String selectedSummaryType,selectedReportTypeTag,orgName = null;
	/**
	 * String resource ids for the share-to popup. shareToTitles lines up one-to-one with
	 * shareToTags, while shareToTitlesWithoutOrg drops the organisation entry, so its rows 1 and 2
	 * correspond to tag indices 2 and 3.
	 */
	ArrayList<Integer> shareToTitles;
	ArrayList<Integer> shareToTitlesWithoutOrg;

	ArrayList<String> defaultReportList = new ArrayList<>();
	ArrayList<String> customizeReportList = new ArrayList<>();
	ArrayList<String> trendReportList = new ArrayList<>();
	/**
	 * Permission values sent to the server. initData fills them in the same order as
	 * shareToTitles, so one index addresses both lists.
	 */
	ArrayList<String> shareToTags = new ArrayList<>();
	
	/**
	 * Flattened list behind the report popup: default reports first, then an optional trend header
	 * with the trend reports, then an optional custom header with the custom reports. Header rows
	 * carry id -1.
	 */
	JSONArray reportArray = new JSONArray();
	/**
	 * Filters from the intent, sorted by JSONUtils. Rows in the filter popup index straight into
	 * this array.
	 */
	JSONArray filterArray = new JSONArray();
	
	LayoutInflater layoutInflater;
	/**
	 * Replaced by setPopupWindow each time a popup opens. The item listeners dismiss whichever
	 * window the field holds at that moment.
	 */
	PopupWindow popupWindow;
	CustomEditText shareReportName,mailIdView, passwordView;
	
	CustomTextView reportNameCharCount,reportNameView,filterNameView,shareToNameView,orgTextView;
	Group shareToGroup, publicShareGroup,privateShareGroup,orgShareGroup, publicPwdShareGroup,reportSelectionGroup,allowTextGroup;
	
	View reportTitle,filterTitle,shareToTitle;
	Switch allowTextSwitch;
	Button summaryTypeButton,individualTypeButton,allTypeButton;
	/**
	 * Created in checkEditMode or saveShareReportAPI. Each response callback dismisses whichever
	 * instance the field holds when it runs.
	 */
	CustomProgressDialog customProgressDialog;

	/**
	 * The title lists hold only resource ids, so they can be built before the activity has
	 * resources. The matching strings in shareToTags need getResources and are built later in
	 * initData.
	 */
	public ShareReportActivity() {
		shareToTitles = new ArrayList<>(Arrays.asList(R.string.share_private_name,
				R.string.share_org_name,R.string.share_public_name,R.string.share_public_with_password_name));
		shareToTitlesWithoutOrg = new ArrayList<>(Arrays.asList(R.string.share_private_name,
				R.string.share_public_name,R.string.share_public_with_password_name));

	}

	/**
	 * Must run before initViews and checkEditMode, because it sets the URLs, lists and defaults
	 * they read. A malformed filterArray extra throws inside the JSONArray constructor, and the
	 * outer catch then skips every later assignment here, leaving reportURL and ownerURL null.
	 */
	public void initData() {
		try {
			layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			shareToTags = new ArrayList<>(Arrays.asList(getResources().getString(R.string.share_private),
							getResources().getString(R.string.share_org), getResources().getString(R.string.share_public),
							getResources().getString(R.string.share_public_with_password)));
			
			Intent intent = getIntent();
			// Without a mode extra the screen creates a new share.
			mode = intent.hasExtra("mode") ? intent.getStringExtra("mode") : "add";
			filterArray = new JSONArray(intent.getStringExtra("filterArray"));
			reportURL = intent.getStringExtra("reportURL");
			ownerURL = intent.getStringExtra("ownerURL");
			selectedReportTypeTag = getResources().getString(R.string.report_type_summary);
			try {
				defaultReportList = intent.getStringArrayListExtra("defaultReport");
				customizeReportList = intent.getStringArrayListExtra("customReport");
				trendReportList = intent.getStringArrayListExtra("trendReport");
				// The lookahead means the split happens only at the last slash:
				// "Overall/Report/42" gives name "Overall/Report" and id "42". The inner catch
				// stops a missing list, or an entry without a slash, from aborting the remaining
				// setup.
				selectedReportId = defaultReportList.get(0).split("/(?=[^/]*$)")[1];
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
			// Filter "0" and share index 0 (private) are the create-mode defaults. parseReportInfo
			// overwrites them in edit mode.
			selectedFilterId = "0";
			selectedShareTo = 0;
			selectedSummaryType = getResources().getString(R.string.report_type_all);
			sortFilterArray();
			sortReportArray();
		}
		catch (Exception e){
			LoggerUtil.logException(e);
		}
	}
		
		/**
		 * Starts from a new JSONArray, so calling it again does not duplicate rows. The trend and
		 * custom sections get a header row only when their list is non-empty. Default reports come
		 * first and have no header.
		 */
		public void sortReportArray(){
			try {
				reportArray = new JSONArray();
				sortReportArrayByType(defaultReportList);
				
				if(trendReportList != null && trendReportList.size() > 0){
					reportArray.put(getReportTitleObject(getResources().getString(R.string.trend_report)));
					sortReportArrayByType(trendReportList);
				}
				
				if(customizeReportList != null && customizeReportList.size() > 0){
					reportArray.put(getReportTitleObject(getResources().getString(R.string.custom_report)));
					sortReportArrayByType(customizeReportList);
				}
			}
			catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
		
		/**
		 * Appends one object per string, in list order. A null list throws on size(), the
		 * exception is caught, and nothing is appended.
		 */
		public void sortReportArrayByType(List<String> reportList){
			try {
				for(int reportIndex=0; reportIndex < reportList.size(); reportIndex++){
					reportArray.put(getReportObjectFromStr(reportList.get(reportIndex)));
				}
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
		
		 /**
		  * Uses the same last-slash split as initData, so the ids match selectedReportId. A string
		  * with no slash yields one part: reading index 1 throws, the exception is caught, and the
		  * returned object has only a name.
		  */
		 public JSONObject getReportObjectFromStr(String reportItem){
			JSONObject reportObject = new JSONObject();
			try {
				String[] reportNameSplit = reportItem.split("/(?=[^/]*$)");
				reportObject.put("name", reportNameSplit[0]);
				reportObject.put("id", reportNameSplit[1]);
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
			return reportObject;
		}

		 /**
		  * Header rows use the number -1 as their id. reportItemClickLis reads it back through
		  * optString as "-1" and ignores clicks on these rows.
		  */
		 public JSONObject getReportTitleObject(String title){
			JSONObject titleObject = new JSONObject();
			try {
				titleObject.put("name", title);
				titleObject.put("id", -1);
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
			return titleObject;
		}

		public void setFilterArray(JSONArray filterArray) {
			this.filterArray = filterArray;
		}

		/**
		 * If sorting throws, setFilterArray is never reached and the unsorted array from the
		 * intent stays in use.
		 */
		void sortFilterArray(){
			try{
				setFilterArray(JSONUtils.sortFilterArray(filterArray));
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}

		/**
		 * The clicked button's tag holds the type string. The String overload compares that string
		 * with the report type resources.
		 */
		void switchReportType(View view){
			try{
				CommonUIOperations.hideKeyboard(this);
				String selType = view.getTag().toString();
				switchReportType(selType);
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
		/**
		 * Exactly one of the three buttons ends up selected. Matching ignores case, and any value
		 * that is neither individual nor summary falls to the all button. Individual hides the
		 * report selection and allow-text groups, matching getReportBody, which omits viewId and
		 * allowTextResponse for that type.
		 */
		void switchReportType(String selectedType){
			try{
				selectedSummaryType = selectedType;
				if(selectedType.equalsIgnoreCase(getResources().getString(R.string.report_type_individual))){
					summaryTypeButton.setSelected(false);
					allTypeButton.setSelected(false);
					individualTypeButton.setSelected(true);
					changeReportAllowTextVis(View.GONE);
				} else if(selectedType.equalsIgnoreCase(getResources().getString(R.string.report_type_summary))){
					individualTypeButton.setSelected(false);
					allTypeButton.setSelected(false);
					summaryTypeButton.setSelected(true);
					changeReportAllowTextVis(View.VISIBLE);
				} else {
					summaryTypeButton.setSelected(false);
					individualTypeButton.setSelected(false);
					allTypeButton.setSelected(true);
					changeReportAllowTextVis(View.VISIBLE);
				}
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}


		/**
		 * Takes a row in the list the share-to popup shows and stores the matching full
		 * shareToTags index. For an org user the row already is the index. For a user without org,
		 * rows 0, 1, 2 become 0, 2, 3; for example, row 1 (public) becomes 2.
		 */
		void changeShareTo(int position){
			try{
				selectedShareTo = position;
				int title;
				if(isOrgUser){
					title = shareToTitles.get(position);
				} else {
					title = shareToTitlesWithoutOrg.get(position);
					// The list without the org option skips index 1 of shareToTags, so shift back to the full index
					selectedShareTo += selectedShareTo > 0 ? 1 :0;
				}
				shareToNameView.setText(getResources().getString(title));
				changeShareToVisibilities(selectedShareTo);
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}


		/**
		 * Shows one option group per full share index: 0 private, 1 organisation, 2 public, 3
		 * public with password. Any other value, such as -1 from an unknown permission, falls back
		 * to the private group without changing selectedShareTo.
		 */
		void changeShareToVisibilities(int position){
			try {
				switch (position){
					case 0:
						changeShareToVisibilities(View.GONE, View.GONE, View.GONE, View.VISIBLE);
						break;
					case 1:
						changeShareToVisibilities(View.GONE, View.GONE, View.VISIBLE, View.GONE);
						break;
					case 2:
						changeShareToVisibilities(View.VISIBLE, View.GONE, View.GONE, View.GONE);
						break;
					case 3:
						changeShareToVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE);
						break;
					default:
						changeShareToVisibilities(View.GONE, View.GONE, View.GONE, View.VISIBLE);
						break;
				}
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}

		/**
		 * The argument order is public, password, organisation, private, which differs from the
		 * index order used by the caller.
		 */
		void changeShareToVisibilities(int publicVis, int publicPwdVis, int orgVis, int priVis){
			try{
				publicShareGroup.setVisibility(publicVis);
				publicPwdShareGroup.setVisibility(publicPwdVis);
				orgShareGroup.setVisibility(orgVis);
				privateShareGroup.setVisibility(priVis);
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}

		/**
		 * Re-applies allowTextResponse to the switch on every call, so a value from
		 * parseReportInfo reaches the switch when setAllFields calls switchReportType. setChecked
		 * fires allowSwitchLis, which writes the same value back.
		 */
		void changeReportAllowTextVis(int isVisible){
			try{
				reportSelectionGroup.setVisibility(isVisible);
				allowTextGroup.setVisibility(isVisible);
				allowTextSwitch.setChecked(allowTextResponse);
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
		
		
		/**
		 * setContentView comes first so initViews can find its views. initViews must run before
		 * checkEditMode, which writes into those views. An exception in one step skips the
		 * remaining steps.
		 */
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.create_share_report);
	        try{
				initData();
				initViews();
				checkEditMode();
			}catch (Exception e){
	        	LoggerUtil.logException(e);
			}
	    }

	/**
	 * The cached owner response sets isOrgUser and the org text synchronously, before setAllFields
	 * needs them. getOrgInfoAPI refreshes them when its response arrives. In edit mode the whole
	 * content view stays hidden until getSharedReportInfoAPI succeeds, and setAllFields runs later
	 * from parseReportInfo.
	 */
	public void checkEditMode() {
		try {
			saveAndSetOrgName(PrefDataUtils.getOwnerResp());
			getOrgInfoAPI();
			if (isEditMode()) {
				getContentView().setVisibility(View.GONE);
				customProgressDialog = new CustomProgressDialog(this);
				getSharedReportInfoAPI();
			} else {
				setAllFields();
			}
		} catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * The home-as-up arrow enabled here is routed in onOptionsItemSelected, where it saves instead
	 * of only going back.
	 */
	void initToolbar(){
	        try {
				toolbar = (Toolbar) findViewById(R.id.tool_bar);
				toolbar.setTitle(getResources().getString(R.string.share_report));
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}

		/**
		 * Only looks up views and attaches listeners; nothing is shown in them until setAllFields
		 * runs. contentView is the window's root content frame, which checkEditMode hides in edit
		 * mode.
		 */
		public void initViews() {
	        try{
				contentView = findViewById(android.R.id.content);
	            shareReportParentView = findViewById(R.id.create_share_report_layout);
				initToolbar();
				shareReportName = (CustomEditText) findViewById(R.id.share_report_name);
	            shareReportName.setOnKeyListener(CommonUIOperations.doneKeyPressed);
				shareReportName.addTextChangedListener(mTextEditorWatcher);
				reportNameCharCount = (CustomTextView) findViewById(R.id.share_report_name_char_count);
				scrollView = (ScrollView)findViewById(R.id.report_scrollView);

				allowTextSwitch = (Switch) findViewById(R.id.allow_text_switch);
				allowTextSwitch.setOnCheckedChangeListener(allowSwitchLis);
				
				reportTitle  = findViewById(R.id.select_report_text);
				reportNameView = (CustomTextView) findViewById(R.id.selected_report_name);
				reportTitle.setOnClickListener(changeReportLis);
				reportNameView.setOnClickListener(changeReportLis);
				
				filterNameView = (CustomTextView) findViewById(R.id.selected_filter_name);
				filterTitle  = findViewById(R.id.select_filter_text);
				filterNameView.setOnClickListener(changeFilterLis);
				filterTitle.setOnClickListener(changeFilterLis);
				
				shareToNameView = (CustomTextView) findViewById(R.id.share_to_name);
				shareToTitle  = findViewById(R.id.share_to_text);
				shareToGroup = (Group) findViewById(R.id.share_to_group);
				shareToNameView.setOnClickListener(changeShareToLis);
				shareToTitle.setOnClickListener(changeShareToLis);

				publicShareGroup = (Group) findViewById(R.id.public_group);
				privateShareGroup = (Group) findViewById(R.id.private_group);
				orgShareGroup = (Group) findViewById(R.id.org_group);
				publicPwdShareGroup = (Group) findViewById(R.id.public_password_group);
				reportSelectionGroup = (Group) findViewById(R.id.report_selection_group);
				allowTextGroup = (Group) findViewById(R.id.allow_text_group);

				summaryTypeButton = (Button) findViewById(R.id.type_summary);
				individualTypeButton = (Button) findViewById(R.id.type_individual);
				allTypeButton = (Button) findViewById(R.id.type_all);

				summaryTypeButton.setOnClickListener(reportTypeSwitchLis);
				individualTypeButton.setOnClickListener(reportTypeSwitchLis);
				allTypeButton.setOnClickListener(reportTypeSwitchLis);
				
				passwordView = (CustomEditText) findViewById(R.id.password);
				mailIdView = (CustomEditText) findViewById(R.id.private_user_mail_id);
				sendInvitation = (CheckBox) findViewById(R.id.send_invitation_checkbox);
				
				// One watcher serves both fields and resizes both of them together.
				passwordView.addTextChangedListener(hintSizeWatcher);
				mailIdView.addTextChangedListener(hintSizeWatcher);
				
				// The click and touch listeners scroll to the bottom so these lower fields stay in
				// view when the keyboard opens.
				mailIdView.setOnClickListener(editTextKeyboardChangeLis);
				passwordView.setOnClickListener(editTextKeyboardChangeLis);
				
				mailIdView.setOnTouchListener(editTextTouchChangeLis);
				passwordView.setOnTouchListener(editTextTouchChangeLis);
				
				orgTextView = (CustomTextView)findViewById(R.id.org_text);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}

		/**
		 * Compares case-sensitively with "edit". A null mode, or any other value, means create
		 * mode.
		 */
		public boolean isEditMode() {
			boolean isEdit = false;
			try {
				isEdit = (mode != null && mode.equals("edit"));
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
			return isEdit;
		}
		
		View.OnFocusChangeListener  editTextFocusChangeLis = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					try{
						UIUtils.scrollToBottom(scrollView);
					} catch (Exception e){
						LoggerUtil.logException(e);
					}
				}		
			}
		};
		
		/**
		 * Pushes the current selection fields into the views, so it must run after those fields
		 * are set, either by the initData defaults or by parseReportInfo. The report and filter
		 * names are looked up by id in the sorted arrays.
		 */
		void setAllFields(){
			try{
				reportNameView.setText(StringUtils.decodeSpecialChars(StringUtils.getNameFromJSONArray(reportArray, selectedReportId)));
				filterNameView.setText(StringUtils.decodeSpecialChars(StringUtils.getNameFromJSONArray(filterArray, selectedFilterId)));
				switchReportType(selectedSummaryType);
				// selectedShareTo is a full shareToTags index; changeShareTo takes a position in the list the popup shows
				if (!isOrgUser && selectedShareTo == 1) {
					// The org option is missing from the list without org, so show it from the full list
					shareToNameView.setText(getResources().getString(shareToTitles.get(selectedShareTo)));
					changeShareToVisibilities(selectedShareTo);
				} else {
					// For a non-org user, full indices 2 and 3 become rows 1 and 2 before
					// changeShareTo maps them back. For example, 3 goes in as 2 and comes out as 3
					// again.
					changeShareTo(selectedShareTo - (isOrgUser || selectedShareTo == 0 ? 0 : 1));
				}
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
		
		/**
		 * Scrolls first, then requests focus on the clicked field.
		 */
		View.OnClickListener editTextKeyboardChangeLis = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					UIUtils.scrollToBottom(scrollView);
					v.requestFocus();
				} catch (Exception e){
					LoggerUtil.logException(e);
				}
			}
		};
		
		/**
		 * Returns false so the EditText still handles the touch itself, placing the cursor and
		 * opening the keyboard.
		 */
		View.OnTouchListener editTextTouchChangeLis = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					UIUtils.scrollToBottom(scrollView);
					v.requestFocus();
				} catch (Exception e){
					LoggerUtil.logException(e);
				}
				return false;
			}
		};
		
		 @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		        super.onActivityResult(requestCode, resultCode, data);
		    }
		
		/**
		 * Reads the mode straight from the intent rather than from the field. If anything throws,
		 * the create menu is inflated instead. The method returns true in every path so the menu
		 * is displayed.
		 */
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			try {
				Intent intent = getIntent();
				if (intent != null && intent.hasExtra("mode") && intent.getStringExtra("mode").equals("edit")) {
					getMenuInflater().inflate(R.menu.edit_share_report, menu);
				} else {
					getMenuInflater().inflate(R.menu.create_share_report, menu);
				}
			} catch (Exception e) {
				LoggerUtil.logException(e);
				getMenuInflater().inflate(R.menu.create_share_report, menu);
			}
			return true;
		}
	 
		/**
		 * The up arrow falls through to the done case, so pressing it validates and saves rather
		 * than just leaving; the back key goes through onBackPressed instead. The super call still
		 * runs after either action.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			try {
				switch (item.getItemId()) {
					case android.R.id.home:
					case R.id.share_report_done:
						createReport();
						break;
					case R.id.delete_shared_report:
						deleteReport();
						break;
				}
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
	        return super.onOptionsItemSelected(item);
	    }
		
		/**
		 * Checks run in a fixed order and stop at the first failure, which gets an error message,
		 * focus and a scroll toward that field, so only one error shows at a time. The email
		 * checks apply only to private sharing, and the password check only to public with
		 * password.
		 */
		public void createReport(){
			try {
				String reportName = shareReportName.getText().toString();
				if(!StringUtils.isValidName(reportName)){
					int errorMsg = StringUtils.isEmpty(reportName) ? R.string.empty_report_name : R.string.invalid_report_name;
					shareReportName.setError(getResources().getString(errorMsg));
					shareReportName.requestFocus();
					UIUtils.scrollToTop(scrollView);
				} else if(shareToTags.get(selectedShareTo).equals(getResources().getString(R.string.share_private))
						&& mailIdView.getText().toString().trim().length() == 0){
					mailIdView.setError(getResources().getString(R.string.empty_mail_address));
					mailIdView.requestFocus();
					UIUtils.scrollToBottom(scrollView);
				} else if(shareToTags.get(selectedShareTo).equals(getResources().getString(R.string.share_private))
						&& !StringUtils.isValidEmailArray(mailIdView.getText().toString())){
					int errorMsg = mailIdView.getText().toString().contains(",") ? R.string.invalid_mail_addresses : R.string.invalid_mail_address;
					mailIdView.setError(getResources().getString(errorMsg));
					mailIdView.requestFocus();
					UIUtils.scrollToBottom(scrollView);
				} else if(shareToTags.get(selectedShareTo).equals(getResources().getString(R.string.share_public_with_password))
						&& passwordView.getText().toString().trim().length() < 6 ){
					// Length is counted after trimming. "  abc " counts 3 and gives
					// invalid_password_length; a field of only spaces counts 0 and gives
					// empty_password.
					int passwordLength = passwordView.getText().toString().trim().length();
					int errorMsg = passwordLength == 0 ? R.string.empty_password : R.string.invalid_password_length;
					passwordView.setError(getResources().getString(errorMsg));
					passwordView.requestFocus();
					UIUtils.scrollToBottom(scrollView);
				} else if (reportURL != null) {
					CommonUIOperations.hideKeyboard(this);
					if(NetworkUtils.haveNetworkConnection(this)){
						saveShareReportAPI();
					} else {
						SnackBarUtils.showNoNetworkSnackBar(this, shareReportParentView);
					}
				}
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
		
		
		/**
		 * Shows the confirmation dialog only when online; offline it shows the no-network
		 * snackbar. Cancel just closes the dialog, and only the Delete button calls
		 * deleteReportAPI.
		 */
		public void deleteReport(){
			try{
			CommonUIOperations.hideKeyboard(this);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			if(NetworkUtils.haveNetworkConnection(this)){
				alertDialogBuilder.setTitle("");
				alertDialogBuilder.setMessage( getResources().getString(R.string.are_you_sure_delete) );
				alertDialogBuilder.setNegativeButton(getResources().getString(R.string.alert_cancel), null );
				alertDialogBuilder.setPositiveButton(getResources().getString(R.string.alert_delete),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try{
							deleteReportAPI();
							dialog.dismiss();
						}catch (Exception e){
							LoggerUtil.logException(e);
						}
					}
				});
				
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();	
				// The button colours are set after show(), because AlertDialog has no buttons to
				// return until it is shown.
				alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CommonUIOperations.getColorFromAttrStyleable(ZSurveyDelegate.Companion.getInstance(), 3));
				alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(this.getResources().getColor(R.color.default_text));
			} else {
				SnackBarUtils.showNoNetworkSnackBar(this, shareReportParentView);
			}
			} catch (Exception e){
				LoggerUtil.logException(e);
			}	
		}

		
		/**
		 * Recomputes the remaining-characters counter from the name field on every text change.
		 */
		private final TextWatcher mTextEditorWatcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try{
					reportNameCharCount.setText(StringUtils.getCharCountRemaining(ShareReportActivity.this, shareReportName));
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		};
		
		/**
		 * Whichever field changed decides the text size for both fields. Empty text uses the hint
		 * font dimension and any text uses the content font dimension, both applied in pixels.
		 */
		protected final TextWatcher hintSizeWatcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try{
					if(s.length() == 0){
						passwordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.share_edit_text_hint_font));
						mailIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.share_edit_text_hint_font));
					} else {
						passwordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.share_edit_text_content_font));
						mailIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.share_edit_text_content_font));
					}
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		};
		
		View.OnClickListener reportTypeSwitchLis = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					switchReportType(v);
				} catch (Exception e){
					LoggerUtil.logException(e);
				}
			}
		};

		/**
		 * Keeps allowTextResponse equal to the switch, so getReportBody and
		 * changeReportAllowTextVis agree with what the user last set.
		 */
		CompoundButton.OnCheckedChangeListener allowSwitchLis = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try{
					allowTextResponse = isChecked;
				} catch (Exception e){
					LoggerUtil.logException(e);
				}
			}
		};
		
		/**
		 * position is the row in the displayed list, not a full shareToTags index; changeShareTo
		 * does the conversion.
		 */
		AdapterView.OnItemClickListener shareToItemClickLis = new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try{
					CommonUIOperations.hideKeyboard(ShareReportActivity.this);
					if(getPopupWindow() != null && getPopupWindow().isShowing()) {
						getPopupWindow().dismiss();
					}
					changeShareTo(position);
				} catch (Exception e){
					LoggerUtil.logException(e);
				}
	        }
	    };
		
		/**
		 * The rows were copied from filterArray in order, so position indexes the array directly.
		 * The id and the shown name are updated together.
		 */
		AdapterView.OnItemClickListener filterItemClickLis = new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	try {
					CommonUIOperations.hideKeyboard(ShareReportActivity.this);
					if (getPopupWindow() != null && getPopupWindow().isShowing()) {
						getPopupWindow().dismiss();
					}
					JSONObject selectedFilterObject = filterArray.getJSONObject(position);
					selectedFilterId = selectedFilterObject.optString("id","");
					filterNameView.setText(StringUtils.decodeSpecialChars(selectedFilterObject.optString("name","")));
				}catch(Exception e){
					LoggerUtil.logException(e);
				}
	        }
	    };

		/**
		 * A header row (id "-1") still closes the popup but leaves the current report selection
		 * unchanged.
		 */
		AdapterView.OnItemClickListener reportItemClickLis = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					CommonUIOperations.hideKeyboard(ShareReportActivity.this);
					if (getPopupWindow() != null && getPopupWindow().isShowing()) {
						getPopupWindow().dismiss();
					}
					JSONObject selectedReportObject = reportArray.getJSONObject(position);
					String selReportId = selectedReportObject.optString("id", "");
					if (!selReportId.equals("-1")) {
						selectedReportId = selReportId;
						reportNameView.setText(StringUtils.decodeSpecialChars(selectedReportObject.optString("name", "")));
					}
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
			}
		};

		View.OnClickListener changeShareToLis = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					setSharePopupView(view);
				}catch (Exception e){
					LoggerUtil.logException(e);
				}
			}
		};

		View.OnClickListener changeFilterLis = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					setFilterPopupView(view);
				}catch (Exception e){
					LoggerUtil.logException(e);
				}
			}
		};

		View.OnClickListener changeReportLis = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					setReportPopupView(view);
				}catch (Exception e){
					LoggerUtil.logException(e);
				}
			}
		};

		public JSONObject getReportBody(){
			JSONObject reportBody = new JSONObject();
			try{
				reportBody.put("name", shareReportName.getText().toString().trim());
				reportBody.put("permission", shareToTags.get(selectedShareTo));
				reportBody.put("type", selectedSummaryType);
				reportBody.put("filterId", selectedFilterId);
				if(!selectedSummaryType.equals(getResources().getString(R.string.report_type_individual))){
					reportBody.put("viewId", selectedReportId);
					reportBody.put("allowTextResponse", allowTextSwitch.isChecked());
				}
				if(shareToTags.get(selectedShareTo).equals(getResources().getString(R.string.share_private))){
					reportBody.put(QuestionType.Email.INSTANCE.getType(), "[" + mailIdView.getText().toString().toLowerCase().trim() + "]");
				} else if(shareToTags.get(selectedShareTo).equals(getResources().getString(R.string.share_public_with_password))) {
					reportBody.put("password", passwordView.getText().toString().trim());
				}
				return reportBody;
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
			return reportBody;
		}

		/**
		 * Adds the invitation query only for private sharing with the box ticked. Sends to
		 * reportURL, with PUT in edit mode and POST otherwise.
		 */
		public void saveShareReportAPI(){
			try {
				String sendInvitationStr = "";
				if (shareToTags.get(selectedShareTo).equals(getResources().getString(R.string.share_private))
						&& sendInvitation.isChecked()) {
					sendInvitationStr = "?sendinvitation=true";
				}
				String url = reportURL + sendInvitationStr;
				customProgressDialog = new CustomProgressDialog(this);
				VolleyJSONObjectCallback callback = new VolleyJSONObjectCallback() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							ProgressDialogUtils.dismissDialog(customProgressDialog);
							Intent intent = new Intent();
							try {
								// The first missing id or name stops the remaining extras from
								// being added, but RESULT_OK is still set and the screen closes.
								intent.putExtra("id", response.getString("id"));
								intent.putExtra("name", response.getString("name"));
								intent.putExtra("url", response.optString("url",""));
							} catch (Exception e) {
								LoggerUtil.logException(e);
							}
							setResult(RESULT_OK, intent);
							finish();
							overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
						} catch (Exception e){
							LoggerUtil.logException(e);
						}
					}

					@Override
					public void onFailure(VolleyError volleyError) {
						try {
							LoggerUtil.logException(volleyError);
							int errorTitle = VolleyErrorHandler.getErrorMessage(volleyError);
							// A bad-ticket error logs the user out. Any other error shows a toast
							// and closes the progress dialog, leaving the form open for another
							// attempt.
							if(VolleyErrorHandler.isBadTicketError(errorTitle)){
								AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
							}else {
								ToastUtils.showToast(ShareReportActivity.this, errorTitle);
								ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
							}
						} catch (Exception e){
							LoggerUtil.logException(e);
						}
					}

				};
				JSONObject reportBody = getReportBody();
				// The analytics event is recorded before the request is created, whatever the
				// request's outcome.
				addSaveSharedReportJAEvent(reportURL, reportBody);
				new VolleyJSONObjectsRequest( isEditMode() ? Request.Method.PUT : Request.Method.POST, url, reportBody, callback, "saveSharedReport");
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
	    
		/**
		 * Copies the body by serialising and reparsing it, so the removal affects only the tracked
		 * copy and not the body that is sent.
		 */
		void addSaveSharedReportJAEvent(String url,JSONObject reportBody){
			try {
				HashMap metaProps = new HashMap<>();
				metaProps.put("url", url);
				// Keep the share password out of the analytics event
				JSONObject trackedBody = new JSONObject(reportBody.toString());
				trackedBody.remove("password");
				metaProps.put("requestBody", trackedBody);
				JAnalyticsUtil.trackEvent("v2_save_shared_report", "v2_shared_report", metaProps);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}

		/**
		 * Leaves without saving. The keyboard is hidden first, and a slide-out animation replaces
		 * the default transition.
		 */
		@Override
		public void onBackPressed() {
			try{
				CommonUIOperations.hideKeyboard(this);
				super.onBackPressed();
				overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
		
		/**
		 * Sends DELETE to the same reportURL that is used for loading and saving. On success the
		 * caller gets isDelete true and the id from the intent's reportId extra; the response text
		 * itself is not read.
		 */
		public void deleteReportAPI(){
			try{
				VolleyStringCallback callback = new VolleyStringCallback() {
					@Override
					public void onSuccess(String response) {
						try {
							Intent intent = new Intent();
							intent.putExtra("isDelete", true);
							intent.putExtra("id", getIntent().getStringExtra("reportId"));
							setResult(RESULT_OK, intent);
							finish();
							ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
						} catch (Exception e){
							LoggerUtil.logException(e);
						}
					}

					@Override
					public void onFailure(VolleyError volleyError) {
						try {
							LoggerUtil.logException(volleyError);
							int errorTitle = VolleyErrorHandler.getErrorMessage(volleyError);
							if(VolleyErrorHandler.isBadTicketError(errorTitle)){
								AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
							}else {
								ToastUtils.showToast(ShareReportActivity.this, errorTitle);
								ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
							}
						}catch (Exception e){
							LoggerUtil.logException(e);
						}
					}
				};
				addDeleteSharedReportJAEvent(reportURL);
				new VolleyStringRequest(Request.Method.DELETE, reportURL, callback, "deleteSharedReport");

			}catch(Exception e){
				LoggerUtil.logException(e);
			}
		}

	void addDeleteSharedReportJAEvent(String url){
		try {
			HashMap<String, String> metaProps = new HashMap<>();
			metaProps.put("url", url);
			JAnalyticsUtil.trackEvent("v2_delete_shared_report", "v2_shared_report", metaProps);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Copies the stored share into the selection fields and views, then calls setAllFields to
	 * apply them, so every assignment must come before that call. Missing values fall back to
	 * filter "0", the current report id, allow-text false, private permission and the all type. A
	 * permission string not in shareToTags makes indexOf return -1.
	 */
	void parseReportInfo(JSONObject object) {
		try {
			toolbar.setTitle(getResources().getString(R.string.edit_report));
			shareReportName.setText(StringUtils.decodeSpecialChars(object.optString("name", "")));
			selectedFilterId = object.optString("filterId", "0");
			selectedReportId = object.optString("viewId", selectedReportId);
			allowTextResponse = object.optBoolean("allowTextResponse");
			selectedShareTo = shareToTags.indexOf(object.optString("permission", getResources().getString(R.string.share_private)));
			selectedSummaryType = object.optString("type", getResources().getString(R.string.report_type_all));
			mailIdView.setText(StringUtils.decodeSpecialChars(
					object.optString(QuestionType.Email.INSTANCE.getType(), "").replace("[", "").replace("]", "").replace("\"", "")));
			// The response carries only the password's length, not the password, so the field
			// shows that many asterisks; a length of 4 shows ****.
			String mPassword = "";
			int passwordLength = object.optInt("passwordLength", 0);
			for (int i = 0; i < passwordLength; i++) {
				mPassword += "*";
			}
			passwordView.setText(mPassword);
			setAllFields();
			CommonUIOperations.setCursorAndFocus(shareReportName);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

		/**
		 * Even a successful response is checked for a bad-ticket body before parsing. Only after
		 * parsing is the progress dialog closed and the content view, hidden by checkEditMode,
		 * shown again.
		 */
		public void getSharedReportInfoAPI() {
			try {
				VolleyJSONObjectCallback callback = new VolleyJSONObjectCallback() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							if (!VolleyErrorHandler.isBadTicketError(response)) {
								parseReportInfo(response);
								ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
								getContentView().setVisibility(View.VISIBLE);
							} else {
								AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
							}
						} catch (Exception e) {
							LoggerUtil.logException(e);
						}
					}

					@Override
					public void onFailure(VolleyError volleyError) {
						try {
							LoggerUtil.logException(volleyError);
							int errorTitle = VolleyErrorHandler.getErrorMessage(volleyError);
							if (VolleyErrorHandler.isBadTicketError(errorTitle)) {
								AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
							} else {
								ToastUtils.showToast(ShareReportActivity.this, errorTitle);
								ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
							}
						} catch (Exception e) {
							LoggerUtil.logException(e);
						}
					}
				};
				addSharedRepInfoJAEvent(reportURL);
				new VolleyJSONObjectsRequest(Request.Method.GET, reportURL, null, callback, "sharedReportInfo");
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}

	void addSharedRepInfoJAEvent(String url){
		try {
			HashMap<String, String> metaProps = new HashMap<>();
			metaProps.put("url", url);
			JAnalyticsUtil.trackEvent("v2_view_shared_report_info", "v2_shared_report", metaProps);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Places orgName between two prefix strings; an empty name leaves the two parts side by side.
	 */
	void changeOrgName() {
		try {
			orgTextView.setText(
					getResources().getString(R.string.perm_org_desc_pre_1) + orgName +
							getResources().getString(R.string.perm_org_desc_pre_2));
		} catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Ignores a null response. Otherwise it updates isOrgUser and orgName, caches the response for
	 * PrefDataUtils.getOwnerResp on the next open, and refreshes the org text. Because
	 * selectedShareTo holds a full index, a later change to isOrgUser only changes how popup rows
	 * map to indices.
	 */
	void saveAndSetOrgName(JSONObject object){
			if(object != null) {
				try{
					isOrgUser = object.optBoolean("orgUser");
					orgName = object.optString("orgName", "");
					PrefDataUtils.saveOwnerResponse(object);
					changeOrgName();
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}

			}

	}
	
	/**
	 * Fetches from ownerURL on every open, even after the cached copy was applied, and a success
	 * replaces the cached values. The request runs alongside the edit-mode load, so either
	 * response may arrive first.
	 */
	public void getOrgInfoAPI(){
			try{
				VolleyJSONObjectCallback callback = new VolleyJSONObjectCallback() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							if(!VolleyErrorHandler.isBadTicketError(result)){
								saveAndSetOrgName(result);
							} else {
								AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
							}
						} catch (Exception e){
							LoggerUtil.logException(e);
						}
					}

					@Override
					public void onFailure(VolleyError volleyError) {
						try {
							LoggerUtil.logException(volleyError);
							int errorTitle = VolleyErrorHandler.getErrorMessage(volleyError);
							if(VolleyErrorHandler.isBadTicketError(errorTitle)){
								AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
							}else {
								ToastUtils.showToast(ShareReportActivity.this, errorTitle);
								ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
							}
						}catch (Exception e){
							LoggerUtil.logException(e);
						}
					}
				};
				new VolleyJSONObjectsRequest( Request.Method.GET, ownerURL, null, callback, "organisationInfo");
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
			
		}

		/**
		 * Inflates a fresh list layout and a new window each time a popup opens, so no adapter or
		 * listener carries over from the previous popup. popUpView and popupWindow are replaced
		 * together.
		 */
		public void setPopupWindow() {
			try {
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				popUpView = inflater.inflate(R.layout.popup_option_listview, null, false);
				popupWindow = PopupUtils.getPopupWindow(this, popUpView);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}

		public PopupWindow getPopupWindow(){
			return popupWindow;
		}
		
		/**
		 * Lists four titles for org users and three otherwise, and passes the current choice as a
		 * row in that list. For a non-org user, full index 2 becomes row 1 and index 3 becomes row
		 * 2.
		 */
		void setSharePopupView(View view){
			try {
				List<Integer> shareToItems = new ArrayList<>();
				if(isOrgUser) {
					for (int index = 0; index < shareToTitles.size(); index++) {
						shareToItems.add(shareToTitles.get(index));
					}
				} else {
					for (int index = 0; index < shareToTitlesWithoutOrg.size(); index++) {
						shareToItems.add(shareToTitlesWithoutOrg.get(index));
					}
				}
				ImageView imageView = new ImageView(this);
				imageView.setTag(0);
				setPopupWindow();
				PopupUtils.showPopup(this, imageView, getPopupWindow(), popUpView, shareToItems, view, shareToItemClickLis, false, selectedShareTo - (isOrgUser || selectedShareTo == 0 ? 0 : 1), -1);
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
		}

		/**
		 * Copies filterArray into a list in the same order, so row positions match array indices
		 * for filterItemClickLis. selectedFilterId goes to the adapter with the rows.
		 */
		void setFilterPopupView(View view){
			try {
				List<JSONObject> filterArrayList= new ArrayList<>();
				for (int index = 0; index < filterArray.length(); index++) {
					JSONObject selObj = filterArray.getJSONObject(index);
					filterArrayList.add(selObj);
				}
				ImageView imageView = new ImageView(this);
				imageView.setTag(0);
				setPopupWindow();
				showPopup(this, imageView, getPopupWindow(), popUpView, filterArrayList, view, filterItemClickLis, selectedFilterId, false);
			}catch(Exception e){
				LoggerUtil.logException(e);
			}
		}

		/**
		 * Same as the filter popup but over reportArray, header rows included, with the alignment
		 * flag set to true. Positions therefore match reportArray indices for reportItemClickLis.
		 */
		void setReportPopupView(View view) {
			try {
				List<JSONObject> reportArrayList = new ArrayList<>();
				for (int index = 0; index < reportArray.length(); index++) {
					JSONObject selObj = reportArray.getJSONObject(index);
					reportArrayList.add(selObj);
				}
				ImageView imageView = new ImageView(this);
				imageView.setTag(0);
				setPopupWindow();
				showPopup(this, imageView, getPopupWindow(), popUpView, reportArrayList, view, reportItemClickLis, selectedReportId, true);
			} catch(Exception e){
				LoggerUtil.logException(e);
			}
		}

		/**
		 * Closes any popup that is showing when the configuration changes.
		 */
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			try {
				if (popupWindow != null && popupWindow.isShowing()) {
					PopupUtils.dismissPopUpWindow(popupWindow);
				}
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}

		/**
		 * Prepares the freshly inflated popup view before showPopupAtLoc shows it. It gives the
		 * main layout a 200 ms zoom-in, makes a touch on that layout dismiss the window, removes
		 * list dividers and attaches the item click listener.
		 */
		public void showPopup(final Activity activity, View anchorView, final PopupWindow finalPopupWindow, View popUpView, final List<JSONObject> listItem, View menuView, AdapterView.OnItemClickListener menuItemClickLis, String selectedId, boolean isAligned){
			try{
				CommonUIOperations.hideKeyboard(this);
				Animation zoomInAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
				zoomInAnimation.setDuration(200);
				RelativeLayout mainLayout = (RelativeLayout) popUpView.findViewById(R.id.main_layout);
				mainLayout.setAnimation(zoomInAnimation);
				mainLayout.setVisibility(View.VISIBLE);
				
				mainLayout.setOnTouchListener(new View.OnTouchListener() {
		             @Override
		             public boolean onTouch(View view, MotionEvent event) {
		                try{
		                	if(finalPopupWindow.isShowing()) { finalPopupWindow.dismiss(); }
		                } catch(Exception e){
			 				LoggerUtil.logException(e);
		                }
		                // Returns false so the touch still reaches the views under the layout
		                // after the dismiss.
		                return false;
		             }
		         });
			    ListView listView= (ListView) popUpView.findViewById(R.id.options_list);
			    listView.setDivider(null);
			    listView.setOnItemClickListener(menuItemClickLis);
				showPopupAtLoc(anchorView, finalPopupWindow, listView, listItem, menuView, selectedId, isAligned);
			} catch(Exception e){
				LoggerUtil.logException(e);
			}
		}
		
		/**
		 * Shows nothing for an empty list or a null menuView. Otherwise the adapter receives the
		 * items, the selected id and the alignment flag, and the window opens centred in the
		 * anchor's window using the popup animation style.
		 */
		public void showPopupAtLoc(View anchorView, PopupWindow finalPopupWindow, ListView listView, final List<JSONObject> listItem, View menuView, String selectedId, boolean isAligned) {
			try {
				if(listItem.size() > 0){
					int[] location = new int[2];
					listView.setAdapter(new ShareReportPopupAdapter(this, listItem, selectedId, isAligned));
					if (menuView != null) {
						menuView.getLocationInWindow(location);
						finalPopupWindow.setAnimationStyle(R.style.animationPopupWindow);
						finalPopupWindow.showAtLocation(anchorView, Gravity.CENTER,0,0);
					}
				}
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
}
