/*
 * Renders the detail screen for a survey that is not yet published: a top bar with the survey
 * name, then a pull-to-refresh column holding a summary card and a publish card.
 * UnpublishedSurveyScreen reads the survey detail and loading flag from SurveyDetailViewModel. It
 * builds a preview URL with UrlUtils and passes these, with the ids, to UnPublishContent, which
 * picks between a loading screen, an empty area and the content. A pull calls getSurveyData on the
 * view model; the spinner is local state, cleared when the view model's loading flag turns false.
 * Edit sends a broadcast carrying the survey ids, Preview navigates to the WebView destination,
 * and Publish records an event before calling its callback.
 */
package com.zoho.survey.surveylist.presentation.survey_detail

import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.constants.BroadCastAction
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.SurveyListApplication
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.util.UrlUtils
import org.json.JSONObject

/**
 * Reads the detail and loading flag on each composition and hands them down. The top bar is drawn
 * only when a detail is present and loading is false, so before the first result and during any
 * load the Scaffold has no top bar.
 */
@Composable
fun UnpublishedSurveyScreen(
    navController: NavHostController,
    model: SurveyDetailViewModel = hiltViewModel()
) {
    rememberScaffoldState()
    // Null until the view model holds a survey; while null, previewUrl below becomes an empty
    // string and UnPublishContent draws nothing unless loading is true.
    val detail = model.surveyDetail.value
    // Read from the view model's underscore-prefixed property, the same flag that decides between
    // LoadingScreen and the content.
    val loading = model._isLoading.value

    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            if (detail != null && !loading) {
                // A null survey name gives an empty title; the back action pops the navigation
                // stack.
                DetailTopBar(detail.name ?: "") {
                    navController.popBackStack()
                }
            }
        },
        content = {
            BackHandler(enabled = false) {
                // With enabled = false this handler does not take the system back press, so this
                // lambda never runs while the flag stays false and back is left to other handlers.
                navController.popBackStack()
            }
            UnPublishContent(
                navController = navController,
                surveyDetail = detail,
                padding = it,
                isLoading = loading,
                isShared = model.isShared,
                portalId = model.portalId,
                departmentId = model.departmentId,
                previewUrl = detail?.let { surveyDetail -> UrlUtils.getSurveySharedPreviewUrl(model, surveyDetail) }.orEmpty(),
                onPublishClick = { },
                onRefresh = { model.getSurveyData(model.isShared, model.surveyId) }
            )
        }
    )
}

/**
 * Chooses what to draw from isLoading and surveyDetail, in that order of precedence. onRefresh is
 * called after the local spinner flag is set, and onPublishClick after the publish event has been
 * recorded. The modifier applies to the SwipeRefresh container only.
 */
@Composable
fun UnPublishContent(
    navController: NavHostController,
    surveyDetail: SurveyDetail?,
    padding: PaddingValues,
    isLoading: Boolean,
    isShared: Boolean,
    portalId: String,
    departmentId: String,
    previewUrl: String,
    onPublishClick: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on the survey id, so the view event is recorded once per distinct id. Recompositions
    // with the same id do not record it again, a new id records it again, and a null id records
    // nothing.
    LaunchedEffect(surveyDetail?.id) {
        surveyDetail?.id?.let { id ->
            AppticsUtil.trackEvent(
                "v2_unpublished_response_info",
                "v2_response_info",
                JSONObject().apply { put("surveyId", id) }
            )
        }
    }
    // Remembered at this level rather than inside SwipeRefresh, so the flag survives while
    // LoadingScreen temporarily replaces the content during a load.
    var isRefreshing by remember { mutableStateOf(false) }
    // A pull reloads the detail; its spinner stops once that load has ended.
    LaunchedEffect(isLoading) { if (!isLoading) isRefreshing = false }
    when {
        // Loading wins even when a detail is already present: whenever the flag is true, the whole
        // content, including the SwipeRefresh, is swapped for LoadingScreen.
        isLoading -> LoadingScreen()
        // A null detail with loading false draws an empty area with no message. SwipeRefresh is
        // not composed, so there is no pull gesture to retry from here.
        surveyDetail == null -> {}
        else -> {
            // The refresh state is driven by isRefreshing, and a pull sets it to true. The pull
            // reaches SwipeRefresh only through the scrollable column below.
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing),
                onRefresh = {
                    isRefreshing = true
                    onRefresh()
                },
                modifier = modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.default_bg))
            ) {
                // Scaffold padding is applied after verticalScroll, so it becomes padding of the
                // scrolled content and moves with it instead of fixing a margin around the
                // viewport.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(padding)
                        .background(colorResource(id = R.color.default_bg)),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // surveyDetail is smart-cast to non-null here because the when branch above
                    // ruled out null and the parameter cannot change.
                    SummarySection(
                        controller = navController,
                        detail = surveyDetail,
                        isShared = isShared,
                        departmentId = departmentId,
                        portalId = portalId,
                        previewUrl = previewUrl
                    )
                    // Placed after the summary in the same column, so it scrolls with it and sits
                    // 8dp below it.
                    PublishActionCard(
                        onClick = {
                            AppticsUtil.trackEvent(
                                "v2_publish_survey",
                                "v2_survey_listing",
                                JSONObject().apply {
                                    // The id and name are read from the detail at tap time, not
                                    // when the card was composed.
                                    put("surveyId", surveyDetail.id)
                                    // A null name leaves the key out, because JSONObject.put with
                                    // a null value removes that mapping instead of storing null.
                                    put("name", surveyDetail.name)
                                }
                            )
                            onPublishClick()
                        }
                    )
                }
            }
        }
    }
}

