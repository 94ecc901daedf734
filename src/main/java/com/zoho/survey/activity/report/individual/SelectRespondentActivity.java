/*
 * Shows a scrollable list of respondents handed over by the launching Intent as a JSON array
 * string, under a toolbar whose close icon returns to the previous screen. onCreate sets the
 * layout, then getIntentData fills respondentList, range and responseURL, then initViews builds
 * the toolbar and a RecyclerView whose IndRespondentListAdapter receives that same JSONArray. The
 * selected index is static, so it is shared by every instance and outlives any single activity;
 * setRecyclerView scrolls to it when the list is built. Each step catches and logs its own
 * exceptions, so a failure leaves a partly built screen rather than a crash.
 */
package com.zoho.survey.activity.report.individual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.adapter.report.IndRespondentListAdapter;
import com.zoho.survey.core.util.LoggerUtil;

import org.json.JSONArray;

public class SelectRespondentActivity extends BaseActivity {
    
    IndRespondentListAdapter adapter;
    LayoutInflater layoutInflater;
    View parentLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    Toolbar toolbar;
    /**
     * Static, so a value stored through setSelectedIndex is seen by the next instance that opens;
     * it starts at 0, which opens the list at the top.
     */
    static int selectedIndex;
    
    /**
     * Count of respondents loaded, taken from the list length in getIntentData.
     */
    int range = 0;
    String responseURL = "";

    JSONArray respondentList = new JSONArray();
    /**
     * Defaults to false; within this class only its accessors read or write it.
     */
    boolean canLoadMore;

    public String getResponseURL() {
        return responseURL;
    }

    public void setResponseURL(String responseURL) {
        this.responseURL = responseURL;
    }
    
    public void setCanLoadMore(boolean canLoadMore){
        this.canLoadMore = canLoadMore;
    }
    
    public boolean isCanLoadMore(){
        return canLoadMore;
    }

    public void setRespondentList(JSONArray respondentList) {
        this.respondentList = respondentList;
    }
    
    /**
     * Any string that fails to parse falls back to an empty array, so respondentList stays
     * non-null for the length call in getIntentData and for the adapter.
     */
    public void setRespondentList(String respondentListStr) {
    	try{
    		setRespondentList(new JSONArray(respondentListStr));
    	}catch (Exception e) {
			LoggerUtil.logException(e);
			setRespondentList(new JSONArray());
		}
    }

    public JSONArray getRespondentList() {
        return respondentList;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getRange() {
        return range;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.select_respondent_list);
            getIntentData();
            initViews();
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void getIntentData(){
        try{
            Intent intent = getIntent();
            setRespondentList(intent.getStringExtra("respondentList"));
            // Must follow the list assignment because range is read from its length; an extra of
            // "[{},{}]" gives a range of 2.
            setRange(getRespondentList().length());
            setResponseURL(intent.getStringExtra("responseURL"));
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void initViews(){
        try{
            layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            parentLayout = findViewById(R.id.select_resp_layout);
            initToolbar();
            setRecyclerView();
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void initToolbar(){
        try{
            toolbar = (Toolbar)findViewById(R.id.tool_bar);
            // getSupportActionBar below returns the toolbar only after this call, so the two
            // action bar lines depend on this order.
            setSupportActionBar(toolbar);
            toolbar.setTitle(getResources().getString(R.string.select_respondent));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
    
    public static void setSelectedIndex(int selIndex){
    	selectedIndex = selIndex;
    }
    
    public static int getSelectedIndex(){
    	return selectedIndex;
    }

    public void setRecyclerView(){
        try{
            recyclerView = (RecyclerView) findViewById(R.id.respondent_list);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(SelectRespondentActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new IndRespondentListAdapter(SelectRespondentActivity.this, getRespondentList());
            recyclerView.setAdapter(adapter);
            // Restores the position stored in the shared static index; an index past the end of
            // the list is passed to the RecyclerView as is.
            recyclerView.scrollToPosition(selectedIndex);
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
            MenuInflater menuInflater = getMenuInflater();
            // The select_question menu is inflated into the menu passed in before the result of
            // the parent call is returned.
            menuInflater.inflate(R.menu.select_question, menu);
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    
    public void previousActivity(){
        try{
            // Calls the parent's back handling directly, which closes this screen the same way the
            // back key does.
            super.onBackPressed();
        }catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
            int id = item.getItemId();

            // The toolbar's home item, shown with the close icon, closes the screen and consumes
            // the event; other items go to the parent.
            if (id == android.R.id.home){
                previousActivity();
                return true;
            }

            return super.onOptionsItemSelected(item);
        }catch (Exception e) {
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
}
