/*
 * Handles Firebase Cloud Messaging traffic. Each data message refreshes the shared context,
 * preferences and notification manager, then extractMessage stores any "msg" value in a field
 * before parseBadge reads "badge" and updateNotifications decides what to do. With a message and a
 * non-negative badge, and muting off, showNotification posts one notification per message plus a
 * group summary; message-less payloads clear the badge or cancel a notification. That order
 * matters because updateNotifications and showNotification read fields set earlier in the same
 * call, and createPendingIntent needs the TaskStackBuilder that showNotification creates.
 * onNewToken broadcasts the action that LoginActivity's receiver listens for.
 */
package com.zoho.survey.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.login.LoginActivity;
import com.zoho.survey.SurveyListActivity;
import com.zoho.survey.util.common.BadgeHelper;
import com.zoho.survey.util.common.ErrorLogger;
import com.zoho.survey.core.util.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseMsgService extends FirebaseMessagingService {

    /**
     * Static and reassigned on every message, so all instances share the most recent manager.
     */
    static NotificationManagerCompat notificationManager;
    /**
     * Group key shared by the per-message notifications and the summary; its hashCode is the
     * summary's id from Android N on.
     */
    public static String summaryKey = "summary_key";
    public static String channelId = "survey_notifications";
    NotificationCompat.Style style;

    /**
     * Nothing in this class reassigns notificationId, so the per-message notification is posted
     * with id 0 and each new message replaces the previous one.
     */
    String notificationId = "0", badgeId = "", message;

    Context context;
    SharedPreferences preferences;

    TaskStackBuilder taskStackBuilder;

    public FirebaseMsgService() {
        ZSurveyDelegate.Companion.getInstance().getCurrentActivity();
        new JSONObject();
        new JSONArray();
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        try {
            // Refreshed per message because the builders, preferences and manager used later read
            // these fields.
            context = getBaseContext();
            preferences = getSharedPreferences("ZSurveyPrefs", 0);
            notificationManager = NotificationManagerCompat.from(this);
            preferences.edit();
            // Cleared first so a payload without "msg" does not reuse the text of the last
            // message.
            message = null;
            extractMessage(remoteMessage.getData() instanceof Map ? remoteMessage.getData() : null, null);
            // Builds a JSON copy of the same data map for the badge path: handleData then
            // handleBadge then parseBadge.
            handleData(new JSONObject(remoteMessage.getData()));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            // Broadcasts only while LoginActivity is the delegate's current activity, which is
            // when its TokenReceiver may be listening.
            if (ZSurveyDelegate.Companion.getInstance().getCurrentActivity() instanceof LoginActivity) {
                sendBroadcast(new Intent("firebaseTokenReceiveAction"));
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void handleBadge(JSONObject dataObj) {
        parseBadge(dataObj);
    }

    /**
     * Relies on taskStackBuilder, which showNotification sets first; if it is unset, the
     * exception is logged and null is returned.
     */
    private PendingIntent createPendingIntent() {
        try {
            Intent intent = new Intent(getApplicationContext(), SurveyListActivity.class);
            intent.putExtra("from", "Notifications");
            // The intent is added only to an empty stack, so the second call during one
            // showNotification reuses the first intent instead of stacking another.
            if (taskStackBuilder.getIntentCount() == 0) {
                taskStackBuilder.addNextIntent(intent);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT gives both notifications the same
            // PendingIntent to SurveyListActivity; FLAG_IMMUTABLE is needed on newer Android
            // releases, which reject PendingIntents that omit a mutability flag.
            return taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    private void handleData(JSONObject dataObj) {
        handleBadge(dataObj);
    }

    /**
     * The per-message notification: a group member under summaryKey on the channel that
     * showNotification creates, auto-cancelled when tapped.
     */
    private Notification buildCompatNotification(String msg) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle("Pollmark")
                    .setContentText(msg)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(createPendingIntent())
                    .setSmallIcon(R.drawable.ic_published_done)
                    .setShowWhen(true)
                    .setStyle(style)
                    .setAutoCancel(true)
                    .setGroup(summaryKey);

            Notification notification = builder.build();
            return notification;
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return null;
    }

    private Notification buildNotificationWithPending(String msg) {
        try {
            return buildNotification(createPendingIntent(), msg);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

        return null;
    }

    private Notification buildNotification(PendingIntent pendingIntent, String msg) {
        try {
            // Below Android N (7.0) a plain notification without a channel or group is built; from
            // N on, a group summary is built.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? buildLegacyNotification(pendingIntent, msg) : buildNotificationWithIntent(pendingIntent, msg);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return null;
    }

    private Notification buildNotificationWithIntent(PendingIntent pendingIntent, String msg) {
        try {
            // setGroupSummary(true) under the same key lets the per-message notifications collapse
            // beneath this one.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(msg)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_published_done)
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .setGroup(summaryKey)
                    .setGroupSummary(true);

            return builder.build();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return null;
    }


    private Notification buildLegacyNotification(PendingIntent pendingIntent, String msg) {
        try {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(msg)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_published_done)
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .setStyle(style);

            return builder.build();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return null;
    }

    /**
     * Copies every entry into a JSON object and counts them; a "msg" key matches in any case, so
     * if the map has "msg" and "MSG", the one iterated last wins.
     */
    void extractMessage(Map<String, String> data, JSONObject dataObj) {
        try {
            if (data != null) {
                Iterator<String> iter = data.keySet().iterator();
                JSONObject obj = new JSONObject();
                int iterCount = 0;
                while (iter.hasNext()) {
                    String key = iter.next();
                    String value = data.get(key);
                    if (key.equalsIgnoreCase("msg") && value != null) {
                        message = value;
                    }
                    try {
                        obj.put(key, value);
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                    iterCount++;
                }
                // A payload carrying only the badge count
                if (iterCount == 1 && obj.has("badge")) {
                    notificationManager.cancelAll();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Worked cases: badge 2 with message "hi" shows it unless muteNotify is true; badge 0 without
     * a message clears the badge when badgeId is non-empty; any other message-less badge, such as
     * 3 or -1, reaches the last branch.
     */
    void updateNotifications(int badge, int[] typeNumber) {
        try {
            if (badge >= 0 && message != null) {
                // Stored in the "ZSurveyPrefs" file and false when absent, so notifications show
                // by default.
                boolean muteNotify = preferences.getBoolean("muteNotify", false);
                if (!muteNotify) {
                    showNotification(message.toString());
                }
            } else if (badge == 0 && message == null) {
                if (!StringUtils.isEmpty(badgeId)) {
                    int id = Long.valueOf(badgeId).intValue();
                    BadgeHelper.clearBadge(id);
                }
            } else if (message == null) {
                NotificationManager notificationManager1 = (NotificationManager) ZSurveyDelegate.Companion.getInstance().getSystemService(NOTIFICATION_SERVICE);
                int id = Long.valueOf(badgeId).intValue();
                // parseBadge always passes {0}, so this branch runs and the offset adds nothing.
                if (typeNumber[0] == 0) {
                    id += typeNumber[0];
                    notificationManager1.cancel(id);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    void parseBadge(JSONObject dataObj) {
        try {
            // getString throws when "badge" is missing and parseInt throws on non-numeric text;
            // either way the exception is logged and no notification is shown, even when "msg" was
            // present.
            int badge = Integer.parseInt(dataObj.getString("badge"));
            int[] typeNumber = {0};
            updateNotifications(badge, typeNumber);

        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    void showNotification(String message) {
        try {
            // A fresh builder on every call keeps the pending-intent stack empty at the start, so
            // createPendingIntent adds exactly one intent.
            taskStackBuilder = TaskStackBuilder.create(this);

            Log.e("message---", message + "---");

            Random random = new Random();
            int m = random.nextInt(100);
            validateId(badgeId, m);

            // Android 8 and later drop a notification whose channel the app has not created.
            notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(getString(R.string.app_name)).build());
            Notification compatNotification = buildCompatNotification(message);
            notificationManager.notify(Long.valueOf(notificationId).intValue(), compatNotification);

            Notification notification = buildNotificationWithPending(message);
            // Below N the summary also takes notificationId, so this notify replaces the
            // per-message notification posted just before it; from N on, the two ids differ and
            // both stay.
            int id = summaryKey.hashCode();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                id = Long.valueOf(notificationId).intValue();
            }
            notificationManager.notify(id, notification);

        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    void validateId(String id, int random) {
        try {
            Long.valueOf(id).intValue();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }
}
