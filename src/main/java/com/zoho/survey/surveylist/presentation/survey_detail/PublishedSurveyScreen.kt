/*
 * Renders the detail view of a published survey from the state held by SurveyListViewModel.
 * PublishedSurveyScreen collects uiState, shows the top bar and hands the detail, the metadata and
 * view-model callbacks to DetailContent. DetailContent shows either a loading screen or a
 * pull-to-refresh column holding the summary, the details card and, on tablets, the survey-link
 * card; phones get only the open/close option. Closing or reopening takes two steps: SurveyClose
 * raises collectorStatusChanged through the view model, then DetailContent shows
 * OnCollectorStatusChange, whose answer goes back to the view model. Report and edit leave the
 * screen through navigation or a broadcast, and analytics events go through AppticsUtil.
 */
package com.zoho.survey.surveylist.presentation.survey_detail

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.common.view.view.SurveyAlertDialog
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.StringUtils as CoreStringUtils
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.core.util.constants.BroadCastAction
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.SurveyListApplication
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListUiAction
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListUiState
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListViewModel
import java.util.Locale
import org.json.JSONObject

// Published survey screen: a top bar once the detail is loaded, and the detail content.
@Composable
internal fun PublishedSurveyScreen(controller: NavHostController, model: SurveyListViewModel = hiltViewModel()) {

    // Collected with the lifecycle, so state changes stop recomposing the screen while it is below
    // the started state. Every branch below reads this single snapshot.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Navigation-bar padding is applied to the whole Scaffold, so both the top bar and the content
    // sit above the system navigation bar.
    Scaffold(modifier = Modifier.navigationBarsPadding(),
        topBar = {

            if (uiState.surveyDetail != null && !uiState.isLoadingDetail) {
                // The bar appears only when a detail exists and no detail load is running, so it
                // disappears during a refresh. A null name is shown as an empty title.
                DetailTopBar(uiState.surveyDetail?.name ?: "",
                    onCloseClicked = {model.onAction(SurveyListUiAction.CloseDetailView)
                        controller.popBackStack()
                        }
                    )
            }


        }){ paddingValues ->

        BackHandler {
            // Back follows the same two steps as the top bar's close action: first CloseDetailView
            // reaches the view model, then the back stack is popped. A change to one path needs
            // the same change in the other.
            model.onAction(SurveyListUiAction.CloseDetailView)
            controller.popBackStack()
        }

        // Every value and callback reaches DetailContent from here. The refresh reloads the
        // current survey by id and passes "locked" or "unlocked" from isSurveyLocked; when no
        // detail is loaded it does nothing.
        DetailContent(controller,
            uiState.surveyDetail,
            uiState.surveyMetaData,
            uiState.isLoadingDetail,
            model.isShared,
            model.portalId,
            model.departmentId,
            paddingValues,
            uiState,
            updateCollectorStatusChanged = { show ->
                model.updateCollectorStatusChanged(show)
            },
            changeAllCollectorStatus = { surveyStatus ->
                model.changeAllCollectorStatus(model.isShared, uiState.surveyDetail, surveyStatus)
            },
            onRefresh = {
                uiState.surveyDetail?.let { model.getSurveyData(it.id, if (uiState.isSurveyLocked) "locked" else "unlocked") }
            })

    }
}

/**
 * Shows a message centred on the full height with no retry button. A null message is replaced by
 * SOMETHING_WENT_WRONG.
 */
@Composable
fun MessageText(message: String?) {
    // A null onRetry is passed, so NoInternetScreen shows no button for this message.
    NoInternetScreen(
        message ?: SOMETHING_WENT_WRONG,
        null,
        isCenterAligned = true
    )
}

// Shown when a message stands in for the content, for example a failed load.
const val SOMETHING_WENT_WRONG: String = "Something went wrong"

/**
 * A message in place of a screen's content, with a retry button when onRetry is given.
 */
@Composable
fun NoInternetScreen(message: String, onRetry: (() -> Unit)?, isCenterAligned: Boolean = false) {
    // With isCenterAligned the column fills the height and centres the text vertically; without it
    // the column takes only the height it needs and keeps the text at the top. In both cases the
    // content is centred horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isCenterAligned) Modifier.fillMaxHeight() else Modifier)
            .padding(20.dp),
        verticalArrangement = if (isCenterAligned) Arrangement.Center else Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            color = colorResource(id = R.color.hai_gray),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // The retry button exists only when a callback is given, and it calls that callback
        // directly.
        onRetry?.let {
            Button(onClick = it, modifier = Modifier.padding(top = 12.dp)) {
                Text(text = stringResource(id = R.string.retry))
            }
        }
    }
}

