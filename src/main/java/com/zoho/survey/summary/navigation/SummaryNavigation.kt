/*
 * Registers the summary module's screens in a Jetpack Compose navigation graph: the report views,
 * filters, response notes, tags, chart customization, image viewer, response deletion, shared and
 * scheduled reports, and the filling-response detail views. SummaryNavigation is injected with a
 * NavGraphBuilder and a NavHostController, and addNavigations calls every NavGraphBuilder
 * extension below on that builder with the same controller. Each extension adds one destination: a
 * route from Destinations, a list of typed arguments, and a content lambda that shows one screen
 * composable. Each "new" and "edit" route pair for custom, trend, cross-tab, shared and scheduled
 * reports opens the same composable, and the edit route adds report_id and is_edit_mode. Argument
 * values are not read here, because each screen receives only the controller.
 */
package com.zoho.survey.summary.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.summary.presentation.crosstab_report.CrossTabScreen
import com.zoho.survey.summary.presentation.crosstab_report.new_report.NewCrossTabReportScreen
import com.zoho.survey.summary.presentation.custom_report.CustomReportScreen
import com.zoho.survey.summary.presentation.custom_report.new_report.NewCustomReportScreen
import com.zoho.survey.summary.presentation.customize_chart.CustomizeChartRoute
import com.zoho.survey.summary.presentation.default_listing.SurveyDefaultScreen
import com.zoho.survey.summary.presentation.delete_responses.DeleteResponsesRoute
import com.zoho.survey.summary.presentation.filling_response.demo.FillingRespDemoScreen
import com.zoho.survey.summary.presentation.filling_response.file.FillingRespFileScreen
import com.zoho.survey.summary.presentation.filling_response.heatmap.FillingRespHeatMapScreen
import com.zoho.survey.summary.presentation.filling_response.signature.FillingRespSignatureScreen
import com.zoho.survey.summary.presentation.filling_response.text.FillingRespTextScreen
import com.zoho.survey.summary.presentation.filter.CreateFilterRoute
import com.zoho.survey.summary.presentation.filter.FilterDefaultRoute
import com.zoho.survey.summary.presentation.image_viewer.ImageViewerScreen
import com.zoho.survey.summary.presentation.individual_report.AddResponseNoteRoute
import com.zoho.survey.summary.presentation.individual_report.IndividualReportScreen
import com.zoho.survey.summary.presentation.individual_report.custom_report.CustomIndividualReportRoute
import com.zoho.survey.summary.presentation.individual_report.tags.ManageTagsRoute
import com.zoho.survey.summary.presentation.report_listing.SharedScheduledReportRoute
import com.zoho.survey.summary.presentation.scheduled_reports.CreateScheduleReportRoute
import com.zoho.survey.summary.presentation.shared_reports.CreateSharedReportRoute
import com.zoho.survey.summary.presentation.trend_report.TrendReportScreen
import com.zoho.survey.summary.presentation.trend_report.new_report.NewTrendReportScreen
import javax.inject.Inject

/**
 * Holds the graph builder that addNavigations writes into and the controller that every screen
 * receives. The Navigator field is not used by any code in this file. addNavigations has to run
 * while the builder is still collecting destinations, because destinations added after the graph
 * is built never become part of it. Each argument name declared below must match the placeholder
 * with the same spelling in the matching Destinations route. Otherwise the library cannot bind the
 * value from the route string to that argument.
 */
