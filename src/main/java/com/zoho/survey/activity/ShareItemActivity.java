/*
 * Presents a survey or report link, received through intent extras, with actions to copy it, open
 * it with ACTION_VIEW and send it through a share chooser. onCreate reads the extras before
 * building the views, because the title, URL text, share visibility and texts all depend on them.
 * For a fresh publish, a banner fades out while the access panel slides up into its space. Back
 * and the home menu items exit through finishWithResult.
 */
package com.zoho.survey.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.customview.view.CustomTextView;
import com.zoho.survey.util.common.DisplayUtils;
import com.zoho.survey.util.common.ErrorLogger;
import com.zoho.survey.util.common.SnackbarUtils;
import com.zoho.survey.util.common.StringUtils;

public class ShareItemActivity extends BaseSurveyActivity{

	Intent shareIntent;
	Toolbar toolbar;
	String uniqueUrl;
	ScrollView scrollView;
	CustomTextView webLinkTitleView, webLinkDescView, surveyUrlView, copyToClipboardView, accessSurveyView, shareSurveyView;
	LinearLayout surveyPublishedLayout, accessSurveyLayout, publishedAccessLayout;
	
	/**
	 * These defaults apply when the caller omits a flag. surveyName and uniqueUrl become null when
	 * their extras are missing, because getStringExtra overwrites the initial values.
	 */
	boolean isJustPublished = false;
	boolean canShowShare = true;
	boolean isReport = false;
	String surveyName = "";
	