/**
 * Picks one of three views: the loading screen while isLoading is true, the refreshable content
 * when both detail and data are non-null, and nothing otherwise. The collector-status dialog is
 * checked after the when block, so it can show over any of the three.
 */
@Composable
fun DetailContent(
    navController: NavHostController,
    detail: SurveyDetail?,
    data: SurveyMetaData?,
    isLoading: Boolean,
    showSummary: Boolean,
    portalId: String,
    departmentId: String,
    padding: PaddingValues,
    uiState: SurveyListUiState,
    updateCollectorStatusChanged: (Boolean) -> Unit,
    changeAllCollectorStatus: (Boolean) -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Track that the published survey's response info was opened
    LaunchedEffect(detail?.id) {
        // The effect is keyed on the id, so the event goes out once for each distinct survey id. A
        // recomposition or a refresh that returns the same id sends nothing more, and a null id
        // sends no event.
        detail?.id?.let {
            val jsonObject = JSONObject()
            jsonObject.put("portalId", portalId)
            jsonObject.put("departmentId", departmentId)
            jsonObject.put("surveyId", it)
            // The event carries the portal, department and survey ids as one JSON object, under
            // the event and group names given here.
            AppticsUtil.trackEvent("v2_published_response_info", "v2_response_info", jsonObject)
        }
    }

    // Remembered outside the when block, so the flag survives while LoadingScreen replaces the
    // SwipeRefresh subtree during a reload.
    val surveyListRefresh = remember { mutableStateOf(false) }
    // A pull reloads the detail; its spinner stops once that load has ended.
    LaunchedEffect(isLoading) { if (!isLoading) surveyListRefresh.value = false }

    when {
        // isLoading is checked first, so during a reload the old detail is not shown even though
        // it may still be present.
        isLoading -> {
            LoadingScreen()
        }
        // Both the detail and its metadata are needed. If either is missing and nothing is
        // loading, the screen stays empty.
        detail != null && data != null -> {
            // Built from surveyListRefresh on each composition, so the spinner follows the flag.
            // The flag is reset only when isLoading changes back to false, so the spinner stops
            // only if the view model raises and then lowers the loading flag.
            val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = surveyListRefresh.value)
            // The flag is set before onRefresh runs, so the spinner shows at once, even before the
            // view model starts loading.
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = {
                    surveyListRefresh.value = true
                    onRefresh()
                },
                modifier = modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.default_bg))
            ) {
                // The padding from the Scaffold goes inside the scrolling column, so the top bar's
                // height is kept clear while the whole column can still scroll.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(padding)
                        .background(colorResource(id = R.color.default_bg)),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The arguments are given by position: showSummary becomes isOpen,
                    // departmentId becomes surveyUrl, portalId becomes collectorUrl and
                    // isSurveyLocked becomes isPublished. Summary hands them on under matching
                    // names.
                    Summary(
                        detail,
                        data,
                        showSummary,
                        departmentId,
                        portalId,
                        uiState.isSurveyLocked,
                        navController,
                        uiState
                    )
                    // The last-response time comes from the metadata, not from the detail. A null
                    // or empty value is shown as the no-responses text.
                    DetailsCard(
                        detail,
                        data.lastResponseTime
                    )
                    // Reads the isTablet boolean resource through StringUtils.getBooleanVal. On
                    // tablets the link card is shown, and it already contains the close option.
                    val isTablet: Boolean = StringUtils.getBooleanVal(R.bool.isTablet)
                    if (isTablet)
                        // The link is the first collector's uniqueURL, or an empty string when
                        // there are no collectors. A null status is turned into an empty string,
                        // which SurveyClose treats as not closed.
                        SurveyLink(
                            uiState.surveyDetail?.status ?: "",
                            detail.collectors.firstOrNull()?.uniqueURL ?: "",
                            updateCollectorStatusChanged
                        )
                    else {
                        // On phones only the open/close row is shown, with no link card.
                        SurveyClose(
                            uiState.surveyDetail?.status ?: "",
                            updateCollectorStatusChanged
                        )
                    }
                }
            }
        }
        else -> {}
    }

    // The dialog is driven only by uiState.collectorStatusChanged. Cancelling lowers the flag
    // through updateCollectorStatusChanged(false), while a confirmation leaves it to the view
    // model.
    if (uiState.collectorStatusChanged)
        uiState.surveyDetail?.let { OnCollectorStatusChange(it, changeAllCollectorStatus) { updateCollectorStatusChanged(false) } }
}

