/*
 * Registers the survey builder's screens in a navigation graph. addNavigations adds five
 * composable destinations to the injected NavGraphBuilder, and each destination hands the shared
 * NavHostController to its screen. Two destinations open the same TemplateInfoScreen and differ
 * only in the arguments they declare.
 */
package com.zoho.survey.builder.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zoho.survey.builder.presentation.create_survey.blank_survey.CreateEmptySurveyScreen
import com.zoho.survey.builder.presentation.create_survey.copy_survey.CopySurveyListScreen
import com.zoho.survey.builder.presentation.create_survey.preview.TemplateInfoScreen
import com.zoho.survey.builder.presentation.create_survey.template_survey.TemplateListScreen
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.navigation.Navigator
import javax.inject.Inject

class BuilderNavigation @Inject constructor(private val navGraphBuilder: NavGraphBuilder, private val navigator: Navigator, private val navController: NavHostController) {
    /**
     * Each helper only adds a destination to the builder, so this must run while the enclosing
     * NavHost graph is still being built.
     */
    fun addNavigations(){
        createEmptySurveyScreen(navGraphBuilder,navController)
        templateListSurveyScreen(navGraphBuilder,navController)
        templateInfoScreen(navGraphBuilder,navController)
        templateInfoScreenWithoutCategory(navGraphBuilder,navController)
        copySurveyListScreen(navGraphBuilder,navController)



    }
}

/**
 * The helpers take the builder and controller as parameters instead of reading BuilderNavigation's
 * fields, so any graph builder can call them.
 */
fun createEmptySurveyScreen(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
    navGraphBuilder.composable(Destinations.CreateEmptySurvey.route) {
        CreateEmptySurveyScreen(navController = navController)
    }
}

fun templateListSurveyScreen(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
    navGraphBuilder.composable(Destinations.TemplateListSurvey.route) {
        TemplateListScreen(navController = navController)
    }
}

/**
 * A template picked from the gallery: TemplateInfoViewModel reads these arguments; without
 * is_template it treats the id as a template.
 */
fun templateInfoScreen(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
    // Argument names must match the placeholders in the route pattern, or navigation cannot
    // extract their values; all three arrive as strings.
    navGraphBuilder.composable(
        Destinations.TemplateInfoItem.route,
        arguments = listOf(
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("survey_name") { type = NavType.StringType },
            navArgument("category") { type = NavType.StringType }
        )
    ) {
        // No values are passed to the composable here; the screen gets them only through this
        // destination's arguments.
        TemplateInfoScreen(navController = navController)
    }
}

/**
 * An existing survey to copy (is_template false), opened from the copy list.
 */
fun templateInfoScreenWithoutCategory(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
    // is_template is declared BoolType, so its route text must parse as true or false.
    navGraphBuilder.composable(
        Destinations.TemplateInfoItemWithoutCategory.route,
        arguments = listOf(
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("survey_name") { type = NavType.StringType },
            navArgument("is_template") { type = NavType.BoolType }
        )
    ) {
        // This is the same screen as the gallery route; here is_template replaces category.
        TemplateInfoScreen(navController = navController)
    }
}

fun copySurveyListScreen(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
    navGraphBuilder.composable(Destinations.CopySurveyListScreen.route) {
        CopySurveyListScreen(navController = navController)
    }
}
