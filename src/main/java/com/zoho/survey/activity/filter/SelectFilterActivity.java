/*
 * Lets the user pick a report filter for a survey, create new filters, and edit or delete existing
 * ones, then returns the choice to the caller. getIntentData reads the filter list, survey ids,
 * questions, collectors and page data from the launching intent, and initViews then shows
 * filterArray through a FilterListAdapter. Creating and editing both start CreateFilterActivity
 * for a result, with the same question, collector and page extras. onActivityResult patches
 * filterArray in place and records the affected ids in modifiedFilters. Back and home both go
 * through previousActivity to changeSelectedFilter, which sets the result and finishes.
 */
package com.zoho.survey.activity.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.report.ReportsActivity;
import com.zoho.survey.adapter.filter.FilterListAdapter;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.surveylist.SurveyListApplication;
import com.zoho.survey.util.common.JSONUtils;
import com.zoho.survey.util.common.NetworkUtils;
import com.zoho.survey.util.volley.ApiBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"deprecation"})
public class SelectFilterActivity extends BaseActivity {
	
	RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
	FilterListAdapter adapter;
	View parentLayout;
    Toolbar toolbar;
	LinearLayoutManager layoutManager;
	LayoutInflater layoutInflater;
	// Static, so every instance of this activity shares one value; setRecyclerView scrolls the
	// list to this index when it builds the adapter.
	static int selectedIndex;
	// "0" is the id of the built-in All Responses entry from setFiltersListMapFromJSON;
	// getIntentData overwrites it with the currentFilterId extra, which is null if that extra is
	// absent.
	String currentFilterId = "0"; //default filter should not affect.
    // Request codes that onActivityResult switches on; they must stay distinct, and being final
    // constants lets them serve as case labels.
    final int zs_CREATE_FILTER_INTENT = 0;
    final int zs_EDIT_FILTER_INTENT = 1;
    boolean isShared; 
    String departmentId, portalId, surveyId;

    // Ids of filters created, renamed, or reset to by a deletion while this screen is open;
    // previousActivity reports the selection as modified only if the current id is in here.
    ArrayList<String> modifiedFilters = new ArrayList<>();
    // Page titles and per-page question counts are passed through unchanged to
    // CreateFilterActivity on both create and edit.
    ArrayList<String> pagesTitleList = new ArrayList<>();
    ArrayList<Integer> qnInPages = new ArrayList<>();

    String surveyLaunchedDate = null;
    JSONArray filterArray = new JSONArray();
    JSONArray questionsList = new JSONArray();
    JSONArray collectorsList = new JSONArray();

    // Keyed by filter id as text, in insertion order, with the synthetic "0" entry always put
    // first by setFiltersListMapFromJSON.
    private LinkedHashMap<String, JSONObject> filtersListMap = new LinkedHashMap<>();

