/*
 * Entry composable for the survey list that logs an analytics event and delegates to the adaptive
 * screen, with Hilt supplying the view model by default.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.util.AppticsUtil

@Composable
fun SurveyListScreen(
    iamRepository: IamRepository,
    navController: NavHostController,
    surveyListViewModel: SurveyListViewModel = hiltViewModel()
) {

    // Keyed on Unit, so it runs once on entering composition, not on each recomposition.
    LaunchedEffect(Unit) {
        AppticsUtil.trackEvent("v2_survey_list", "v2_survey_listing")
    }

    SurveyListAdaptiveScreen(
        iamRepository = iamRepository,
        navController = navController,
        surveyListViewModel = surveyListViewModel
    )
}
