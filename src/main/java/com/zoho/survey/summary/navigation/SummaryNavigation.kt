package com.zoho.survey.summary.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.zoho.survey.core.navigation.Navigator
import javax.inject.Inject

/**
 * Registers the summary destinations on an injected graph builder, wiring every screen to the same
 * NavHostController.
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
        // This must run while the graph is still being built, because destinations added after the
        // builder produces its graph are not part of it. Every call gets the same builder and
        // controller, so all these screens navigate through one controller.
        navGraphBuilder.apply {
            defaultReportScreen(this, navController)
            customReportScreen(this, navController)
            trendReportScreen(this, navController)
            crossTabReportScreen(this, navController)
            indReportScreen(this, navController)
            addResponseNoteScreen(this, navController)
            customIndividualReportFormScreen(this, navController)
            manageTagsScreen(this, navController)
            customizeChartScreen(this, navController)
            imageViewerScreen(this, navController)
            newFilterListScreen(this, navController)
            newCreateFilterScreen(this, navController)
            newCustomReportScreen(this, navController)
            editCustomReportScreen(this, navController)
            newTrendReportScreen(this, navController)
            editTrendReportScreen(this, navController)
            newCrossTabReportScreen(this, navController)
            editCrossTabReportScreen(this, navController)
            deleteResponsesScreen(this, navController)
            reportsListingScreen(this, navController)
            createSharedReport(this, navController)
            editSharedReport(this, navController)
            createScheduledReport(this, navController)
            editScheduledReport(this, navController)
            fillingRespTextScreen(this, navController)
            fillingRespDemoScreen(this, navController)
            fillingRespFileScreen(this, navController)
            fillingRespSignatureScreen(this, navController)
            fillingRespHeatMapScreen(this, navController)
        }
    }
}
