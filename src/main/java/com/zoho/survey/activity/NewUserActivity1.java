/*
 * Shows a screen with a create-survey button and passes the result of the create flow back to its
 * own caller. The button starts CreateSurveyActivity under request code 3, and onActivityResult
 * copies that result code back and finishes. Pull-to-refresh finishes with RESULT_OK. Back
 * finishes with RESULT_CANCELED, and the home menu items go through the back handler.
 */
package com.zoho.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.survey.R;
import com.zoho.survey.activity.login.LoginManager;
import com.zoho.survey.activity.survey.CreateSurveyActivity;
import com.zoho.survey.util.common.DisplayUtils;
import com.zoho.survey.util.common.ErrorLogger;

public class NewUserActivity1 extends BaseSurveyActivity{

	Toolbar toolbar;
	Button createSurveyButton;
	SwipeRefreshLayout swipeRefreshLayout;
	
	View.OnClickListener createSurveyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			try
			{
				Intent intent = new Intent(NewUserActivity1.this, CreateSurveyActivity.class);
				// Copies every extra this activity was started with, so CreateSurveyActivity
				// receives the same inputs.
				intent.putExtras(getIntent());
				startActivityForResult(intent, 3);
			}
			catch (Exception e)
			{
				ErrorLogger.log(e);
			}
		}
	};
	
	public void initToolbar()
	{
		try
		{
			toolbar = (Toolbar) findViewById(R.id.tool_bar);
			toolbar.setTitle(getResources().getString(R.string.empty_string));
			setSupportActionBar(toolbar);
			T().t(false);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	public void initViews()
	{
		try
		{
			initToolbar();
			
			swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefreshLayout);
			// refreshListener is a field initialiser, so it is already assigned when this runs
			// from onCreate even though it is declared further down.
			DisplayUtils.setUpSwipeRefresh(NewUserActivity1.this, swipeRefreshLayout, refreshListener);
			
			createSurveyButton = (Button) findViewById(R.id.create_survey_button);
			createSurveyButton.setOnClickListener(createSurveyClickListener);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener()
	{
		@Override
		public void onRefresh()
		{
			try
			{
				// Finishing comes first to hand back RESULT_OK. The refresh spinner is cleared
				// afterwards through a 1000 ms delay followed by a nested 500 ms delay, 1.5 s in
				// total.
				finishWithResult();
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try
						{
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									try
									{
										swipeRefreshLayout.setRefreshing(false);
									}
									catch (Exception e)
									{
										ErrorLogger.log(e);
									}
								}
							}, 500L);
						}
						catch (Exception e)
						{
							ErrorLogger.log(e);
						}
					}
				}, 1000L);
			}
			catch (Exception e)
			{
				ErrorLogger.log(e);
			}
		}
	};

	public void finishWithResult()
	{
		try
		{
			// Returns RESULT_OK with an empty intent, so no data travels back to the caller.
			setResult(RESULT_OK, new Intent());
			finish();
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 3 matches the request code used when launching CreateSurveyActivity. Its result code is
		// passed through unchanged, but a fresh empty Intent replaces its data.
		if (requestCode == 3)
		{
			setResult(resultCode, new Intent());
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		try
		{
			// Reports RESULT_CANCELED with an empty intent and finishes, without calling the
			// superclass handler.
			setResult(RESULT_CANCELED, new Intent());
			finish();
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.new_user_create_survey);
			initViews();
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		try
		{
			getMenuInflater().inflate(R.menu.new_user, menu);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		// Returns the superclass's answer even when inflating the menu failed.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		try
		{
			int id = item.getItemId();
			if (id == android.R.id.home)
			{
				onBackPressed();
				onBackPressed();
				return true;
			} 
			else if (id == R.id.homeAsUp)
			{
				onBackPressed();
				return true;
			}
			else if (id == R.id.logout)
			{
				// Logout is delegated to LoginManager, and the item is reported as handled.
				LoginManager.LogoutHelper.logout(NewUserActivity1.this);
				return true;
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		// Reached for unmatched ids or after an exception, leaving the item to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
