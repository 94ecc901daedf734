/*
 * Shows the shared or scheduled reports of one survey, and a share view for one chosen report,
 * using state held in ReportListingViewModel. The screen reads isLoading, reportList,
 * selectedIndex and showShareScreen from the view model. From these it picks a loading view, an
 * empty view, the share view for the selected report, or a list that can be refreshed. Tapping a
 * row sets selectedIndex and then showShareScreen, so the top bar and WebLinkContent both read the
 * same entry. On first composition, checkIfReportChanged reads keys from the current back stack
 * entry's saved state, applies an added, edited or deleted report to the view model, and then
 * clears those keys.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.report_list_ss.ScheduledReportListItem
import com.zoho.survey.surveylist.presentation.survey_detail.ActionButton
import com.zoho.survey.surveylist.presentation.survey_detail.WebUrlButton
import org.json.JSONObject

/**
 * isScheduledReport() picks the wording, the analytics event and the create destination. Both the
 * system back press and the top bar's back action close the share view first, and pop the back
 * stack only when the share view is not showing.
 */
@Composable
fun SharedScheduledReportScreen(
    navController: NavHostController,
    reportListingViewModel: ReportListingViewModel = hiltViewModel()
) {
    // Keyed on Unit, so the event is logged once each time the screen enters composition, not on
    // every recomposition. The payload carries only surveyId.
    LaunchedEffect(key1 = Unit) {
        val obj = JSONObject()
        obj.put("surveyId", reportListingViewModel.surveyId)
        if (reportListingViewModel.isScheduledReport())
            AppticsUtil.trackEvent("v2_scheduled_report_list", "v2_scheduled_report", obj)
        else
            AppticsUtil.trackEvent("v2_shared_report_list", "v2_shared_report", obj)

    }

    // Enabled only while the share view is open, so back returns to the list instead of leaving
    // the screen.
    BackHandler(enabled  = reportListingViewModel.showShareScreen.value){
        reportListingViewModel.showShareScreen.value = false
    }
    var isReportAdded by remember {
        mutableStateOf(false)
    }
    // Keyed on the constant true, so the saved-state check runs once when the screen first
    // composes.
    LaunchedEffect(key1 = true, block = {
        isReportAdded = checkIfReportChanged(reportListingViewModel,navController)
    })
    // While sharing, the title indexes reportList with selectedIndex, so that index must be valid
    // whenever showShareScreen is true. The last argument is true only when the share view is
    // hidden.
    Scaffold(modifier = Modifier.navigationBarsPadding(),scaffoldState= rememberScaffoldState(),topBar = {
        val name = if(reportListingViewModel.showShareScreen.value) reportListingViewModel.reportList.value[reportListingViewModel.selectedIndex.value].name
        else stringResource(if(reportListingViewModel.isScheduledReport()) R.string.title_activity_scheduled_reports else
            R.string.title_activity_shared_reports)
        ReportListingTopBar(name,
            { if(reportListingViewModel.showShareScreen.value) reportListingViewModel.showShareScreen.value = false else navController.popBackStack()},
            {
                // Closes the share view before navigating, since this flag lives in the view model
                // and would otherwise still be set when the user comes back.
                reportListingViewModel.showShareScreen.value = false
                navController.navigate(if(reportListingViewModel.isScheduledReport()) Destinations.CreateScheduledReport.passId(reportListingViewModel.isShared(),reportListingViewModel.surveyId)
                else Destinations.CreateSharedReport.passId(reportListingViewModel.isShared(),reportListingViewModel.surveyId))
            },
            reportListingViewModel.showShareScreen.value.not())
    }) {
        // Branch order matters. Loading wins first, and the empty check comes before the share
        // branch, so reportList is never indexed while it is empty.
        when{
            reportListingViewModel.isLoading.value -> LoadingScreen()
            reportListingViewModel.reportList.value.isEmpty() -> ShowEmptyReportScreen(reportListingViewModel)
            // If the selected report has a null url, this returns from the Scaffold content and
            // the body stays blank.
            reportListingViewModel.showShareScreen.value -> WebLinkContent(reportListingViewModel.reportList.value[reportListingViewModel.selectedIndex.value].url?:return@Scaffold)
            else -> {
                // state drives the pull-to-refresh indicator. onRefresh sets it to true, then
                // copies isLoading as read just after getReportList returns. If isLoading becomes
                // true, the when switches to LoadingScreen and this branch leaves composition, so
                // state starts again as false when the list comes back.
                var state by remember { mutableStateOf(false) }

                Box(Modifier.fillMaxSize()) {
                    SwipeRefresh(
                        state = rememberSwipeRefreshState(state),
                        onRefresh = {
                            state = true
                            reportListingViewModel.getReportList()
                            state = reportListingViewModel.isLoading.value
                        }
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(15.dp)
                                .verticalScroll(rememberScrollState())
                                .background(color = MaterialTheme.colorScheme.surface),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Each row stores its own index before opening the share view. For
                            // example, tapping the third row sets selectedIndex to 2, and the
                            // title and link then come from reportList[2]. A divider follows every
                            // row, including the last one.
                            reportListingViewModel.reportList.value.forEachIndexed { index, item ->
                                TextButton(
                                    onClick = { reportListingViewModel.selectedIndex.value = index;reportListingViewModel.showShareScreen.value = true },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 15.dp, vertical = 10.dp)
                                ) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        ConstraintLayout(
                                            modifier = Modifier.fillMaxWidth()

                                        ) {
                                        }
                                    }
                                }
                                Divider(
                                    color = colorResource(id = R.color.created_modified_divider),
                                    thickness = 1.dp
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a centred illustration and message when reportList is empty; isScheduledReport() chooses
 * both.
 */
@Composable
fun ShowEmptyReportScreen(reportListingViewModel: ReportListingViewModel){
    Column(modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally) {
        AsyncImage(
            model = if (reportListingViewModel.isScheduledReport()) R.drawable.ic_blank_schedule else R.drawable.ic_blank_share,
            contentDescription = "no report"
        )
        Text(
            stringResource(if (reportListingViewModel.isScheduledReport()) R.string.blank_scheduled else R.string.blank_shared),
        )
    }
}

/**
 * Shows the link for one report. Under the heading and description, WebUrlButton displays the url.
 * The access button opens it with the platform URI handler, and the copy button puts it on the
 * clipboard as an AnnotatedString. Each action is followed by a spacer whose height comes from the
 * access_survey_mar_top dimension, converted by StringUtils.
 */
@Composable
fun WebLinkContent(url:String) {
    val clipBoardManager = LocalClipboardManager.current
    val uriHandler = LocalUriHandler.current
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp)
            .background(colorResource(id = R.color.white))
            .layoutId("publishedCard")
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, end = 15.dp, top = 25.dp, bottom = 25.dp)
                .wrapContentSize(Alignment.Center)
                .clickable { }, verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(R.string.share_report_link),
                color = colorResource(id = R.color.summary_heading),
                style = MaterialTheme.typography.titleMedium
            )

            Text(
                text = stringResource(R.string.share_report_link_desc),
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                color = colorResource(id = R.color.info_detail_subheadings),
                style = MaterialTheme.typography.bodyLarge
            )

            WebUrlButton(url)

            ActionButton(R.string.access_report, R.color.white,R.color.black){
                uriHandler.openUri(url)
            }
            Spacer(
                Modifier.padding(
                    top = StringUtils.getDimenValInDp(R.dimen.access_survey_mar_top)
                )
            )
            ActionButton(R.string.copy, R.color.black,R.color.white){
                clipBoardManager.setText(AnnotatedString(url))
            }
            Spacer(
                Modifier.padding(
                    top = StringUtils.getDimenValInDp(R.dimen.access_survey_mar_top)
                )
            )
        }

    }
}