class SummaryNavigation @Inject constructor(
    private val navGraphBuilder: NavGraphBuilder,
    private val navigator: Navigator,
    private val navController: NavHostController
) {

    /**
     * Adds the summary destinations to the navigation graph
     */
    fun addNavigations() {
        // apply runs each helper as an extension on navGraphBuilder. The 29 calls below cover
        // every helper defined in this file, and each call adds exactly one destination. A new
        // screen becomes reachable only after a call for it is added here.
        navGraphBuilder.apply {
            defaultReportScreen(navController)
            customReportScreen(navController)
            trendReportScreen(navController)
            crossTabReportScreen(navController)
            indReportScreen(navController)
            addResponseNoteScreen(navController)
            customIndividualReportFormScreen(navController)
            manageTagsScreen(navController)
            customizeChartScreen(navController)
            imageViewerScreen(navController)
            newFilterListScreen(navController)
            newCreateFilterScreen(navController)
            newCustomReportScreen(navController)
            editCustomReportScreen(navController)
            newTrendReportScreen(navController)
            editTrendReportScreen(navController)
            newCrossTabReportScreen(navController)
            editCrossTabReportScreen(navController)
            deleteResponsesScreen(navController)
            reportsListingScreen(navController)
            createSharedReport(navController)
            editSharedReport(navController)
            createScheduledReport(navController)
            editScheduledReport(navController)
            fillingRespTextScreen(navController)
            fillingRespDemoScreen(navController)
            fillingRespFileScreen(navController)
            fillingRespSignatureScreen(navController)
            fillingRespHeatMapScreen(navController)
        }
    }
}


/**
 * Registers the default summary report. Its three arguments are not nullable and have no default,
 * so the route the caller builds must contain all three. BoolType parses the text "true" or
 * "false". For example, is_shared=true, survey_id=s1 and filter_id=f1 arrive as true, "s1" and
 * "f1", while any other text for is_shared causes a parse error.
 */
fun NavGraphBuilder.defaultReportScreen(navController: NavHostController) {
    composable(
        Destinations.DefaultReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("filter_id") { type = NavType.StringType }
        )
    ) {
        // The lambda ignores its back-stack entry. The screen gets only the controller, so the
        // argument values must be read from the current back-stack entry.
        SurveyDefaultScreen(navController = navController)
    }
}


/**
 * Registers the trend report with the same three required arguments as the default, cross-tab and
 * custom reports. A caller can therefore switch between these report views by changing only the
 * route.
 */
fun NavGraphBuilder.trendReportScreen(navController: NavHostController) {
    composable(
        Destinations.TrendReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("filter_id") { type = NavType.StringType }
        )
    ) {
        TrendReportScreen(navController = navController)
    }
}


/**
 * Registers the cross-tab report. It takes the same required is_shared, survey_id and filter_id as
 * the other report views.
 */
fun NavGraphBuilder.crossTabReportScreen(navController: NavHostController) {
    composable(
        Destinations.CrossTabReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("filter_id") { type = NavType.StringType }
        )
    ) {
        CrossTabScreen(navController = navController)
    }
}


/**
 * Registers the custom report. Its arguments match the default report, so one filter_id selection
 * carries over unchanged.
 */
fun NavGraphBuilder.customReportScreen(navController: NavHostController) {
    composable(
        Destinations.CustomReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("filter_id") { type = NavType.StringType }
        )
    ) {
        CustomReportScreen(navController = navController)
    }
}


/**
 * Registers the individual response report. response_id is nullable and defaults to null, so a
 * route that leaves it out still matches and the screen sees null. For example, is_shared=false,
 * survey_id=s1, filter_id=f1 with no response_id yields a null response id. The other three
 * arguments are still required.
 */
fun NavGraphBuilder.indReportScreen(navController: NavHostController) {
    composable(
        Destinations.IndividualReport.route,
        arguments =  listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("filter_id") { type = NavType.StringType },
            navArgument("response_id") { type = NavType.StringType; nullable = true ; defaultValue = null }
        )
    ) {
        IndividualReportScreen(navController)
    }
}


/**
 * Registers the image viewer with two required string arguments. When a full URL travels inside
 * the route, the caller has to URI-encode it, for example with Uri.encode. Otherwise its '/' or
 * '?' characters break route matching.
 */
fun NavGraphBuilder.imageViewerScreen(navController: NavHostController) {
    composable(
        Destinations.ImageViewer.route,
        arguments = listOf(
            navArgument("url") {type = NavType.StringType},
            navArgument("name") {type = NavType.StringType},
        )
    ) {
        ImageViewerScreen(navController)
    }
}


/**
 * Registers the add or edit note screen with seven arguments, none nullable and none with a
 * default. Because of this, note_id, note_title and note_message must appear in the route even
 * when is_edit_mode is false. Free-text title and message values need URI-encoding for the same
 * reason as the image URL.
 */
