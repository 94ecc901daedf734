package com.zoho.survey

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import com.zoho.survey.activity.builder.SurveyBuilderActivity
import com.zoho.survey.activity.login.AuthenticationUtils
import com.zoho.survey.common.data.portal.di.PortalsListModule
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.BroadCastAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * App-wide receiver that ZSurveyDelegate registers for every action of getAllBroadCastActions():
 * Compose screens ask for the View-based builder through it, and sign-out paths reset the
 * in-memory portal state and restart the launcher on the tour; closing the account goes through
 * the sign-in SDK's close account, whose success leads to the tour.
 */
@AndroidEntryPoint
class MyBroadcastReceiver : Hilt_MyBroadcastReceiver() {

    @Inject
    lateinit var currentPortalDeptModule: CurrentPortalDeptModule

    @Inject
    lateinit var portalsListModule: PortalsListModule

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        try {
            when (intent.action) {
                BroadCastAction.BrCreateSurvey.action, BroadCastAction.BrEditSurvey.action -> {
                    // The sender's extras (portalId, departmentId, surveyId, surveyName, edit,
                    // isShared) are the ones SurveyBuilderActivity reads.
                    val builderIntent = Intent(context, SurveyBuilderActivity::class.java)
                    intent.extras?.let { builderIntent.putExtras(it) }
                    builderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(builderIntent)
                }
                BroadCastAction.BrLogout.action -> restartOnTour(context, "logOut")
                BroadCastAction.BrCloseAccount.action -> AuthenticationUtils.closeAccountAndRemoveUser { resetPortalState() }
                BroadCastAction.BrDownloadComplete.action -> LoggerUtil.log(
                    "Download complete: " + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                )
                BroadCastAction.BrNotificationClicked.action -> context.startActivity(
                    Intent(BroadCastAction.BrViewDownloads.action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * Clears the app-wide portal holders and opens a fresh SurveyListActivity whose "action" extra
     * makes it clear the payload encryption data and start on the tour.
     */
    private fun restartOnTour(context: Context, action: String) {
        resetPortalState()
        val intent = Intent(context, SurveyListActivity::class.java)
            .putExtra("action", action)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    private fun resetPortalState() {
        currentPortalDeptModule.resetAll()
        portalsListModule.resetAll()
        ZSurveyDelegate.getInstance().clearAppContextValues()
    }
}