/**
 * The four previews below draw CreatedOnCard with the same fixed string. It is passed as is,
 * without the 12-character cut that SummarySection applies, so the preview shows the whole string.
 * They use light/dark, font-scale, phone-size and tablet-size configurations.
 */
@PreviewLightDark
@Composable
private fun CreatedOnCardPreview() {
    CreatedOnCard(date = "2026-06-10T09:15:00Z")
}

@PreviewFontScale
@Composable
private fun CreatedOnCardDarkPreview() {
    CreatedOnCard(date = "2026-06-10T09:15:00Z")
}

/**
 * Phone-size canvas of 412 by 915 dp in light mode.
 */
@Preview(showBackground = true, widthDp = 412, heightDp = 915, uiMode = UI_MODE_NIGHT_NO, device = Devices.PIXEL_9)
@Composable
private fun CreatedOnCardLargeFontPreview() {
    CreatedOnCard(date = "2026-06-10T09:15:00Z")
}

/**
 * Tablet-size canvas of 1232 by 838 dp defined by a custom device spec string, since no named
 * device is used.
 */
@Preview(showBackground = true, widthDp = 1232, heightDp = 838, uiMode = UI_MODE_NIGHT_NO, device = "spec:width=1232dp,height=838dp")
@Composable
private fun CreatedOnCardTabletPreview() {
    CreatedOnCard(date = "2026-06-10T09:15:00Z")
}

/**
 * Builds the white summary card: title, page/question counts, the Edit/Preview buttons and the
 * creation date. It also builds the two button actions from the ids and previewUrl it receives.
 */
@Composable
private fun SummarySection(
    controller: NavHostController,
    detail: SurveyDetail,
    isShared: Boolean,
    departmentId: String,
    portalId: String,
    previewUrl: String,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.padding(horizontal = 20.dp, vertical = 15.dp),
        shape = RectangleShape,
        backgroundColor = colorResource(id = R.color.white)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(15.dp), verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = stringResource(id = R.string.summary_title),
                color = colorResource(id = R.color.summary_heading),
                style = MaterialTheme.typography.titleMedium
            )
            // The page count is the size of the pages list. The question count adds each page's
            // question list size, with a null list counting as 0. For example, pages with 3, null
            // and 5 questions give 3 pages and 8 questions; an empty pages list gives 0 and 0.
            PageQuestionCounts(
                pageCount = detail.pages.size,
                questionCount = detail.pages.sumOf { page -> page.questions?.size ?: 0 }
            )
            // The negation of the isTablet boolean resource, read through
            // StringUtils.getBooleanVal; ActionButtons uses it to decide whether Edit is shown.
            val isPhone = !StringUtils.getBooleanVal(R.bool.isTablet)
            // Edit does not navigate from this screen. It sends a broadcast with the BrEditSurvey
            // action through the application context, and whatever receiver is registered for that
            // action acts on the extras.
            val onEditClick = {
                Intent().apply {
                    action = BroadCastAction.BrEditSurvey.action
                    // The extra keys are read by that receiver by name, so renaming any of them
                    // breaks the edit flow without a compile error.
                    putExtra("portalId", portalId)
                    putExtra("departmentId", departmentId)
                    putExtra("surveyId", detail.id)
                    putExtra("surveyName", detail.name)
                    putExtra("edit", true)
                    putExtra("isShared", isShared)
                }.run {
                    SurveyListApplication.applicationContext.sendBroadcast(this)
                }
            }
            // Builds the WebView route from the survey name and the preview URL computed in
            // UnpublishedSurveyScreen.
            val onPreviewClick: () -> Unit = {
                controller.navigate(Destinations.WebView.passUrl(detail.name, previewUrl))
            }
            ActionButtons(
                isPhoneScreen = isPhone,
                onEditClick = onEditClick,
                onPreviewClick = onPreviewClick
            )

            // Shows only the first 12 characters of createdDate. substring(0, 12) requires the
            // string to have at least 12 characters, otherwise it throws
            // StringIndexOutOfBoundsException while composing.
            CreatedOnCard(date = detail.createdDate.substring(0, 12))
        }
    }
}