fun NavGraphBuilder.addResponseNoteScreen(navController: NavHostController) {

    composable(
        Destinations.AddResponseNote.route,
        arguments = listOf(
            navArgument("is_shared") {type = NavType.BoolType},
            navArgument("survey_id") {type = NavType.StringType},
            navArgument("response_id") {type = NavType.StringType},
            navArgument("note_id") {type = NavType.StringType},
            navArgument("is_edit_mode") {type = NavType.BoolType},
            navArgument("note_title") {type = NavType.StringType},
            navArgument("note_message") {type = NavType.StringType}
        )
    ) {
        AddResponseNoteRoute(navController)
    }

}


/**
 * Registers the custom individual-report form. It is keyed by report_id instead of filter_id and
 * has no response id.
 */
fun NavGraphBuilder.customIndividualReportFormScreen(navController: NavHostController) {
    composable(
        Destinations.CustomIndividualReportForm.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("report_id") { type = NavType.StringType }
        )
    ) {
        CustomIndividualReportRoute(navController)
    }
}


/**
 * Registers tag management for one response. It is the only route here that takes neither
 * is_shared nor filter_id, so it needs just the survey and response ids.
 */
fun NavGraphBuilder.manageTagsScreen(navController: NavHostController) {
    composable(
        Destinations.ManageTags.route,
        arguments = listOf(
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("response_id") { type = NavType.StringType }
        )
    ) {
        ManageTagsRoute(navController)
    }
}


/**
 * Registers chart customization with 26 required arguments. Every axis value except
 * axis_rating_average is IntType, so route text such as "100" parses, but "12.5" fails.
 * axis_rating_average is FloatType and accepts "4.2". For example, axis_min_count=0 and
 * axis_max_count=100 arrive as the Ints 0 and 100. representation_json holds JSON as a string, so
 * its braces, quotes and slashes must be URI-encoded before they go into the route.
 */
fun NavGraphBuilder.customizeChartScreen(navController: NavHostController) {
    composable(
        Destinations.CustomizeChart.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("report_id") { type = NavType.StringType },
            navArgument("report_type") { type = NavType.StringType },
            navArgument("question_id") { type = NavType.StringType },
            navArgument("question_type") { type = NavType.StringType },
            navArgument("filter_id") { type = NavType.StringType },
            navArgument("axis_min_count") { type = NavType.IntType },
            navArgument("axis_max_count") { type = NavType.IntType },
            navArgument("axis_min_percent") { type = NavType.IntType },
            navArgument("axis_max_percent") { type = NavType.IntType },
            navArgument("axis_min_average") { type = NavType.IntType },
            navArgument("axis_max_average") { type = NavType.IntType },
            navArgument("axis_min_dist_count") { type = NavType.IntType },
            navArgument("axis_max_dist_count") { type = NavType.IntType },
            navArgument("axis_min_dist_percent") { type = NavType.IntType },
            navArgument("axis_max_dist_percent") { type = NavType.IntType },
            navArgument("axis_nps_score") { type = NavType.IntType },
            navArgument("axis_csat_score") { type = NavType.IntType },
            navArgument("axis_min_csat_score") { type = NavType.IntType },
            navArgument("axis_max_csat_score") { type = NavType.IntType },
            navArgument("axis_min_mean") { type = NavType.IntType },
            navArgument("axis_max_mean") { type = NavType.IntType },
            navArgument("axis_rating_average") { type = NavType.FloatType },
            navArgument("axis_total_response_count") { type = NavType.IntType },
            navArgument("representation_json") { type = NavType.StringType }
        )
    ) {
        CustomizeChartRoute(navController)
    }
}


/**
 * Registers custom report creation with only is_shared and survey_id, because no report exists
 * yet.
 */
fun NavGraphBuilder.newCustomReportScreen(navController: NavHostController) {

    composable(Destinations.NewCustomReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType }
        )
    ) {
        NewCustomReportScreen(navController = navController)
    }

}


/**
 * Registers custom report editing on the same NewCustomReportScreen as creation. It differs only
 * by the added report_id and is_edit_mode arguments, so a change to that screen affects both
 * routes.
 */
