/*
 * Shows a survey's shared or scheduled reports, lets the user open one report's link view, edit a
 * report or create a new one, and applies the results that the create and edit screens send back.
 * SharedScheduledReportRoute collects the view model's state, logs one analytics event, and wires
 * navigation and view-model calls into the stateless SharedScheduledReportScreen. That screen
 * picks a title and one content branch from the state: loading, empty, the selected report's link,
 * or a swipe-to-refresh list. The link view is an in-place mode switched by showShareScreen, not a
 * separate destination, so back presses and the close button leave that mode first.
 * handleBackStackResult reads the id, name, edit and isDelete keys from the current entry's saved
 * state, passes them to the view model, then removes them.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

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

@Composable
fun SharedScheduledReportRoute(
    navController: NavHostController,
    viewModel: ShareScheduledReportListingViewModel = hiltViewModel()
) {
    // Because the state is collected with the lifecycle, updates only arrive while this screen's
    // lifecycle is active; every callback below reads the latest value through this delegate.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val navBackStackEntry by navController.currentBackStackEntryAsState()

    // The Unit key runs this once when the route enters composition, so surveyId and
    // isScheduledReport are whatever the first collected state holds at that moment.
    LaunchedEffect(key1 = Unit) {
        val data = JSONObject()
        data.put("surveyId", uiState.surveyId)
        // The report type decides which pair of event names is logged; both events carry the same
        // payload holding only the survey id.
        if (uiState.isScheduledReport) {
            AppticsUtil.trackEvent(
                "v2_scheduled_report_list",
                "v2_scheduled_report",
                data
            )
        } else {
            AppticsUtil.trackEvent(
                "v2_shared_report_list",
                "v2_shared_report",
                data
            )
        }
    }
    // This runs on first composition and again on every change of the current entry, so the
    // handler can pick up a result left in saved state by the screen that was just popped.
    LaunchedEffect(key1 = navBackStackEntry) {
        handleBackStackResult(
            navController = navController,
            onAddReport = viewModel::addCreatedReport,
            onRemoveReport = viewModel::removeDeletedReport
        )
    }
    SharedScheduledReportScreen(
        uiState = uiState,
        onNavigateBack = { navController.popBackStack() },
        onHideShareScreen = { viewModel.setShowShareScreen(false) },
        onNavigateToCreate = {
            viewModel.setShowShareScreen(false)
            navController.navigate(
                if (uiState.isScheduledReport) {
                    Destinations.CreateScheduledReport.passId(uiState.isShared, uiState.surveyId)
                } else {
                    Destinations.CreateSharedReport.passId(uiState.isShared, uiState.surveyId)
                }
            )
        },
        onReportItemClick = { index ->
            viewModel.setSelectedIndex(index)
            viewModel.setShowShareScreen(true)
        },
        onEditReport = { index ->
            // The rename or removal that comes back is applied to this item.
            viewModel.setSelectedIndex(index)
            navController.navigate(
                if (uiState.isScheduledReport) {
                    // The id is taken from the item at the clicked position in the current list,
                    // and the same index is stored as the selection so a returned delete knows
                    // which item to drop.
                    Destinations.EditScheduledReport.passId(
                        uiState.isShared,
                        uiState.surveyId,
                        uiState.reportList[index].id,
                        true
                    )
                } else {
                    Destinations.EditSharedReport.passId(
                        uiState.isShared,
                        uiState.surveyId,
                        uiState.reportList[index].id,
                        true
                    )
                }
            )
        },
        onRefresh = viewModel::refreshReportList
    )
}

@Composable
fun SharedScheduledReportScreen(
    uiState: ShareScheduledReportUiState,
    onNavigateBack: () -> Unit,
    onHideShareScreen: () -> Unit,
    onNavigateToCreate: () -> Unit,
    onReportItemClick: (Int) -> Unit,
    onEditReport: (Int) -> Unit,
    onRefresh: () -> Unit
) {
    // The handler is enabled only in share mode; otherwise system back is left to the navigation
    // controller's default pop.
    BackHandler(enabled = uiState.showShareScreen) {
        onHideShareScreen()
    }
    // In share mode the title is the selected report's name, or an empty string when the index
    // matches no item; otherwise it is the fixed title for the report type.
    val title = if (uiState.showShareScreen) {
        uiState.reportList.getOrNull(uiState.selectedIndex)?.name ?: ""
    } else {
        if (uiState.isScheduledReport) {
            stringResource(id = R.string.title_activity_scheduled_reports)
        } else {
            stringResource(id = R.string.title_activity_shared_reports)
        }
    }
    // The close button mirrors the back handler: it leaves share mode if that is on, and only pops
    // the destination when the list is showing. The create button is hidden in share mode.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            ReportListingTopBar(
                title = title,
                onCloseClicked = {
                    if (uiState.showShareScreen) {
                        onHideShareScreen()
                    } else {
                        onNavigateBack()
                    }
                },
                onFilterCreate = onNavigateToCreate,
                showFilterButton = !uiState.showShareScreen
            )
        }
    ) { innerPadding ->
        ReportScreenContent(
            paddingValues = innerPadding,
            uiState = uiState,
            onReportItemClick = onReportItemClick,
            onEditItemClick = onEditReport,
            onRefresh = onRefresh
        )
    }
}

@Composable
private fun ReportScreenContent(
    uiState: ShareScheduledReportUiState,
    paddingValues: PaddingValues,
    onReportItemClick: (Int) -> Unit,
    onEditItemClick: (Int) -> Unit,
    onRefresh: () -> Unit
) {
    // The order of branches matters: loading wins over everything, and an empty list wins over
    // share mode. For example, with isLoading false, an empty list and showShareScreen true, the
    // empty placeholder is shown.
    when {
        uiState.isLoading -> LoadingScreen()
        uiState.reportList.isEmpty() -> {
            EmptyReportContent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                isSchedule = uiState.isScheduledReport
            )
        }
        uiState.showShareScreen -> {
            val reportLink = uiState.reportList.getOrNull(uiState.selectedIndex)?.url
            // When the selected index matches no report, this branch renders nothing, neither the
            // link nor the list.
            if (reportLink != null) {
                WebLinkContent(
                    url = reportLink,
                    modifier = Modifier.padding(paddingValues)
                )
            }
        }
        else ->  {
            ReportListContent(
                paddingValues = paddingValues,
                reportList = uiState.reportList,
                isRefreshing = uiState.isRefreshing,
                onReportItemClick = onReportItemClick,
                onEditItemClick = onEditItemClick,
                onRefresh = onRefresh
            )
        }
    }
}

@Composable
private fun ReportListContent(
    reportList: List<ScheduledReportListItem>,
    isRefreshing: Boolean,
    paddingValues: PaddingValues,
    onReportItemClick: (Int) -> Unit,
    onEditItemClick: (Int) -> Unit,
    onRefresh: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The indicator follows isRefreshing on each recomposition; onRefresh only asks the view
        // model to reload, and the list updates when new state arrives.
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing = isRefreshing),
            onRefresh = onRefresh
        ) {
            // A scrolling Column rather than a lazy list composes every report at once; the
            // scaffold padding is applied first, then the 15 dp side margin.
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 15.dp)
                    .verticalScroll(state = rememberScrollState())
                    .background(color = MaterialTheme.colorScheme.surface)
            ) {
                // Each row reports its position in reportList, not a report id, so callers index
                // the same list the view model holds.
                reportList.forEachIndexed { index, reportItem ->
                    ReportListItem(
                        name = reportItem.name,
                        onClick = { onReportItemClick(index) },
                        onEdit = { onEditItemClick(index) }
                    )
                    Divider(
                        thickness = 1.dp,
                        color = colorResource(id = R.color.created_modified_divider)
                    )
                }
            }
        }
    }
}

@Composable
private fun ReportListItem(
    name: String,
    onClick: () -> Unit,
    onEdit: () -> Unit
) {
    // The whole row is a button that opens the link view; the Edit text has its own clickable,
    // which handles taps on that text.
    TextButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 10.dp),
        onClick = onClick
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            val (imgArrow, dividerView, tvReportName, btnEditReport) = createRefs()

            Text(
                modifier = Modifier
                    .constrainAs(btnEditReport) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top)
                    }
                    .clickable { onEdit() },
                text = stringResource(id = R.string.edit),
                fontWeight = FontWeight.Bold,
                color = colorResource(id = R.color.blue_700),
                fontSize = 16.sp
            )

            Text(
                modifier = Modifier
                    .padding(start = 15.dp)
                    .constrainAs(tvReportName) {
                        // The name spans from the parent start to 10 dp before the Edit text;
                        // fillToConstraints gives it that exact width, which lets a long name be
                        // cut to one line with an ellipsis.
                        end.linkTo(btnEditReport.start, 10.dp)
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    },
                text = name,
                fontWeight = FontWeight.Bold,
                color = colorResource(id = R.color.summary_heading),
                fontSize = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Transparent gap between the edit button and the caret
            Divider(
                modifier = Modifier
                    .constrainAs(dividerView) {
                        top.linkTo(btnEditReport.bottom)
                        bottom.linkTo(imgArrow.top)
                        start.linkTo(imgArrow.start)
                        end.linkTo(imgArrow.end)
                    }
                    .height(5.dp),
                color = Color.Transparent
            )

            // The caret is decorative, so it has no content description for accessibility
            // services.
            Image(
                modifier = Modifier
                    .constrainAs(imgArrow) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top)
                    },
                painter = painterResource(id = com.zoho.survey.R.drawable.ic_caret_right),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun EmptyReportContent(
    isSchedule: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Coil is handed a drawable resource id as the model, chosen by report type like the
        // message below it.
        AsyncImage(
            model = if (isSchedule) {
                R.drawable.ic_blank_schedule
            } else {
                R.drawable.ic_blank_share
            },
            contentDescription = null
        )
        Text(
            text = if (isSchedule) {
                stringResource(id = R.string.blank_scheduled)
            } else {
                stringResource(id = R.string.blank_shared)
            }
        )
    }
}

@Composable
fun WebLinkContent(url: String, modifier: Modifier = Modifier) {
    // Clipboard and URI handler come from composition locals, so the button lambdas use whatever
    // the hosting composition provides.
    val clipboardManager = LocalClipboardManager.current
    val uriHandler = LocalUriHandler.current
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(15.dp)
            .layoutId("publishedCard")
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 15.dp,
                    vertical = 25.dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.share_report_link),
                color = colorResource(id = R.color.summary_heading),
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                modifier = Modifier.padding(vertical = 5.dp),
                text = stringResource(id = R.string.share_report_link_desc),
                color = colorResource(id = R.color.info_detail_subheadings),
                style = MaterialTheme.typography.bodyLarge
            )
            WebUrlButton(surveyLink = url)
            // The arguments are positional: a text resource, two color resources and the click
            // action; the copy button below uses the same two colors in swapped order.
            ActionButton(
                R.string.access_report,
                R.color.white,
                R.color.black,
                { uriHandler.openUri(url) }
            )
            // Each button is followed by vertical space taken from the access_survey_mar_top
            // dimension.
            Spacer(
                modifier = Modifier.padding(
                    top = StringUtils.getDimenValInDp(R.dimen.access_survey_mar_top)
                )
            )
            ActionButton(
                R.string.copy,
                R.color.black,
                R.color.white,
                { clipboardManager.setText(AnnotatedString(url)) }
            )
            Spacer(
                modifier = Modifier.padding(
                    top = StringUtils.getDimenValInDp(R.dimen.access_survey_mar_top)
                )
            )
        }
    }
}

/**
 * Applies a create, edit or delete result left in the current entry's saved state and then clears
 * it, so each result is applied once.
 */
