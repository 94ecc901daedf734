/*
 * Builds or edits a survey response filter from response status checkboxes, a response date range,
 * collectors and per-question conditions, joined by a match-all or match-any operator. onCreate
 * reads intent extras and labels, binds views, then builds the collector and question lists; only
 * after that does edit mode fetch the saved filter and map its conditions back onto those lists.
 * questionDetails and the index list filterDetails are the shared state: child screens update them
 * through onActivityResult, and the condition cards are redrawn from them. getFilterBody turns
 * that state into JSON sent with PUT in edit mode or POST otherwise, and delete sends DELETE to
 * the same URL.
 */
package com.zoho.survey.activity.filter;

import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.adapter.filter.QnConditionsViewPagerAdapter;
import com.zoho.survey.common.view.view.CustomEditText;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.common.view.viewgroup.CustomPageContainer;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.callback.volley.VolleyStringCallback;
import com.zoho.survey.util.common.DateUtils;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.common.UIUtils;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;
import com.zoho.survey.util.volley.VolleyStringRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One activity serves both create and edit; mode from the intent picks the menu, the HTTP method
 * and whether the form is first loaded from the server. ViewFilterActivity must extend this class,
 * since editQuestionCondition tests this instance against it to block condition editing.
 */
public class CreateFilterActivity extends BaseActivity {

    Toolbar 				toolbar;
    android.view.View contentView;
    View createFilterParent;
    CustomTextView       noQuestions;
    Group collectorGroup;
    CustomTextView       collectorCountView;
    CustomTextView       noCollectorsView;
    LinearLayout         questionConditionListLayout;
    CustomTextView       matchConditionTitle;
    RadioGroup           matchConditionRadioGroup;
    RelativeLayout       collectorLayout;
    LinearLayout 			viewPagerLayout;
    RadioButton matchAll;
    RadioButton matchAny;
    /**
     * The cv_ fields hold comma-joined condition labels built in initConditionValues;
     * getConditionNames concatenates them. The ones with COM start with a comma so they can follow
     * another list directly.
     */
    String     cv_COM_B;
    String     cv_COM_C_SW_EW;
    String 	   cv_E_NE;
    String     cv_COM_E_NE;
    String     cv_COM_E_NE_B;
    String 	   cv_LT_GT;
    CustomTextView addConditionLayout;
    CustomTextView addCondDescription;
    String     cv_COM_LT_GT;
    View qnBottomSpace;
    CheckBox		                partialResponses;
    CheckBox		                completedResponses;
    CheckBox		                disqualifiedResponses;
    ScrollView				                scrollView;
    CustomEditText                 filterName;
    CustomTextView                 filterNameCharCount;

    /**
     * Re-read from the system service on every card inflation in expandLayoutByPosition.
     */
    LayoutInflater 		        layoutInflater;

    /**
     * Endpoint for the save, delete and edit-mode GET requests; createFilter sends nothing when it
     * is null.
     */
    String filterURL 		     = null;
	/**
	 * Response date bounds as formatted strings; null means no bound. getResponseTime emits a date
	 * condition only when at least one is set.
	 */
	String fromDateValue 	     = null;
	String toDateValue 		     = null;
	/**
	 * Only the value "edit" turns on edit mode; the default "add" or a null extra both mean
	 * create.
	 */
	String mode					 = null;
	/**
	 * Indices into questionDetails of the questions that carry conditions, in card order, each
	 * index at most once. Card position i shows the question at filterDetails.get(i).
	 */
	ArrayList<Integer> filterDetails;
	/**
	 * Entries of collectorId, name, type and isAddedToFilter; only flagged entries become
	 * collector conditions in the request body.
	 */
	JSONArray 				collectorList = new JSONArray();
	/**
	 * Two-way lookup between displayed condition labels and API operator names; filled in
	 * initCondNameToVal.
	 */
	JSONObject condNamesToVal = new JSONObject();
	/**
	 * Counts collectors matched while loading a saved filter; setQuestionConditions uses it for
	 * the collector summary once all conditions are read.
	 */
	int		 				selCollCount = 0;

	CustomEditText 			 fromDate;
	CustomEditText 			 toDate;
	CustomProgressDialog 		     customProgressDialog;
	/**
	 * Flattened list of filterable questions built by setFilterQuestions. Each object gains
	 * isCondAddedToFilter, conditionNames, qnNo and question indices, plus conditionsAndChoices
	 * once conditions are attached.
	 */
	JSONArray     			         questionDetails;
	JSONArray                        questionConditions;
	JSONObject             qnCondAndChoices;
	/**
	 * Earliest date the from-date picker allows; stays null if the publishedDate extra cannot be
	 * reformatted.
	 */
	String 					surveyLaunchedDate = null;
	/**
	 * compareDates and the picker bounds parse the stored date strings with this pattern.
	 */
	DateFormat				format;
	/**
	 * Page titles and per-page counts of filterable questions, both forwarded to
	 * AddQuestionConditionActivity; setFilterQuestions adjusts the counts as it drops or expands
	 * questions.
	 */
	ArrayList<String> pagesTitleList = new ArrayList<>();
	ArrayList<Integer> qnInPages  = new ArrayList<>();
	boolean isFilterSaved 			 = false;
	AddQuestionConditionActivity addQnCondActivity;
	/**
	 * These four hold the pager of the most recently inflated card only; each
	 * expandLayoutByPosition call overwrites them.
	 */
	ViewPager qnCondViewPager;
	QnConditionsViewPagerAdapter qnConditionsViewPagerAdapter;
	CustomPageContainer qnCondPageContainer;
	PopupWindow popupWindow;