fun NavGraphBuilder.editCustomReportScreen(navController: NavHostController) {

    composable(Destinations.EditCustomReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("report_id") { type = NavType.StringType },
            navArgument("is_edit_mode") { type = NavType.BoolType }
        )
    ) {
        NewCustomReportScreen(navController = navController)
    }

}


/**
 * Registers trend report creation with the same two arguments as custom report creation.
 */
fun NavGraphBuilder.newTrendReportScreen(navController: NavHostController) {

    composable(Destinations.NewTrendReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType }
        )
    ) {
        NewTrendReportScreen(navController = navController)
    }

}


/**
 * Registers trend report editing, which reuses NewTrendReportScreen and adds report_id and
 * is_edit_mode.
 */
fun NavGraphBuilder.editTrendReportScreen(navController: NavHostController) {

    composable(Destinations.EditTrendReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("report_id") { type = NavType.StringType },
            navArgument("is_edit_mode") { type = NavType.BoolType }
        )
    ) {
        NewTrendReportScreen(navController = navController)
    }

}


/**
 * Registers cross-tab report creation, needing only is_shared and survey_id.
 */
fun NavGraphBuilder.newCrossTabReportScreen(navController: NavHostController) {

    composable(Destinations.NewCrossTabReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType }
        )
    ) {
        NewCrossTabReportScreen(navController = navController)
    }

}


/**
 * Registers cross-tab report editing, which reuses NewCrossTabReportScreen and adds report_id and
 * is_edit_mode.
 */
fun NavGraphBuilder.editCrossTabReportScreen(navController: NavHostController) {

    composable(Destinations.EditCrossTabReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("report_id") { type = NavType.StringType },
            navArgument("is_edit_mode") { type = NavType.BoolType }
        )
    ) {
        NewCrossTabReportScreen(navController = navController)
    }

}


/**
 * Registers the filter list. It takes the same three required arguments as the report views, so
 * the current filter_id can be passed along from any report route.
 */
fun NavGraphBuilder.newFilterListScreen(navController: NavHostController) {
    composable(Destinations.NewFilterList.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("filter_id") { type = NavType.StringType }

        )
    ) {
        FilterDefaultRoute(navController)
    }
}


/**
 * Registers filter creation with the same three required arguments as the filter list, so
 * filter_id must be present here too.
 */
fun NavGraphBuilder.newCreateFilterScreen(navController: NavHostController) {
    composable(
        Destinations.NewCreateFilter.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("filter_id") { type = NavType.StringType }
        )
    ) {
        CreateFilterRoute(navController)
    }
}


/**
 * Registers the text-answer detail for one question. otherchoice defaults to false, so a route
 * that omits it still matches. For example, a route carrying only the five required ids gives
 * otherchoice=false, and adding otherchoice=true switches it on.
 */
fun NavGraphBuilder.fillingRespTextScreen(navController: NavHostController) {
    composable(
        route =  Destinations.FillingRespTextScreen.route,
        arguments = listOf(
            navArgument("is_shared") {type = NavType.BoolType},
            navArgument("survey_id") {type = NavType.StringType},
            navArgument("page_id") {type = NavType.StringType},
            navArgument("question_id") {type = NavType.StringType},
            navArgument("row_id") {type = NavType.StringType},
            navArgument("otherchoice") {type = NavType.BoolType; defaultValue = false}
        )
    ){
        // Like every other destination, the content lambda passes only the controller, and the
        // screen reads its ids from elsewhere.
        FillingRespTextScreen(navController)

    }
}


/**
 * Registers the demographic answer detail. Its field_id is required in addition to the page and
 * question ids.
 */
fun NavGraphBuilder.fillingRespDemoScreen(navController: NavHostController) {
    composable(
        route =  Destinations.FillingRespDemoScreen.route,
        arguments = listOf(
            navArgument("is_shared") {type = NavType.BoolType},
            navArgument("survey_id") {type = NavType.StringType},
            navArgument("page_id") {type = NavType.StringType},
            navArgument("question_id") {type = NavType.StringType},
            navArgument("field_id") {type = NavType.StringType}
        )
    ){
        FillingRespDemoScreen(navController = navController)

    }
}


/**
 * Registers the file-upload answer detail. Its five required arguments match the demographic
 * detail.
 */
