package com.zoho.survey.activity.report.advanceoptions.delete;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.adapter.report.DeleteRespFilterListAdapter;
import com.zoho.survey.core.util.LoggerUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks the filter whose responses DeleteResponsesActivity deletes. Extras: filterArray (JSON) and
 * selectedIndex; returns the chosen selectedIndex and filter.
 */
public class SelectDeleteRespFilter extends BaseActivity {
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_filter_list);
        try {
            selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
            Toolbar toolbar = findViewById(R.id.tool_bar);
            toolbar.setTitle(getString(R.string.filters));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            findViewById(R.id.swipeToRefreshLayout).setEnabled(false);
            RecyclerView recyclerView = findViewById(R.id.filter_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new DeleteRespFilterListAdapter(this, new JSONArray(getIntent().getStringExtra("filterArray"))));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void selectFilter(JSONObject filter, int position) {
        Intent data = new Intent();
        data.putExtra("selectedIndex", position);
        data.putExtra("filter", filter.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