// Asks to reopen a closed survey or to close an open one; other statuses show nothing.
@Composable
fun OnCollectorStatusChange(
    surveyDetail: SurveyDetail,
    changeAllCollectorStatus: (Boolean) -> Unit,
    onClose: () -> Unit
) {
    // The positive buttons call changeAllCollectorStatus only. They do not call onClose, so the
    // dialog stays until the view model clears collectorStatusChanged.
    when (surveyDetail.status) {
        "closed" -> {
            // For a closed survey, confirming passes true, which is the value this flow uses to
            // reopen.
            SurveyAlertDialog(
                title = R.string.reopen_survey_msg,
                message = R.string.reopen_survey_desc,
                onPositiveClick = {
                    changeAllCollectorStatus(true)
                },
                onDismiss = onClose,
                onNegativeClick = onClose
            )
        }

        "launched", "open" -> {
            // For an open or launched survey, confirming passes false, which is the value this
            // flow uses to close.
            SurveyAlertDialog(
                title = R.string.close_survey_msg,
                message = R.string.close_survey_desc,
                onPositiveClick = {
                    changeAllCollectorStatus(false)
                },
                onDismiss = onClose,
                onNegativeClick = onClose
            )
        }

        else -> {}
    }
}

/**
 * Summary card: response counts, the report and edit actions, then the page, question and visit
 * counts.
 */
@Composable
private fun Summary(
    detail: SurveyDetail,
    metaData: SurveyMetaData,
    isOpen: Boolean,
    surveyUrl: String,
    collectorUrl: String,
    isPublished: Boolean,
    controller: NavHostController,
    state: SurveyListUiState,
    modifier: Modifier = Modifier
) {
    // Read here in composable scope so the report action can show a toast from a lambda that is
    // not composable.
    val context = LocalContext.current

    Card(
        modifier = modifier.padding(horizontal = 20.dp, vertical = 15.dp),
        shape = RectangleShape,
        backgroundColor = colorResource(id = R.color.white)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.summary_title),
                color = colorResource(id = R.color.summary_heading),
                style = MaterialTheme.typography.titleMedium
            )


            // Passes the four counts unchanged. ResponseCounts decides how each one is formatted
            // and whether the disqualified row appears.
            ResponseCounts(
                metaData.totalResponseCount,
                metaData.completedResponses,
                metaData.partialResponses,
                metaData.disqualifiedResponses
            )




                // The second swap cancels the first: portalId reached this function as
                // collectorUrl and departmentId as surveyUrl, so SummaryActionButtons receives
                // each id under its own name. showUpgrade is isSurveyLocked, which makes a locked
                // survey show the upgrade toast instead of opening the report.
                SummaryActionButtons(
                    detail = detail,
                    isShared = isOpen,
                    portalId = collectorUrl,
                    departmentId = surveyUrl,
                    showUpgrade = isPublished,
                    controller = controller,
                    context = context
                )



            // Questions are summed over all pages, and a page whose question list is null counts
            // as 0. For example, pages with 3, null and 5 questions give 8.
            PageQuestionVisitCountCard(
                pageCount = detail.pages.size,
                questionCount = detail.pages.sumOf { it.questions?.size ?: 0 },
                visitCount = metaData.surveyVisitCount
            )


        }
    }

}



/**
 * The uri handler is read here and passed down, so detailsCardContent can open links from its
 * click lambda.
 */
@Composable
fun DetailsCard(surveyDetail: SurveyDetail, url: String?) {
    val handler = LocalUriHandler.current
    Card(
        modifier = Modifier.padding(horizontal = 20.dp),
        shape = RectangleShape,
        backgroundColor = colorResource(id = R.color.white)
    ) {
        detailsCardContent(surveyDetail, handler, url)
    }
}

