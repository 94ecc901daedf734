/*
 * Registers the survey-list feature's six screens on an injected NavGraphBuilder.
 * SurveyListNavigation holds the builder, controller and IamRepository, and addNavigations hands
 * them to top-level functions. Each of those functions adds one composable destination keyed by a
 * Destinations route. The published and unpublished detail screens share one typed argument list,
 * and the share screen declares its own. Because composable adds entries to the builder,
 * addNavigations must run while that builder's graph is being built.
 */
package com.zoho.survey.surveylist.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.surveylist.presentation.survey_detail.PublishedSurveyScreen
import com.zoho.survey.surveylist.presentation.survey_detail.ShareSurveyScreen
import com.zoho.survey.surveylist.presentation.survey_detail.UnpublishedSurveyScreen
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListScreen
import com.zoho.survey.surveylist.presentation.survey_listing_search.SurveyListSearchScreen
import com.zoho.survey.surveylist.presentation.survey_shared.SurveySharedScreen
import javax.inject.Inject

class SurveyListNavigation @Inject constructor(
    private val iamRepository: IamRepository,
    private val navGraphBuilder: NavGraphBuilder,
    private val navigator: Navigator,
    private val navController: NavHostController
) {

        /**
         * Passes the same navController to every screen so each can navigate within one graph;
         * only the list and shared screens also receive iamRepository.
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

/**
 * The route declares no arguments; the screen takes iamRepository and navController directly.
 */
fun listScreen(navGraphBuilder: NavGraphBuilder, navController: NavHostController, iamRepository: IamRepository) {
    navGraphBuilder.composable(Destinations.List.route) {
        SurveyListScreen(iamRepository = iamRepository, navController = navController)
    }
}

/**
 * Same shape as listScreen, but SurveySharedScreen names its parameters repository and controller.
 */
fun sharedScreen(navGraphBuilder: NavGraphBuilder, navController: NavHostController, iamRepository: IamRepository) {
    navGraphBuilder.composable(Destinations.Shared.route) {
        SurveySharedScreen(repository = iamRepository, controller = navController)
    }
}

/**
 * The search screen needs no IamRepository, only the controller.
 */
fun searchScreen(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
    navGraphBuilder.composable(Destinations.Search.route) {
        SurveyListSearchScreen(navController = navController)
    }
}

// The detail screens read is_shared, survey_id and unique_url from their arguments.
private val detailArguments = listOf(
    navArgument("is_shared") { type = NavType.BoolType },
    navArgument("survey_id") { type = NavType.StringType },
    navArgument("unique_url") { type = NavType.StringType }
)

/**
 * With detailArguments, is_shared is parsed from the route as a Boolean, and survey_id and
 * unique_url as Strings.
 */
fun publishedSurveyScreen(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
    navGraphBuilder.composable(Destinations.Published.route, arguments = detailArguments) {
        PublishedSurveyScreen(controller = navController)
    }
}

/**
 * Shares detailArguments with the published screen, so editing that list changes the argument
 * types of both routes.
 */
fun unPublishedSurveyScreen(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
    navGraphBuilder.composable(Destinations.UnPublished.route, arguments = detailArguments) {
        UnpublishedSurveyScreen(navController = navController)
    }
}

/**
 * Declares its own six typed arguments: survey_id and unique_url match the detail screens, while
 * canShowShare, isJustPublished and isReport are parsed as Booleans.
 */
fun shareSurveyScreen(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
    navGraphBuilder.composable(
        Destinations.ShareSurvey.route,
        arguments = listOf(
            navArgument("canShowShare") { type = NavType.BoolType },
            navArgument("survey_name") { type = NavType.StringType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("unique_url") { type = NavType.StringType },
            navArgument("isJustPublished") { type = NavType.BoolType },
            navArgument("isReport") { type = NavType.BoolType }
        )
    ) {
        // Receives only navController; the arguments declared above are not passed here as
        // parameters.
        ShareSurveyScreen(navController = navController)
    }
}