	View.OnClickListener copyLinkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try
			{
				// Shared by the URL text and the copy button; the snackbar is anchored on
				// scrollView.
				DisplayUtils.copyToClipboard(ShareItemActivity.this, uniqueUrl);
				SnackbarUtils.showSnackbar(ShareItemActivity.this, scrollView, getResources().getString(R.string.link_copied));
			}
			catch (Exception e)
			{
				ErrorLogger.log(e);
			}
		}
	};
	
	View.OnClickListener accessSurveyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try
			{
				// Disabling the view stops repeated taps from starting several viewers. onResume
				// makes it clickable again.
				v.setClickable(false);
				DisplayUtils.hideKeyboard(ShareItemActivity.this);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uniqueUrl));
				startActivity(intent);
			}
			catch (Exception e)
			{
				ErrorLogger.log(e);
			}
		}
	};
	
	View.OnClickListener shareListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try
			{
				v.setClickable(false);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_TEXT, uniqueUrl);
				startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_intent_text)));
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
			toolbar.setTitle(StringUtils.toDisplayString(surveyName));
			setSupportActionBar(toolbar);
			T().t(true);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Defaults: canShowShare is true, while isJustPublished and isReport are false. The URL key is
	 * "uniqueURL" with URL in capitals. This must run before initViews and initToolbar, which read
	 * these fields.
	 */
	public void readIntentExtras()
	{
		try
		{
			Intent intent = getIntent();
			canShowShare = intent.getBooleanExtra("canShowShare", true);
			isJustPublished = intent.getBooleanExtra("isJustPublished", false);
			isReport = intent.getBooleanExtra("isReport", false);
			surveyName = intent.getStringExtra("surveyName");
			uniqueUrl = intent.getStringExtra("uniqueURL");
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Builds a plain-text ACTION_SEND intent with FLAG_ACTIVITY_NEW_DOCUMENT and stores it in
	 * shareIntent.
	 */
	public void initShareIntent()
	{
		try
		{
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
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
			
			scrollView = (ScrollView) findViewById(R.id.scroll_view);
			
			webLinkTitleView = (CustomTextView) findViewById(R.id.web_link_title);
			webLinkDescView = (CustomTextView) findViewById(R.id.web_link_desc);
			
			surveyUrlView = (CustomTextView) findViewById(R.id.survey_url);
			surveyUrlView.setText(uniqueUrl);
			surveyUrlView.setOnClickListener(copyLinkListener);
			
			copyToClipboardView = (CustomTextView) findViewById(R.id.copy_to_clipboard);
			copyToClipboardView.setOnClickListener(copyLinkListener);
			
			surveyPublishedLayout = (LinearLayout) findViewById(R.id.survey_published_layout);
			// The published banner starts hidden; onCreate makes it visible again only when
			// isJustPublished is set.
			surveyPublishedLayout.setVisibility(View.GONE);
			
			accessSurveyLayout = (LinearLayout) findViewById(R.id.access_survey_layout);
			publishedAccessLayout = (LinearLayout) findViewById(R.id.published_access_layout);
			
			accessSurveyView = (CustomTextView) findViewById(R.id.access_survey);
			accessSurveyView.setOnClickListener(accessSurveyListener);
			
			shareSurveyView = (CustomTextView) findViewById(R.id.share_survey);
			shareSurveyView.setOnClickListener(shareListener);
			// GONE rather than INVISIBLE, so a hidden share action also takes up no space.
			shareSurveyView.setVisibility(canShowShare ? View.VISIBLE : View.GONE);
			
			// Tablets, as judged by DisplayUtils.isTablet, get a white background; other devices
			// get the default background colour.
			scrollView.setBackgroundColor(getResources().getColor(DisplayUtils.isTablet(ShareItemActivity.this) ? R.color.white : R.color.default_bg));
			
			if (isReport)
			{
				webLinkTitleView.setText(getResources().getString(R.string.share_report_link));
				webLinkTitleView.setGravity(Gravity.CENTER);
				webLinkDescView.setText(getResources().getString(R.string.share_report_link_desc));
				webLinkDescView.setGravity(Gravity.CENTER);
				accessSurveyView.setText(getResources().getString(R.string.view_report));
			}
			else
			{
				webLinkTitleView.setText(getResources().getString(R.string.web_link));
				webLinkTitleView.setGravity(Gravity.LEFT);
				webLinkDescView.setText(getResources().getString(R.string.web_link_desc));
				webLinkDescView.setGravity(Gravity.LEFT);
				accessSurveyView.setText(getResources().getString(R.string.access_survey));
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	public void finishWithResult()
	{
		try
		{
			Intent intent = new Intent();
			Intent intent1Extras = getIntent();
			// surveyId is copied back only when the caller supplied it, so the result intent may
			// carry no extras at all.
			if (intent1Extras.hasExtra("surveyId"))
			{
				intent.putExtra("surveyId", intent1Extras.getStringExtra("surveyId"));
			}
			// The result code is RESULT_CANCELED on every path through here.
			setResult(RESULT_CANCELED, intent);
			finish();
			// Called after finish() to replace the default exit transition with a hold followed by
			// a left-to-right slide-out.
			overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Runs in three stages: the banner fades over 1000 ms; 500 ms after the fade starts,
	 * accessSurveyLayout slides up over 1000 ms; and when the slide ends, publishedAccessLayout's
	 * padding and elevation are adjusted.
	 */
	void showPublishedAnimation()
	{
		try
		{
			surveyPublishedLayout.animate().alpha(0.0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation)
				{
					try
					{
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try
								{
									// The offset is minus the banner's bottom edge plus its bottom
									// margin, read when this runnable fires rather than when the
									// fade is set up. For example, a bottom of 240 px and a margin
									// of 16 px give -256, which moves the panel up 256 px.
									final int translationOffset = (surveyPublishedLayout.getBottom() * -1) - (((LinearLayout.LayoutParams) surveyPublishedLayout.getLayoutParams()).bottomMargin);
									accessSurveyLayout.animate().translationYBy(translationOffset).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
										
										@Override
										public void onAnimationEnd(Animator animation)
										{
											try
											{
												super.onAnimationEnd(animation);
												// Adding the negative offset shrinks the bottom
												// padding by the distance the panel moved; for
												// example, 400 + (-256) leaves 144 px.
												publishedAccessLayout.setPadding(publishedAccessLayout.getPaddingLeft(), 
														publishedAccessLayout.getPaddingTop(), 
														publishedAccessLayout.getPaddingRight(), 
														(publishedAccessLayout.getPaddingBottom() + translationOffset));
												// setElevation exists only from API 21 onwards, so
												// older devices skip it.
												if (Build.VERSION.SDK_INT >= 21)
												{
													publishedAccessLayout.setElevation(ShareItemActivity.this.getResources().getDimension(R.dimen.default_elevation));
												}
											}
											catch (Exception e)
											{
												ErrorLogger.log(e);
											}
										}
									});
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
			});
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed()
	{
		try
		{
			finishWithResult();
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated outside the try block, so a failure here propagates instead of
		// being logged.
		setContentView(R.layout.publish_survey);

		try
		{
			readIntentExtras();
			initViews();
			initShareIntent();
			
			// Runs after initViews, which assigns surveyPublishedLayout and the other views that
			// the animation uses.
			if (isJustPublished)
			{
				surveyPublishedLayout.setVisibility(View.VISIBLE);
				showPublishedAnimation();
			}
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
			getMenuInflater().inflate(R.menu.survey_info, menu);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		// Always asks for the menu to be shown, even when inflation failed.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		try
		{
			int id = item.getItemId();
			
			if (id == android.R.id.home)
			{	
				finishWithResult();
				finishWithResult();
			} 
			else if (id == R.id.homeAsUp)
			{
				finishWithResult();
			}
			// Each branch still returns the superclass result, so these items are not reported as
			// consumed here.
			return super.onOptionsItemSelected(item);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume()
	{
		try
		{
			DisplayUtils.hideKeyboard(ShareItemActivity.this);
			// Restores the two actions that were disabled on tap, so they work again after the
			// user returns from the viewer or the chooser.
			accessSurveyView.setClickable(true);
			shareSurveyView.setClickable(true);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		super.onResume();
	}
	

}
