/*
 * Lists the activity's surveys in a CopySurveyListAdapter for the user to copy one. onCreateView
 * reads the arguments, resets the shared selected position and builds the list. setSearchString
 * filters the activity's full list by name each time it is called. While the list scrolls, the
 * activity's static refresh flag tracks whether the first item is fully visible, so pull to
 * refresh works only at the top.
 */
package com.zoho.survey.fragment.survey;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.survey.CreateSurveyActivity;
import com.zoho.survey.adapter.survey.CopySurveyListAdapter;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.util.common.JSONUtils;
import com.zoho.survey.util.common.SurveyUtil;

import org.json.JSONArray;

public class CopyExistingSurveyFragment extends Fragment{
	SurveyUtil surveyUtil;
	Context context;
	/**
	 * Static, so the selected position is shared by every instance and reset to 0 whenever a view
	 * is built.
	 */
	static int selPosInList;
	CreateSurveyActivity activity;
	LayoutInflater layoutInflater;
	
	RecyclerView recyclerView;
	CopySurveyListAdapter surveyListAdapter;
	Button createSurveyButton;
	
	View createSurveyParent;
	
	LinearLayoutManager recycleViewLayoutManager;
	
	String portalId,departmentId;
	
	boolean isShared;
	
	public static int getSelPosInList() {
		return selPosInList;
	}

	public static void setSelPosInList(int selQn) {
		CopyExistingSurveyFragment.selPosInList = selQn;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
		try{
        	context = this.getActivity().getApplicationContext();
        	activity = ((CreateSurveyActivity)getActivity());
        } catch(Exception e){
        	LoggerUtil.logException(e);
        }
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = null;
		try{
			rootView = inflater.inflate(R.layout.create_copy_survey, container, false);
			initValues();
			initViews(rootView);
	    } catch(Exception e){
	    	LoggerUtil.logException(e);
	    }
		return rootView;
	}
	
	void initValues(){
		try{
			context = this.getActivity().getApplicationContext();

			activity = ((CreateSurveyActivity)getActivity());
			
			surveyUtil = new SurveyUtil(activity);

			// The inflater comes from the application context rather than from the one
			// onCreateView receives.
			layoutInflater = (LayoutInflater) activity.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			portalId = getArguments().getString("portalId");
			
			departmentId = getArguments().getString("departmentId");
			
			isShared = getArguments().getBoolean("isShared", false);
			
			 setSelPosInList(0);

		} catch (Exception e){
			LoggerUtil.logException(e);
		}
	}
	
	void initViews(View rootView){
		try{
			// Initialize UI elements.
			createSurveyParent = rootView.findViewById(R.id.create_copy_survey_layout);
	
			initRecyclerView(rootView);
		} catch(Exception e){
			LoggerUtil.logException(e);
		}
	}

	public void scrollListToTop(){
		try{
			CommonUIOperations.scrollListToPos(activity, recycleViewLayoutManager, 0);
		} catch (Exception e){
			LoggerUtil.logException(e);
		}
	}
	
	/**
	 * Initialise a recycler view to display list of surveys.
	 * @param rootView : {@link View}.
	 */
	public void initRecyclerView(View rootView){
		try{
			recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
			// The list size does not depend on its contents, so RecyclerView can skip relayout
			// when items change.
			recyclerView.setHasFixedSize(true);
			// Drops any earlier listeners before scrollSurveys is added at the end, so only one
			// copy stays attached.
			recyclerView.clearOnScrollListeners();
			recycleViewLayoutManager = new LinearLayoutManager(activity.getApplicationContext());
			recyclerView.setLayoutManager(recycleViewLayoutManager);
			scrollListToTop();
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			
			// On a tablet in landscape the panel is held at 400 dp wide. Other devices keep the
			// width set by the layout.
			if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE
					&& CommonUIOperations.isTablet(activity)){
				createSurveyParent.setLayoutParams(new LinearLayout.LayoutParams(CommonUIOperations.convertDpToPx(context, 400f), 
						ViewGroup.LayoutParams.MATCH_PARENT));
			}

			// The adapter starts with the activity's full survey list; searches later replace its
			// contents.
			surveyListAdapter = new CopySurveyListAdapter(activity,isShared,portalId,departmentId,activity.getSurveyList());
			
			recyclerView.setAdapter(surveyListAdapter);

			recyclerView.addOnScrollListener(scrollSurveys);
		} catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Scroll listener to determine visible records on scroll.
	 * This listener is set to the recycler view.
	 */
	RecyclerView.OnScrollListener scrollSurveys = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			try {
				// Enable pull to refresh only when the first item is completely visible.
				CreateSurveyActivity.setRefreshEnabled(getFirstItem() < 1);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	};
	
	/**
	 * Set the search string for survey list.
	 */
	public void setSearchString(){
		try{

			String searchString = activity.getSearchString();

			// Filtering starts from the activity's full list on every call, so both narrowing and
			// widening a search work.
			JSONArray surveyListResponse = JSONUtils.searchJSONArray(activity.getSurveyList(),"name",searchString);

			surveyListAdapter.setSurveyListResponse(surveyListResponse);
			surveyListAdapter.setSearchString(searchString);
			// Passes the search string along with the filtered list, then redraws every row.
			surveyListAdapter.notifyDataSetChanged();

		} catch (Exception e){
			LoggerUtil.logException(e);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	       super.onActivityCreated(savedInstanceState);
	       
	}

	/**
	 * Get the first completely visible item position.
	 * 
	 * @return : the position, or -1 if unavailable.
	 */
	public int getFirstItem() {
		try {
			if (recyclerView == null)
				return -1;
			return recycleViewLayoutManager
					.findFirstCompletelyVisibleItemPosition();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return -1;
	}
	
	/**
	 * Method to check and set refresh true.
	 */
	public void checkAndSetRefreshEnabled(){
		try{
			// Sets the activity's static refresh flag without checking the scroll position, unlike
			// the scroll listener.
			CreateSurveyActivity.setRefreshEnabled(true);
		} catch (Exception e){
			LoggerUtil.logException(e);
		}
	}
}
