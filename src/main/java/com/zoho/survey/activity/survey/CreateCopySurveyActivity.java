/*
 * Fetches an existing survey as JSON and shows its name, category and a page-by-page list of its
 * questions with pinned page headers and fast scrolling. getSurveyObjectAPI sends a GET; on
 * success it dismisses the progress dialog and passes the response to setTemplateResponse, which
 * fills the header views and hands the "pages" array to initializeAdapter. Building a
 * FastScrollAdapter flattens the pages into section and question Items, filling its section index
 * through the prepareSections and onSectionAdded hooks, then reports totals to
 * setPagesAndQnsCount, which writes the inherited pageCount, questionCount and summary text. A
 * bad-ticket response or error logs the user out instead of rendering.
 */
package com.zoho.survey.activity.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.common.view.viewgroup.PinnedSectionListView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.common.ProgressDialogUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateCopySurveyActivity extends CreateNonBlankSurveyActivity {
	
	@Override
	public void setTemplateResponse(JSONObject templateResponse){
		try{
			this.templateResponse = templateResponse;
			categoryNameView.setText(category);
			// INVISIBLE rather than GONE keeps the category's space in the layout when the
			// category is empty.
			categoryNameView.setVisibility(StringUtils.isEmpty(category)?View.INVISIBLE:View.VISIBLE);
			surveyNameView.setText(templateResponse.optString("name"));
			// A response without "pages" throws here, after the name and category are already
			// shown, so the header appears with no question list.
			JSONArray pages = templateResponse.getJSONArray("pages");
			initializeAdapter(pages);
		}catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	
    /**
     * The stored counts are clamped to at least 0, but the summary text uses the raw values; only
     * exactly 1 picks the singular string, so pgs 2 and qns 1 give the plural page string and the
     * singular question string.
     */
    void setPagesAndQnsCount(int pgs, int qns){
		pageCount = pgs > 0 ? pgs : 0;
		questionCount = qns > 0 ? qns : 0;
		try{
			String pgString = pgs + " " + getResources().getString(pgs == 1 ? R.string.page_single : R.string.page_plural);
			String qnString = qns + " " + getResources().getString(qns == 1 ? R.string.question_single : R.string.question_plural);
			String pgAndQnsCount = pgString+", "+qnString;
			pagesAndQnsCount.setText(pgAndQnsCount);
		}catch(Exception e){
			LoggerUtil.logException(e);
		}
	}
	
	@Override
    public void getSurveyObjectAPI(){
        try{
            // Built from the portal, department and survey ids inherited from the parent activity.
            String URL = ApiBuilder.INSTANCE.getSurveyURL(false, portalId, departmentId, surveyId);
            VolleyJSONObjectCallback callback = new VolleyJSONObjectCallback() {
				
				@Override
				public void onSuccess(JSONObject response) {
					try {
						// A response delivered as success can still carry a bad-ticket error; that
						// case logs the user out and the dialog is left as is.
						if(!VolleyErrorHandler.isBadTicketError(response)){
							try{
								ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
								setTemplateResponse(response);
							}catch(Exception e){
								LoggerUtil.logException(e);
							}
						}else{
							AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
						}
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}
				
				@Override
				public void onFailure(VolleyError error) {
					try{
                        ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                        LoggerUtil.logException(error);
                        // The Volley error is turned into an error code, which either triggers
                        // logout or is shown directly as a toast.
                        int errorCode = VolleyErrorHandler.getErrorMessage(error);
                        if(VolleyErrorHandler.isBadTicketError(errorCode)){
                        	AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        }else{
                    		ToastUtils.showToast(CreateCopySurveyActivity.this, errorCode);
                        }
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}
			};
            // The request is only constructed when a connection exists; otherwise the dialog is
            // closed and a no-network snackbar is shown on the parent layout.
            if(NetworkUtils.haveNetworkConnection(this)){
                new VolleyJSONObjectsRequest(Request.Method.GET, URL, null, callback, "surveyObject");
            }else{
				ProgressDialogUtils.dismissDialogWithDelay(customProgressDialog, 0);
                SnackBarUtils.showNoNetworkSnackBar(this, createSurveyParent);
            }
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

	@Override
	public void initializeAdapter(JSONArray questions) {
		try{
            listView.setFastScrollEnabled(true);
            listView.setFastScrollAlwaysVisible(false);
            // No click listener and -1 as the selected question, so question rows here get a null
            // click listener.
            FastScrollAdapter adapter = new FastScrollAdapter(this, R.layout.select_question_message,
                    R.id.question_message, questions, null, -1);
            listView.setAdapter(adapter);
            listView.setSelection(0);
        }catch(Exception e){
        	LoggerUtil.logException(e);
        }
	}
	
	/**
	 * One row of the flattened list: sectionPosition is the zero-based page index, listPosition
	 * the row index in the whole list, and qnTag the zero-based question number across all pages,
	 * or -1 for a page's placeholder row.
	 */
	static class Item{
		/**
	     * Item types
	     */
	    public static final int ITEM = 0;
	    public static final int SECTION = 1;

	    public final int type;
	    public String questionName;
	    public int sectionPosition;
	    public int listPosition;
	    public int qnTag;

	    public Item(int type, String questName) {
	        this.type = type;
	        questionName = questName;
	    }

	    @Override
	    public String toString() {
	        return questionName;
	    }
	}
	
	/**
	 * Flattens the pages array into rows in its constructor; the two empty hooks let a subclass
	 * record each page header as it is added.
	 */
	class SimpleAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {
		
		public Context context;
		JSONArray questions;
		int selectedQuestion;
		View.OnClickListener selectQuestionListener;
		
		
		public SimpleAdapter(Context context, int viewID, int textViewID, JSONArray questions, 
				View.OnClickListener selectQuestionListener, int selectedQuestion) {
			super(context, viewID, textViewID);
			this.context = context;
			this.questions = questions;
			this.selectQuestionListener = selectQuestionListener;
			this.selectedQuestion = selectedQuestion;
			// Runs inside the constructor, so subclass hooks are called before any subclass
			// constructor body or field initializer runs.
			setPagesAndQuestions(questions);
		}
		
		protected void prepareSections(int sectionsNumber) {}
		
		protected void onSectionAdded(Item section, int sectionPosition) {}
		
		public void setPagesAndQuestions(JSONArray pages){
			try {
		    	
		    	int pageCount = pages.length();
		    	prepareSections(pageCount);
		        // Example: page A with two questions and unnamed page B with none give rows A at
		        // 0, questions at 1 and 2 with qnTag 0 and 1, B at 3, and a placeholder at 4 with
		        // qnTag -1; totals reported are 2 pages and 2 questions.
		        int sectionPosition = 0, listPosition = 0, question = 0;
		        // A failure on a page itself stops the listing; failures on single questions are skipped
		        for (int i = 0; i < pages.length(); i++) {
		            JSONObject page = pages.getJSONObject(i);

		            Item section = new Item(Item.SECTION, "");
		            section.sectionPosition = sectionPosition;
		            section.listPosition = listPosition++;
		            String pageName = page.optString("name");
		            if(StringUtils.isEmpty(pageName)){
		            	// An unnamed page is titled with the singular page string and its 1-based
		            	// position, so the third page gets the number 3.
		            	pageName = getResources().getString(R.string.page_single)+" "+(sectionPosition+1);
		            }
		            section.questionName = pageName;
		            onSectionAdded(section, sectionPosition);
		            add(section);
		            JSONArray questionsArr = page.getJSONArray("questions");
		            int qnCount = questionsArr.length();
		            if(qnCount > 0){
		            	for (int j = 0; j < qnCount; j++) {
			            	try {
								JSONObject qnJSON = questionsArr.getJSONObject(j);
								String qnMessage = StringUtils.getQuestionMsgWithFields(qnJSON);
				                Item item = new Item(Item.ITEM, qnMessage);
				                item.sectionPosition = sectionPosition;
				                item.listPosition = listPosition++;
				                // Incremented only after a question parses, so numbering runs on
				                // across pages and a failed question leaves no gap.
				                item.qnTag = question++;
				                add(item);
							}catch (Exception e) {
								LoggerUtil.logException(e);
							}
				            
				        }
		            }else{
		            	try{
			            	Item item = new Item(Item.ITEM, context.getResources().getString(R.string.no_questions_found));
			                item.sectionPosition = sectionPosition;
			                item.listPosition = listPosition++;
			                // The placeholder is not counted as a question; getView hides its
			                // number and greys its text.
			                item.qnTag = -1;
			                add(item);
		            	}catch (Exception e) {
		            		LoggerUtil.logException(e);
		            	}
		            }
		            sectionPosition++;
		        }
		        // Reached only when every page parsed; a page failure skips this, leaving the
		        // counts shown before unchanged.
		        setPagesAndQnsCount(pages.length(), question);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try{
				// A fresh view is inflated on every call and convertView is never reused; the
				// layout depends on whether the row is a page header or a question.
				LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view;
				Item item = getItem(position);
				if (item.type == Item.SECTION) {
					view = mInflater.inflate(R.layout.template_qn_page_title, null, false);
					CustomTextView questionName = (CustomTextView) view.findViewById(R.id.page_no);
					questionName.setText(item.questionName);
				} else {
					view = mInflater.inflate(R.layout.template_question_message, null, false);
					view.setOnClickListener(selectQuestionListener);
					CustomTextView questionNumber = (CustomTextView) view.findViewById(R.id.question_number);
					// Displayed number is 1-based, so qnTag 0 shows "1.".
					questionNumber.setText((item.qnTag+1)+".");
					CustomTextView questionMessage = (CustomTextView) view.findViewById(R.id.question_message);
					StringUtils.setRichTextMsg(questionMessage, item.toString());
					if(item.qnTag == -1){
						questionNumber.setVisibility(View.INVISIBLE);
						questionMessage.setTextColor(context.getResources().getColor(R.color.edit_text_inactive));
					}else{
						questionNumber.setVisibility(View.VISIBLE);
					}
				}
		       return view;
			}catch (Exception e) {
				LoggerUtil.logException(e);
			}
			// A failure in building the row returns null to the list view.
			return null;
		}
		
		@Override
	    public int getItemViewType(int position) {
	    	try{
	    		return getItem(position).type;
	    	}catch (Exception e) {
				LoggerUtil.logException(e);
			}
	    	// Returned when the item at this position cannot be read.
	    	return -1;
	    }
		
		@Override
		public int getViewTypeCount() {
			// Matches the two type ids that getItemViewType returns, ITEM 0 and SECTION 1.
			return 2;
		}
		
		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Page header rows stay pinned to the top while their questions scroll past.
			return viewType == Item.SECTION;
		}
	}
	
	//A fast scroll adapter wrapper
	class FastScrollAdapter extends SimpleAdapter implements SectionIndexer {

		/**
		 * Assigned from the superclass constructor through prepareSections, so this field must
		 * keep having no initializer; one would reset it after super returns and empty the index.
		 */
		private Item[] sections;

		public FastScrollAdapter(Context context, int viewID, int textViewID,
				JSONArray questions, View.OnClickListener selectQuestionListener, int selectedQuestion) {
			super(context, viewID, textViewID, questions, selectQuestionListener, selectedQuestion);
		}
		
		@Override
		protected void prepareSections(int sectionsNumber){
			try{
				// One slot per page, indexed by the page's sectionPosition.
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
			try{
				// A section past the end is clamped to the last one; with 3 pages, section 5
				// becomes 2 and its header's listPosition is returned. With no pages the index
				// becomes -1, the lookup throws, and 0 is returned.
				if (section >= sections.length) {
					section = sections.length - 1;
		        }
		        return sections[section].listPosition;
			}catch (Exception e) {
				LoggerUtil.logException(e);
			}
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			try{
				// A position past the end is clamped to the last row, and the page index of that
				// row is returned; an empty list falls through to 0.
				if (position >= getCount()) {
					position = getCount() - 1;
		        }
		        return (getItem(position)).sectionPosition;
			}catch (Exception e) {
				LoggerUtil.logException(e);
			}
			return 0;
		}
	}

}
