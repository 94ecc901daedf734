/*
 * Shows the web link of a published survey or report and lets the user copy it, open it in a
 * browser or send it through a share chooser. onCreate first reads the launch extras into fields,
 * then binds views whose texts, alignment and share visibility depend on those fields. For a fresh
 * publish it fades out a confirmation banner while sliding the link section up. Back and toolbar
 * up both close the screen through previousActivity. Each step catches and logs its own
 * exceptions, so a failure leaves the screen partly set up instead of closing it.
 */
package com.zoho.survey.surveylist.presentation.survey_detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.BaseActivity;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.SnackBarUtils;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.resources.R;
import com.zoho.survey.surveylist.SurveyListApplication;

public class ShareItemActivity extends BaseActivity {
    Intent shareIntent;
    Toolbar toolbar;
    ScrollView scrollView;

    LinearLayout publishedMsgLayout;
    LinearLayout accessSurveyLayout, pubAccessLayout;

    CustomTextView webLinkTitle, webLinkDesc, surveyURLView, copyText;
    CustomTextView accessSurvey;
    CustomTextView shareSurvey;

    String surveyPublishURL;
    /**
     * These defaults match the defaults passed to getBooleanExtra in initializeData, so the screen
     * behaves the same if reading the extras fails.
     */
    boolean isJustPublished = false, canShowShare = true, isReport = false;
    String surveyName = "";

    public void initializeIntent() {
        try {
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_survey);
        try {
            // Order matters here. initializeViews reads surveyName, surveyPublishURL, canShowShare
            // and isReport, so the extras must be loaded first. initializeViews also hides the
            // banner, which is why the banner is made visible only after that call.
            initializeData();
            initializeViews();
            initializeIntent();
            if (isJustPublished) {
                publishedMsgLayout.setVisibility(View.VISIBLE);
                startAnimation();
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    public void initializeData() {
        try {
            Intent intent = getIntent();
            canShowShare = intent.getBooleanExtra("canShowShare", true);
            isJustPublished = intent.getBooleanExtra("isJustPublished", false);
            isReport = intent.getBooleanExtra("isReport", false);
            // A missing string extra comes back as null, which replaces surveyName's empty-string
            // default.
            surveyName = intent.getStringExtra("surveyName");
            surveyPublishURL = intent.getStringExtra("uniqueURL");
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    public void initToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            toolbar.setTitle(StringUtils.decodeSpecialChars(surveyName));
            setSupportActionBar(toolbar);
            // getSupportActionBar() is set only after setSupportActionBar. Any failure here is
            // caught locally, so initializeViews still goes on to bind the rest of the views.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    public void initializeViews() {
        try {
            initToolbar();
            scrollView = (ScrollView) findViewById(R.id.scroll_view);
            webLinkTitle = (CustomTextView) findViewById(R.id.web_link_title);
            webLinkDesc = (CustomTextView) findViewById(R.id.web_link_desc);

            surveyURLView = (CustomTextView) findViewById(R.id.survey_url);
            surveyURLView.setText(surveyPublishURL);
            // The URL text and the separate copy label share one listener, so tapping either one
            // copies the link.
            surveyURLView.setOnClickListener(copyTextListener);

            copyText = (CustomTextView) findViewById(R.id.copy_to_clipboard);
            copyText.setOnClickListener(copyTextListener);

            publishedMsgLayout = (LinearLayout) findViewById(R.id.survey_published_layout);
            publishedMsgLayout.setVisibility(View.GONE);

            accessSurveyLayout = (LinearLayout) findViewById(R.id.access_survey_layout);
            pubAccessLayout = (LinearLayout) findViewById(R.id.published_access_layout);

            accessSurvey = (CustomTextView) findViewById(R.id.access_survey);
            accessSurvey.setOnClickListener(accessSurveyInWebListener);

            shareSurvey = (CustomTextView) findViewById(R.id.share_survey);
            shareSurvey.setOnClickListener(shareReportListener);
            // GONE rather than INVISIBLE, so the hidden share button takes no space in the layout.
            shareSurvey.setVisibility(canShowShare ? View.VISIBLE : View.GONE);

            scrollView.setBackgroundColor(CommonUIOperations.isTablet(this) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.default_bg));

            // Report links get the report strings with centered text, and accessSurvey becomes a
            // view-report button. Survey links get the survey strings, left-aligned.
            if (isReport) {
                webLinkTitle.setText(getResources().getString(R.string.share_report_link));
                webLinkTitle.setGravity(Gravity.CENTER);
                webLinkDesc.setText(getResources().getString(R.string.share_report_link_desc));
                webLinkDesc.setGravity(Gravity.CENTER);
                accessSurvey.setText(getResources().getString(R.string.view_report));
            } else {
                webLinkTitle.setText(getResources().getString(R.string.web_link));
                webLinkTitle.setGravity(Gravity.LEFT);
                webLinkDesc.setText(getResources().getString(R.string.web_link_desc));
                webLinkDesc.setGravity(Gravity.LEFT);
                accessSurvey.setText(getResources().getString(R.string.access_survey));
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.survey_info, menu);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        // Returns true even if inflation failed, so the menu is still shown, possibly empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            // Up goes through previousActivity, so it returns the same result as Back. super still
            // runs afterwards, and its return value is passed on.
            if (id == android.R.id.home) {
                previousActivity();
            }
            return super.onOptionsItemSelected(item);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        // Reached only when the try block throws.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            // super.onBackPressed is not called, because previousActivity finishes the activity
            // itself.
            previousActivity();
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    public void previousActivity() {
        try {
            Intent resultIntent = new Intent();
            Intent receivedIntent = getIntent();
            // surveyId is echoed back only when the launcher supplied it. The result code is
            // RESULT_CANCELED on this path, so the caller learns nothing beyond that id.
            if (receivedIntent.hasExtra("surveyId")) {
                resultIntent.putExtra("surveyId", receivedIntent.getStringExtra("surveyId"));
            }
            setResult(RESULT_CANCELED, resultIntent);
            finish();
            // Runs after finish() to replace the default exit animation with a hold plus a
            // left-to-right slide.
            overridePendingTransition(R.anim.hold, R.anim.summary_slide_out_left_to_right);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }

    @Override
    public void onResume() {
        try {
            CommonUIOperations.hideKeyboard(this);
            // Re-enables the buttons the click listeners disable, which blocks repeat taps until
            // the user returns. If the share startActivity throws, that button stays disabled
            // until the next onResume.
            accessSurvey.setClickable(true);
            shareSurvey.setClickable(true);
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        // Called outside the try, so the required super.onResume still runs if re-enabling the
        // buttons throws, for example when onCreate failed before binding them.
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
    }

    View.OnClickListener copyTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Copies the stored URL, not the view's text, so both tap targets copy the same
                // value.
                CommonUIOperations.copyTextToClipBoard(ShareItemActivity.this, surveyPublishURL);
                SnackBarUtils.showAlertSnackBar(ShareItemActivity.this, scrollView, getResources().getString(R.string.link_copied));
            } catch (Exception ex) {
                LoggerUtil.logException(ex);
            }
        }
    };

    View.OnClickListener accessSurveyInWebListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Disabled before launching, so a fast double tap cannot start the browser twice.
                view.setClickable(false);
                CommonUIOperations.hideKeyboard(ShareItemActivity.this);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(surveyPublishURL));
                startActivity(intent);
            } catch (Exception ex) {
                // Re-enabled on failure, for example an ActivityNotFoundException when no app can
                // open the URL. A failed launch does not pause the activity, so onResume would not
                // restore the button.
                view.setClickable(true);
                LoggerUtil.logException(ex);
            }
        }
    };

