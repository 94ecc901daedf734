/*
 * Shows the new_user layout with a toolbar and a refresh control, plus a menu in which the logout
 * item and the home button both sign the user out through AuthenticationUtils. Pressing back sends
 * the user to the device home screen instead of closing this screen. Each setup step catches and
 * logs its own exceptions, so a failure while setting up the toolbar does not stop the refresh
 * control from being wired.
 */
package com.zoho.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zoho.survey.R;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;

public class NewUserActivity extends BaseActivity {
    CustomTextView refreshView;
    Toolbar toolbar;


    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.new_user_layout);
            // initViews must run after setContentView because it looks its views up in the layout
            // that was just inflated.
            initViews();

        } catch (Exception e) {

            LoggerUtil.logException(e);
        }
    }


    public void initToolbar() {

        try {
            toolbar = findViewById(R.id.tool_bar);
            // The title comes from an empty string resource, so the toolbar shows no text, and the
            // up arrow is turned off on the following lines.
            toolbar.setTitle(getResources().getString(R.string.empty_string));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (Exception e) {

            LoggerUtil.logException(e);
        }
    }

    public void initViews() {

        try {
            initToolbar();
            refreshView = (CustomTextView) findViewById(R.id.refresh);
            // A tap on the refresh view calls loadSurveyList, and the listener logs any exception
            // that call throws.
            refreshView.setOnClickListener(refreshLis);

        } catch (Exception e) {

            LoggerUtil.logException(e);
        }
    }

    View.OnClickListener refreshLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {

                loadSurveyList();

            } catch (Exception e) {

                LoggerUtil.logException(e);
            }

        }
    };

    public void loadSurveyList() {
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        boolean isClicked = true;

        try {

            switch (menuItem.getItemId()) {
                // Home and logout share one branch, so both log the user out, and isClicked stays
                // true to report the item as handled.
                case android.R.id.home:
                case R.id.logout:
                    AuthenticationUtils.INSTANCE.logout(this);
                    break;
                default:
                    isClicked = super.onOptionsItemSelected(menuItem);
                    break;
            }
        } catch (Exception e) {

            LoggerUtil.logException(e);
            // After an exception the superclass still receives the item, so the return value falls
            // back to default handling.
            isClicked = super.onOptionsItemSelected(menuItem);
        }

        return isClicked;
    }

    public void onBackPressed() {

        try {

            // Starting the home category with NEW_TASK brings the launcher forward;
            // super.onBackPressed is never called, so this activity is not finished and stays in
            // its task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {

            LoggerUtil.logException(e);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            getMenuInflater().inflate(R.menu.new_user, menu);

        } catch (Exception e) {

            LoggerUtil.logException(e);
        }

        return super.onCreateOptionsMenu(menu);
    }
}
