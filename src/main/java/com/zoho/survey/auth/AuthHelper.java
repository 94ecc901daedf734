package com.zoho.survey.auth;

import android.content.Context;

import com.zoho.survey.authentication.IamManagerKt;

/**
 * Sign-in state as the login screens ask for it.
 */
public final class AuthHelper {
    private AuthHelper() {
    }

    public static boolean isSignedIn(Context context) {
        return IamManagerKt.isUserLoggedIn(context);
    }
}