    View.OnClickListener shareReportListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                view.setClickable(false);
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, surveyPublishURL);
                // A fresh plain-text send intent that carries only the URL. It is wrapped in a
                // chooser titled with share_intent_text, so the user picks the target app each
                // time.
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_intent_text)));
            } catch (Exception ex) {
                LoggerUtil.logException(ex);
            }
        }
    };

    /**
     * The banner fades to transparent over 1000 ms. The slide starts 500 ms after the fade begins
     * and runs for 1000 ms, so the two animations overlap for 500 ms and the sequence ends 1500 ms
     * after it starts.
     */
    void startAnimation() {
        try {
            publishedMsgLayout.animate()
                    .alpha(0.0f)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            try {
                                (new Handler()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Slide the access layout up over the fading published message
                                            final int dist = publishedMsgLayout.getBottom() * -1 - ((LinearLayout.LayoutParams) publishedMsgLayout.getLayoutParams()).bottomMargin;
                                            // dist is negative. With the banner's bottom edge at
                                            // 240 px and a 16 px bottom margin, dist is -256, so
                                            // translationYBy moves the section 256 px up from its
                                            // current offset.
                                            accessSurveyLayout.animate().translationYBy(dist).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    try {
                                                        super.onAnimationEnd(animation);
                                                        // Adds the same negative dist to the bottom padding.
                                                        // With dist -256, a padding of 300 px becomes 44 px.
                                                        // The elevation is applied only once the slide has
                                                        // finished.
                                                        pubAccessLayout.setPadding(pubAccessLayout.getPaddingLeft(), pubAccessLayout.getPaddingTop(), pubAccessLayout.getPaddingRight(), pubAccessLayout.getPaddingBottom() + dist);
                                                        pubAccessLayout.setElevation(getResources().getDimension(R.dimen.default_elevation));
                                                    } catch (Exception ex) {
                                                        LoggerUtil.logException(ex);
                                                    }
                                                }
                                            });
                                        } catch (Exception ex) {
                                            LoggerUtil.logException(ex);
                                        }
                                    }
                                }, 500);
                            } catch (Exception ex) {
                                LoggerUtil.logException(ex);
                            }
                        }
                    });
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
    }
}
