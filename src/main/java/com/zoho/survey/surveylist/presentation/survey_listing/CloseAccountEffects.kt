/*
 * Ends the close-account flow. It hides the loader, emits an effect asking the UI to broadcast the
 * action, and also sends that action as a system broadcast from the application context.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import android.content.Intent

import com.zoho.survey.core.util.constants.BroadCastAction
import com.zoho.survey.surveylist.SurveyListApplication

internal fun SurveyListBaseViewModel.closeAccountEffects() {
    updateState {
        it.copy(loader = false)
    }
    sendEffect(SurveyListUiEffect.SendBroadcast(BroadCastAction.BrCloseAccount.action))
    val broadCastIntent = Intent().apply {
        action = BroadCastAction.BrCloseAccount.action
        // This flag lets receivers in stopped packages get the broadcast too.
        addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
    }
    SurveyListApplication.applicationContext.sendBroadcast(broadCastIntent)
}
