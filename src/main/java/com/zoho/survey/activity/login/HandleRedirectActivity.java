/*
 * On creation, hands this activity to the OAuth SDK instance from getIamOauthSdkInstance so it can
 * process the redirect. Any exception from getting or calling the SDK is logged instead of
 * propagating.
 */
package com.zoho.survey.activity.login;

import android.os.Bundle;

import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.authentication.IamManagerKt;
import com.zoho.survey.core.util.LoggerUtil;

public class HandleRedirectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            IamManagerKt.getIamOauthSdkInstance(this).handleRedirection(this);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
