/*
 * Keeps the activity passed to its constructor and declares a class-wide progress dialog field.
 */
package com.zoho.survey.util.common;

import android.app.Activity;
import android.app.ProgressDialog;

public class LogoutUtils {

    static ProgressDialog progressDialog;

    private Activity activity;

    public LogoutUtils(Activity activity){
        this.activity = activity;
    }

}
