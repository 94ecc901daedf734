/*
 * Gives each broadcast the app sends or listens for a fixed action string, mixing app-specific
 * actions with the system download manager's actions, so that receivers and senders match exact
 * strings.
 */
package com.zoho.survey.core.util.constants

import android.app.DownloadManager

sealed class BroadCastAction(val action: String) {
    object BrCreateSurvey : BroadCastAction("com.zoho.survey.createSurvey")
    object BrEditSurvey : BroadCastAction("com.zoho.survey.editSurvey")
    object BrLogout : BroadCastAction("com.zoho.survey.logout")
    object BrCloseAccount : BroadCastAction("com.zoho.survey.closeAccount")
    /**
     * These three reuse the platform DownloadManager action constants rather than app-defined
     * strings.
     */
    object BrDownloadComplete : BroadCastAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
    object BrNotificationClicked : BroadCastAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
    object BrViewDownloads : BroadCastAction(DownloadManager.ACTION_VIEW_DOWNLOADS)
}