/**
 * Returns true after applying a result stored in the current entry's SavedStateHandle. It returns
 * false when the "id" key is absent or when isReportAdded is true. Missing values fall back to
 * these defaults: id and name become "", edit becomes true and isDelete becomes false. For
 * example, if only id "r1" and name "Weekly" are present, it calls addCreatedReport(true, "r1",
 * "Weekly"). When isDelete is true, removeDeletedReport is called with no id.
 */
fun checkIfReportChanged(defaultViewModel: ReportListingViewModel, navController: NavHostController, isReportAdded: Boolean = false):Boolean {
    // The !! throws a NullPointerException if the NavHostController has no current back stack
    // entry.
    val contains =
        navController.currentBackStackEntry!!.savedStateHandle.contains("id")
    if (contains && isReportAdded.not()) {
        val savedStateHandle = navController.currentBackStackEntry!!.savedStateHandle
        val id =
            savedStateHandle.get<String?>("id") ?: ""
        val name =
            savedStateHandle.get<String?>("name") ?: ""
        val edit =
            savedStateHandle.get<Boolean?>("edit") ?: true
        val isDelete = savedStateHandle.get<Boolean?>("isDelete") ?: false
        if (isDelete)
            defaultViewModel.removeDeletedReport()
        else
            defaultViewModel.addCreatedReport(edit, id, name)

        // Removing all four keys ensures a result is applied only once. Without this, a later call
        // would add or remove the same report again.
        savedStateHandle.remove<String>("id")
        savedStateHandle.remove<String>("name")
        savedStateHandle.remove<Boolean>("edit")
        savedStateHandle.remove<Boolean>("isDelete")
        return true
    }
    return false
}
