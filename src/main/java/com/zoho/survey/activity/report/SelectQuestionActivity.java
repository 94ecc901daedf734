/*
 * Shows the survey's pages and questions as a list with pinned page headers, built from intent
 * extras, and returns the question the user taps to the caller. onStart reads the page titles, the
 * question count of each page, the chosen question index and a JSON array of questions. Storing
 * that array builds a FastScrollAdapter, whose constructor walks the pages and questions into
 * header and question rows. The page lists and the selected row's list position are static, so the
 * nested static adapters can read them, and onStart must fill them before the adapter is built.
 * Tapping a question row sets RESULT_OK with its question index and filter condition index, then
 * finishes.
 */
package com.zoho.survey.activity.report;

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
import android.widget.ScrollView;
import android.widget.SectionIndexer;

import androidx.appcompat.widget.Toolbar;

import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.common.view.view.CustomEditText;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.common.view.viewgroup.PinnedSectionListView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.util.common.ReportsUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectQuestionActivity extends BaseActivity{

	LayoutInflater layoutInflater;

	PinnedSectionListView listView; 
	LinearLayout pagesAndQuestions;

	Toolbar toolbar;
	ScrollView scrollView;
	CustomEditText reportName;

	ReportsUtil reportsUtil;

	JSONArray reportResponse;

	/**
	 * Static so the nested static adapters can read them through the getters below; each onStart
	 * replaces them with copies of that launch's extras.
	 */
	static ArrayList<String> pageTitles = new ArrayList<String>();
	static ArrayList<Integer> qnsInPages = new ArrayList<Integer>();
	/**
	 * List position of the row holding the chosen question, set while the adapter is built; stays
	 * 0 when no row matches.
	 */
	static int selPosInList = 0;
	/**
	 * questionIndex already chosen by the caller (extra "selectedQuestion", default 0); its row
	 * gets the tick image.
	 */
	int selectedQuestion = 0;

	public static int getSelPosInList() {
		return selPosInList;
	}

	public static void setSelPosInList(int selQn) {
		selPosInList = selQn;
	}

	public static ArrayList<String> getPageTitles() {
		return pageTitles;
	}

	public static ArrayList<Integer> getQnsInPages() {
		return qnsInPages;
	}

	/**
	 * The adapter calls this for every page index below the pageTitles size, so qnsInPages needs
	 * at least that many entries or ArrayList.get throws.
	 */
	public static int getQnsInPage(int index) {
		return qnsInPages.get(index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.select_question);
			reportsUtil = new ReportsUtil(this);
			initViews();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public void initToolbar() {
		try {
			toolbar = findViewById(R.id.tool_bar);
			setSupportActionBar(toolbar);
			toolbar.setTitle(getResources().getString(R.string.select_question));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public void initViews(){
		try{
			initToolbar();
			layoutInflater = (LayoutInflater)getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			listView = findViewById(R.id.pinned_listview);
			// The list stays empty until onStart supplies the data and setReportResponse builds
			// the adapter.
			listView.setAdapter(null);
		}catch(Exception e){
			LoggerUtil.logException(e);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		try {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.select_question, menu);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The adapter constructor sets selPosInList, so setSelection reads the value from this build
	 * and scrolls to the row above the chosen question. For example, a chosen question at row 3
	 * scrolls the list to row 2.
	 */
	private void initializeAdapter() {
		try {
			listView.setFastScrollEnabled(true);
			listView.setFastScrollAlwaysVisible(false);
			FastScrollAdapter adapter = new FastScrollAdapter(this,
					R.layout.select_question_message, R.id.question_message,
					getReportResponse(), selectQuestionListener, selectedQuestion);
			listView.setAdapter(adapter);
			listView.setSelection(getSelPosInList()-1);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}

	}

	/**
	 * Each question row carries its questionIndex as the view tag and its filter condition index
	 * under select_qn_cond. Placeholder rows carry tag -1, and page headers get no listener.
	 */
	public View.OnClickListener selectQuestionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {

				// A tag of -1 marks a "no questions found" row, so tapping it does nothing and the
				// screen stays open.
				if(!v.getTag().toString().equals("-1")) {
					Intent intent = new Intent();
					// If either tag fails to parse, the result is still RESULT_OK, carrying
					// whatever extras were put before the failure.
					try{
						int tag = Integer.parseInt(v.getTag().toString());
						int filterCond = Integer.parseInt(v.getTag(R.id.select_qn_cond).toString());
						intent.putExtra("questionIndex", tag);
						intent.putExtra("filterQnCond", filterCond);
					}catch(Exception e){
						LoggerUtil.logException(e);
					}
					setResult(RESULT_OK, intent);
					finish();
				}

			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	};

	/**
	 * Runs on every start, including a return from the background, so the list is rebuilt from the
	 * intent each time. A missing list extra makes the ArrayList copy throw, and the later steps
	 * are skipped.
	 */
	@Override
	public void onStart() {

		try {
			Intent intent = getIntent();
			pageTitles = new ArrayList<String>(intent.getStringArrayListExtra("pageTitles"));
			qnsInPages = new ArrayList<Integer>(intent.getIntegerArrayListExtra("qnsInPages"));
			selectedQuestion = intent.getIntExtra("selectedQuestion", 0);
			// Reset before the build so a position from an earlier build does not survive when no
			// question matches this time.
			setSelPosInList(0);
			// Building the adapter happens inside this setter, so it must come after the static
			// lists and selectedQuestion are set.
			setReportResponse(new JSONArray(intent.getStringExtra("questions")));
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}

		super.onStart();
	}

	public void previousActivity(){
		try{
			super.onBackPressed();
		}catch(Exception e){
			LoggerUtil.logException(e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case android.R.id.home:
				previousActivity();
				return true;
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public JSONArray getReportResponse() {
		return reportResponse;
	}

	public void setReportResponse(JSONArray reportResponse) {
		try {
			this.reportResponse = reportResponse;
			initializeAdapter();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * One list row: SECTION for a page header, ITEM for a question or a placeholder. qnNoTag is
	 * the questionIndex or -1, and filterQnCond is a running count of question rows, or -1 for
	 * other rows.
	 */
	static class Item {

		public static final int ITEM = 0;
		public static final int SECTION = 1;

		public final int type;
		public final String text;
		public final String qnNo;
		public int listPosition;
		public int sectionPosition;
		public int qnNoTag;
		public int filterQnCond = -1;

		public Item(int type, String qnNo, String text) {
			this.type = type;
			this.text = text;
			this.qnNo = qnNo;
		}

		@Override public String toString() {
			return text;
		}
	}

	/**
	 * Two view types, with SECTION rows pinned. prepareSections and onSectionAdded do nothing here
	 * and are hooks filled in by FastScrollAdapter.
	 */
	static class SimpleAdapter extends ArrayAdapter<Item>
			implements PinnedSectionListView.PinnedSectionListAdapter {

		public Context context;
		JSONArray questions;
		View.OnClickListener selectQuestionListener;
		int selectedQuestion;

		public SimpleAdapter(Context context, int resId, int textResId, 
				JSONArray reportResponse, View.OnClickListener selectQuestionListener, int selQn) {
			super(context, resId, textResId);

			this.context = context;
			this.questions = reportResponse;
			this.selectQuestionListener = selectQuestionListener;
			this.selectedQuestion = selQn;
			setPagesAndQuestions(reportResponse);
		}

		/**
		 * questionPosition is one cursor into reportResponse shared by every page, so questions
		 * must come in page order. Page i gets qnsInPages[i] slots. A question whose pageIndex is
		 * i uses a slot and moves the cursor; a question from another page uses the slot without
		 * moving it, so the next page tries it again. For example, counts [2,1] with pageIndex
		 * 0,0,1 give rows header(0), q(1), q(2), header(3), q(4).
		 */
		public void setPagesAndQuestions(JSONArray reportResponse) {
			try {

				int listPosition = 0;
				int sectionPosition = 0, questionPosition = 0;
				int filterQnCond = 0;
				prepareSections(getPageTitles().size());
				for(int i=0;i<getPageTitles().size();i++) {

					String pageTitle = getPageTitles().get(i);
					Item pageTitleItem = new Item(Item.SECTION, "", pageTitle);
					pageTitleItem.sectionPosition = sectionPosition;
					pageTitleItem.listPosition = listPosition++;
					pageTitleItem.qnNoTag = -1;
					onSectionAdded(pageTitleItem, sectionPosition);
					add(pageTitleItem);
					// Sits outside the inner try, so a short qnsInPages stops the whole build at
					// the outer catch, leaving only the pages added so far.
					int questionsCount = getQnsInPage(i);
					try {
						if(questionsCount>0) {
							int firstQnPosition = listPosition;
							for(int j=0;j<questionsCount;j++){
								if(questionPosition<reportResponse.length()) {
									try{
										JSONObject question = reportResponse.getJSONObject(questionPosition);
										int pageIndex = question.optInt("pageIndex", 0);
										// A question of another page is kept for that page
										if(pageIndex == i) {
											boolean isCondAddedToFilter = question.optBoolean("isCondAddedToFilter", false);
											// Questions already added to the filter move the
											// cursor but add no row and do not advance
											// filterQnCond.
											if(!isCondAddedToFilter){
												String qnNo = question.getString("qnNo")+".";
												String msg = question.optString("msg");
												Item qn = new Item(Item.ITEM, qnNo, msg);
												qn.sectionPosition = sectionPosition;
												qn.listPosition = listPosition++;
												// If qnNo or questionIndex is missing, getString or
												// getInt throws before questionPosition++, so no row
												// is added and the cursor stays on that question.
												qn.qnNoTag = question.getInt("questionIndex");
												qn.filterQnCond = filterQnCond++;
												// When several questions match, the last one's list
												// position wins.
												if(question.optInt("questionIndex", 0) == selectedQuestion) {
													setSelPosInList(qn.listPosition);
												}
												add(qn);
											}
											questionPosition++;
										}
									}catch(Exception e){
										LoggerUtil.logException(e);
									}
								}
							}
							// No question row was added for this page, for example because all its
							// questions were filtered, so a greyed placeholder with tag -1 keeps
							// the page from being empty.
							if(listPosition == firstQnPosition) {
								String text = context.getResources().getString(R.string.no_questions_found);
								Item emptyItem = new Item(Item.ITEM, "", text);
								emptyItem.sectionPosition = sectionPosition;
								emptyItem.listPosition = listPosition++;
								emptyItem.qnNoTag = -1;
								add(emptyItem);
							}
						} else {
							String text = context.getResources().getString(R.string.no_questions_found);
							Item emptyItem = new Item(Item.ITEM, "", text);
							emptyItem.sectionPosition = sectionPosition;
							emptyItem.listPosition = listPosition++;
							emptyItem.qnNoTag = -1;
							add(emptyItem);
						}
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}
					sectionPosition++;
				}
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}

		/**
		 * Inflates a new view on every call without reusing convertView, and returns null if
		 * anything throws.
		 */
		@Override public View getView(int position, View convertView, ViewGroup parent) {

			try{
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				Item item = getItem(position);
				View view;
				if (item.type == Item.SECTION) {
					view = inflater.inflate(R.layout.select_qn_page_title, null, false);
					view.setTag(item.qnNoTag);
					view.setTag(R.id.select_qn_cond, item.filterQnCond);
					final CustomTextView group = view.findViewById(R.id.page_no);
					group.setText(StringUtils.decodeSpecialChars(item.text));

				} else {
					view = inflater.inflate(R.layout.select_question_message, null, false);
					view.setTag(item.qnNoTag);
					view.setTag(R.id.select_qn_cond, item.filterQnCond);
					view.setOnClickListener(selectQuestionListener);
					CustomTextView itemView = (CustomTextView) view.findViewById(R.id.question_number);
					itemView.setText(item.qnNo);

					CustomTextView question_message = view.findViewById(R.id.question_message);
					StringUtils.setRichTextMsg(question_message, item.text);
					// Only placeholder rows have qnNoTag -1, so this greys out the "no questions
					// found" text.
					if(item.qnNoTag == -1){
						question_message.setTextColor(context.getResources().getColor(R.color.edit_text_inactive));
					}

					ImageView selectedQuestionImage = view.findViewById(R.id.selected_question_image);
					// Ticks only the row whose questionIndex equals the caller's chosen question.
					if(selectedQuestion == item.qnNoTag)
						selectedQuestionImage.setImageResource(R.drawable.ic_tick_red);
				}
				return view;
			} catch(Exception e) {
				LoggerUtil.logException(e);
			}

			return null;
		}

		protected void prepareSections(int sectionsNumber) {}

		protected void onSectionAdded(Item section, int sectionPosition) {}

		/**
		 * Returns 0 or 1, matching the two view types counted below; -1 only if the lookup throws.
		 */
		@Override
		public int getItemViewType(int position) {
			try {
				return getItem(position).type;
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
			return -1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			return viewType == Item.SECTION;
		}

	}

	/**
	 * Fast-scroll index over page headers. The hooks fill sections during the super constructor's
	 * walk, and because the field has no initializer, Java does not reset it afterward.
	 */
	static class FastScrollAdapter extends SimpleAdapter implements SectionIndexer {

		private Item[] sections;

		public FastScrollAdapter(Context context, int resId, int textResId,
				JSONArray reportResponse, View.OnClickListener selectQuestionListener, int selectedQuestion) {
			super(context, resId, textResId, reportResponse, selectQuestionListener, selectedQuestion);
		}

		@Override protected void prepareSections(int sectionsNumber) {
			try {
				sections = new Item[sectionsNumber];
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}

		@Override protected void onSectionAdded(Item section, int sectionPosition) {
			try {

				sections[sectionPosition] = section;
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}

		@Override public Item[] getSections() {
			return sections;
		}

		/**
		 * Clamps an index past the end to the last page, so with 5 pages, section 7 maps to
		 * section 4. With no pages the lookup throws and 0 is returned.
		 */
		@Override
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
		 * Clamps a position past the end to the last row and returns that row's page index.
		 */
		@Override
		public int getSectionForPosition(int position) {
			try {
				if (position >= getCount()) {
					position = getCount() - 1;
				}
				return getItem(position).sectionPosition;
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
			return 0;
		}
	}

}