/**
 * Previews of the counts row with fixed numbers in light/dark, font-scale and phone
 * configurations; the tablet variant uses 8 pages and 45 questions.
 */
@PreviewLightDark
@Composable
private fun PageQuestionCountsPreview() {
    PageQuestionCounts(pageCount = 5, questionCount = 23)
}

@PreviewFontScale
@Composable
private fun PageQuestionCountsDarkPreview() {
    PageQuestionCounts(pageCount = 5, questionCount = 23)
}

@Preview(showBackground = true, widthDp = 412, heightDp = 915, uiMode = UI_MODE_NIGHT_NO, device = Devices.PIXEL_9)
@Composable
private fun PageQuestionCountsLargeFontPreview() {
    PageQuestionCounts(pageCount = 5, questionCount = 23)
}

@Preview(showBackground = true, widthDp = 1232, heightDp = 838, uiMode = UI_MODE_NIGHT_NO, device = "spec:width=1232dp,height=838dp")
@Composable
private fun PageQuestionCountsTabletPreview() {
    PageQuestionCounts(pageCount = 8, questionCount = 45)
}

/**
 * Lays out two equally weighted stat columns split by a 1dp by 80dp vertical divider. Both numbers
 * are turned into strings and formatted through checkCountForThousand before display. A label is
 * singular only for exactly 1, so 0 and every other value take the plural resource. For example, 1
 * page and 23 questions show page_single and question_types.
 */
@Composable
private fun PageQuestionCounts(pageCount: Int, questionCount: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Read inside the Row because checkCountForThousand needs a Context for each of the two
        // values.
        val context = LocalContext.current
        StatItem(
            value = com.zoho.survey.core.util.StringUtils.checkCountForThousand(context, pageCount.toString()),
            label = if (pageCount == 1) {
                stringResource(id = R.string.page_single)
            } else {
                stringResource(id = R.string.page_plural)
            },
            modifier = Modifier.weight(1f)
        )
        // Fixed 80dp height, so the divider does not stretch with the stat columns when large font
        // scales make them taller.
        Divider(
            modifier = Modifier
                .width(1.dp)
                .height(80.dp),
            color = colorResource(id = R.color.created_lastresponse_divider)
        )
        StatItem(
            value = com.zoho.survey.core.util.StringUtils.checkCountForThousand(context, questionCount.toString()),
            label = if (questionCount == 1) {
                stringResource(id = R.string.question_single)
            } else {
                stringResource(id = R.string.question_types)
            },
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Previews of a single stat column with sample values of different lengths, to check centering.
 */
@PreviewLightDark
@Composable
private fun StatItemPreview() {
    StatItem(value = "456", label = "Pages")
}

@PreviewFontScale
@Composable
private fun StatItemDarkPreview() {
    StatItem(value = "4", label = "Pages")
}

@Preview(showBackground = true, widthDp = 412, heightDp = 915, uiMode = UI_MODE_NIGHT_NO, device = Devices.PIXEL_9)
@Composable
private fun StatItemLargeFontPreview() {
    StatItem(value = "45", label = "Pages")
}

@Preview(showBackground = true, widthDp = 1232, heightDp = 838, uiMode = UI_MODE_NIGHT_NO, device = "spec:width=1232dp,height=838dp")
@Composable
private fun StatItemTabletPreview() {
    StatItem(value = "23", label = "Questions")
}

/**
 * Stacks the value above its label, both centered horizontally. The caller's modifier carries the
 * weight that splits the row, and 8dp of vertical padding is added to it.
 */
@Composable
private fun StatItem(value: String, label: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(vertical = 8.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = value,
            color = colorResource(id = R.color.drawer_item_unselected),
            style = MaterialTheme.typography.displaySmall
        )
        Text(
            text = label,
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(id = R.color.drawer_item_subheading),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Previews the buttons row in phone mode, which shows only Preview, and in tablet mode, which
 * shows Edit and Preview.
 */
@PreviewLightDark
@Composable
private fun ActionButtonsCompactPreview() {
    ActionButtons(
        isPhoneScreen = true,
        onEditClick = {},
        onPreviewClick = {}
    )
}

@PreviewFontScale
@Composable
private fun ActionButtonsCompactDarkPreview() {
    ActionButtons(
        isPhoneScreen = true,
        onEditClick = {},
        onPreviewClick = {}
    )
}

@Preview(showBackground = true, widthDp = 412, heightDp = 915, uiMode = UI_MODE_NIGHT_NO, device = Devices.PIXEL_9)
@Composable
private fun ActionButtonsCompactLargeFontPreview() {
    ActionButtons(
        isPhoneScreen = true,
        onEditClick = {},
        onPreviewClick = {}
    )
}

@Preview(showBackground = true, widthDp = 1232, heightDp = 838, uiMode = UI_MODE_NIGHT_NO, device = "spec:width=1232dp,height=838dp")
@Composable
private fun ActionButtonsExpandedTabletPreview() {
    ActionButtons(
        isPhoneScreen = false,
        onEditClick = {},
        onPreviewClick = {}
    )
}

/**
 * Centers the buttons with a 12dp gap. Edit is at least 150dp wide and can grow with its label;
 * Preview is fixed at 150dp with a white fill.
 */
@Composable
private fun ActionButtons(
    isPhoneScreen: Boolean,
    onEditClick: () -> Unit,
    onPreviewClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(
            12.dp,
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The edit button is shown only when not on a phone screen
        if (!isPhoneScreen) {
            OutlinedButton(
                onClick = onEditClick,
                shape = RoundedCornerShape(50),
                modifier = Modifier
                    .widthIn(min = 150.dp),
                border = BorderStroke(1.dp, color = colorResource(id = R.color.black)),
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_edit),
                    contentDescription = stringResource(id = R.string.edit),
                    modifier = Modifier.padding(end = 8.dp)
                )
                Text(text = stringResource(id = R.string.edit))
            }
        }
        // Shown in both phone and tablet modes, so on a phone it is the only button and sits
        // centered alone.
        OutlinedButton(
            onClick = onPreviewClick,
            shape = RoundedCornerShape(50),
            modifier = Modifier.width(150.dp),
            border = BorderStroke(1.dp, color = colorResource(id = R.color.black)),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = colorResource(id = R.color.white)
            )
        ) {
            Image(
                painter = painterResource(id = R.drawable.preview),
                contentDescription = stringResource(id = R.string.preview),
                modifier = Modifier.padding(end = 8.dp)
            )
            Text(
                text = stringResource(id = R.string.preview),
                color = colorResource(R.color.black)
            )
        }
    }
}

/**
 * Puts the created-on label at the start and the date text at the end of a full-width row. The
 * date is drawn exactly as received, so any trimming is done by the caller.
 */
@Composable
private fun CreatedOnCard(date: String, modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.created_on),
            style = MaterialTheme.typography.bodySmall,
            color = colorResource(id = R.color.pg_qn_block_font)
        )
        Text(text = date, style = MaterialTheme.typography.bodySmall, color = colorResource(id = R.color.pg_qn_block_font))
    }
}

