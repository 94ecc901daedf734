package com.zoho.survey.surveylist.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.navigation.Navigator
import javax.inject.Inject

class SurveyListNavigation @Inject constructor(
    private val iamRepository: IamRepository,
    private val navGraphBuilder: NavGraphBuilder,
    private val navigator: Navigator,
    private val navController: NavHostController
) {

        /**
         * Registers each screen's destination on the injected NavGraphBuilder. Only the list and
         * shared screens receive iamRepository.
         */
        fun addNavigations() {
        listScreen(navGraphBuilder, navController, iamRepository)
        sharedScreen(navGraphBuilder, navController, iamRepository)
        searchScreen(navGraphBuilder, navController)
        publishedSurveyScreen(navGraphBuilder, navController)
        unPublishedSurveyScreen(navGraphBuilder, navController)
        shareSurveyScreen(navGraphBuilder, navController)
    }
}
