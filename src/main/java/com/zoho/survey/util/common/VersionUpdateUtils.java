/*
 * Decides whether the installed app is current, must update, or may be offered an update, using
 * version data from the survey API or its cached copy. checkAppVersionAPI fetches that data when
 * online and caches it. When offline, or after a non-auth error, checkAppVersionOffline reads the
 * cache instead. Both store the data in versionObject, which compareCurrentVersion reads, so it
 * must be set before comparing. The comparison either calls onValidVersion, shows a mandatory
 * update dialog, or shows an optional one. The optional dialog's skip button records a reminder
 * time that suppresses the prompt for more than seven days. When either dialog is shown the
 * callback is not called.
 */
package com.zoho.survey.util.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.login.AuthenticationActivity;
import com.zoho.survey.activity.login.AuthenticationUtils;
import com.zoho.survey.authentication.constants.BuildConstants;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.util.callback.VersionCheckCallback;
import com.zoho.survey.util.callback.volley.VolleyJSONObjectCallback;
import com.zoho.survey.util.volley.VolleyErrorHandler;
import com.zoho.survey.util.volley.VolleyJSONObjectsRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class VersionUpdateUtils {

    /**
     * Starts empty, so a comparison without fetched or cached data reads every version as 0 and
     * treats the app as current.
     */
    JSONObject versionObject = new JSONObject();
    Activity activity;

    public VersionUpdateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required to start the store activity.
     */
    public static void updateApp() {
        try {
            Context context = ZSurveyDelegate.Companion.getInstance();

            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no app handles the market: scheme, falls back to the web store page for the
                // same package.
                context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * On success, the response is cached before comparing so the offline path can use it later. On
     * a bad-ticket error the user is logged out and the callback is never called; any other error
     * falls back to the cached data.
     */
    public  void checkAppVersionAPI(final VersionCheckCallback versionCheckCallback) {

        try {
            String url = BuildConstants.zs_SURVEY_API_URL+"apps/"+ZSurveyDelegate.Companion.getInstance().getPackageName();
            VolleyJSONObjectCallback jsObj = new VolleyJSONObjectCallback() {

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        PrefDataUtils.saveVersionAPI(response);
                        versionObject = response;
                        compareCurrentVersion(versionCheckCallback);
                    }
                    catch (Exception e) {
                        LoggerUtil.logException(e);
                    }

                }

                @Override
                public void onFailure(VolleyError error) {
                    try {
                        LoggerUtil.logException(error);

                        int errorMessage = VolleyErrorHandler.getErrorMessage(error);

                        if(VolleyErrorHandler.isBadTicketError(errorMessage)) {
                            AuthenticationUtils.INSTANCE.logOutAndRemoveUser();
                        }
                        else {
                            checkAppVersionOffline(versionCheckCallback);
                        }
                    }
                    catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            };

            if (NetworkUtils.haveNetworkConnection(activity)) {
                 new VolleyJSONObjectsRequest(Request.Method.GET, url,null,jsObj,"appVersionCheck");
            }
            else {
                checkAppVersionOffline(versionCheckCallback);
            }
        }
        catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void checkAppVersionOffline(final VersionCheckCallback versionCheckCallback) {
        try {
            // A null result means nothing was cached, which is treated as a valid version.
            versionObject = PrefDataUtils.getVersionObject();

            if (versionObject != null) {
                compareCurrentVersion(versionCheckCallback);
            }
            else {
                versionCheckCallback.onValidVersion();
            }
        }
        catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void compareCurrentVersion(VersionCheckCallback versionCheckCallback) {
        try {
            // Versions are read as strings and parsed, so missing fields default to 0. A
            // non-numeric value throws into the catch below, which only logs, so neither the
            // callback nor a dialog follows.
            int currentVersion = Integer.parseInt(versionObject.optString("currentVersion", "0"));
            int minimumSupportedVersion = Integer.parseInt(versionObject.optString("minimumSupportedVersion", "0"));

            JSONArray excludedVersions;

            if(versionObject.has("excludedVersions")) {
                excludedVersions = versionObject.getJSONArray("excludedVersions");
            }
            else {
                excludedVersions = new JSONArray();
            }
            // version code of the installed app
            int appLocalVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // Example: server currentVersion 50, minimumSupportedVersion 45, excludedVersions
            // [47]. Local 50 or higher is valid. Local 47 is below 50 and not below 45, but it is
            // excluded, so the update is mandatory. Local 48 gets the optional prompt.
            if(appLocalVersion >= currentVersion) {
                //current used version is more than or equal to server mentioned upto date android version
                versionCheckCallback.onValidVersion();
            } else {
                if(isMandatoryUpdate(appLocalVersion, minimumSupportedVersion, excludedVersions)) {
                    showMandatoryUpdate();
                } else {
                    // The optional prompt is never shown on the authentication screen, and it is
                    // suppressed while a recent reminder is still pending; both cases count as
                    // valid.
                    if (!(activity instanceof AuthenticationActivity) && isUpdateTimedOut()) {
                        showGeneralUpdate();
                    } else {
                        versionCheckCallback.onValidVersion();
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Returns true when no reminder was saved or the saved time cannot be parsed, so the prompt is
     * shown in both cases.
     */
    public boolean isUpdateTimedOut() {
        try {
            Context context = ZSurveyDelegate.Companion.getInstance();
            SharedPreferences sharedpreferences = context.getSharedPreferences("ZSurveyPrefs", Context.MODE_PRIVATE);
            boolean is_remindLater = sharedpreferences.getBoolean("isRemindLater", false);
            if (is_remindLater) {
                String savedRemindDate = sharedpreferences.getString("remindLater", "");
                String currentDate = DateUtils.getCurrentDateTime();
                // Both stored and current times must match this pattern; an empty saved string
                // fails to parse and ends in the catch, returning true.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateAfterSub = formatter.parse(savedRemindDate);
                Date dateNow = formatter.parse(currentDate);
                // elapsed whole days (86400000 ms per day)
                long difference = (dateNow.getTime() - dateAfterSub.getTime()) / 86400000;
                // Integer division truncates, so 191 elapsed hours gives 7 days and false, while
                // 192 hours gives 8 days and true; the prompt returns only from the eighth whole
                // day.
                if (difference > 7) { // more than 7 days
                    return true;
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }

        return true;
    }

    /**
     * An update is mandatory when the local version is below the minimum or appears in the
     * excluded list; an exception yields false.
     */
    public boolean isMandatoryUpdate(int appLocalVersion, int minimumSupportedVersion, JSONArray excludedVersions) {
        try {
            if(appLocalVersion < minimumSupportedVersion) {
                return true;
            } else if(isExcludedVersion(appLocalVersion,excludedVersions)) {
                return true;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    public boolean isExcludedVersion(int appLocalVersion, JSONArray excludedVersions) {
        try {
            for(int l=0; l<excludedVersions.length(); ++l) {
                // Entries are read as strings and parsed, so both numbers and numeric strings
                // match. A non-numeric entry throws and ends the scan with false, even if a later
                // entry would match.
                if(appLocalVersion == Integer.parseInt(excludedVersions.getString(l))) {
                    return true;
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    /**
     * Only an update label and listener are passed, so the dialog offers no skip option and the
     * caller's callback is never reached.
     */
    public void showMandatoryUpdate() {
        try {
            com.zoho.survey.core.util.CommonUIOperations.showAlert(activity,
                    activity.getResources().getString(R.string.force_update_alert_title),
                    activity.getResources().getString(R.string.force_update_alert_message),
                    activity.getResources().getString(R.string.update),
                    updateClickLis);
        }
        catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shared by the mandatory and optional dialogs; opens the store listing.
     */
    public DialogInterface.OnClickListener updateClickLis = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            try {
                updateApp();
            }
            catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    public void showGeneralUpdate() {
        try {
            com.zoho.survey.core.util.CommonUIOperations.showAlert(activity,
                    activity.getResources().getString(R.string.update_alert_title),
                    activity.getResources().getString(R.string.update_alert_message),
                    activity.getResources().getString(R.string.update),
                    activity.getResources().getString(R.string.skip),
                    updateClickLis,
                    laterClickLis);
        }
        catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Saves the current time and the reminder flag that isUpdateTimedOut reads back. Both use the
     * "ZSurveyPrefs" file in private mode, so the activity and application contexts see the same
     * data. apply writes asynchronously.
     */
    DialogInterface.OnClickListener laterClickLis = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            try {
                SharedPreferences sharedpreferences = activity.getSharedPreferences("ZSurveyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("remindLater", DateUtils.getCurrentDateTime());
                editor.putBoolean("isRemindLater", true);
                editor.apply();

                dialog.dismiss();
            }
            catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
}