// Detail card of a published survey: title, status, dates, actions and the view-survey row.
// The uri handler is read by DetailsCard in composable scope, because the clickable lambda below
// is not composable and cannot read LocalUriHandler itself.
@Composable
fun detailsCardContent(detail: SurveyDetail, uriHandler: UriHandler, lastResponse: String?) {
        // Rows follow in a fixed order: status, created, last response, last modified, then the
        // actions heading and the view-survey row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(id = R.string.details_title),
                color = colorResource(id = R.color.summary_heading),
                style = MaterialTheme.typography.titleMedium
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Only launched, closed and design produce a status label. Any other value, such
                // as open, leaves this row with the heading alone.
                Text(
                    text = stringResource(R.string.status_title),
                    color = colorResource(R.color.info_detail_subheadings),
                    style = MaterialTheme.typography.bodySmall
                )
                // A missing status is shown as launched
                when (detail.status ?: "launched".lowercase(Locale.getDefault())) {
                    "launched" ->
                        Text(
                            text = stringResource(R.string.status_active),
                            color = colorResource(R.color.status_active),
                            style = MaterialTheme.typography.titleSmall
                        )

                    "closed" ->
                        Text(
                            text = stringResource(R.string.status_closed),
                            color = colorResource(R.color.status_closed),
                            style = MaterialTheme.typography.titleSmall
                        )

                    "design" ->
                        Text(
                            text = stringResource(R.string.status_inactive),
                            color = colorResource(R.color.status_inactive),
                            style = MaterialTheme.typography.titleSmall
                        )

                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.created_on),
                    color = colorResource(R.color.info_detail_subheadings),
                    style = MaterialTheme.typography.bodySmall
                )
                // Requires createdDate to be non-null and at least 12 characters long, or this
                // line throws. Only the first 12 characters are shown.
                Text(
                    text = detail.createdDate!!.substring(0, 12),
                    color = colorResource(id = R.color.black),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.last_response_on),
                    color = colorResource(R.color.info_detail_subheadings),
                    style = MaterialTheme.typography.bodySmall
                )
                // A null or empty lastResponse shows the no-responses string. Any other value is
                // cut to its first 12 characters, so it must be at least that long.
                Text(
                    text = if (!lastResponse.isNullOrEmpty()) lastResponse.substring(
                        0,
                        12
                    ) else stringResource(
                        R.string.no_responses_yet
                    ),
                    color = colorResource(id = R.color.black),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.last_modified_on),
                    color = colorResource(R.color.info_detail_subheadings),
                    style = MaterialTheme.typography.bodySmall
                )
                // Has the same precondition as the created date: modifiedDate must be non-null and
                // at least 12 characters long.
                Text(
                    text = detail.modifiedDate!!.substring(0, 12),
                    color = colorResource(id = R.color.black),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text(
                text = stringResource(id = R.string.actions),
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(id = R.color.summary_heading),
                style = MaterialTheme.typography.titleMedium
            )
            // clickable comes before padding, so the padded area around the row also responds to
            // taps. When there are no collectors, or the first one has no link, a tap does
            // nothing.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Opens the first collector's survey link, if any
                        detail.collectors.firstOrNull()?.uniqueURL?.let { uriHandler.openUri(it) }
                    }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.view_survey),
                    color = colorResource(R.color.info_detail_subheadings),
                    style = MaterialTheme.typography.bodySmall
                )
                // The arrow reuses the view-survey text as its content description, so screen
                // readers announce the row's action.
                Image(
                    painter = painterResource(id = R.drawable.ic_access_arrow),
                    contentDescription = stringResource(R.string.view_survey)
                )
            }
        }
}

// Shows the survey link inside a card and offers copy, open and share actions.
@Composable
fun SurveyLink(
    status: String,
    surveyLink: String,
    updateCollectorStatusChanged: (Boolean) -> Unit
) {

    // The clipboard manager and uri handler are read in composable scope and passed to
    // surveyLinkContent, whose click lambdas cannot read composition locals.
    val clipboardManager = LocalClipboardManager.current
    val uriHandler= LocalUriHandler.current
    // The send intent carries the link as plain text. It is rebuilt on every composition, so it
    // always holds the current surveyLink.
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, surveyLink)
        type = "text/plain"
    }

    // Wrapping the intent in a chooser makes the system ask for a target app each time. This
    // chooser is what the embed button starts.
    val shareIntent = Intent.createChooser(
        sendIntent,
        stringResource(id = R.string.share_intent_text)
    )

    // Needed to start the chooser activity from the embed button's click lambda.
    val context= LocalContext.current

    Card(
        modifier = Modifier
            .padding(horizontal = 20.dp),
        shape = RectangleShape,
        backgroundColor = colorResource(id = R.color.white)

    ) {
        // Only names change on the way in: status becomes closedOn, updateCollectorStatusChanged
        // becomes closeSurvey and the chooser becomes embedSurveyIntent.
        surveyLinkContent(
            clipboardManager,
            status,
            surveyLink,
            updateCollectorStatusChanged,
            uriHandler,
            context,
            shareIntent
        )
    }

}