private fun handleBackStackResult(
    navController: NavHostController,
    onAddReport: (Boolean, String, String) -> Unit,
    onRemoveReport: () -> Unit
) {
    val backStackEntry = navController.currentBackStackEntry
    val savedStateHandle = backStackEntry?.savedStateHandle
    // Nothing happens unless an id key is present; a result carrying only isDelete is ignored.
    if (savedStateHandle?.contains("id") == true) {
        val createdId = savedStateHandle.get<String>("id") ?: ""
        val createdName = savedStateHandle.get<String>("name") ?: ""
        // A missing edit flag counts as an edit, and a missing isDelete counts as not deleted. For
        // example, id "r1", name "Q3" and edit false lead to onAddReport(false, "r1", "Q3").
        val isEdit = savedStateHandle.get<Boolean>("edit") ?: true
        val isDelete = savedStateHandle.get<Boolean>("isDelete") ?: false
        if (isDelete) {
            // Removal gets no id, so it acts on whichever item the view model has selected, the
            // one set when Edit was tapped.
            onRemoveReport()
        } else {
            onAddReport(isEdit, createdId, createdName)
        }
        // Without removing the keys, the next change of the back stack entry would run this effect
        // again and apply the same add or removal twice.
        savedStateHandle.apply {
            remove<String>("id")
            remove<String>("name")
            remove<Boolean>("edit")
            remove<Boolean>("isDelete")
        }
    }
}
