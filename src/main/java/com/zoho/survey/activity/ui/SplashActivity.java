/*
 * Shows an animated splash image, waits three seconds on a background thread, then opens
 * SurveyListActivity with every extra of the launching intent and closes itself. A plain-text
 * share launch is first tagged with an isFromSharedContent extra so the next screen receives it.
 * onCreate sets up the view and starts the thread; onDestroy interrupts it, which cancels the
 * pending navigation if the wait has not yet ended.
 */
package com.zoho.survey.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zoho.survey.R;
import com.zoho.survey.SurveyListActivity;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.util.common.ImageLoadingUtils;

public class SplashActivity extends BaseActivity {

    Thread splashScreenThread;
    View splashLayoutParent;
    ImageView splashImage;

    Intent receivedIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            Intent intent = getIntent();
            receivedIntent = intent;
            // Only a share whose action is ACTION_SEND, whose type is exactly "text/plain" and
            // which carries extras gets tagged; any other launch passes through unchanged.
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND) && intent.getType() != null && intent.getType().equals("text/plain") && intent.getExtras() != null) {
                // getExtras() returns a copy, so the flag is set on the intent itself
                intent.putExtra("isFromSharedContent", true);
            }

            splashLayoutParent = findViewById(R.id.splash_layout);
            splashImage = findViewById(R.id.splash_image);
            ImageLoadingUtils.loadGifFromResource(SplashActivity.this, splashImage, R.drawable.splash_screen_survey);
            checkUserLoggedIn();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void checkUserLoggedIn() {
        try {

            splashScreenThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // If the thread was interrupted before reaching this check, navigation happens
                    // at once. An interrupt during the sleep instead throws InterruptedException,
                    // which is logged, and startLogin is skipped.
                    if (!Thread.currentThread().isInterrupted()) {
                        try {
                            Thread.sleep(3000L);
                            startLogin();
                        } catch (Exception e) {
                            LoggerUtil.logException(e);
                        }
                    } else {
                        startLogin();
                    }
                }
            });

            splashScreenThread.start();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    void startLogin() {
        Intent i = new Intent(this, SurveyListActivity.class);
        // Copies all extras of the launching intent, including the share flag, onto the new
        // intent.
        i.putExtras(receivedIntent);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If onCreate failed before checkUserLoggedIn, the thread is null; the exception
            // thrown here is only logged.
            splashScreenThread.interrupt();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