// Copy-link card, the open/embed buttons, a divider and the close-survey option.
@Composable
fun surveyLinkContent(clipboardManager: ClipboardManager, closedOn: String,
                      shortUrl: String, closeSurvey:(Boolean)->Unit, uri: UriHandler,
                      context: Context, embedSurveyIntent: Intent) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp)
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stringResource(id = R.string.survey_link),
            color = colorResource(id = R.color.summary_heading),
            style = MaterialTheme.typography.titleMedium
        )
        // clickable comes before padding, so a tap anywhere in the bordered box, padding included,
        // copies the link.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .background(colorResource(id = R.color.copy_link_bg))
                .border(BorderStroke(0.75.dp, colorResource(id = R.color.copy_link_border_unselected)))
                .clickable { copySurveyLink(clipboardManager, shortUrl) }
                .padding(12.dp)
        ) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The link is shown in full, with no line limit or ellipsis, so a long link wraps
                // inside the box.
                Text(
                    text = shortUrl,
                    color = colorResource(id = R.color.black),
                    style = MaterialTheme.typography.bodyMedium
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_clone),
                    contentDescription = stringResource(id = R.string.copy_link),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.black))
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // Opens the link through the platform uri handler, which picks the app that handles
            // it.
            OutlinedButton(
                onClick = { uri.openUri(shortUrl) },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, colorResource(id = R.color.default_active_tab_text)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.colorPrimary))
            ) {
                Text(text = stringResource(id = R.string.open_link))
            }
            // Starts the share chooser built in SurveyLink, sending the link as plain text.
            OutlinedButton(
                onClick = { context.startActivity(embedSurveyIntent) },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, colorResource(id = R.color.default_active_tab_text)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.colorPrimary))
            ) {
                Text(text = stringResource(id = R.string.embed_survey))
            }
        }
        Divider(color = colorResource(id = R.color.created_modified_divider), thickness = 1.dp)
        // closedOn carries the survey status, so the row here behaves exactly like the phone-only
        // row in DetailContent.
        SurveyClose(closedOn, closeSurvey)
    }
}


/**
 * Compose's ClipboardManager.setText takes an AnnotatedString, so the link is wrapped in one. The
 * link replaces whatever was on the clipboard.
 */
private fun copySurveyLink(clipboardManager: ClipboardManager, shortUrl: String) {
    clipboardManager.setText(AnnotatedString(shortUrl))
}

/**
 * Does the same as copySurveyLink for any text: it wraps the text in an AnnotatedString and puts
 * it on the clipboard.
 */
private fun copyToClipboard(clipboard: ClipboardManager, text: String) {
    clipboard.setText(AnnotatedString(text))
}

