/*
 * Lets the user tick which collectors belong in a filter, starting from a JSON array passed in the
 * "collectors" extra and sending the edited array back. onCreate runs initData, which parses the
 * extra, and then initViews, which inflates one checkbox row per array entry in array order. That
 * order keeps row i matched to entry i. Toggling any row rewrites every entry's isAddedToFilter
 * flag and the selected count from the rows, and the select-all box shows whether every row is
 * checked. previousActivity returns the array and the count as the activity result and closes the
 * screen.
 */
package com.zoho.survey.activity.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCollectorsActivity extends BaseActivity {

	Context context;
	Toolbar toolbar;
	/**
	 * Collector objects, each read for "name" and "isAddedToFilter"; this array is replaced by the
	 * parsed extra and then changed in place as rows are toggled.
	 */
	JSONArray collectorsList = new JSONArray();
    LinearLayout collectorListView;
    CheckBox selectAllCheckBox;
    LayoutInflater layoutInflater;
    /**
     * Number of checked collectors, returned to the caller as "selectedCount".
     */
    int selCount;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collector_questions_list);
		
		try {
			
			// initData must come first: it sets context, which initViews uses to get the inflater,
			// and it fills collectorsList, which addCollectors reads.
			initData();
			initViews();

		} catch (Exception e) {
			
			LoggerUtil.logException(e);
		}
		
	}
	
	/**
	 * Description : For getting intent data
	 */
	public void getIntentData() {

		try {

			Intent intent = getIntent();

			// When the extra is missing this is null, and parsing then throws inside
			// setCollectorsList, which logs the error and keeps the empty array set by initData.
			String collectors = intent.getStringExtra("collectors");
			setCollectorsList(collectors);

		} catch (Exception e) {

			LoggerUtil.logException(e);
		}
	}
	
	/**
	 * Description : For getting collectors list
	 * @return collectors list
	 */
	public JSONArray getCollectorsList() {
		
		return collectorsList;
	}

	/**
	 * Description : For setting collectors list from string
	 * @param collectorsList collectors list
	 */
	public void setCollectorsList(String collectorsList) {
		
		try {
			// Invalid JSON throws here, so collectorsList is only replaced by an array that parsed
			// completely.
			JSONArray collectors = new JSONArray(collectorsList);
			setCollectorsList(collectors);
			
		} catch (Exception e) {
			
			LoggerUtil.logException(e);
		}		
	}
	
	public void setCollectorsList(JSONArray collectorsList) {
		
		this.collectorsList = collectorsList;
	}
	
	/**
	 * Description : For setting toolbar properties
	 */
	public void setToolbar() {
		
		try {
			
			/* Toolbar starts */
			toolbar = (Toolbar) findViewById(R.id.tool_bar);
			toolbar.setTitle(getResources().getString(R.string.select_collectors));
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
			/* Toolbar ends */
		} catch (Exception e) {
			
			LoggerUtil.logException(e);
		}
	}
	
	public void initData() {
		
		try {
			
			context = this;			
			collectorsList = new JSONArray();
            selCount = 0;
            getIntentData();
			
		} catch (Exception e) {
			
			LoggerUtil.logException(e);
		}
	}
	
	@Override
    public void onBackPressed() {
		
		// The default back handling runs first, then the current array and count are attached with
		// RESULT_CANCELED.
		super.onBackPressed();
		
		try {
            previousActivity(RESULT_CANCELED);
        } catch (Exception e) {

            LoggerUtil.logException(e);
        }        
    }
	
	/**
	 * Description : For initializing views
	 */
	public void initViews() {

		try {

			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			setToolbar();
            collectorListView = findViewById(R.id.collector_list);
            selectAllCheckBox = findViewById(R.id.select_all);
            // A click listener is used rather than a checked-change listener, so the setChecked
            // calls that addCollectors and getAllCheckedStatus make on this box do not reach
            // changeAllCollectors and start a loop.
            selectAllCheckBox.setOnClickListener(selectDeselectall);

            addCollectors();

		} catch (Exception e) {

			LoggerUtil.logException(e);
		}
	}

	/**
	 * Listener for selecting or deselecting the list of collectors
	 */
	View.OnClickListener selectDeselectall = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {

				CheckBox checkbox = (CheckBox) v;
				boolean isChecked = checkbox.isChecked();
				changeAllCollectors(isChecked);

			} catch (Exception e) {

				LoggerUtil.logException(e);
			}
		}
	};

	CompoundButton.OnCheckedChangeListener checkAllListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			try {

				// Any single row change recomputes the flags and the count from every row instead
				// of adjusting them by one.
				getAllCheckedStatus();

			} catch (Exception e) {

				LoggerUtil.logException(e);
			}
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		try {
			getMenuInflater().inflate(R.menu.select_collectors, menu);
		} catch (Exception e) {
			
			LoggerUtil.logException(e);
		}		
		return super.onCreateOptionsMenu(menu);
	}

    public void addCollectors() {

        try {

            LinearLayout parent = collectorListView;
            parent.removeAllViews();
            boolean isAllSelected = true;

            for (int i = 0; i < collectorsList.length(); i++) {

                // One row per array entry, added in index order.
                View collectorListItem = layoutInflater.inflate(R.layout.collector_questions_list_item, null, false);
                CheckBox collectorCheckbox = collectorListItem.findViewById(R.id.collector_checkbox);

                try {

                    JSONObject collectorObject = collectorsList.getJSONObject(i);
                    collectorCheckbox.setText(StringUtils.decodeSpecialChars(collectorObject.getString("name")));

                    boolean isSelected = collectorObject.optBoolean("isAddedToFilter");

                    // isAllSelected stays true only while every entry so far is selected; for
                    // flags true, false, true it goes true, false, false and selCount ends at 2,
                    // while an empty list leaves it true.
                    if (isAllSelected && isSelected) {
                       isAllSelected = true;
                    }
                    else {
                       isAllSelected = false;
                    }

                    if(isSelected) {
                       selCount++;
                    }
                    collectorCheckbox.setChecked(isSelected);
                    // The listener is attached after setChecked, so setting the starting state
                    // does not trigger a rescan.
                    collectorCheckbox.setOnCheckedChangeListener(checkAllListener);

                } catch (Exception e) {

                    LoggerUtil.logException(e);
                }
                // The row is added outside the inner try, so a malformed entry still gets a row
                // and later rows keep their index match with the array.
                parent.addView(collectorListItem);
            }
            selectAllCheckBox.setChecked(isAllSelected);

        } catch (Exception e) {

            LoggerUtil.logException(e);
        }
    }

    /**
	 * Description : For getting all checked objects.
	 */
	public void getAllCheckedStatus() {

		try {

			// The count is rebuilt from zero on each scan.
			selCount = 0;
			try {
                boolean isAllSelected = true;
                for (int i = 0; i < collectorListView.getChildCount(); i++) {
                    CheckBox ch = collectorListView.getChildAt(i).findViewById(R.id.collector_checkbox);
                    boolean isChecked = ch.isChecked();
                    if (isAllSelected && isChecked) {
                        isAllSelected = true;
                    }
                    else {
                        isAllSelected = false;
                    }
                    // The flag is written back by position, which depends on row i being entry i.
                    collectorsList.getJSONObject(i).put("isAddedToFilter", isChecked);
                    if (isChecked) {
                        selCount++;
                    }
                }
                // setChecked raises no click event, so this does not call changeAllCollectors.
                selectAllCheckBox.setChecked(isAllSelected);

            } catch (Exception e) {

				LoggerUtil.logException(e);
			}

		} catch (Exception e) {

			LoggerUtil.logException(e);
		}
	}
	
	/**
	 * Description : For selecting/deselecting all collectors in the view
	 * 
	 * @param isChecked is selected or not
	 */
	public void changeAllCollectors(boolean isChecked) {
		try {
			for (int i = 0; i < collectorListView.getChildCount(); i++) {
				CheckBox ch = collectorListView.getChildAt(i).findViewById(R.id.collector_checkbox);
				// Each setChecked that changes a row's state fires checkAllListener, which rescans
				// all rows.
				ch.setChecked(isChecked);
			}
            if(isChecked) {
                // The count is then set directly; with three entries and the box checked it
                // becomes 3.
                selCount = collectorsList.length();
            }
            else {
                selCount = 0;
            }
        } catch (Exception e) {

			LoggerUtil.logException(e);
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
	   
        boolean isListenerUsed = true;
        int resultCode = RESULT_CANCELED;
       
        try {
           
            switch (menuItem.getItemId()) {
                   
	        	case R.id.select_collectors:
	        		
                    // -1 is the value of Activity.RESULT_OK, so confirming returns the edited
                    // array as a success.
                    resultCode = -1;
                    previousActivity(resultCode);
                    isListenerUsed = super.onOptionsItemSelected(menuItem);
	        		break;
	        		
	        	case android.R.id.home:
	                
	            	// The close button returns the same data with RESULT_CANCELED; isListenerUsed
	            	// stays true, so the item counts as handled.
	            	previousActivity(resultCode);
	            	break;
	            	
                default:
                    
                    isListenerUsed = super.onOptionsItemSelected(menuItem);
                    break;
           }
       
       }catch (Exception e) {
        
           LoggerUtil.logException(e);
           isListenerUsed = super.onOptionsItemSelected(menuItem);
       }       

        return isListenerUsed;
    }

    public void previousActivity(int resultCode) {

        try {
            // This intent is never started; it only carries the result data back to the activity
            // that asked for a result.
            Intent intent = new Intent(this, CreateFilterActivity.class);

            intent.putExtra("collectors", getCollectorsList().toString());
            intent.putExtra("selectedCount", selCount);

            setResult(resultCode, intent);
            finish();

            // Called after finish so the closing screen slides out with this animation instead of
            // the default one.
            overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);

        } catch (Exception e) {

            LoggerUtil.logException(e);
        }
    }
}
