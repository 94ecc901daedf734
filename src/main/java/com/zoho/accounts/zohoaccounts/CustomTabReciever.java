/*
 * Handles a broadcast according to its boolean "feedback" extra. When true, it passes
 * ResultCode.user_feedback to ActivityTracker's current activity, if there is one. Otherwise it
 * marks login as cancelled when no user is signed in and relaunches ChromeTabActivity.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CustomTabReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent custom = new Intent(context, ChromeTabActivity.class);
        if(intent.getBooleanExtra("feedback",false)){
            if (ActivityTracker.getCurrentActivity() != null) {
                ActivityTracker.getCurrentActivity().handleResult(ResultCode.user_feedback);
            }

        }
        else {
            AccountsManager.Companion.getState().setLoginCancelled(!AccountsManager.getInstance().isUserSignedIn());
            // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
            // closes anything stacked above an existing ChromeTabActivity.
            custom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            new ChromeTabLauncher().launch(custom, context);
        }

    }
}