	/**
	 * Handler to check the editText's value
	 */
	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		// Only this callback acts: it refreshes the remaining-character counter from the field's
		// current content after every change.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				filterNameCharCount.setText(StringUtils.getCharCountRemaining(CreateFilterActivity.this, filterName));
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
		}

		public void afterTextChanged(Editable s) { }
	};

	public JSONArray getCollectorList() {
		return collectorList;
	}

	/**
	 * Takes the JSON text returned by SelectCollectorsActivity. If the text does not parse, the
	 * exception is logged and the previous list stays.
	 */
	public void setCollectorList(String strCollectors) {

		try {
			setCollectorList(new JSONArray(strCollectors));
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public void setCollectorList(JSONArray collectorList) {
		this.collectorList = collectorList;
	}

	/**
	 * Flags the first collector whose collectorId matches and increments selCollCount, then stops.
	 * An id absent from the list changes nothing. setQuestionConditions calls it for every saved
	 * collector condition.
	 */
	public  void selectCollectorById(String collectorId){

		try {
			JSONArray jsonArray = getCollectorList();
			for (int index = 0; index < jsonArray.length(); index ++){
				if(jsonArray.getJSONObject(index).getString("collectorId").equals(collectorId)){
					jsonArray.getJSONObject(index).put("isAddedToFilter", true);
					selCollCount++;
					return;
				}
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_filter);
		// The order matters. initData sets mode, labels and page lists. initViews binds the
		// widgets that setCollectors and setFilterQuestions update. checkEditMode needs
		// questionDetails and collectorList ready to map saved conditions onto. One try covers all
		// five, so an exception stops every later step.
		try{
			initData();
			initViews();
			setCollectors();
			setFilterQuestions();
			checkEditMode();
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public void checkEditMode(){

		try {
			if (isEditMode()) {
				// In edit mode the screen stays hidden until the saved filter is fetched. The
				// request callbacks make it visible again.
				getContentView().setVisibility(View.GONE);
				// Both GET callbacks dismiss this dialog.
				customProgressDialog = new CustomProgressDialog(this);
				getParticularInfoAPI();
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}

	}

	/**
	 * Starts with the create title; setFilterPage swaps in the update title once a saved filter
	 * loads.
	 */
	void initToolbar() {

		try {
			toolbar = (Toolbar) findViewById(R.id.tool_bar);
			toolbar.setTitle(getResources().getString(R.string.create_filter));
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}

	}

	public android.view.View getContentView() {
		return contentView;
	}


	public void initViews(){

		try {
			// The root of the activity's content, which checkEditMode hides while the saved filter
			// loads.
			contentView      	 = findViewById(android.R.id.content);
			createFilterParent   =  findViewById(R.id.create_filter_report_layout);
			initToolbar();
			layoutInflater		 		 = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			questionConditionListLayout  = (LinearLayout) findViewById(R.id.questions_conditions_list_layout);
			filterName 			 = (CustomEditText) findViewById(R.id.filter_name);
			// Both the done-key handler and the character counter watcher are attached to the name
			// field.
			filterName.setOnKeyListener(CommonUIOperations.doneKeyPressed);
			filterName.addTextChangedListener(mTextEditorWatcher);
			filterNameCharCount  = (CustomTextView) findViewById(R.id.filter_name_char_count);
			scrollView     		 = (ScrollView) findViewById(R.id.filter_scrollView);
			// Locale.ENGLISH keeps date parsing independent of the device language.
			format 		   		 = new SimpleDateFormat(getResources().getString(R.string.filter_date_format),  Locale.ENGLISH);
			partialResponses	 = (CheckBox) findViewById(R.id.partial_responses_checkbox);
			completedResponses   = (CheckBox) findViewById(R.id.completed_responses_checkbox);
			disqualifiedResponses = (CheckBox) findViewById(R.id.disqualified_responses_checkbox);
			// These listeners and the radio ones only clear focus and the name error; the checked
			// states are read later by getResponseStatusArr and getMatchOperator.
			partialResponses.setOnCheckedChangeListener(checkboxFocusLis);
			completedResponses.setOnCheckedChangeListener(checkboxFocusLis);
			disqualifiedResponses.setOnCheckedChangeListener(checkboxFocusLis);
			collectorGroup       = (Group) findViewById(R.id.collector_group);
			matchConditionTitle  = (CustomTextView) findViewById(R.id.match_condition);
			matchConditionRadioGroup = (RadioGroup) findViewById(R.id.match_condition_radiogroup);
			matchAll			 = (RadioButton) findViewById(R.id.match_all);
			matchAny			 = (RadioButton) findViewById(R.id.match_any);
			matchAll.setOnCheckedChangeListener(radioButtonFocusLis);
			matchAny.setOnCheckedChangeListener(radioButtonFocusLis);
			collectorLayout   	 = (RelativeLayout) findViewById(R.id.collector_layout);
			collectorLayout.setOnClickListener(selectCollectorListener);
			collectorCountView   = (CustomTextView) findViewById(R.id.collector_qns_count);
			// Default summary until setCollectors or a picker result replaces it.
			collectorCountView.setText(getResources().getString(R.string.no_collectors_selected));
			collectorCountView.setVisibility(View.VISIBLE);
			noCollectorsView     = (CustomTextView) findViewById(R.id.no_collectors);
			noCollectorsView.setVisibility(View.GONE);
			noQuestions 		 = (CustomTextView) findViewById(R.id.no_questions);
			qnBottomSpace        = findViewById(R.id.qn_cond_bottom_space);
			addCondDescription	  = (CustomTextView) findViewById(R.id.add_cond_desc_text);
			addConditionLayout	 = (CustomTextView) findViewById(R.id.add_condition_layout_button);
			addConditionLayout.setOnClickListener(addConditionListener);
			fromDate   			 = (CustomEditText) findViewById(R.id.from_date);
			// The date fields are display-only: no keyboard, no focus and no key input, so a tap
			// reaches datePickingListener, which opens the picker.
			fromDate.setInputType(InputType.TYPE_NULL);
			fromDate.setFocusable(false);
			fromDate.setFocusableInTouchMode(false);
			fromDate.setOnClickListener(datePickingListener);
			fromDate.setKeyListener(null);
			toDate       		 = (CustomEditText) findViewById(R.id.to_date);
			toDate.setInputType(InputType.TYPE_NULL);
			toDate.setFocusable(false);
			toDate.setFocusableInTouchMode(false);
			toDate.setOnClickListener(datePickingListener);
			toDate.setKeyListener(null);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	OnClickListener selectCollectorListener = new OnClickListener() {

		@Override
		public void onClick(android.view.View arg0) {
			try{
				selectCollectorIntent();
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
	};

	/**
	 * The full collector list, flags included, is sent as JSON text so the picker can show the
	 * current selection. Request code 0 routes the result back to onActivityResult.
	 */
	public void selectCollectorIntent(){


		try {
			clearDateFocus();
			Intent intent = new Intent(this,SelectCollectorsActivity.class);
			intent.putExtra("collectors", getCollectorList().toString());
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.summary_slide_in_right_to_left,  R.anim.hold);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}
	OnClickListener addConditionListener = new OnClickListener() {

		@Override
		public void onClick(android.view.View v) {
			try {
				clearDateFocus();
				// String concatenation turns the array into its JSON text and the index list into
				// its bracketed form. Mode "add" and request code 1 bring the chosen question
				// index and the updated question list back to onActivityResult.
				Intent addQnCondCatActivity = new Intent(CreateFilterActivity.this,AddQuestionConditionActivity.class);
				addQnCondCatActivity.putExtra("questionDetails", ""+getQuestionDetails());
				addQnCondCatActivity.putExtra("filterDetails",   ""+getFilterDetails());
				addQnCondCatActivity.putExtra("mode", "add");
				addQnCondCatActivity.putStringArrayListExtra("pageTitles", pagesTitleList);
				addQnCondCatActivity.putIntegerArrayListExtra("qnsInPages", qnInPages);
				startActivityForResult(addQnCondCatActivity, 1);
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
	};

	private void initConditionValues(){
		try {
			// Example with labels E, NE, LT, GT and B: cv_E_NE is "E,NE", cv_COM_LT_GT is
			// ",LT,GT", cv_COM_B is ",B", so cv_E_NE + cv_COM_LT_GT + cv_COM_B gives
			// "E,NE,LT,GT,B". Lesser-than always comes before greater-than.
			cv_LT_GT  		= getResources().getString(R.string.cond_val_lesser_than)+","+getResources().getString(R.string.cond_val_greater_than);
			cv_COM_LT_GT    =  ","+cv_LT_GT;
			cv_COM_B        = ","+getResources().getString(R.string.cond_val_between);
			cv_E_NE         = getResources().getString(R.string.cond_val_equals)+","+getResources().getString(R.string.cond_val_not_equals);
			cv_COM_E_NE     = ","+cv_E_NE;
			cv_COM_E_NE_B   = cv_COM_E_NE + ","+getResources().getString(R.string.cond_val_between);
			cv_COM_C_SW_EW  = ","+getResources().getString(R.string.cond_val_contains)+","+getResources().getString(R.string.cond_val_not_contains)+","+getResources().getString(R.string.cond_val_startswith)+","+getResources().getString(R.string.cond_val_endswith);
			// Runs after the labels are read, from the same resources.
			initCondNameToVal();

		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * One object serves both directions: display label to API operator when building the request,
	 * and API operator to label when loading a saved filter. in_between_date, less_than_equal and
	 * greater_than_equal map only to labels, so saved filters using them load. Label lookups never
	 * yield those three names; getCondByQnType and getResponseTime add them itself.
	 */
	private void initCondNameToVal()  {

		try {
			condNamesToVal = new JSONObject();
			condNamesToVal.put(getResources().getString(R.string.cond_val_equals), "equal");
			condNamesToVal.put(getResources().getString(R.string.cond_val_not_equals), "not_equal");
			condNamesToVal.put(getResources().getString(R.string.cond_val_greater_than), "greater_than");
			condNamesToVal.put(getResources().getString(R.string.cond_val_lesser_than), "less_than");
			condNamesToVal.put(getResources().getString(R.string.cond_val_startswith), "starts_with");
			condNamesToVal.put(getResources().getString(R.string.cond_val_endswith), "ends_with");
			condNamesToVal.put(getResources().getString(R.string.cond_val_between), "in_between");
			condNamesToVal.put(getResources().getString(R.string.cond_val_contains), "contains");
			condNamesToVal.put(getResources().getString(R.string.cond_val_not_contains), "not_contains");
			condNamesToVal.put("equal", getResources().getString(R.string.cond_val_equals));
			condNamesToVal.put("not_equal", getResources().getString(R.string.cond_val_not_equals));
			condNamesToVal.put("greater_than", getResources().getString(R.string.cond_val_greater_than));
			condNamesToVal.put("less_than", getResources().getString(R.string.cond_val_lesser_than));
			condNamesToVal.put("starts_with", getResources().getString(R.string.cond_val_startswith));
			condNamesToVal.put("ends_with", getResources().getString(R.string.cond_val_endswith));
			condNamesToVal.put("in_between", getResources().getString(R.string.cond_val_between));
			condNamesToVal.put("contains", getResources().getString(R.string.cond_val_contains));
			condNamesToVal.put("not_contains", getResources().getString(R.string.cond_val_not_contains));
			condNamesToVal.put("in_between_date", getResources().getString(R.string.cond_val_between));
			condNamesToVal.put("less_than_equal", getResources().getString(R.string.cond_val_lesser_than));
			condNamesToVal.put("greater_than_equal", getResources().getString(R.string.cond_val_greater_than));
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}
	/**
	 * Resets state for a fresh screen and reads the launch extras. Everything runs in one try, so
	 * a failure skips the assignments after it.
	 */
	public  void initData(){

		try {
			fromDateValue = null;
			toDateValue   = null;
			filterDetails = new ArrayList<>();
			questionConditions = new JSONArray();
			qnCondAndChoices = new JSONObject();
			// Created directly and kept in a field.
			addQnCondActivity = new AddQuestionConditionActivity();
			initConditionValues();
			Intent intent 	 = getIntent();
			filterURL 	 	 = intent.getStringExtra("filterURL");
			// Mode defaults to "add" only when the extra is absent.
			mode     		 = intent.hasExtra("mode") ? intent.getStringExtra("mode") : "add";
			// Reformatted with the given pattern so the from-date picker can use it as its
			// minimum.
			surveyLaunchedDate = DateUtils.changeDateFormat(CreateFilterActivity.this, intent.getStringExtra("publishedDate"), "MMM dd,yyyy HH:mm:ss");
			collectorList    	= new JSONArray();
			selCollCount     = 0;
			// Overwrites the list assigned a few lines above with another empty one.
			setFilterDetails();
			// Both lists are built as new ArrayLists, which setFilterQuestions then edits. A
			// missing extra makes the ArrayList constructor throw, and any list not yet assigned
			// keeps its empty default.
			qnInPages = new ArrayList<Integer>(intent.getIntegerArrayListExtra("qnsInPages"));
			pagesTitleList = new ArrayList<String>(intent.getStringArrayListExtra("pageTitles"));
		}catch (Exception e){
			LoggerUtil.logException(e);
		}

	}
	/**
	 * Changing any status checkbox only clears focus and the name error.
	 */
	OnCheckedChangeListener checkboxFocusLis = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try{
				clearDateFocus();
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
	};

	OnCheckedChangeListener radioButtonFocusLis = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try{
				clearDateFocus();
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
	};


	/**
	 * Appends the question index once. Editing a question that already has a condition returns the
	 * same index, which leaves the list unchanged.
	 */
	public void updateCondAddedQns(int qnIndex) {

		try {
			if(!getFilterDetails().contains(qnIndex)) {
				getFilterDetails().add(qnIndex);
			}

			showHideAddCondButton();

		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}


	/**
	 * Hides the add button once every question has a condition, for example 3 indices for 3
	 * questions. Any exception, such as questionDetails being null, falls back to showing it.
	 */
	void showHideAddCondButton(){

		try {
			if (getFilterDetails().size() == getQuestionDetails().length()) {
				hideAddCondButton();
			} else {
				showAddCondButton();
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
			showAddCondButton();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results leave all state unchanged.
		if(resultCode == RESULT_OK){

			// Request 0 is the collector picker. It returns the whole list with updated flags and
			// the count of selected collectors.
			if(requestCode ==0) {
				try {
					setCollectorList(data.getStringExtra("collectors"));
					setCollectorCountView(data.getIntExtra("selectedCount", 0));
				}catch (Exception e){
					LoggerUtil.logException(e);
				}


			}else if(requestCode == 1){
				// Request 1 is the condition editor, for both add and edit. The index is recorded
				// first, then the returned question list replaces the current one, and all cards
				// are rebuilt from both.
				try {
					updateCondAddedQns(data.getIntExtra("condAddedQuestions", -1));
					setQuestionDetails(new JSONArray(data.getStringExtra("questionDetails")));
					addQnCondsToFilterPage();
					// Scrolls to the bottom, where an added condition's card is placed.
					UIUtils.scrollToBottom(scrollView);
				}catch (Exception e){
					LoggerUtil.logException(e);
				}
			}
		}
	}

	/**
	 * Edit mode shows a different menu; any failure falls back to the create menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		try {
			if (isEditMode()) {
				getMenuInflater().inflate(R.menu.edit_filter_report, menu);
			} else {
				getMenuInflater().inflate(R.menu.create_filter_report, menu);
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
			getMenuInflater().inflate(R.menu.create_filter_report, menu);
		}
		return true;
	}


	/**
	 * Leaving by up or back reports RESULT_CANCELED, so the caller can tell nothing was saved or
	 * deleted.
	 */
	public void previousActivity(){
		try {
			CommonUIOperations.hideKeyboard(this);
			Intent returnIntent = new Intent();
			setResult(RESULT_CANCELED,returnIntent);
			finish();
			overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			int id = item.getItemId();

			switch (id){

				case android.R.id.home:
					previousActivity();
					break;

				// Handled here and consumed without action.
				case R.id.action_settings:   return true;

				// createFilter validates and may start a save; the item is still passed to super
				// afterwards.
				case R.id.create_item      : createFilter();
					return super.onOptionsItemSelected(item);

				case R.id.delete_item:  deleteFilter();
					return super.onOptionsItemSelected(item);

				default: return super.onOptionsItemSelected(item);
			}
			// Reached only by the home case, which breaks out of the switch.
			return true;
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Resets to an empty index list; initData calls it during setup.
	 */
	protected void setFilterDetails() {

		try {
			filterDetails = new ArrayList<>();
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public ArrayList<Integer> getFilterDetails() {
		return filterDetails;
	}

	public void setFilterDetails(ArrayList<Integer> filterDetails) {
		this.filterDetails = filterDetails;
	}
    /**
     * Cards are positional, so every change clears the list and re-inflates one card per
     * filterDetails entry in order. Card i then always matches filterDetails.get(i).
     */
    protected void addQnCondsToFilterPage(){
    	try{
			questionConditionListLayout.removeAllViews();
            for(int i =0; i < getFilterDetails().size(); i++){
				expandLayoutByPosition(i);
            }
		}catch (Exception e){
        	LoggerUtil.logException(e);
		}

	}

	public JSONArray getQuestionDetails() {
		return questionDetails;
	}

	public void setQuestionDetails(JSONArray questionDetails) {
		this.questionDetails = questionDetails;
	}

	/**
	 * Branches are checked in order: numeric, NPS and calendar; then text; then rating; then
	 * multiple choice. The first match wins. The choice type inside ratings gets only equals and
	 * not-equals, while other ratings get the full numeric list. An unknown type yields an empty
	 * string. With labels E, NE, LT, GT and B, a numeric question gets "E,NE,LT,GT,B".
	 */
	public  String getConditionNames(String qnType) {

		String conditionNamesStr = "";
		try {
			if (QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(qnType) || qnType.equals(QuestionType.Nps.INSTANCE.getType())
					|| QuestionType.Calendar.INSTANCE.getType().equals(qnType)) {
				conditionNamesStr = cv_E_NE+cv_COM_LT_GT+cv_COM_B;
			} else if (QuestionConstants.Companion.getTEXT_TYPE_QUESTIONS().contains(qnType)) {
				conditionNamesStr = cv_E_NE+cv_COM_C_SW_EW;
			} else if (QuestionConstants.Companion.getRATING_TYPE_QUESTIONS().contains(qnType)) {
				if(qnType.equals(QuestionType.Choice.INSTANCE.getType())){
					conditionNamesStr = cv_E_NE;
				}else{
					conditionNamesStr = cv_E_NE+cv_COM_LT_GT+cv_COM_B;
				}
			} else if (QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(qnType)) {
				conditionNamesStr = cv_E_NE;
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return conditionNamesStr;
	}

	/**
	 * Collapses a condition card before removing it. The card is the view three parents above v
	 * and must be a direct child of questionConditionListLayout for removeView to take it out.
	 */
	public void removeCondViewFromFilter(android.view.View v) {

		try {
			int animTime = 500;
			final LinearLayout layout = ((LinearLayout) v.getParent().getParent().getParent());
			// Makes the card unclickable so it ignores taps while it collapses.
			layout.setClickable(false);
			// Height animates from the measured height to 0 over 500 ms at 0.7 alpha; the card
			// leaves the layout on the frame that reaches 0.
			int[] intArr = {layout.getMeasuredHeight(), 0};
			ValueAnimator va = ValueAnimator.ofInt(intArr);
			va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					try {
						int value = (Integer) animation.getAnimatedValue();
						try {
							ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
							layoutParams.height = value;
							layout.setLayoutParams(layoutParams);
							layout.setAlpha((float) 0.7);
						} catch (Exception e) {
							LoggerUtil.logException(e);
						}
						if (value == 0) {
							questionConditionListLayout.removeView(layout);
						}
					}catch (Exception e){
						LoggerUtil.logException(e);
					}
				}
			});
			va.setDuration(animTime);
			va.start();
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The tag holds the prefix followed by the question index, not the card position. For example
	 * "ic_delete_black4" gives 4, which indexOf then finds in filterDetails.
	 */
	public void removeCondDataFromFilter(android.view.View v) {

		try {
			ArrayList<Integer> qnCPos = getFilterDetails();
			int delQnPos =  Integer.parseInt(v.getTag().toString().replace("ic_delete_black", ""));
			int index    =  qnCPos.indexOf(delQnPos);
			// remove(int) removes by position, which is why the index is looked up first.
			qnCPos.remove(index);
			JSONArray qnDetails = getQuestionDetails();
			// Clearing the flag and the stored conditions keeps getConditionsArray from sending
			// this question. The card itself is removed by the animation, not by a redraw.
			qnDetails.getJSONObject(delQnPos).put("isCondAddedToFilter", false);
			qnDetails.getJSONObject(delQnPos).remove("conditionsAndChoices");
			setQuestionDetails(qnDetails);
			// Stores a copy of the index list, then rechecks the add button, since a question is
			// free again.
			setFilterDetails(new ArrayList<Integer>(qnCPos));
			showHideAddCondButton();
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The tag of v is passed as qnNo so the editor opens that question in edit mode. The result
	 * comes back as request 1 like an add. For ViewFilterActivity instances, tapping only clears
	 * focus.
	 */
	public void editQuestionCondition(android.view.View v){

		try {
			clearDateFocus();
			if(!(CreateFilterActivity.this instanceof ViewFilterActivity)) {
				Intent addQnCondCatActivity = new Intent(CreateFilterActivity.this, AddQuestionConditionActivity.class);
				addQnCondCatActivity.putExtra("questionDetails", "" + getQuestionDetails());
				addQnCondCatActivity.putExtra("filterDetails", "" + getFilterDetails());
				addQnCondCatActivity.putExtra("mode", "edit");
				addQnCondCatActivity.putExtra("qnNo", v.getTag().toString());
				addQnCondCatActivity.putStringArrayListExtra("pageTitles", pagesTitleList);
				addQnCondCatActivity.putIntegerArrayListExtra("qnsInPages", qnInPages);
				startActivityForResult(addQnCondCatActivity, 1);
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public void createFilter(){

		try {
			// The body is built before validation so the presence of conditions can be checked on
			// it.
			JSONObject filterDetails = getFilterBody();
			boolean isContainsQnCond = false;
			// Any entry counts, not only question conditions: a single checked status box or a
			// date bound is enough.
			try {
				if(filterDetails.has("conditions")){
					if(filterDetails.getJSONArray("conditions").length() > 0){
						isContainsQnCond = true;
					}
				}
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
			String filterNameVal = filterName.getText().toString();
			// Checks run in a fixed order: name, then at least one condition, then date order,
			// then URL and network. The first failure shows its message and stops.
			if(!StringUtils.isValidName(filterNameVal)){
				filterName.requestFocus();
				// An empty name and an invalid name get different errors; the view scrolls up to
				// the name field.
				filterName.setError(getResources().getString(StringUtils.isEmpty(filterNameVal) ? R.string.empty_filter_name : R.string.invalid_filter_name));
				UIUtils.scrollToTop(scrollView);
			}else if(!isContainsQnCond){
				CommonUIOperations.showAlert(getResources().getString(R.string.empty_string), getResources().getString(R.string.invalid_resp_condition_desc), this);
			}else if(!compareDates()){
				CommonUIOperations.showAlert(getResources().getString(R.string.invalid_date_range_msg), getResources().getString(R.string.invalid_date_range_msg_desc), this);
			}
			else if(filterURL!=null){
				CommonUIOperations.hideKeyboard(this);
				if(NetworkUtils.haveNetworkConnection(this))
					saveFilterAPI(filterDetails);
				else
					SnackBarUtils.showNoNetworkSnackBar(CreateFilterActivity.this, createFilterParent);
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}


	/**
	 * Network is checked before asking, so no confirmation appears offline. The confirmed action
	 * runs deleteAlertLis.
	 */
	public void deleteFilter(){

		try {
			CommonUIOperations.hideKeyboard(this);
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			if (NetworkUtils.haveNetworkConnection(this)) {
				alertBuilder.setTitle("");
				alertBuilder.setMessage(getResources().getString(R.string.are_you_sure_delete));
				alertBuilder.setNegativeButton(getResources().getString(R.string.alert_cancel), null);
				alertBuilder.setPositiveButton(getResources().getString(R.string.alert_delete), deleteAlertLis);
				AlertDialog alert = alertBuilder.create();
				alert.show();
				alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(CommonUIOperations.getColorFromAttrStyleable(ZSurveyDelegate.Companion.getInstance(), 3));
				alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.default_text));
			} else {
				SnackBarUtils.showNoNetworkSnackBar(this,createFilterParent);
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	android.content.DialogInterface.OnClickListener deleteAlertLis = new android.content.DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				// Starts the DELETE request, then closes the confirmation.
				deleteFilterAPI();
				dialog.dismiss();
			}catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
	};

	/**
	 * The name is trimmed. If no match radio is checked, getMatchOperator returns null, and
	 * org.json's put with a null value leaves "operator" out of the body.
	 */
	public JSONObject getFilterBody() {

		JSONObject filterBody = new JSONObject();
		try {
			filterBody.put("name", filterName.getText().toString().trim());
			filterBody.put("conditions", getConditionsArray());
			filterBody.put("operator", getMatchOperator());
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return filterBody;
	}

	/**
	 * Entries come in a fixed order: response statuses, the date range, question conditions in
	 * questionDetails order (not card order), then selected collectors. Each question adds one
	 * entry per item in its conditionsAndChoices. An exception returns what was collected so far.
	 */
	public JSONArray getConditionsArray(){

		JSONArray conditions = new JSONArray();
		try {
			conditions = getResponseStatusArr();
			JSONObject responseTimeObj = getResponseTime();
			// getResponseTime returns null when neither date is set, so no date entry is added.
			if(responseTimeObj != null){
				conditions.put(responseTimeObj);
			}
			for (int i = 0; i < getQuestionDetails().length(); i++) {
				JSONObject qnCond = getQuestionDetails().getJSONObject(i);
				if (qnCond.optBoolean("isCondAddedToFilter")) {
					JSONArray qnCondArr = qnCond.getJSONArray("conditionsAndChoices");
					for (int j = 0; j < qnCondArr.length(); j++) {
						conditions.put(getCondByQnType(qnCond.getString("id"), qnCond.getString("type"), qnCondArr.getJSONObject(j), qnCond));
					}
				}
			}
			for (int i = 0; i < getCollectorList().length(); i++){
				JSONObject collCond = getCollectorList().getJSONObject(i);
				JSONObject conditionObj = new JSONObject();
				if (collCond.optBoolean("isAddedToFilter")) {
					conditionObj.put("collectorId", collCond.optString("collectorId", ""));
					conditionObj.put("type", collCond.optString("type", ""));
					conditions.put(conditionObj);
				}
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return conditions;
	}

	/**
	 * Converts one UI condition to its API form. The displayed label in "condition" maps to an
	 * operator through condNamesToVal. Range values stored as "low-high" split on "-", so "10-20"
	 * gives value 10 and toValue 20, while "10" gives value only. An exception returns the object
	 * filled so far.
	 */
	public  JSONObject getCondByQnType(String id, String qnType, JSONObject qnCond, JSONObject qnDetails){

		JSONObject qnC = new JSONObject();
		try{
			if(QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(qnType)& !QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(qnType)){

				// Choice-type custom variables return here, so they carry no questionId or qType.
				if(QuestionConstants.Companion.getCUSTOM_VAR_QUESTIONS().contains(qnType)) {
					qnC.put("type", "custom_variable_choice_condition");
					qnC.put("customVarId", id);
					qnC.put("customVarType", qnType);
					qnC.put("operator", condNamesToVal.getString(qnCond.getString("condition")));
					qnC.put("optionId", qnCond.getString("optionId"));
					return qnC;
				}
				else if(QuestionType.Nps.INSTANCE.getType().contains(qnType) || QuestionConstants.Companion.getRATING_TYPE_QUESTIONS().contains(qnType)){
					qnC.put("type", "rating_condition");
					String[] optionMsg = qnCond.getString("optionMsg").split("-");
					qnC.put("rating", optionMsg[0]);
					if(optionMsg.length > 1)
						qnC.put("ratingUpto", optionMsg[1]);
				}else{
					// getChoices gives the "other" option the question's own id as its optionId,
					// which is how it is recognised here.
					if(qnCond.optString("optionId", "").equals(id)) {
						qnC.put("type", "question_other_option_condition");
					}else{
						qnC.put("optionId", qnCond.getString("optionId"));
						qnC.put("type", "question_choice_condition");
					}
				}
				qnC.put("questionId", id);
				qnC.put("qType", qnType);
				qnC.put("operator", condNamesToVal.getString(qnCond.getString("condition")));
			}
			else if(QuestionConstants.Companion.getCUSTOM_VAR_QUESTIONS().contains(qnType)){
				// Respondent and custom variables differ only in type and key names; both send the
				// operator and a value.
				boolean isResVariable = qnDetails.optBoolean("isRespondentVariable");
				if(isResVariable) {
					qnC.put("type", "res_variable_text_filling_condition");
					qnC.put("respondentVarId", id);
					qnC.put("respondentVarType", qnType);
					qnC.put("operator", condNamesToVal.getString(qnCond.optString("condition", "")));
				}else{
					qnC.put("type", QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(qnType) ? "custom_variable_number_filling_condition" : "custom_variable_text_filling_condition");
					qnC.put("customVarId", id);
					qnC.put("customVarType", qnType);
					qnC.put("operator", condNamesToVal.getString(qnCond.optString("condition", "")));
				}

				// Numeric variables split a range into value and toValue; text variables send
				// optionMsg whole.
				if(QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(qnType)){
					String[] optionMsg = qnCond.getString("optionMsg").split("-");
					qnC.put("value", optionMsg[0]);
					if(optionMsg.length>1){
						qnC.put("toValue",optionMsg[1]);
					}
				}
				else
					qnC.put("value", qnCond.getString("optionMsg"));
				// Custom and respondent variables carry no question id or type
				return qnC;
			}else if(qnType.equals(QuestionType.Calendar.INSTANCE.getType())){
				// Calendar conditions store "start-end" in optionMsg; only the part before the
				// first "-" and, if present, the part after become startDate and endDate.
				String[] date = qnCond.getString("optionMsg").split("-");
				qnC.put("startDate", date[0]);
				if(date.length>1){
					qnC.put("endDate",date[1]);
				}
				String opName = condNamesToVal.getString(qnCond.getString("condition"));
				// The between label maps to in_between, which calendar conditions send as
				// in_between_date.
				if(opName.equals("in_between") || opName.equals("in_between_date")){
					qnC.put("operator","in_between_date");
				}else {
					qnC.put("operator", opName);
				}
				qnC.put("type", "calendar_condition");
			}else
			{
				// Demographic fields are sent by field, with fieldType and fieldId taken from the
				// question entry built in setFilterQuestions.
				if(qnType.equals(QuestionType.Demographic.INSTANCE.getType())){
					qnC.put("type", "field_text_filling_condition");
					qnC.put("fieldType", qnDetails.getString("fieldType"));
					qnC.put("fieldId", qnDetails.getString("fieldId"));
				}
				else {
					qnC.put("type", QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(qnType) ? "question_number_filling_condition" : "question_text_filling_condition");
				}
				if(QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(qnType)){
					String[] optionMsg = qnCond.getString("optionMsg").split("-");
					qnC.put("value", optionMsg[0]);
					if(optionMsg.length>1){
						qnC.put("toValue",optionMsg[1]);
					}
				}
				else
					qnC.put("value", qnCond.getString("optionMsg"));
				// Numeric and text questions send the operator after the value, unlike the other
				// branches.
				qnC.put("operator", condNamesToVal.getString(qnCond.getString("condition")));
			}
			// Every branch that reaches here tags the condition with its question id and type.
			qnC.put("questionId", id);
			qnC.put("qType", qnType);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return qnC;
	}

	/**
	 * Operator follows the bounds set: only a from date gives greater_than_equal, only a to date
	 * gives less_than_equal, and both give in_between_date, which overwrites the earlier puts.
	 * With neither set it returns null.
	 */
	public JSONObject getResponseTime(){

		JSONObject resDate = new JSONObject();
		try {
			if (fromDateValue != null || toDateValue != null) {
				resDate.put("type", "date_condition");
				if (fromDateValue != null) {
					resDate.put("startDate", fromDateValue);
					resDate.put("operator", "greater_than_equal");
				}
				if (toDateValue != null) {
					resDate.put("endDate", toDateValue);
					resDate.put("operator", "less_than_equal");
				}
				if (fromDateValue != null && toDateValue != null) {
					resDate.put("operator", "in_between_date");
				}
				// Date and status conditions both carry the id "0".
				resDate.put("id", "0");
				return resDate;
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return null;
	}

	/**
	 * Keeps the field text and the stored value in step, since requests read the value and the
	 * picker bounds read both.
	 */
	public void setResponseTime(String fromDateVal){

		try {
			fromDate.setText(fromDateVal);
			fromDateValue = fromDateVal;
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * A null start date leaves the from field empty, because setText(null) shows nothing, and
	 * leaves fromDateValue null.
	 */
	public void setResponseTime(String fromDateVal, String toDateVal){

		try {
			setResponseTime(fromDateVal);
			toDate.setText(toDateVal);
			toDateValue = toDateVal;
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public void saveFilterAPI(final JSONObject filterData){

		try {
			// This flag blocks a second tap from sending a duplicate save. It is cleared again
			// when the save fails.
			if (!isFilterSaved) {
				isFilterSaved = true;
				customProgressDialog = new CustomProgressDialog(this);
				// On success the saved filter's id and name go back with RESULT_OK. If either key
				// is missing, the activity still finishes, without it.
				VolleyJSONObjectCallback callback = new VolleyJSONObjectCallback() {

					@Override
					public void onSuccess(JSONObject response) {
						try {
							ProgressDialogUtils.dismissDialog(customProgressDialog);
							Intent returnIntent = new Intent();
							try {
								returnIntent.putExtra("id", response.getString("id"));
								returnIntent.putExtra("name", response.getString("name"));
							}catch (Exception e){
								LoggerUtil.logException(e);
							}
							setResult(RESULT_OK, returnIntent);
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
							// Reset first so the user can retry after any failure.
							isFilterSaved = false;
                            int errorCode = VolleyErrorHandler.getErrorMessage(error);
                            // A bad-ticket error logs the user out instead of showing a toast.
                            if (VolleyErrorHandler.isBadTicketError(errorCode)) {
                                AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                            } else {
                                ToastUtils.showToast(CreateFilterActivity.this, errorCode);
                                ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                            }
						}catch (Exception e){
							LoggerUtil.logException(e);
						}
					}
				};
				// The analytics event records the URL and body before the request is created.
				addSaveFilterJAEvent(filterURL, filterData);
				// Edit mode updates the existing filter at filterURL with PUT; create uses POST.
				new VolleyJSONObjectsRequest(isEditMode() ? Request.Method.PUT : Request.Method.POST, filterURL, filterData, callback, "saveFilter");
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Tracks the save with the request URL and the full body in the event map.
	 */
	void addSaveFilterJAEvent(String url, JSONObject postData){

		try {
			HashMap eventMap = new HashMap<>();
			eventMap.put("url", url);
			eventMap.put("requestBody", postData);
			JAnalyticsUtil.trackEvent("v2_save_filter", "v2_filter", eventMap);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * True only for the exact string "edit".
	 */
	public boolean isEditMode(){
		boolean res = false;
		try {
			if (mode != null && mode.equals("edit")) res = true;
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return res;
	}

	/**
	 * Back behaves like the up button: cancel and finish.
	 */
	@Override
	public void onBackPressed(){
		try {
			previousActivity();
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * No guard flag here, unlike saveFilterAPI. On success the caller gets isDelete and the
	 * filterId extra it passed in, so it can remove that filter.
	 */
	public void deleteFilterAPI(){

		try {
			customProgressDialog = new CustomProgressDialog(this);
			VolleyStringCallback callback = new VolleyStringCallback() {

				@Override
				public void onSuccess(String string) {
					try {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("isDelete", true);
						returnIntent.putExtra("id", getIntent().getStringExtra("filterId"));
						setResult(RESULT_OK, returnIntent);
						finish();
                        ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
					}catch (Exception e){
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
                            ToastUtils.showToast(CreateFilterActivity.this, errorCode);
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        }
					}catch (Exception e){
						LoggerUtil.logException(e);
					}
				}
			};
			addDeleteFilterJAEvent(filterURL);
			new VolleyStringRequest(Request.Method.DELETE, filterURL, callback, "deleteFilter");
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	void addDeleteFilterJAEvent(String url){

		try {
			HashMap<String, String> eventMap = new HashMap<>();
			eventMap.put("url", url);
			JAnalyticsUtil.trackEvent("v2_delete_filter", "v2_filter", eventMap);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Statuses are added in a fixed order: partial, completed, disqualified. For example, partial
	 * and disqualified checked gives two objects in that order; none checked gives an empty array.
	 */
	public JSONArray getResponseStatusArr() {

	    JSONArray responseStatusArr = new JSONArray();
	    try {
            if (partialResponses.isChecked()) {
                responseStatusArr.put(getResponseStatus("partial"));
            }
            if (completedResponses.isChecked()) {
                responseStatusArr.put(getResponseStatus("completed"));
            }
            if (disqualifiedResponses.isChecked()) {
                responseStatusArr.put(getResponseStatus("disqualified"));
            }
        } catch (Exception e) {
	        LoggerUtil.logException(e);
        }

        return responseStatusArr;
    }

	/**
	 * Returns null only if a put throws.
	 */
	public JSONObject getResponseStatus (String statusName) {

	    JSONObject responseStatus = new JSONObject();

	    try {
            responseStatus.put("type", "response_status_condition");
            responseStatus.put("status", statusName);
            responseStatus.put("id", "0");

            return responseStatus;

        } catch (Exception e) {
	        LoggerUtil.logException(e);
        }

        return null;
    }

    /**
     * Anything other than "partial" or "completed", including unknown names, checks the
     * disqualified box. A null status throws in the switch and is logged.
     */
    public void setResponseStatus (String status) {

	    try {
            switch (status) {
                case "partial" : partialResponses.setChecked(true); break;
                case "completed" : completedResponses.setChecked(true); break;
                default : disqualifiedResponses.setChecked(true);
            }
        } catch (Exception e) {
	        LoggerUtil.logException(e);
        }
    }

	/**
	 * Returns false only when both dates are set, both parse, and the to date is strictly earlier.
	 * A missing bound, the same day on both, or a parse failure all count as valid.
	 */
	public boolean compareDates() {
		boolean isValid = true;
		try {
			if(fromDateValue != null && toDateValue != null){

				long toStrD = format.parse(toDateValue).getTime();

				long fromStrD = format.parse(fromDateValue).getTime();

				if(toStrD < fromStrD){
					isValid = false;
				}
			}

		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return isValid;
	}

	/**
	 * The match radio buttons carry the operator as their tag. With nothing checked, the lookup
	 * for id -1 returns null, the call throws, and the method returns null.
	 */
	public String getMatchOperator(){

		try {
			return matchConditionRadioGroup.findViewById(matchConditionRadioGroup.getCheckedRadioButtonId()).getTag().toString();
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return null;
	}


	/**
	 * A value equal to the tag_and string checks match-all; any other value checks match-any.
	 */
	public void setMatchOperator(String matchOpVal){

		try {
			matchConditionRadioGroup.check((matchOpVal.equals(getResources().getString(R.string.tag_and)) ? R.id.match_all : R.id.match_any));
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public void getParticularInfoAPI(){

		try {
			VolleyJSONObjectCallback callback = new VolleyJSONObjectCallback() {

				@Override
				public void onSuccess(JSONObject responseJSON) {
					try {
                        // A successful response can still signal an expired session, which is
                        // checked on the JSON itself.
                        if (!VolleyErrorHandler.isBadTicketError(responseJSON)) {
                            setFilterPage(responseJSON);
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                            // Content becomes visible only after the form is filled, so the user
                            // never sees the empty create state in edit mode.
                            getContentView().setVisibility(View.VISIBLE);
                        } else {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        }
					}catch (Exception e){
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
                            ToastUtils.showToast(CreateFilterActivity.this, errorCode);
                            ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                            // On an ordinary failure the empty form is shown so the screen is not
                            // left blank.
                            getContentView().setVisibility(View.VISIBLE);
                        }
					}catch (Exception e){
						LoggerUtil.logException(e);
					}
				}
			};
			new VolleyJSONObjectsRequest(Request.Method.GET, filterURL, null, callback, "particularFilterInfo");

		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Fills the form from a saved filter. The name is decoded before display, and the operator is
	 * set before conditions are applied.
	 */
	public void setFilterPage(JSONObject data){

		try {
			toolbar.setTitle(getResources().getString(R.string.update_filter));
			filterName.setText(StringUtils.decodeSpecialChars(data.optString("name", "")));
			setMatchOperator(data.getString("operator"));
			setQuestionConditions(data.getJSONArray("conditions"));
			CommonUIOperations.setCursorAndFocus(filterName);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public JSONObject getQnCondAndChoices() {
		return qnCondAndChoices;
	}

	/**
	 * A key containing "-" comes from sortCondByQnId as questionId-fieldId. The part after the
	 * first "-" is then matched against fieldId instead of id, so "12-34" finds the field whose
	 * fieldId is "34". Returns the first match or -1.
	 */
	public int getQnIndexFromId(String qnId){

		try {
			boolean hasFile = false;
			String objName = "id";

			if(qnId.contains("-")){

				String ids[] = qnId.split("-");
				qnId = ids[1];

				hasFile = true;
			}

			if(hasFile == true)
				objName = "fieldId";

			JSONArray qnCondDet = getQuestionDetails();
			for (int i = 0; i < qnCondDet.length();  i++) {
				JSONObject qnDet = qnCondDet.getJSONObject(i);
				if (qnDet.has(objName) && qnDet.getString(objName).equals(qnId)) {
					return i;
				}
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}

		return -1;
	}

	/**
	 * Routes each saved condition by type: statuses tick checkboxes, dates fill the range,
	 * collectors set flags, and the rest are grouped by question key. Each condition has its own
	 * try, so a malformed one is skipped alone.
	 */
	public void setQuestionConditions(JSONArray qnCond){

		try {
			LinkedHashMap<String,JSONArray> qnAndConditions = new LinkedHashMap<String, JSONArray>();

			for (int i = 0; i < qnCond.length(); i++){
				try {
					JSONObject condition = qnCond.getJSONObject(i);
					switch (condition.getString("type")){
						case "response_status_condition" :   setResponseStatus(condition.getString("status"));
							break;

						case "date_condition" : 				setResponseTime(condition);
							break;

						case "collector_condition" :            selectCollectorById(condition.getString("collectorId"));
							break;

						default : qnAndConditions = sortCondByQnId(qnAndConditions, condition);
					}
				}catch (Exception e){
					LoggerUtil.logException(e);
				}
			}
			// Updated once after the loop, from the count selectCollectorById built up.
			setCollectorCountView(selCollCount);
			addCondsToQn(qnAndConditions);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * With an endDate, both bounds are set and a missing startDate becomes null. Without one,
	 * startDate is required.
	 */
	void setResponseTime(JSONObject condition){

		try {
			if (condition.has("endDate")) {
				setResponseTime(condition.has("startDate") ? condition.getString("startDate") : null, condition.getString("endDate"));
			} else {
				setResponseTime(condition.getString("startDate"));
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Joins flagged collector names with ", " and drops the trailing comma: "A, B, " trims to "A,
	 * B," and becomes "A, B". With none flagged, or on error, it returns the no-collectors text.
	 */
	String getCollectorText(){

		String collectorsText = "";
		try {
			for (int index = 0; index < getCollectorList().length(); index++){
				JSONObject collector = getCollectorList().getJSONObject(index);
				if(collector.optBoolean("isAddedToFilter")){
					collectorsText = collectorsText + collector.optString("name", "")+", ";
				}
			}
			collectorsText = collectorsText.trim();
			if(collectorsText.length() > 0){
				collectorsText = collectorsText.substring(0, collectorsText.length()-1);
			}else
				collectorsText = getResources().getString(R.string.no_collectors_selected);

		}catch (Exception e){
			collectorsText = getResources().getString(R.string.no_collectors_selected);
			LoggerUtil.logException(e);
		}
		return collectorsText;
	}

	/**
	 * 0 shows the no-collectors text, 1 the singular suffix, and anything else the number plus the
	 * plural suffix, for example 3 followed by the plural text.
	 */
	protected void setCollectorCountView(int colCount){
		try {
			String collText = getResources().getString(R.string.no_collectors_selected);
			switch (colCount) {
				case   0 : collText = getResources().getString(R.string.no_collectors_selected); break;

				case   1 : collText = colCount + getResources().getString(R.string.single_collector_selected); break;

				default  : collText = colCount + getResources().getString(R.string.plural_collectors_selected); break;
			}
			collectorCountView.setText(collText);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Keys whose question is not found (index -1) are skipped. The index is recorded before the
	 * redraw because cards are drawn from filterDetails. All cards are rebuilt once per key, so
	 * after the last key every matched question shows its card.
	 */
	public void addCondsToQn(LinkedHashMap<String,JSONArray> qnConditions){

		ArrayList<String> qnCondKeys = new ArrayList<String>(qnConditions.keySet());
		try {
			if(qnCondKeys.size() == 0){
			    // A saved filter with no question conditions calls showNoQnsLayout.
			    showNoQnsLayout();
			}else{

                for(int i = 0; i < qnCondKeys.size(); i++){

                    int qnIndex = getQnIndexFromId(qnCondKeys.get(i));
                    if(qnIndex > -1) {
                        updateCondAddedQns(qnIndex);
                        // Replaces the question entry with the same object now carrying its parsed
                        // conditions and flag.
                        getQuestionDetails().put(qnIndex, parseCondFromAPI(getQuestionDetails().getJSONObject(qnIndex),
                                qnConditions.get(qnCondKeys.get(i))));
                        addQnCondsToFilterPage();
                    }
                }

            }
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}


	/**
	 * Builds the grouping key: questionId, with "-fieldId" appended for demographic fields ("12"
	 * and "34" give "12-34"); otherwise customVarId, then respondentVarId, then "". The
	 * LinkedHashMap keeps the first-seen key order, so cards follow the server's order.
	 */
	public LinkedHashMap<String,JSONArray>  sortCondByQnId(LinkedHashMap<String,JSONArray> conditions, JSONObject condition) {
		try {
			String qnId;
			if(condition.has("questionId"))
				qnId = condition.getString("questionId")+(condition.has("fieldId") ?"-"+condition.getString("fieldId") : "");
			else if(condition.has("customVarId"))
				qnId = condition.optString("customVarId", "");
			else
				qnId = condition.optString("respondentVarId", "");
			JSONArray jsonArr = new JSONArray();
			// Conditions for the same key collect into one array in arrival order.
			if (conditions.get(qnId) != null) {
				jsonArr = conditions.get(qnId);
			}
			jsonArr.put(condition);
			conditions.put(qnId, jsonArr);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return conditions;
	}

	/**
	 * Changes the given question object in place and returns it, marking it as having conditions.
	 */
	public JSONObject parseCondFromAPI(JSONObject questionDetails, JSONArray condition) {

		try {
			questionDetails.put("conditionsAndChoices", getConditionsAndChoices(questionDetails, condition));
			questionDetails.put("isCondAddedToFilter", true);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return questionDetails;
	}

	/**
	 * Reverses getCondByQnType: each server condition becomes a UI entry with the displayed label,
	 * optionMsg and sometimes optionId. Entries without an operator are dropped. An operator not
	 * in condNamesToVal throws, and the method logs it and returns null.
	 */
	public JSONArray getConditionsAndChoices(JSONObject questionDetails, JSONArray condition){

		try {
			JSONArray choices = new JSONArray();
			for (int i = 0; i < condition.length(); i++) {
				JSONObject conditionObj = new JSONObject();
				JSONObject receivedConditionObj = condition.getJSONObject(i);
				String condType = receivedConditionObj.getString("type");
				String operator = "";
				if (receivedConditionObj.has("operator")) {
					operator = condNamesToVal.getString(receivedConditionObj.getString("operator"));
					conditionObj.put("condition", operator);
					switch (condType){
						case "question_choice_condition": conditionObj.put("optionMsg", getOptionMsgById(questionDetails, receivedConditionObj.getString("optionId")));
							conditionObj.put("optionId", receivedConditionObj.getString("optionId"));

							break;

						case "question_other_option_condition":conditionObj.put("optionMsg", questionDetails.getString("otherMsg"));
							conditionObj.put("optionId", questionDetails.getString("id"));
							break;

						case "question_text_filling_condition":conditionObj.put("optionMsg", receivedConditionObj.getString("value"));
							break;

						// Ranges are rejoined with "-" when the label contains the between label:
						// value 10 and toValue 20 give "10-20".
						case "question_number_filling_condition":conditionObj.put("optionMsg",receivedConditionObj.getString("value")+(operator.contains(getResources().getString(R.string.cond_val_between))?"-"+receivedConditionObj.getString("toValue"):""));
							break;

						// The rating doubles as optionId, which matches the ids getRatingLabels
						// generates.
						case "rating_condition": conditionObj.put("optionMsg", receivedConditionObj.getString("rating")+(operator.contains(getResources().getString(R.string.cond_val_between))?"-"+receivedConditionObj.getString("ratingUpto"):""));
                            conditionObj.put("optionId", receivedConditionObj.getString("rating"));
							break;

						case "custom_variable_choice_condition": conditionObj.put("optionMsg", getOptionMsgById(questionDetails, receivedConditionObj.getString("optionId")));
                            conditionObj.put("optionId", receivedConditionObj.getString("optionId"));
							break;

						case "custom_variable_text_filling_condition":conditionObj.put("optionMsg", receivedConditionObj.getString("value"));
							break;

						case "custom_variable_number_filling_condition":conditionObj.put("optionMsg",receivedConditionObj.getString("value")+(operator.contains(getResources().getString(R.string.cond_val_between))?"-"+receivedConditionObj.getString("toValue"):""));
							break;

						case "res_variable_text_filling_condition":conditionObj.put("optionMsg", receivedConditionObj.getString("value"));
							break;

						case "calendar_condition": 			conditionObj.put("optionMsg",receivedConditionObj.getString("startDate")+(operator.contains(getResources().getString(R.string.cond_val_between))||operator.contains("in_between_date") ? "-"+receivedConditionObj.getString("endDate") : ""));
							break;

						case "field_text_filling_condition":conditionObj.put("optionMsg", receivedConditionObj.getString("value"));
							break;

						// Unknown types keep only the condition label.
						default:
							break;
					}
					choices.put(conditionObj);
				}
			}
			return choices;
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return null;
	}

	/**
	 * Returns the text of the first option whose optionId matches, or null when none matches or
	 * "options" is missing.
	 */
	public String getOptionMsgById(JSONObject qDetails, String optionId) {

		try {
			JSONArray choices = qDetails.getJSONArray("options");
			for (int j = 0; j < choices.length(); j++) {
				JSONObject choicesObj = choices.getJSONObject(j);
				if (choicesObj.getString("optionId").equals(optionId)) {
					return choicesObj.getString("optionMsg");
				}
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return null;
	}




	/**
	 * Collectors are listed only when the survey has more than one. With 0 or 1 the list stays
	 * empty and the section is hidden, so no collector conditions can be added. Each entry is
	 * reshaped to collectorId, name, the collector_condition type and an unset flag.
	 */
	public void setCollectors(){

		try {
			JSONArray collectors = new JSONArray(getIntent().getStringExtra("collectors"));
			collectorList = new JSONArray();
			if (collectors.length() > 1) {
				for (int index = 0; index < collectors.length(); index++) {
					JSONObject selCollectors = new JSONObject();
					JSONObject collector = collectors.getJSONObject(index);
					selCollectors.put("collectorId", collector.getString("id"));
					selCollectors.put("name", collector.getString("name"));
					selCollectors.put("type", "collector_condition");
					selCollectors.put("isAddedToFilter", false);
					collectorList.put(selCollectors);
				}
				showCollectorsList();
			} else {
				hideCollectorsList();
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Showing and hiding both reset the summary to the no-collectors text.
	 */
	void showCollectorsList(){

		try {
			collectorGroup.setVisibility(android.view.View.VISIBLE);
			setCollectorCountView(0);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	void hideCollectorsList(){

		try {
			collectorGroup.setVisibility(android.view.View.GONE);
			setCollectorCountView(0);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Flattens the survey into filterable entries. Matrix, file and heading-descriptive types are
	 * dropped, lowering their page's count. Each demographic question becomes one entry per field:
	 * the parent's count goes down and each field adds one, so a 3-field question on page 0
	 * changes that count by 2. setQuestionDetails runs after the catch, so a failure still stores
	 * the entries built so far.
	 */
	public void setFilterQuestions(){

		JSONArray filterQuestions = new JSONArray();
		try {
			JSONArray surveyQuestions = new JSONArray(getIntent().getStringExtra("questions"));
			int generalNo = 0;
			int questionIndex = 0;
			for (int index = 0; index < surveyQuestions.length(); index++) {
				JSONObject qnDetail = surveyQuestions.getJSONObject(index);
				int pageIndex = qnDetail.optInt("pageIndex", 0);
				String qnType = qnDetail.getString("type");
				if (QuestionConstants.Companion.getMATRIX_TYPE_QUESTIONS().contains(qnType) || QuestionConstants.Companion.getFILE_TYPE_QUESTIONS().contains(qnType) || qnType.equals(QuestionType.HeadingDescriptive.INSTANCE.getType())) {
					qnInPages.set(pageIndex, qnInPages.get(pageIndex) - 1);
				} else {
					String qnNo = qnDetail.optString("qnNo", "");
					if (QuestionConstants.Companion.getDEMO_TYPE_QUESTIONS().contains(qnType)) {
						qnInPages.set(pageIndex, qnInPages.get(pageIndex) - 1);
						JSONArray demoDetails = qnDetail.getJSONArray("fields");

						// Each demographic field is listed as its own question
						for (int i = 0; i < demoDetails.length(); i++) {
							JSONObject demoInfoObj = demoDetails.getJSONObject(i);
							// A field that already has fieldId keeps its mapping. Otherwise its
							// own id moves to fieldId, it takes the parent's id, and its original
							// type moves to fieldType.
							if (!demoInfoObj.has("fieldId")) {
								demoInfoObj.put("fieldId", demoInfoObj.getString("id"));
								demoInfoObj.put("id", qnDetail.getString("id"));
								demoInfoObj.put("fieldType", demoInfoObj.getString("type"));
							}
							demoInfoObj.put("pageIndex", qnDetail.getString("pageIndex"));
							demoInfoObj.put("isCondAddedToFilter", false);
							// Condition names are taken from the field's original type, before its
							// type is replaced with the demographic type below.
							demoInfoObj.put("conditionNames", getConditionNames(demoInfoObj.getString("type")));
							demoInfoObj.put("questionIndex", questionIndex);
							// Both index keys get the same running value, which increases for
							// every kept entry.
							demoInfoObj.put("question_index", questionIndex++);
							String fieldQnNo = qnNo;
							// Entries that are not respondent variables and whose number lacks the
							// cv prefix are renumbered with the general prefix and a running
							// counter starting at 0.
							if (!qnDetail.optBoolean("isRespondentVariable") && !qnNo.contains(getResources().getString(R.string.cv_qn_prefix)))
								fieldQnNo = getResources().getString(R.string.gn_qn_prefix) + (generalNo++);
							demoInfoObj.put("qnNo", fieldQnNo);
							demoInfoObj.put("type", QuestionType.Demographic.INSTANCE.getType());
							filterQuestions.put(demoInfoObj);
							qnInPages.set(pageIndex, qnInPages.get(pageIndex) + 1);
						}
					} else {
						qnDetail.put("isCondAddedToFilter", false);
						if (QuestionConstants.Companion.getMULTIPLE_CHOICE_QUESTIONS().contains(qnType)) {
							// Choice and rating questions get normalized options, which conditions
							// and getOptionMsgById later look up by optionId.
							qnDetail.put("options", getChoices(qnDetail));
						}
						qnDetail.put("questionIndex", questionIndex);
						qnDetail.put("question_index", questionIndex++);
						qnDetail.put("conditionNames", getConditionNames(qnType));
						if (!qnDetail.optBoolean("isRespondentVariable") && !qnNo.contains(getResources().getString(R.string.cv_qn_prefix)))
							qnNo = getResources().getString(R.string.gn_qn_prefix) + (generalNo++);
						qnDetail.put("qnNo", qnNo);
						filterQuestions.put(qnDetail);
					}
				}
			}
			// Either an empty survey or nothing filterable hides the whole question condition
			// section.
			if ((surveyQuestions.length() == 0) || (filterQuestions.length() == 0)) {
				hideQuestionsAndConds();
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		setQuestionDetails(filterQuestions);
	}

	/**
	 * Hides the condition list, the add button, the match operator and the spacer, and shows the
	 * no-questions message.
	 */
	void hideQuestionsAndConds(){

		try {
			noQuestions.setVisibility(android.view.View.VISIBLE);
			questionConditionListLayout.setVisibility(android.view.View.GONE);
			hideAddCondButton();
			matchConditionTitle.setVisibility(android.view.View.GONE);
			matchConditionRadioGroup.setVisibility(android.view.View.GONE);
			qnBottomSpace.setVisibility(android.view.View.GONE);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The button and its description always change together.
	 */
	void showAddCondButton(){

		try {
			addConditionLayout.setVisibility(View.VISIBLE);
			addCondDescription.setVisibility(View.VISIBLE);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	void hideAddCondButton(){

		try {
			addConditionLayout.setVisibility(View.GONE);
			addCondDescription.setVisibility(View.GONE);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Rating types generate numeric options: star_rating with N stars gives 1..N, nps gives 0..10,
	 * and likert and slider use their scale ends (0 when missing). Other types copy options as msg
	 * and id. Images without text get the default image prefix plus their 1-based position, so the
	 * third such image gets the prefix and 3.
	 */
	public JSONArray getChoices(JSONObject qnDetail){

		try {
			JSONArray optionsList = new JSONArray();
			String qnType = qnDetail.optString("type", "");
			switch (qnType) {
                case "star_rating": return getRatingLabels(qnDetail.optInt("noOfStars", 0));
	
				case "nps": return getRatingLabels(0, 10);

				case "likert_rating": return getRatingLabels(qnDetail.optInt("scaleFrom"), qnDetail.optInt("scaleTo"));
	
				case "slider": return getRatingLabels(qnDetail.optInt("startValue"), qnDetail.optInt("endValue"));
	
				default: {
					JSONArray options = qnDetail.getJSONArray("options");
					for (int i = 0; i < options.length(); i++) {
						JSONObject choice = options.getJSONObject(i);
						JSONObject choiceObj = new JSONObject();
						String optionMessage = choice.optString("msg", "");
						if(StringUtils.isEmpty(optionMessage) && (qnType.equals(QuestionType.ImageSingleChoice.INSTANCE.getType()) || qnType.equals(QuestionType.ImageMultipleChoice.INSTANCE.getType()))){
							optionMessage = getResources().getString(R.string.default_image_prefix) + (i +1);
						}
						choiceObj.put("optionMsg", optionMessage);
						choiceObj.put("optionId", choice.getString("id"));
						optionsList.put(choiceObj);
					}
					// The other option uses the question id as its optionId, which getCondByQnType
					// relies on to detect it.
					if (qnDetail.optBoolean("otherOption")) {
						JSONObject choiceObj = new JSONObject();
						choiceObj.put("optionMsg", qnDetail.getString("otherMsg"));
						choiceObj.put("optionId", qnDetail.getString("id"));
						optionsList.put(choiceObj);
					}
				}
			}
			return optionsList;
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return null;
	}

	/**
	 * Inclusive range, each label equal to its id: 0 to 10 gives 11 entries. A start above the end
	 * gives an empty array.
	 */
	public JSONArray getRatingLabels(int startRating, int endRating){

		JSONArray ratings = new JSONArray();
		try {
			for (int i = startRating; i <= endRating; i++) {
				try {
					JSONObject ratingObj = new JSONObject();
					ratingObj.put("optionMsg", "" + i);
					ratingObj.put("optionId", "" + i);
					ratings.put(ratingObj);
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		return ratings;
	}

    /**
     * Labels run from 1 to maxValue: 5 gives "1" through "5", and 0 gives an empty array.
     */
    public JSONArray getRatingLabels(int maxValue){

        JSONArray ratings = new JSONArray();
        try {
            for (int i = 0; i < maxValue; i++) {
                try {
					JSONObject ratingObj = new JSONObject();
					ratingObj.put("optionMsg", "" + (i + 1));
					ratingObj.put("optionId", "" + (i + 1));
					ratings.put(ratingObj);
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
            }
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
        return ratings;
    }

	@Override
	protected void onDestroy() {

		try {
			// Dismisses any dialog still open from a request so it does not outlive the activity.
			ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog,0);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
		super.onDestroy();
	}

	/**
	 * Clickability acts as a lock: it is cleared while a picker is open, so a second tap cannot
	 * open another one. It is restored on date set, clear, cancel button and dialog cancel.
	 */
	private android.view.View.OnClickListener datePickingListener =   new android.view.View.OnClickListener() {

		@Override
		public void onClick(android.view.View v) {
			try {
				CommonUIOperations.hideKeyboard(CreateFilterActivity.this);
				if(v.isClickable()){
					v.setClickable(false);
					showDatePicker((CustomEditText)v);
				}
			}catch (Exception e){
				LoggerUtil.logException(e);
			}

		}
	};

	/**
	 * The picker opens on today's date; highlighting and the clear, max and min settings are
	 * applied before it is shown.
	 */
	public void showDatePicker(final CustomEditText dateEdTxt) {

		try {
			final Calendar todayDate = Calendar.getInstance();
			DatePickerDialog datepickerdialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						public void onDateSet(android.widget.DatePicker view, int year,
											  int monthOfYear, int dayOfMonth) {
							try {
								dateEdTxt.setClickable(true);
								setDateValue(year, monthOfYear, dayOfMonth, dateEdTxt);
							}catch (Exception e){
								LoggerUtil.logException(e);
							}
						}

					}, todayDate.get(Calendar.YEAR), todayDate
					.get(Calendar.MONTH), todayDate.get(Calendar.DAY_OF_MONTH));
			DateUtils.highlightSelectedDate(datepickerdialog, dateEdTxt);
			customizeDatePicker(dateEdTxt, datepickerdialog);
			// Back or an outside tap cancels the dialog and must also release the lock.
			datepickerdialog.setOnCancelListener(dialog -> dateEdTxt.setClickable(true));
			datepickerdialog.show();
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public void customizeDatePicker(CustomEditText dateEdTxt, DatePickerDialog calPicker){

		try {
			// Clear, the maximum and the minimum are set in that order; the min setter also
			// applies the survey launch bound.
			setClearButton(dateEdTxt, calPicker);
			setMaxDate(dateEdTxt, calPicker);
			setMinDate(dateEdTxt, calPicker);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The neutral button empties the field and nulls the matching bound, chosen by view id, so
	 * that side of the range disappears from the request.
	 */
	public void setClearButton(final EditText dateEdTxt,DatePickerDialog datepickerdialog){

		try {
			datepickerdialog.setButton(DialogInterface.BUTTON_NEUTRAL,getResources().getString(R.string.alert_clear),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								dateEdTxt.setClickable(true);
								dateEdTxt.setText("");
								if(dateEdTxt.getId() == R.id.from_date){
									fromDateValue = null;
								}else{
									toDateValue =  null;
								}
							}catch (Exception e){
								LoggerUtil.logException(e);
							}
						}
					});

			// The cancel button is replaced so it also restores clickability.
			datepickerdialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.alert_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {


							if (which == DialogInterface.BUTTON_NEGATIVE) {

								try {
									dateEdTxt.setClickable(true);
								}catch (Exception e){
									LoggerUtil.logException(e);
								}
							}
						}
					});
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * DatePicker months start at 0, and the value is passed to DateUtils unchanged. The view id
	 * decides which bound is stored.
	 */
	public void setDateValue(int year, int monthOfYear, int dayOfMonth, EditText dateEdTxt){

		try {
			String selectedDate  = DateUtils.getFormattedDate(year, monthOfYear, dayOfMonth);

			if(dateEdTxt.getId() == R.id.from_date)
				fromDateValue = selectedDate;
			else
				toDateValue =  selectedDate;

			dateEdTxt.setText(selectedDate != null ? selectedDate : "");
			// Places the cursor after the new text.
			dateEdTxt.setSelection(selectedDate.length());
		}catch (Exception e){
			LoggerUtil.logException(e);
		}

	}

	/**
	 * The from picker cannot go past an already chosen to date.
	 */
	public void setMaxDate(android.view.View v, DatePickerDialog calPicker) {

		try {
			if(v.getId() == R.id.from_date){
				if(toDateValue != null && toDateValue.length() > 0){
					calPicker.getDatePicker().setMaxDate(DateUtils.getMilliSecondsFromDate(format, toDateValue));
				}
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The to picker cannot go before the from date, read from the field text that setResponseTime
	 * and setDateValue keep in step with fromDateValue. The from picker cannot go before the
	 * survey launch date.
	 */
	public void setMinDate(android.view.View v, DatePickerDialog calPicker) {

		try {
			if(v.getId() == R.id.to_date){
				if(fromDateValue != null && fromDateValue.length() > 0){
					calPicker.getDatePicker().setMinDate(DateUtils.getMilliSecondsFromDate(format, fromDate.getText().toString()));
				}
			}
			if(v.getId() == R.id.from_date){
				if(surveyLaunchedDate != null && surveyLaunchedDate.length() > 0){
					calPicker.getDatePicker().setMinDate(DateUtils.getMilliSecondsFromDate(format, surveyLaunchedDate));
				}
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The same delete view drives both steps: the animated card removal and the data removal by
	 * the index in its tag.
	 */
	public void deleteQuestionCondition(android.view.View v){

		try {
			removeCondViewFromFilter(v);
			removeCondDataFromFilter(v);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public  PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * Places the popup 15 dp left of the delete icon's window position, level with its top.
	 * Nothing is shown when the icon is null.
	 */
	public void showPopupAtLoc(android.view.View v, PopupWindow popupWindow, final android.view.View deleteImageView) {
		try {
			int[] location = new int[2];
			if (deleteImageView != null) {
				deleteImageView.getLocationInWindow(location);
				popupWindow.setAnimationStyle(R.style.animationPopupWindow);
				popupWindow.showAtLocation(v,android.view.Gravity.NO_GRAVITY, location[0] - CommonUIOperations.convertDpToPx(CreateFilterActivity.this, Float.valueOf(15)), location[1]);
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}


	public PopupWindow getPopupWindow(Context context, android.view.View anchor){

		try {
			// Focusable and touchable outside, with a background drawable set, so taps outside
			// close it.
			PopupWindow pw = new PopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pw.setContentView(anchor);
			pw.setElevation(10);
			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			pw.setBackgroundDrawable(new BitmapDrawable());
			pw.setAnimationStyle(android.R.style.Animation_Dialog);
			return pw;
		}
		catch(Exception e){
			LoggerUtil.logException(e);
		}
		return null;
	}

	/**
	 * Draws the card for filterDetails position qnCond into the activity's condition list.
	 */
	public void expandLayoutByPosition(int qnCond){

		try {
			expandLayoutByPosition(questionConditionListLayout, qnCond);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Besides focus, it clears the name error from createFilter, so touching any other control
	 * hides it.
	 */
	public void clearDateFocus(){

		try {
			filterName.clearFocus();
			fromDate.clearFocus();
			toDate.clearFocus();
			filterName.setError(null);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Inflates one card without a parent and appends it. The adapter gets the question index at
	 * this position, that question's object, the page count, the pager and the card position.
	 */
	public void expandLayoutByPosition(final LinearLayout questionConditionListLayout, int position){

		try{
			layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final android.view.View questionConditionsViewPager = layoutInflater.inflate(R.layout.question_conditions_viewpager_layout, null, false);
			viewPagerLayout = (LinearLayout) questionConditionsViewPager.findViewById(R.id.questionConditionsViewPagerLayout);
			qnCondPageContainer = (CustomPageContainer) questionConditionsViewPager.findViewById(R.id.questionConditionsPagerContainer);
			qnCondViewPager = qnCondPageContainer.getViewPager();
			questionConditionListLayout.addView(questionConditionsViewPager);
			qnConditionsViewPagerAdapter = new QnConditionsViewPagerAdapter(CreateFilterActivity.this, getFilterDetails().get(position), getQuestionDetails().getJSONObject(getFilterDetails().get(position)), getViewPagerPageCount(), qnCondViewPager, position);
			qnCondViewPager.setAdapter(qnConditionsViewPagerAdapter);
			qnCondViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					try {
						clearDateFocus();
					}catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}

				@Override
				public void onPageSelected(int position) {
					try {
						clearDateFocus();
						// The card's index is looked up when the event fires, because removing
						// earlier cards shifts positions.
						int viewIndex = questionConditionListLayout.indexOfChild(questionConditionsViewPager);
						LinearLayout conditionsAndChoices = (LinearLayout) questionConditionListLayout.getChildAt(viewIndex).findViewById(R.id.conditions_and_choices);
						// Page 1 recolors the question and all its condition rows with the delete
						// color; any other page restores the normal colors.
						if(position == 1) {
							((CustomTextView) questionConditionListLayout.getChildAt(viewIndex).findViewById(R.id.question_no)).setTextColor(getResources().getColor(R.color.viewpager_question_condition_delete_font));
							((CustomTextView) questionConditionListLayout.getChildAt(viewIndex).findViewById(R.id.question_name)).setTextColor(getResources().getColor(R.color.viewpager_question_condition_delete_font));
							for (int condLayoutIndex = 0; condLayoutIndex < conditionsAndChoices.getChildCount(); condLayoutIndex++) {
								((CustomTextView) conditionsAndChoices.getChildAt(condLayoutIndex).findViewById(R.id.condition_name)).setTextColor(getResources().getColor(R.color.viewpager_question_condition_delete_font));
								((CustomTextView) conditionsAndChoices.getChildAt(condLayoutIndex).findViewById(R.id.choice_value_spinner)).setTextColor(getResources().getColor(R.color.viewpager_question_condition_delete_font));
							}
						} else {
                            ((CustomTextView) questionConditionListLayout.getChildAt(viewIndex).findViewById(R.id.question_no)).setTextColor(getResources().getColor(R.color.question_condition));
                            ((CustomTextView) questionConditionListLayout.getChildAt(viewIndex).findViewById(R.id.question_name)).setTextColor(getResources().getColor(R.color.question_condition));
                            for (int condLayoutIndex = 0; condLayoutIndex < conditionsAndChoices.getChildCount(); condLayoutIndex++) {
                                ((CustomTextView) conditionsAndChoices.getChildAt(condLayoutIndex).findViewById(R.id.condition_name)).setTextColor(getResources().getColor(R.color.viewpager_question_condition_name_font));
                                ((CustomTextView) conditionsAndChoices.getChildAt(condLayoutIndex).findViewById(R.id.choice_value_spinner)).setTextColor(getResources().getColor(R.color.question_condition));
                           }
                        }
					}catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					try {
						clearDateFocus();
					}catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}
			});
			qnCondViewPager.setClipToPadding(false);
			// All pages of the card are kept alive, so paging never rebuilds them.
			qnCondViewPager.setOffscreenPageLimit(qnConditionsViewPagerAdapter.getCount());
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Always VISIBLE in this class.
	 */
	public int getOptionVisibility(){

	    return android.view.View.VISIBLE;
    }

    /**
     * addCondsToQn calls this when a saved filter has no question conditions; it does nothing in
     * this class.
     */
    public void showNoQnsLayout(){

    }

	/**
	 * Each card's pager has two pages; the adapter and the offscreen limit both rely on this
	 * count.
	 */
	public int getViewPagerPageCount(){
		return 2;
	}

}
