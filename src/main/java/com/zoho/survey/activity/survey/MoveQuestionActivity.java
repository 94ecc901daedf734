/*
 * Shows every page and its questions from a JSON array passed in the launching intent as a
 * pinned-header list, lets the user pick a target question and a before/after position, then moves
 * or duplicates the question given in the intent there through a Volley request. onCreate reads
 * the extras and finds the views, and onStart builds a new FastScrollAdapter each time. Clicking a
 * row stores its list position, question id and page id in activity fields. The toolbar's up
 * button and the move menu item both run checkAndMoveItem, which turns that selection into a
 * preceding-question id and an API URL. On success the activity finishes with RESULT_OK and an
 * intent describing the change.
 */
package com.zoho.survey.activity.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SectionIndexer;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.common.view.view.CustomProgressDialog;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.common.view.viewgroup.PinnedSectionListView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.util.callback.volley.VolleyStringCallback;
import com.zoho.survey.util.common.JAnalyticsUtil;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.PopupUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyStringRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 'MoveQuestionActivity' activity is used to generate list of questions and provide a provision for the user to move or clone any questions from one page to another.
 *
 */
public class MoveQuestionActivity extends BaseActivity {
	/**
	 * selectedQnId and selectedPageId stay null until a row is clicked; a "no questions"
	 * placeholder row sets selectedQnId to an empty string but selectedPageId to a real page id.
	 */
	String surveyId, pageId, departmentId, portalId, surveyName, selectedQnId, selectedPageId;
	PopupWindow popupWindow;
	View popupView;
	LinearLayout predefChLisParent;
	LayoutInflater layoutInflater;
	/**
	 * questionObject is the question being moved or copied; prevQnObj and nextQnObj are its
	 * neighbours, used only to spot moves that would not change the order.
	 */
	JSONObject questionObject, nextQnObj, prevQnObj;
	View moveCloneQnsListParent, jumpToView;
	Toolbar toolbar;
	/**
	 * Each element is a page object read for "id", "name" and a "questions" array of question
	 * objects with an "id".
	 */
	JSONArray unTrashedPagesAndQns;
	boolean isShared, isMoveQn;
	FastScrollAdapter adapter;
	PinnedSectionListView listView;
	CustomProgressDialog customProgressDialog;
	RadioGroup beforeAfterGroup;
	/**
	 * Holds an adapter list position, counting page header rows, not a question index.
	 */
	int selectedQuestion = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.move_clone_qns_list_layout);
			// initData must run before initViews, because initToolbar picks its title from
			// isMoveQn, which getIntentData sets.
			initData();
			initViews();
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	public void initData(){
		try{
			layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			getIntentData();
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	public void getIntentData(){
		try{
			Intent intent = getIntent();
			portalId = intent.getStringExtra("portalId");
			departmentId = intent.getStringExtra("departmentId");
			surveyId = intent.getStringExtra("surveyId");
			surveyName = intent.getStringExtra("surveyName");
			isShared = intent.getBooleanExtra("isShared", false);
			isMoveQn = intent.getBooleanExtra("isMoveQn", false);	
			pageId = intent.getStringExtra("pageId");
			String questionObj = intent.getStringExtra("questionObj");
			// A missing extra leaves the field null; malformed JSON throws into the outer catch,
			// so the extras after it are never read.
			questionObject = questionObj != null? new JSONObject(questionObj) : null;
			String prevQuestionObj = intent.getStringExtra("prevQuestionObj");
			prevQnObj = prevQuestionObj != null? new JSONObject(prevQuestionObj) : null;
			String nextQuestionObj = intent.getStringExtra("nextQuestionObj");
			nextQnObj = nextQuestionObj != null? new JSONObject(nextQuestionObj) : null;
			try{
				// Has its own try, so if the pages extra does not parse the failure is only logged
				// and unTrashedPagesAndQns stays null.
				unTrashedPagesAndQns = new JSONArray(intent.getStringExtra("untrashedPagesAndQuestions"));
			}catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	public void initToolbar(){
		try{
			toolbar = (Toolbar) findViewById(R.id.tool_bar);
			setSupportActionBar(toolbar);
			if(isMoveQn) {
				getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_move_question));
			}
			else {
				getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_clone_question));
			}
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	public void initViews(){
		try{
			initToolbar();
			moveCloneQnsListParent = findViewById(R.id.move_clone_qns_list_parent);
			beforeAfterGroup = (RadioGroup) findViewById(R.id.bef_after_cond_group);
			jumpToView = findViewById(R.id.jump_to);
			jumpToView.setOnClickListener(showPagesLis);
			listView = (PinnedSectionListView) findViewById(R.id.pinned_listview);
			// The real adapter is attached in onStart, not here.
			listView.setAdapter(null);
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try{
			getMenuInflater().inflate(R.menu.move_question, menu);
		}catch (Exception e) {
			LoggerUtil.logException(e);}
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{
			// Menu actions are ignored while a progress dialog from an earlier request is showing.
			if(customProgressDialog==null||!customProgressDialog.isShowing()) {
				int id = item.getItemId();
				// The up/close button goes through the same path as the move item, so it also
				// attempts the move, or shows the "select" toast when nothing is selected.
				if(id == android.R.id.home || id == R.id.move_item){
					checkAndMoveItem();
				}
			}
		}catch (Exception e) {
			LoggerUtil.logException(e);}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * This method is used to get the selected index of the 'Before/After' radio group.
	 */
	int getSelIndexBefAfterGroup(){
		try{
			int radioButtonID = beforeAfterGroup.getCheckedRadioButtonId();
			View radioButton = beforeAfterGroup.findViewById(radioButtonID);
			// With nothing checked, getCheckedRadioButtonId is -1, no child matches and
			// indexOfChild returns -1.
			int selectedIndex = beforeAfterGroup.indexOfChild(radioButton);
			return selectedIndex;
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return 0;
	}
	/**
	 * This method is used to check if selected question is appropriate and execute the move/copy question API.
	 */
	void checkAndMoveItem(){
		try{
			// Only the first radio child means "before"; any other index, including -1, is treated
			// as "after".
			boolean isBefore = getSelIndexBefAfterGroup() == 0;
			// For a move, placing the question before the one that already follows it keeps the
			// order, so the activity just closes with RESULT_CANCELED; copies skip this check.
			if(isBefore && isMoveQn && nextQnObj!=null && selectedQnId!=null && selectedQnId.equals(nextQnObj.optString("id"))) {
				onBackPressed();//Go back if the selected question is the same as the next or previous question.
			}
			else if(!isBefore && prevQnObj!=null && isMoveQn && selectedQnId!=null && selectedQnId.equals(prevQnObj.optString("id"))) {
				onBackPressed();
			}
			else if(selectedPageId==null) {
				ToastUtils.showToast(MoveQuestionActivity.this, "Please select any question.");
			}
			else {
				//'beforeQuestionId' is used to handle if the question is moved with before or after condition.
				String beforeQuestionId = "";
				if(isBefore){
					// Example with rows 0 header page 1, 1 q1, 2 q2, 3 header page 2, 4 q3:
					// selecting 4 gives section 1 at position 3, 4 == 3 + 1, so the id stays
					// empty; selecting 2 gives section 0 at 0, 2 != 1, so q1 is looked up.
					int section = adapter.getSectionForPosition(selectedQuestion);
					int positionForSection = adapter.getPositionForSection(section);
					boolean isFirstItemExist = selectedQuestion == positionForSection + 1;
					if(!isFirstItemExist) beforeQuestionId = getPrecIDForBeforeCond(selectedQnId);
				}
				else {
					beforeQuestionId = selectedQnId;
				}
				String moveQuesURL;
				// The move URL also carries the source pageId; a null questionObject throws here
				// and the error is only logged.
				if(isMoveQn) moveQuesURL = ApiBuilder.INSTANCE.getMoveQuestionUrl(isShared, portalId, departmentId, surveyId, pageId, questionObject.optString("id"), selectedPageId, beforeQuestionId);
				else moveQuesURL = ApiBuilder.INSTANCE.getDuplicateQuestionUrl(isShared, portalId, departmentId, surveyId, questionObject.optString("id"), selectedPageId, beforeQuestionId);
				moveQuestionAPI(moveQuesURL, beforeQuestionId);
			}
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	/**
	 * This method will return prevId of the selectedQnId to handle "before condition."
	 */
	String getPrecIDForBeforeCond(String selQnId){
		// Walks all pages in order with preQnId carried across page boundaries, so the first
		// question of a page returns the last question of the page before, the first question
		// overall returns null, and an id that is not found returns the last id seen. Pages
		// without a "questions" array are skipped, and any exception returns null.
		try{
			String preQnId = null;
			for(int i=0; i<getUnTrashedPagesAndQns().length(); i++){
				JSONArray questiones = getUnTrashedPagesAndQns().getJSONObject(i).optJSONArray("questions");
				if(questiones!=null){
					for(int j=0; j<questiones.length(); j++){
						String questionId = questiones.getJSONObject(j).optString("id");
						if(questionId.equals(selQnId)) return preQnId;
						preQnId = questionId;
					}
				}
			}
			return preQnId;
		}catch (Exception e) {
			LoggerUtil.logException(e);}
		return null;
	}
	/**
	 * This method is used to execute the move/copy question API and return the result to the calling activity.
	 * @param questionURL moveQuestion url is used to execute API call.
	 * @param quesId id of the preceding question, returned in the result.
	 */
	void moveQuestionAPI(String questionURL , final String quesId){
		// Sends the request and, on success, finishes with RESULT_OK; quesId comes back to the
		// caller as "precid".
		try {
			customProgressDialog = new CustomProgressDialog(MoveQuestionActivity.this);
			VolleyStringCallback callback = new VolleyStringCallback() {
				@Override
				public void onSuccess(String response) {
					try {
						ProgressDialogUtils.dismissDialog(customProgressDialog);
						CommonUIOperations.hideKeyboard(MoveQuestionActivity.this);
						Intent intent = new Intent();
						intent.putExtra("isMoveQn", isMoveQn);
						intent.putExtra("pageId", pageId);
						intent.putExtra("topageid", selectedPageId);
						// A copy returns the response body as the new question; a move returns the
						// original question JSON.
						if(!isMoveQn) intent.putExtra("questionObj", response);
						else intent.putExtra("questionObj", questionObject.toString());
						intent.putExtra("precid", quesId);
						setResult(RESULT_OK, intent);
						finish();
						overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}
				@Override
				public void onFailure(VolleyError error) {
					try {
						LoggerUtil.logException(error);

						int errorCode = VolleyErrorHandler.getErrorMessage(error);
						// On a bad-ticket error the user is logged out and the dialog is not
						// dismissed in this branch.
						if(VolleyErrorHandler.isBadTicketError(errorCode)){
							AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
						}else{
							ProgressDialogUtils.dismissDialog(customProgressDialog);
							ToastUtils.showToast(MoveQuestionActivity.this, errorCode);
						}
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}
			};
			// The analytics event is recorded before the network check, so it is also sent when
			// offline.
			addMoveQNJAEvent(questionURL);
			if(NetworkUtils.haveNetworkConnection(this)){
				// Moves use PUT and copies use POST on the same URL.
				new VolleyStringRequest(isMoveQn ? Request.Method.PUT : Request.Method.POST, questionURL, callback, "moveOrCopyQuestion");
			}else{
				// Offline, no request is made and the activity stays open so the user can retry.
				SnackBarUtils.showNoNetworkSnackBar(this, moveCloneQnsListParent);
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	void addMoveQNJAEvent(String url){
		try{
			HashMap<String, String> eventPropMap = new HashMap<String, String>();
			eventPropMap.put("url", url);
			// The event name depends on the mode; the full request URL is the only property.
			JAnalyticsUtil.trackEvent(isMoveQn ? "v2_move_question" : "v2_copy_question", "v2_Question", eventPropMap);
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	@Override
	public void onBackPressed() {
		try{
			previousActivity(false);
		}catch (Exception e) {
			LoggerUtil.logException(e);}
	}
	public void previousActivity(boolean isSurveyCreated){
		try{
			CommonUIOperations.hideKeyboard(this);
			Intent intent = new Intent();
			// Only RESULT_OK or RESULT_CANCELED is set; the shown caller, onBackPressed, always
			// passes false.
			setResult(isSurveyCreated ? RESULT_OK : RESULT_CANCELED, intent);
			finish();
			overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	/**
	 * This listener is called when the user clicks on a question in the list; it stores the selection and updates the UI with the selected state.
	 */
	public View.OnClickListener selectQuestionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				// The plain tag is the row's listPosition, and the keyed tags hold the ids, all
				// set in SimpleAdapter.getView.
				selectedQuestion = Integer.parseInt(v.getTag().toString());
				selectedQnId = v.getTag(R.id.question_id).toString();
				selectedPageId = v.getTag(R.id.page_id).toString();
				// The adapter keeps its own copy of the position, and the refresh redraws rows so
				// only the row with that position is activated.
				adapter.setSelectedQuestion(selectedQuestion);
				adapter.notifyDataSetChanged();
			}catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	};
	/**
	 * This method is called when the clicks on the 'jump to' button and it will populate pages in a popup.
	 */
	View.OnClickListener showPagesLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				setPopupView(v);
			}catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	};
	/** Used for open popup for choose the Page to jump **/
	void setPopupView(View view){
		try{
			setPopupWindow();
			// popupView and popupWindow must already be built by setPopupWindow, which is why it
			// runs first.
			PopupUtils.showPopupWithoutListAtLoc(this, view, getPopupWindow(), popupView, false, false, false);
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	/** Used for setups PopupWindow **/
	public void setPopupWindow() {
		try{
			// Any popup still open is dismissed before a fresh view and window are built on each
			// click.
			hidePopupWindow();
			popupView = layoutInflater.inflate(R.layout.predefined_ch_list_layout, null, false);
			predefChLisParent = (LinearLayout) popupView.findViewById(R.id.predefined_choices_list_parent);
			addPagesToPopupList(predefChLisParent);
			popupWindow = PopupUtils.getPopupWindowWrapped(this, popupView);
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	/** Add the Questions Page based on PageNo **/
	public void addPagesToPopupList(LinearLayout predefChLisParent){
		try{
			predefChLisParent.removeAllViews();//To remove all previously added available pages items and add pages again.
			for(int i=0; i<getUnTrashedPagesAndQns().length(); i++){
				View predefQuesList =  layoutInflater.inflate(R.layout.move_clone_jump_page_item, null, false);
				// The tag is the page index, which jumpToPageLis reads back as a section number.
				predefQuesList.setTag(i);
				predefQuesList.setOnClickListener(jumpToPageLis);
				CustomTextView pageTitleName = (CustomTextView) predefQuesList.findViewById(R.id.page_title);
				String pageName = getUnTrashedPagesAndQns().getJSONObject(i).optString("name");
				// For example, index 0 named "Intro &amp; Setup" shows "Page 1: Intro & Setup"; an
				// empty name shows just "Page 1".
				pageTitleName.setText("Page "+(i + 1)+(!pageName.equals("") ? ": "+pageName.replace("&amp;", "&") : ""));//While Adding pages name need to replace html string.
				predefChLisParent.addView(predefQuesList);
			}
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	/**
	 * This method is called when clicks on the page item in the popup and helps user to jump to the corresponding page.
	 */
	View.OnClickListener jumpToPageLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				hidePopupWindow();
				// Converts the page index to its header's list position; getPositionForSection
				// clamps indexes past the last page.
				listView.smoothScrollToPosition(adapter.getPositionForSection(Integer.parseInt(v.getTag().toString())));
			}catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	};
	/** Used for close the pages popup **/
	public void hidePopupWindow() {
		try{
			PopupUtils.dismissPopUpWindow(popupWindow);
		}catch (Exception e) {
			LoggerUtil.logException(e);}
	}
	/**Used for getting PopupWindow**/
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	/**
	 * This method is used to initialize the adapter and assign the list items to the list view.
	 */
	@Override
	protected void onStart() {
		try{
			// Runs on every start, so the list is rebuilt with no row highlighted (-1), while
			// selectedQuestion, selectedQnId and selectedPageId keep their earlier values.
			initializeAdapter();
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
		super.onStart();
	}
	/**
	 * This method is used to initialize the adapter and assign it to the 'listView'. 
	 */
	private void initializeAdapter(){
		try{
			listView.setFastScrollEnabled(true);
			listView.setFastScrollAlwaysVisible(false);
			// -1 matches no listPosition, so no row starts highlighted.
			adapter = new FastScrollAdapter(this, R.layout.select_question_message, R.id.question_message, getUnTrashedPagesAndQns(), selectQuestionListener, -1);
			listView.setAdapter(adapter);
			listView.setSelection(0);
			adapter.notifyDataSetChanged();
		}catch(Exception e){
			LoggerUtil.logException(e);
		}
	}
/**This method is used to return untrashedPagesAndQns which will be used to display pages and questions in list*/	
	public JSONArray getUnTrashedPagesAndQns(){
		return unTrashedPagesAndQns;
	}
/** 'Item' class is used to group pages and questions in different types.(section/item) **/
	static class Item {
		private int listPosition, sectionPosition, qnTag;
		public final int type;
		/**
		 * Not final because setPagesAndQuestions sets the header title after construction.
		 */
		private String questionName;
		private final String questionId, pageId;
		/**
		 * These values double as adapter view types, so getViewTypeCount returning 2 relies on
		 * them being 0 and 1.
		 */
		private static final int SECTION = 1;
		private static final int ITEM = 0;

		Item(int type, String questionObj, String queID, String pageID) {
			this.type = type;//To indicate section or question.
			this.questionName = questionObj;//questionName or questionDisp which will be used to display.
			this.questionId = queID;//questionId which will be used to store type = 0(question).
			this.pageId = pageID;//pageId which will be used to store type = 0(question).
		}
		@Override
		public String toString() {
			return questionName;
		}
	}
/**
 * 'SimpleAdapter' adapter provides views for an Item based on its type. 
 */
	class SimpleAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {
		public Context context;
		JSONArray pagesArr;
		View.OnClickListener selectQuestionListener;
		int selectedQuestion;

		/**
		 * Builds every item inside the constructor, so subclass hooks run before the subclass
		 * constructor body.
		 */
		private SimpleAdapter(Context context, int resource, int textViewResourceId, JSONArray ques, View.OnClickListener selQuestionLis, int selQuestion) {
			super(context, resource, textViewResourceId);
			this.context = context;
			pagesArr = ques;
			selectQuestionListener = selQuestionLis;
			selectedQuestion = selQuestion;
			setPagesAndQuestions(ques);
		}
		public void setSelectedQuestion(int selQuestionPosition){
			this.selectedQuestion = selQuestionPosition;
		}
		/**
		 * This method is used group pages and questions to display them as Items.
		 * @param pagesAndQuestions JSONArray of pages and questions.
		 */
		public void setPagesAndQuestions(JSONArray pagesAndQuestions){
			// Example: page A with two questions and page B with none give 0 header A, 1 q (qnTag
			// 0), 2 q (qnTag 1), 3 header B and 4 placeholder (qnTag -1), with headers at 0 and 3.
			try {
				// Hooks must be sized before onSectionAdded is called for each page.
				prepareSections(pagesAndQuestions.length());
				int sectionPosition = 0, listPosition = 0, qnCounterForMsg = 0;
				for (int i = 0; i < pagesAndQuestions.length(); i++) {
					JSONObject pageObj = pagesAndQuestions.getJSONObject(i);
					Item section = new Item(Item.SECTION, "", "", "");
					section.sectionPosition = sectionPosition;
					section.listPosition = listPosition++;
					String pageName = pageObj.optString("name");
					// Pages without a name get a numbered default title. A stored "&amp;" is shown
					// as "&".
					section.questionName = StringUtils.isEmpty(pageName) ? getResources().getString(R.string.page_single) + " " +(sectionPosition + 1) : pageName.replace("&amp;", "&");
					onSectionAdded(section, sectionPosition);
					add(section);
					// getJSONArray throws if a page has no "questions", which ends the outer loop
					// and leaves later pages out of the list.
					JSONArray questions = pageObj.getJSONArray("questions");
					int qsSize = questions.length();
					if (qsSize > 0) {
						for (int j = 0; j < qsSize; j++) {
							// A failing question is logged and skipped without stopping the rest
							// of the page.
							try {
								JSONObject question = questions.getJSONObject(j);
								String questionMsg = StringUtils.getQuestionMsgWithFields(question);
								String id = question.optString("id");
								String pageId = pageObj.optString("id");
								Item item = new Item(Item.ITEM, questionMsg, id, pageId);
								item.sectionPosition = sectionPosition;
								item.listPosition = listPosition++;
								item.qnTag = qnCounterForMsg++;
								add(item);
							} catch (Exception e) {
								LoggerUtil.logException(e);
							}
						}
					}else{
						try {
							String NO_QUESTIONS_MSG_FORMAT = context.getResources().getString(R.string.no_questions_found);
							String id = pageObj.optString("id");
							// Keeps the page id with an empty question id so an empty page can
							// still be chosen as the target.
							Item item = new Item(Item.ITEM, NO_QUESTIONS_MSG_FORMAT, "", id);
							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							item.qnTag = -1;
							add(item);
						} catch (Exception e) {
							LoggerUtil.logException(e);
						}
					}
					++sectionPosition;
				}
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final Item item = getItem(position);
				if(item.type == Item.SECTION){
					convertView = inflater.inflate(R.layout.template_qn_page_title, null, false);
					CustomTextView quesnCount = ((CustomTextView) convertView.findViewById(R.id.page_no));
					String pageTitle = getResources().getString(R.string.page_single) + " " +(item.sectionPosition + 1);
					// The raw page name decides the format: an empty name gives "Page 2" and a
					// named page gives "Page 2: " plus the unescaped name.
					quesnCount.setText(StringUtils.isEmpty(pagesArr.optJSONObject(item.sectionPosition).optString("name")) ? pageTitle : pageTitle + ": "+item.questionName);
					return convertView;
				}
				convertView = inflater.inflate(R.layout.move_clone_list_qn_item, null, false);
				// These tags are what selectQuestionListener reads back.
				convertView.setTag(item.listPosition);
				convertView.setTag(R.id.question_id, item.questionId);
				convertView.setTag(R.id.page_id, item.pageId);
				convertView.setOnClickListener(selectQuestionListener);
				ImageView selectedQuesImage = (ImageView) convertView.findViewById(R.id.selected_question_image);
				CustomTextView questionMessage = (CustomTextView) convertView.findViewById(R.id.question_message);
				StringUtils.setRichTextMsg(questionMessage, item.questionName);
				// Compares against the adapter's own selectedQuestion, which setSelectedQuestion
				// updates.
				if(item.listPosition==selectedQuestion){
					convertView.setActivated(true);//Enable the selected question alone.
					selectedQuesImage.setVisibility(View.VISIBLE);
				}else{
					convertView.setActivated(false);
					selectedQuesImage.setVisibility(View.INVISIBLE);
				}
				// Placeholder rows are greyed out but still clickable.
				if(item.qnTag == -1){
					questionMessage.setTextColor(context.getResources().getColor(R.color.edit_text_inactive));
				}
				return convertView;
			}catch (Exception e) {
				LoggerUtil.logException(e);
				return null;
			}
		}


		@Override
		public int getItemViewType(int position) {
			try{
				// Returns 0 or 1 from Item.type, or -1 if the lookup fails.
				return getItem(position).type;
			}catch (Exception e) {
				LoggerUtil.logException(e);}
			return -1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Page headers stick to the top of the list while scrolling.
			return viewType == Item.SECTION;
		}

		/**
		 * Empty hooks called from setPagesAndQuestions; FastScrollAdapter fills them in.
		 */
		protected void onSectionAdded(Item section, int sectionPosition) {
		}

		protected void prepareSections(int sectionsNumber) {
		}
	}
	/**
	 * Adds SectionIndexer on top of SimpleAdapter: section i is the header row of page i.
	 */
	class FastScrollAdapter extends SimpleAdapter implements SectionIndexer {
		/**
		 * Must have no initializer: it is filled during the super constructor, and a field
		 * initializer would run afterwards and wipe it.
		 */
		private Item[] sections;
		public FastScrollAdapter(Context context, int resource, int textViewResourceId, JSONArray ques, View.OnClickListener selQuestionLis, int selQuestion) {
			super(context, resource, textViewResourceId, ques, selQuestionLis, selQuestion);
		}
		@Override
		protected void prepareSections(int sectionsNumber) {
			try{
				sections = new Item[sectionsNumber];
			}catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
		@Override
		protected void onSectionAdded(Item section, int sectionPosition) {
			try{
				sections[sectionPosition] = section;
			}catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
		@Override
		public Item[] getSections() {
			return sections;
		}
		@Override
		public int getPositionForSection(int section) {
			// A section past the end is clamped to the last page; a negative index or an empty
			// array throws and 0 is returned.
			try{
				if (section >= sections.length) 
					section = sections.length - 1;
				return sections[section].listPosition;
			}catch (Exception e) {
				LoggerUtil.logException(e);}
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			try{
				// A position past the end is clamped to the last row; the result is the page index
				// of that row, including for a header row itself.
				if (position >= getCount()) 
					position = getCount() - 1;
				return getItem(position).sectionPosition;
			}catch (Exception e) {
				LoggerUtil.logException(e);
			}
			return 0;
		}
	}
}