@Composable
fun SurveyClose(status: String, updateCollectorStatusChanged: (Boolean) -> Unit) {
    // Only the exact value "closed" shows the reopen text in the active colour. Every other value,
    // an empty string included, shows the close text in the closed colour.
    val (text, statusColor) = if (status == "closed")
        stringResource(R.string.open_survey) to colorResource(R.color.status_active)
    else
        stringResource(R.string.close_survey) to colorResource(R.color.status_closed)
    // A tap only raises collectorStatusChanged. The status change itself waits for confirmation in
    // OnCollectorStatusChange.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { updateCollectorStatusChanged(true) }
            .padding(vertical = 16.dp),
        color = statusColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
private fun ResponseCounts(
    total: Int,
    completed: Int,
    partial: Int,
    disqualified: Int,
    modifier: Modifier = Modifier
) {
    // The row is split into two equal halves by weight(1f): the total on the left and the
    // breakdown on the right, separated by a fixed vertical divider.
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The total goes through CoreStringUtils.checkCountForThousand, while the breakdown
            // rows show their counts as plain numbers.
            val responseValue = CoreStringUtils.checkCountForThousand(LocalContext.current, total.toString())
            Text(
                text = responseValue,
                color = colorResource(R.color.drawer_item_unselected),
                style = MaterialTheme.typography.displaySmall
            )
            // The singular label is used only when total is exactly 1. Zero and every other count
            // use the plural.
            Text(
                text = stringResource(if (total == 1) R.string.total_response else R.string.total_responses),
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(R.color.drawer_item_subheading),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The divider has a fixed height of 100dp, independent of how tall the two columns are.
        Divider(
            modifier = Modifier.width(1.dp).height(100.dp).align(Alignment.CenterVertically),
            color = colorResource(R.color.created_lastresponse_divider)
        )
        Column(
            modifier = Modifier.weight(1f).padding(start = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Completed and partial rows are always shown, even at zero.
            ResponseStatRow(count = completed, label = stringResource(R.string.completed))
            ResponseStatRow(count = partial, label = stringResource(R.string.partial))
            // The disqualified row appears only for counts above zero, so a survey with none shows
            // two rows.
            if (disqualified > 0) {
                ResponseStatRow(count = disqualified, label = stringResource(R.string.disqualified))
            }
        }
    }
}

@Composable
private fun ResponseStatRow(count: Int, label: String, modifier: Modifier = Modifier) {
    // The count is shown with toString and no formatting, so 1284 appears as "1284".
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = count.toString(),
            color = colorResource(R.color.drawer_item_unselected),
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            text = label,
            color = colorResource(R.color.drawer_item_subheading),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun PageQuestionVisitCountCard(
    pageCount: Int,
    questionCount: Int,
    visitCount: Int,
    modifier: Modifier = Modifier
) {
    // The Row uses a fresh Modifier, so a modifier given by the caller does not reach this layout.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count and the label are joined with a single space.
        val pageText = "$pageCount ${stringResource(id = R.string.page_single)}"
        Text(
            text = pageText,
            color = colorResource(id = R.color.pg_qn_block_font),
            style = MaterialTheme.typography.bodySmall
        )
        val questionText = "$questionCount ${stringResource(id = R.string.questions)}"
        Text(
            text = questionText,
            color = colorResource(id = R.color.pg_qn_block_font),
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(start = 10.dp)
        )
        // The spacer takes all free width, which pushes the visit count to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        // Read here because checkCountForThousand takes a Context.
        val context = LocalContext.current
        // Visit count is shortened for large values, followed by the singular or plural label
        val visitText =
            CoreStringUtils.checkCountForThousand(context, visitCount.toString()) + stringResource(
                id =
                    if (visitCount == 1) {
                        // Only a count of exactly 1 uses the singular label. For example, 0 and
                        // 3542 both use the plural.
                        R.string.survey_visits_single
                    } else {
                        R.string.survey_visits_plural
                    }
            )
        Text(
            text = visitText,
            color = colorResource(id = R.color.pg_qn_block_font),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Summary action buttons row: Edit (tablet only) and See Report. Both buttons have a
 * R.color.black border; the report button's content colour is R.color.black.
 */
@Composable
private fun SummaryActionButtons(
    detail: SurveyDetail,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    showUpgrade: Boolean,
    controller: NavHostController,
    context: Context,
    modifier: Modifier = Modifier,
) {
    val isTablet = StringUtils.getBooleanVal(com.zoho.survey.surveylist.R.bool.isTablet)
    // Keyed on the ids, the detail and the share flag, so the lambda is rebuilt when any of them
    // changes and never sends stale values.
    val onEdit = remember(portalId, departmentId, detail, isShared) {
        {
            val intent = Intent().apply {
                setAction(BroadCastAction.BrEditSurvey.action)
                putExtra("portalId", portalId)
                putExtra("departmentId", departmentId)
                putExtra("surveyId", detail.id)
                putExtra("surveyName", detail.name)
                putExtra("edit", true)
                putExtra("isShared", isShared)
            }
            // Sent as a broadcast through the application context rather than by navigation, so
            // whichever receiver handles the edit action opens the editor. The intent carries the
            // ids, the name, the edit flag and the share flag.
            SurveyListApplication.applicationContext.sendBroadcast(intent)
        }
    }
    // Keyed on every value it captures, so a change to the context, the lock flag, the detail, the
    // controller or the share flag gives a new lambda.
    val onReport: () -> Unit = remember(context, showUpgrade, detail, controller, isShared) {
        {
            // showUpgrade is the survey's locked flag. When it is set, the tap shows only the
            // upgrade toast, with no event and no navigation.
            if (showUpgrade) {
                ToastUtils.showToast(context, R.string.e_upgrade)
            } else {
                val eventProperties = JSONObject().apply {
                    put("surveyId", detail.id)
                    put("filterId", "Empty")
                }
                // The event records the survey id with filterId set to "Empty", the same filter
                // value passed to the report route below.
                AppticsUtil.trackEvent("v2_view_report", "v2_report_view", eventProperties)
                // Navigates inside this screen's NavHost to the default report for this survey,
                // passing the share flag and the "Empty" filter id.
                controller.navigate(
                    Destinations.DefaultReport.passId(
                        isShared,
                        detail.id,
                        "Empty",
                    )
                )
            }
        }
    }
    val buttonColors = ButtonDefaults.outlinedButtonColors(
        contentColor = colorResource(R.color.black),
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The edit button is shown only on tablets, so on phones the row holds the report button
        // alone.
        if (isTablet) {
            // No colors argument is given, so the button uses the default outlined colours. Its
            // icon and text set their black colour themselves.
            OutlinedButton(
                onClick = onEdit,
                modifier = Modifier
                    .widthIn(min = 150.dp)
                    ,
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, colorResource(R.color.black)),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Outlined.Edit,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(R.color.black),
                    )
                    Text(
                        text = " ${stringResource(R.string.edit_survey)}",
                        color = colorResource(R.color.black),
                    )
                }
            }
        }
        OutlinedButton(
            onClick = onReport,
            modifier = Modifier.widthIn(min = 150.dp),
            shape = RoundedCornerShape(50),
            colors = buttonColors,
            border = BorderStroke(1.dp, colorResource(R.color.black)),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Outlined.BarChart,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colorResource(R.color.black),
                )
                // The two non-breaking spaces keep the gap after the icon from being broken or
                // trimmed. With maxLines 1 and an ellipsis, a long label stays on one line.
                Text(
                    text = "\u00A0\u00A0${stringResource(R.string.see_report)}",
                    color = colorResource(R.color.black),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Previews
// ---------------------------------------------------------------------------

@Preview
@Composable
private fun ResponseStatRowPreview() {
    // Draws the row with a fixed count and label. The count appears as "1284" because
    // ResponseStatRow does no formatting.
    ResponseStatRow(
        1284,
        "Responses",
    )
}

@Preview
@Composable
private fun ResponseStatRowDarkPreview() {
    // Uses the same sample values as the plain preview.
    ResponseStatRow(
        1284,
        "Responses",
    )
}

@Preview
@Composable
private fun ResponseStatRowLargeFontPreview() {
    // Uses the same sample values as the plain preview.
    ResponseStatRow(
        1284,
        "Responses",
    )
}

@Preview
@Composable
private fun ResponseStatRowTabletPreview() {
    // A larger sample count, with a different label.
    ResponseStatRow(
        3542,
        "Visits",
    )
}

@Preview
@Composable
private fun PageQuestionVisitCountCardPreview() {
    // The question count of 23 is passed directly here, not summed from pages as Summary does.
    PageQuestionVisitCountCard(
        5,
        23,
        3542,
    )
}

@Preview
@Composable
private fun PageQuestionVisitCountCardDarkPreview() {
    // Uses the same sample values as the plain preview of this card.
    PageQuestionVisitCountCard(
        5,
        23,
        3542,
    )
}

@Preview
@Composable
private fun PageQuestionVisitCountCardLargeFontPreview() {
    // Uses the same sample values as the plain preview of this card.
    PageQuestionVisitCountCard(
        5,
        23,
        3542,
    )
}

@Composable
private fun ResponseCountsPreview() {
    // With 89 disqualified, the third breakdown row is drawn, since ResponseCounts shows it only
    // for counts above zero.
    ResponseCounts(1284, 3542, 156, 89)
}

@Composable
private fun ResponseCountsDarkPreview() {
    // Same sample counts as ResponseCountsPreview.
    ResponseCounts(1284, 3542, 156, 89)
}

@Composable
private fun ResponseCountsLargeFontPreview() {
    // Same sample counts as ResponseCountsPreview.
    ResponseCounts(1284, 3542, 156, 89)
}

@Composable
private fun ResponseCountsTabletPreview() {
    // Same sample counts as ResponseCountsPreview.
    ResponseCounts(1284, 3542, 156, 89)
}

@Composable
private fun PageQuestionVisitCountCardTabletPreview() {
    // 12450 visits go through checkCountForThousand, and any count other than 1 takes the plural
    // visits label.
    PageQuestionVisitCountCard(8, 45, 12450)
}