/**
 * Builds the white publish card: an icon, a three-part message and a black Publish button that
 * calls onClick.
 */
@Composable
private fun PublishActionCard(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.padding(15.dp),
        shape = RectangleShape,
        backgroundColor = colorResource(id = R.color.white),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_publish),
                contentDescription = stringResource(id = R.string.publish),
                modifier = Modifier.height(52.dp),
            )
            // The three resources are joined with no separator, so any spaces between prefix,
            // highlighted part and suffix must be inside the strings themselves. Only the middle
            // part takes the primary dark color.
            val text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = colorResource(id = R.color.publish_message_default)
                    )
                ) {
                    append(stringResource(R.string.publish_msg_prefix))
                }
                withStyle(
                    SpanStyle(
                        color = colorResource(id = R.color.color_primary_dark)
                    )
                ) {
                    append(
                        stringResource(R.string.publish_single_quot)
                    )
                }
                withStyle(
                    SpanStyle(
                        color = colorResource(id = R.color.publish_message_default)
                    )
                ) {
                    append(
                        stringResource(R.string.publish_msg_suffix)
                    )
                }
            }
            Text(
                text = text,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The button fill is black, so the icon is tinted white and the label uses the
            // default_bg color to stay readable on it.
            OutlinedButton(
                onClick = onClick,
                shape = RoundedCornerShape(50),
                modifier = Modifier.widthIn(min = 150.dp),
                border = BorderStroke(1.dp, color = colorResource(id = R.color.black)),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = colorResource(id = R.color.black)
                ),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_submit),
                    contentDescription = stringResource(id = R.string.publish),
                    tint = colorResource(id = R.color.white),
                    modifier = Modifier.padding(end = 8.dp)
                )
                Text(
                    text = stringResource(id = R.string.publish),
                    color = colorResource(id = R.color.default_bg)
                )
            }
        }
    }
}
