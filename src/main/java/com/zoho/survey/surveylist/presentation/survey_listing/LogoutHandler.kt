/*
 * Handles logout by clearing the error flag, sending a broadcast effect to the UI and also
 * broadcasting the logout action from the application context.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import android.content.Intent

import com.zoho.survey.core.util.constants.BroadCastAction
import com.zoho.survey.surveylist.SurveyListApplication

internal class LogoutHandler(private val viewModel: SurveyListBaseViewModel) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") it: Boolean) {
        viewModel.updateState { s -> s.copy(showError = false) }
        viewModel.sendEffect(SurveyListUiEffect.SendBroadcast(BroadCastAction.BrLogout.action))
        val intent = Intent()
        intent.action = BroadCastAction.BrLogout.action
        // This flag lets the broadcast reach packages that are in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        SurveyListApplication.applicationContext.sendBroadcast(intent)
    }
}