fun NavGraphBuilder.fillingRespFileScreen(navController: NavHostController) {
    composable(
        route =  Destinations.FillingRespFileScreen.route,
        arguments = listOf(
            navArgument("is_shared") {type = NavType.BoolType},
            navArgument("survey_id") {type = NavType.StringType},
            navArgument("page_id") {type = NavType.StringType},
            navArgument("question_id") {type = NavType.StringType},
            navArgument("field_id") {type = NavType.StringType}
        )
    ){
        FillingRespFileScreen(navController = navController)

    }
}


/**
 * Registers response deletion. It is keyed by filter_id, so the deletion scope comes from the same
 * filter id that the report routes carry.
 */
fun NavGraphBuilder.deleteResponsesScreen(navController: NavHostController) {
    composable(
        Destinations.DeleteResponses.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("filter_id") { type = NavType.StringType }
        )
    ) {
        DeleteResponsesRoute(navController)
    }
}


/**
 * Registers the shared or scheduled report listing. The isScheduledReport flag is spelled in
 * camelCase, unlike the other argument names, so the route placeholder must use exactly that
 * spelling.
 */
fun NavGraphBuilder.reportsListingScreen(navController: NavHostController) {
    composable(
        Destinations.ReportList.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("isScheduledReport") { type = NavType.BoolType }
        )
    ) {
        SharedScheduledReportRoute(navController)
    }
}


/**
 * Registers shared report creation with only is_shared and survey_id.
 */
fun NavGraphBuilder.createSharedReport(navController: NavHostController) {
    composable(
        Destinations.CreateSharedReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType }
        )
    ){
        CreateSharedReportRoute(navController)
    }
}


/**
 * Registers scheduled report creation with only is_shared and survey_id.
 */
fun NavGraphBuilder.createScheduledReport(navController: NavHostController) {
    composable(
        Destinations.CreateScheduledReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType }
        )
    ){
        CreateScheduleReportRoute(navController)
    }
}


/**
 * Registers scheduled report editing on the same CreateScheduleReportRoute as creation, adding
 * report_id and is_edit_mode.
 */
fun NavGraphBuilder.editScheduledReport(navController: NavHostController) {
    composable(
        Destinations.EditScheduledReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("report_id") { type = NavType.StringType },
            navArgument("is_edit_mode") { type = NavType.BoolType }
        )
    ){
        CreateScheduleReportRoute(navController)
    }
}


/**
 * Registers shared report editing on the same CreateSharedReportRoute as creation, adding
 * report_id and is_edit_mode.
 */
fun NavGraphBuilder.editSharedReport(navController: NavHostController) {
    composable(
        Destinations.EditSharedReport.route,
        arguments = listOf(
            navArgument("is_shared") { type = NavType.BoolType },
            navArgument("survey_id") { type = NavType.StringType },
            navArgument("report_id") { type = NavType.StringType },
            navArgument("is_edit_mode") { type = NavType.BoolType }
        )
    ){
        CreateSharedReportRoute(navController)
    }
}


/**
 * Registers the signature answer detail. It has four required arguments and no field_id.
 */
fun NavGraphBuilder.fillingRespSignatureScreen(navController: NavHostController) {
    composable(
        route =  Destinations.FillingRespSignatureScreen.route,
        arguments = listOf(
            navArgument("is_shared") {type = NavType.BoolType},
            navArgument("survey_id") {type = NavType.StringType},
            navArgument("page_id") {type = NavType.StringType},
            navArgument("question_id") {type = NavType.StringType}
        )
    ){
        FillingRespSignatureScreen(navController = navController)

    }
}


/**
 * Registers the heat-map answer detail, which takes the same four required arguments as the
 * signature detail.
 */
fun NavGraphBuilder.fillingRespHeatMapScreen(navController: NavHostController) {
    composable(
        route =  Destinations.FillingRespHeatMapScreen.route,
        arguments = listOf(
            navArgument("is_shared") {type = NavType.BoolType},
            navArgument("survey_id") {type = NavType.StringType},
            navArgument("page_id") {type = NavType.StringType},
            navArgument("question_id") {type = NavType.StringType}
        )
    ){
        FillingRespHeatMapScreen(navController = navController)

    }
}
