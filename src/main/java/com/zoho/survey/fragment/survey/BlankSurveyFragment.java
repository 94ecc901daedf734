/*
 * Creates a new blank survey from a name and an optional category. onCreateView reads the portal,
 * department and template list, then wires the category spinner and the create button. Tapping
 * create checks the name, disables the button and posts the details, and each result callback
 * makes the button clickable again and closes the activity's dialog. On success the activity opens
 * the builder for the new survey's id and name, and the form is reset.
 */
package com.zoho.survey.fragment.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.zoho.survey.R;
import com.zoho.survey.activity.survey.CreateSurveyActivity;
import com.zoho.survey.adapter.spinner.CustomArrayAdapter;
import com.zoho.survey.common.view.view.CustomEditText;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.ToastUtils;
import com.zoho.survey.util.common.SurveyUtil;
import com.zoho.survey.util.common.UIUtils;
import com.zoho.survey.util.volley.ApiBuilder;
import com.zoho.survey.util.volley.ApiRequestManager;
import com.zoho.survey.util.volley.ViewApiResponseListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class BlankSurveyFragment extends Fragment implements ViewApiResponseListener {
	
	SurveyUtil surveyUtil;
	Context context;
	CreateSurveyActivity activity;
	
	CustomEditText surveyName; 

	Button createSurveyButton;
	View createSurveyParent;
	
	String portalId,departmentId;
	
	boolean isShared;

	/**
	 * Taken from the activity during initValues. Entry 0 stands for no category, because the click
	 * handler sends an empty category for that position.
	 */
	ArrayList<String> templatesList = new ArrayList<>();
	
	AppCompatSpinner categorySpinner;

	ScrollView surveyScrollView;

	CustomArrayAdapter categoryAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
		try{
        	// Both fields are set again in initValues, so the view can be built even if this step
        	// failed.
        	context = getActivity().getApplicationContext();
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
			rootView = inflater.inflate(R.layout.create_blank_survey, container, false);
			initValues();
			initViews(rootView);
	    } catch(Exception e){
	    	LoggerUtil.logException(e);
	    }
		return rootView;
	}
	
	private void initValues(){
		try{
			context = this.getActivity().getApplicationContext();

			activity = ((CreateSurveyActivity)getActivity());
			
			surveyUtil = new SurveyUtil(activity);
			
			portalId = getArguments().getString("portalId");
			departmentId = getArguments().getString("departmentId");

			isShared = getArguments().getBoolean("isShared", false);

			// The template list is read before initViews so that the spinner adapter is built over
			// it.
			templatesList = activity.getTemplateListFromResponse();

		} catch (Exception e){
			LoggerUtil.logException(e);
		}
	}
	
	private void initViews(View rootView){
		try{
			
			// Initialize UI elements.
			createSurveyParent = rootView.findViewById(R.id.create_blank_survey_layout);
			surveyScrollView = rootView.findViewById(R.id.survey_scrollView);
			
			createSurveyButton = rootView.findViewById(R.id.create_survey_button);
			createSurveyButton.setOnClickListener(createSurveyLis);

			initFrequencyView(rootView);

			surveyName = rootView.findViewById(R.id.survey_name);
			// Focuses the name field as soon as the form is shown.
			CommonUIOperations.setCursorAndFocus(surveyName);

		} catch(Exception e){
			LoggerUtil.logException(e);
		}
	}

	private void initFrequencyView(View rootView) {
		try {
			categorySpinner = (AppCompatSpinner) rootView.findViewById(R.id.category_type);
			categoryAdapter = new CustomArrayAdapter(activity,R.layout.question_condition_spinner_item_prompt, templatesList,categorySpinner, true);
			categoryAdapter.setDropDownViewResource(R.layout.question_condition_spinner_item_dropdown);
			categorySpinner.setOnTouchListener(surveyUtil.spinnerTouchLis);
			categorySpinner.setAdapter(categoryAdapter);
			CommonUIOperations.setSpinnerDialogHeight(categorySpinner);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
	
	/**
	 * Method to check and set refresh true.
	 */
	public void checkAndSetRefreshEnabled(){
		try{
			// Sets the activity's static refresh flag, which every fragment of that activity
			// shares.
			CreateSurveyActivity.setRefreshEnabled(true);
		} catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Called when creating a new blank survey.
	 */
	View.OnClickListener createSurveyLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try{
				CommonUIOperations.hideKeyboard(activity);
				
				String sName = surveyName.getText().toString();
				// An empty name gets the empty-name message, and any other rejected name gets the
				// invalid-name message. The form then scrolls to the top so the error is visible.
				if (!StringUtils.isValidName(sName)) {
					surveyName.requestFocus();
					surveyName.setError(getResources().getString(
						StringUtils.isEmpty(sName) ? 
						R.string.empty_survey_name : R.string.invalid_filter_name));
					UIUtils.scrollToTop(surveyScrollView);
					return;
				}
				
				// Disable Create Survey button to prevent double click.
				v.setClickable(false);

				int selectedItemPos = categorySpinner.getSelectedItemPosition();

				JSONObject sDetails = new JSONObject();
				sDetails.put("gDriveEnabled", false);
				sDetails.put("name", sName);
				sDetails.put("projectType", "survey");
				sDetails.put("createType", "as_new");


				// Position 0 sends an empty category. For example, selecting position 2 sends
				// templatesList.get(2), the same text the spinner shows there.
				sDetails.put("category", selectedItemPos == 0 ? "" : templatesList.get(selectedItemPos));

				createBlankSurveyAPI(sDetails);
			} catch (Exception e){
				LoggerUtil.logException(e);
			}
		}
	};

	/**
	 * Method to create a blank survey via create survey API.
	 * @param surveyDetails : Survey name with respective parameters.
	 */
	public void createBlankSurveyAPI(JSONObject surveyDetails){
		try{
			String actionUrl = ApiBuilder.INSTANCE.getCreateSurveyUrl(portalId, departmentId);
			// Request code 1003, HTTP method 1 (POST).
			new ApiRequestManager().doApiRequest(1003, 1, actionUrl, "createBlankSurvey",
					null, surveyDetails, this);
		} catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	@Override
	public void onApiCallInitiated(String requestTag) {
	}

	@Override
	public void onShowOfflineData(String requestTag) {
	}

	@Override
	public void onApiCallSuccess(String requestTag, Object response) {
		try {
			// Marks the survey as created on the activity before the builder is opened for the
			// returned id and name.
			activity.setSurveyCreated(true);
			createSurveyButton.setClickable(true);
			activity.dismissDialogWithDelay(0);
			JSONObject surveyResponse = (JSONObject) response;
			activity.openBuilderActivity(surveyResponse.optString("id"), surveyResponse.optString("name"));
			// Clears the name and spinner, so the form is blank if the user comes back to it.
			surveyName.setText("");
			categorySpinner.setSelection(0);
		} catch (Exception e) {
		}
	}

	@Override
	public void onApiCallFailure(String requestTag, boolean isUnKnownError, String message) {
		try {
			createSurveyButton.setClickable(true);
			// Shows the failure message as given by the request layer and keeps the entered name
			// for a retry.
			ToastUtils.showToast(activity, message);
			activity.dismissDialogWithDelay(0);
		} catch (Exception e) {
		}
	}

	@Override
	public void onApiCallTerminated(String requestTag) {
	}

	@Override
	public void onNoNetWorkFound(String requestTag) {
		try {
			activity.dismissDialogWithDelay(0);
			activity.showNetworkSnackBar();
			// Re-enables the button so the same details can be sent again once the network
			// returns.
			createSurveyButton.setClickable(true);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPermissionDenied(String requestTag) {
	}

	@Override
	public void onFeatureRestricted(String requestTag) {
	}
}