    // Starts CreateFilterActivity in "add" mode with the survey's report-list URL; the new filter
    // comes back through onActivityResult under zs_CREATE_FILTER_INTENT. The feature check is done
    // by the caller, onOptionsItemSelected.
    public void createFilterIntent() {
        try {
            if (getQuestionsList() != null) {
                Intent createFilterIntent = new Intent(SelectFilterActivity.this, CreateFilterActivity.class);

                String filterUrl = ApiBuilder.INSTANCE.getSurveyReportsListUrl(isShared,portalId,departmentId,surveyId);

                createFilterIntent.putExtra("mode", "add");
                createFilterIntent.putExtra("filterURL", filterUrl);
                // Questions and collectors travel as JSON text, since intents carry strings rather
                // than JSONArray objects.
                createFilterIntent.putExtra("questions", getQuestionsList().toString());
                createFilterIntent.putExtra("collectors", getCollectorsList().toString());
                createFilterIntent.putExtra("publishedDate", getSurveyLaunchedDate());
                createFilterIntent.putStringArrayListExtra("pageTitles", pagesTitleList);
                createFilterIntent.putIntegerArrayListExtra("qnsInPages", qnInPages);

                startActivityForResult(createFilterIntent, zs_CREATE_FILTER_INTENT);
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
	
	public String getSurveyLaunchedDate() {
		return surveyLaunchedDate;
	}

	public String getCurrentFilterId() {
		return currentFilterId;
	}

    public void setCurrentFilterId(String currentFilterId) {
        this.currentFilterId = currentFilterId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.select_filter_list);
            getIntentData();
            initViews();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }


    public JSONArray getQuestionsList() {
		return questionsList;
	}

	public JSONArray getCollectorsList() {
		return collectorsList;
	}

    // Checks run in order: feature enabled (else a restriction snackbar), questions present, id
    // longer than one character, then network (else a no-network snackbar). For example, id "0",
    // the default entry, is one character long, so it opens nothing and shows no message.
    public void editFilterIntent(String filterId) {
        try {
            if(SurveyListApplication.INSTANCE.isFilterEnabled()) {
                if (getQuestionsList() != null) {
                    if(filterId.length() > 1) {
                        if(NetworkUtils.haveNetworkConnection(this)) {
                            Intent createFilterIntent = new Intent(SelectFilterActivity.this, CreateFilterActivity.class);

                            // Unlike create mode, the URL here targets this one filter by id, and
                            // the id is also sent so the child can report back what it edited or
                            // deleted.
                            String filterUrl = ApiBuilder.INSTANCE.getSurveyReportsFilteredUrl(isShared,portalId,departmentId,surveyId,filterId);

                            createFilterIntent.putExtra("mode","edit");
                            createFilterIntent.putExtra("filterURL", filterUrl);
                            createFilterIntent.putExtra("filterId", filterId);
                            createFilterIntent.putExtra("questions", getQuestionsList().toString());
                            createFilterIntent.putExtra("collectors", getCollectorsList().toString());
                            createFilterIntent.putExtra("publishedDate", getSurveyLaunchedDate());
                            createFilterIntent.putStringArrayListExtra("pageTitles", pagesTitleList);
                            createFilterIntent.putIntegerArrayListExtra("qnsInPages", qnInPages);

                            startActivityForResult(createFilterIntent, zs_EDIT_FILTER_INTENT);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
                        } else {
                            SnackBarUtils.showNoNetworkSnackBar(this, parentLayout);
                        }
                    }
                }
            } else {
                SnackBarUtils.showSnackBarWithMsg(this, parentLayout, getResources().getString(R.string.feature_restricted));
            }
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

    // Stores the id, then finishes with RESULT_OK only when isModified is true, otherwise
    // RESULT_CANCELED; the intent with id, flag and filter list is attached either way. The list
    // is sent as text through string concatenation, which uses JSONArray.toString.
    public void changeSelectedFilter(String selectedFilterId,boolean isModified) {
        try {
            setCurrentFilterId(selectedFilterId);
            Intent selectFilterIntent = new Intent(SelectFilterActivity.this,ReportsActivity.class);
            selectFilterIntent.putExtra("selectedFilterId", selectedFilterId);
            selectFilterIntent.putExtra("isModified", isModified);
            selectFilterIntent.putExtra("filterList", "" + filterArray);
            setResult(isModified ? Activity.RESULT_OK : Activity.RESULT_CANCELED, selectFilterIntent);
            finish();
            overridePendingTransition(R.anim.hold,R.anim.summary_slide_out_left_to_right);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
	}

    // Replaces filterArray with the sorted result; if sorting throws, the old array is kept.
    void sortFilterArray(){
        try {
            setFilterArray(JSONUtils.sortFilterArray(filterArray));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

	public void setQuestionsList(JSONArray questionsList) {
		this.questionsList = questionsList;
	}

	public void setCollectorsList(JSONArray collectorsList) {
		this.collectorsList = collectorsList;
	}

	public void setFilterArray(JSONArray filterArray) {
		this.filterArray = filterArray;
	}

    // Runs before initViews, so the adapter later receives the already sorted array. Everything
    // sits in one try, so a missing or malformed filterList at the first parse skips all later
    // fields, leaving their defaults.
    public void getIntentData() {
        try {
            modifiedFilters = new ArrayList<>();
            Intent intentData = getIntent();
            filterArray = new JSONArray(intentData.getStringExtra("filterList"));

            isShared = intentData.getBooleanExtra("isShared",false);
            departmentId = intentData.getStringExtra("departmentId");
            portalId = intentData.getStringExtra("portalId");
            surveyId = intentData.getStringExtra("surveyId");
            surveyLaunchedDate = intentData.getStringExtra("publishedDate");

            // The map is built from the array as received, before sortFilterArray reorders it.
            setFiltersListMapFromJSON(filterArray);

            setQuestionsList(new JSONArray(intentData.getStringExtra("questions")));
            setCollectorsList(new JSONArray(intentData.getStringExtra("collectors")));
            setCurrentFilterId(intentData.getStringExtra("currentFilterId"));

            sortFilterArray();

            // If either list extra is absent, copying it throws, the exception is logged, and the
            // list keeps its empty default.
            qnInPages = new ArrayList<>(intentData.getIntegerArrayListExtra("qnsInPages"));
            pagesTitleList = new ArrayList<>(intentData.getStringArrayListExtra("pageTitles"));

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

	public void initViews() {
		
		try {
			layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			parentLayout = findViewById(R.id.select_filter_layout);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefreshLayout);
            // The layout includes a swipe-to-refresh container, but pulling to refresh is turned
            // off here.
            swipeRefreshLayout.setEnabled(false);

            initToolbar();
			setRecyclerView();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		
	}

    @SuppressWarnings("ConstantConditions")
    void initToolbar(){
        try {
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            toolbar.setTitle(getResources().getString(R.string.filters));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The home button shows a close icon; tapping it reaches onOptionsItemSelected, which
            // calls previousActivity.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
	
	public void setRecyclerView() {
		try {
			recyclerView = (RecyclerView) findViewById(R.id.filter_list);
			recyclerView.setHasFixedSize(true);
			layoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(layoutManager);
			// The adapter holds its own reference to the array; since deleteFilter and
			// sortFilterArray replace filterArray, each later change also calls
			// adapter.setFilterArray.
			adapter = new FilterListAdapter(this, filterArray);
			recyclerView.setAdapter(adapter);
			recyclerView.scrollToPosition(selectedIndex);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getMenuInflater().inflate(R.menu.select_filters, menu);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

    // Example: current id "5" with modifiedFilters ["5"] returns RESULT_OK; if "5" is not in the
    // list, the same data comes back under RESULT_CANCELED.
    public void previousActivity() {
        try {
            String currentFilterId = getCurrentFilterId();
            changeSelectedFilter(currentFilterId,(modifiedFilters != null && modifiedFilters.contains(currentFilterId)));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

		try {
			int id = item.getItemId();
			// Home is consumed here; the create-filter item still falls through to super after
			// handling.
			if (id == android.R.id.home) {
                previousActivity();
                return true;
			}
            if (id == R.id.action_create_filter) {
                if(SurveyListApplication.INSTANCE.isFilterEnabled()) {
                    createFilterIntent();
                } else {
                    SnackBarUtils.showSnackBarWithMsg(this, parentLayout, getResources().getString(R.string.feature_restricted));
                }
            }
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
        // super is not called, because changeSelectedFilter sets the result and calls finish
        // itself.
        previousActivity();
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    // Clears the map and then adds a synthetic All Responses entry under "0" ahead of the given
    // filters. A later entry with a repeated id, or one with id "0", replaces the earlier value
    // but keeps its position. The try inside the loop skips and logs a bad element without
    // stopping the rest.
    public void setFiltersListMapFromJSON(JSONArray listOfFilters){
        try {
            filtersListMap.clear();
            JSONObject defaultFilter = new JSONObject("{\"id\": 0,\"name\": \"All Responses\",\"defaultReport\": true,\"userCreated\":false}");
            filtersListMap.put("0",defaultFilter);

            for(int i = 0; i < listOfFilters.length(); i++){
                try {
                    JSONObject filterObj = listOfFilters.getJSONObject(i);
                    filtersListMap.put(filterObj.getString("id"),filterObj);
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @SuppressWarnings({"NullableProblems", "ConstantConditions"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results from the child are ignored, so the list stays as it was.
        if(resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case zs_CREATE_FILTER_INTENT:
                        // A newly created filter is marked modified and appended to the list under
                        // the id and name the child returned.
                        String filterId = intent.getStringExtra("id");
                        addToModifiedList(filterId);
                        addFilter(filterId, intent.getStringExtra("name"));
                        break;

                    case zs_EDIT_FILTER_INTENT:
                        parseEditFilter(intent);
                        break;
                }
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    }

    // Deleting the filter that is currently selected moves the selection to "0" and marks "0"
    // modified, so leaving afterwards returns RESULT_OK with All Responses. Deleting any other
    // filter does not touch modifiedFilters. A non-deleted result is treated as a rename.
    public void parseEditFilter(Intent data){
        try {
            String id = data.getStringExtra("id");
            boolean isDeleted = data.getBooleanExtra("isDelete",false);
            if(isDeleted){
                if(id.equals(currentFilterId)) {
                    setCurrentFilterId("0");
                    modifiedFilters.add(currentFilterId);
                }
                deleteFilter(data.getStringExtra("id"));
            } else {
                addToModifiedList(id);
                updateFilterArray(id, data.getStringExtra("name"));
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     *  Delete a filter in Filter List
     */
    void deleteFilter(String id){
        try {
            JSONArray tempFilterList = new JSONArray();
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject temp = filterArray.getJSONObject(i);
                if (!id.equals(temp.optString("id", null))) {
                    tempFilterList.put(temp);
                }
            }
            filterArray = tempFilterList;
            adapter.setFilterArray(tempFilterList);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    // Recreates the list if it is null and adds the id only once, so repeated edits of one filter
    // leave a single entry.
    void addToModifiedList(String filterId){
        try {
            modifiedFilters = modifiedFilters != null ? modifiedFilters : new ArrayList<String>();
            if(!modifiedFilters.contains(filterId)){
                modifiedFilters.add(filterId);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    // Appends at the end without re-sorting, so a new filter appears last until the next
    // sortFilterArray.
    void addFilter(String filterId,String filterName){
        try {
            filterArray.put(JSONUtils.getCustomFilterObj(filterId,filterName));
            adapter.setFilterArray(filterArray);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    // This method is used to Update filterArray
    // When user edits a filter.
    void updateFilterArray(String filterId, String newFilterName) {

        try {
            for (int i = 0; i < filterArray.length(); i++) {
                if (filterArray.getJSONObject(i).optString("id", null).equals(filterId)) {
                    // Edits the stored object in place and stops at the first matching id; the
                    // adapter is refreshed only when a match is found.
                    filterArray.getJSONObject(i).put("name", newFilterName);
                    adapter.setFilterArray(filterArray);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
