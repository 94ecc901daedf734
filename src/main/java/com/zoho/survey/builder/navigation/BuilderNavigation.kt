package com.zoho.survey.builder.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.zoho.survey.core.navigation.Navigator
import javax.inject.Inject

class BuilderNavigation @Inject constructor(private val navGraphBuilder: NavGraphBuilder, private val navigator: Navigator, private val navController: NavHostController) {
    /**
     * Registers every builder destination on the injected NavGraphBuilder. Each one receives the
     * same NavHostController, so all of them navigate within one host.
     */
    fun addNavigations(){
        createEmptySurveyScreen(navGraphBuilder,navController)
        templateListSurveyScreen(navGraphBuilder,navController)
        templateInfoScreen(navGraphBuilder,navController)
        templateInfoScreenWithoutCategory(navGraphBuilder,navController)
        copySurveyListScreen(navGraphBuilder,navController)



    }
}
