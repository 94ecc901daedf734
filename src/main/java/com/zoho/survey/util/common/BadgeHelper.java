package com.zoho.survey.util.common;

import android.app.NotificationManager;
import android.content.Context;

import com.zoho.survey.ZSurveyDelegate;

/**
 * Clears the notification (and with it the launcher badge) that a push message posted under an id.
 */
public class BadgeHelper {

    public static void clearBadge(int id) {
        NotificationManager manager = (NotificationManager) ZSurveyDelegate.Companion.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
