/*
 * Shows the shared-survey list: it logs an analytics event once on entry, then renders the common
 * adaptive survey list with the shared view model.
 */
package com.zoho.survey.surveylist.presentation.survey_shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListAdaptiveScreen

@Composable
fun SurveySharedScreen(
    repository: IamRepository,
    controller: NavHostController,
    model: SurveySharedViewModel = hiltViewModel()
) {

    // Keyed on Unit, so the event is sent once when the composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        AppticsUtil.trackEvent("v2_shared_survey_list", "v2_survey_listing")
    }

    // Hands the repository, controller and shared view model to the reusable adaptive list screen.
    SurveyListAdaptiveScreen(
        repository,
        controller,
        model
    )
}
