/*
 * Downloads a file into the public Downloads directory through the system DownloadManager.
 * downloadFile asks ApiUtils for an access token, and only when it arrives does makeAPICall build
 * and enqueue the request. Authorization, cookie and user-agent headers are attached only when the
 * url's authority equals the survey base URL, so other hosts get a plain request. The
 * fetch-failed, initiated and logged-out callbacks do nothing, so in those cases no download
 * starts and no message is shown.
 */
package com.zoho.survey.util.common;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;

import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.authentication.IAMTokenFetchListener;
import com.zoho.survey.authentication.constants.BuildConstants;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.ToastUtils;

public class FileDownloadManager {

    private static void getHeadersValueAndProceed(Context context, String url, String fileName) {
        try {
            ApiUtils.getAccessToken(new IAMTokenFetchListener() {
                @Override
                public void onTokenFetched(IAMToken iamToken) {
                    try {
                        // Builds the Authorization header value in the form "Zoho-oauthtoken
                        // <token>".
                        String token = "Zoho-oauthtoken " + iamToken.getToken();

                        makeAPICall(context, url, fileName, token);
                    }
                    catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }


                @Override
                public void onTokenFetchedInitiated() {

                }

                @Override
                public void onTokenFetchFailed(IAMErrorCodes error) {

                }

                @Override
                public void onAppLoggedOut() {

                }
            });
        }
        catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    /**
     * Shows a "downloading" toast, then enqueues the request; the returned download id is not
     * kept, so the download cannot be tracked or cancelled from here.
     */
    private static void makeAPICall(Context context, String url, String fileName, String tokenHeaderValue) {
        try {

            ToastUtils.showToast(context, context.getResources().getString(R.string.downloading) + " " + fileName);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            // getAuthority includes any port, so a url whose host matches but carries an explicit
            // port does not get the credentials.
            if(Uri.parse(url).getAuthority().equals(BuildConstants.zs_SURVEY_BASE_URL)) {
                request.addRequestHeader("Authorization", tokenHeaderValue)
                        .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                        .addRequestHeader("User-agent", ApiUtils.getUserAgent(ZSurveyDelegate.Companion.getInstance()));
            }

            request.setTitle(fileName);
            request.setDescription(fileName);
            // Restricts the download to mobile or Wi-Fi and blocks it while roaming; the
            // notification stays visible during the download and after it finishes.
            request.setAllowedOverRoaming(false);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // fileName is used both as the notification title and as the saved file's name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
        }
        catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static void downloadFile(Context context, String url, String fileName) {

        try {
            // The token is fetched asynchronously, so this returns before the download is
            // enqueued.
            getHeadersValueAndProceed(context, url, fileName);
        }
        catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
