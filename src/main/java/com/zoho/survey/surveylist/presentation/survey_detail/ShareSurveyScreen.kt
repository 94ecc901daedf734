/*
 * Builds the share screen for a survey or report link. On entry it logs a tracking event, then
 * shows a card with the link and buttons to open it, copy it and, if allowed, share it. When the
 * view model says the survey was just published, a published card sits above the link card. Both
 * cards ride one vertical offset through a slide-in, bounce and slide-up sequence, then a flag
 * flips so the published card collapses. The screen creates the Animatable offsets and hands them
 * to every card; in this file only the screen's effect writes them and the cards only read them.
 */
package com.zoho.survey.surveylist.presentation.survey_detail

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R
import java.util.Locale
import org.json.JSONObject

/**
 * Reads surveyId, uniqueURL, surveyName, isJustPublished, isReport and canShowShare from the view
 * model. The system back press and the top bar's back action both pop the back stack.
 */
@Composable
internal fun ShareSurveyScreen(
    navController: NavController,
    shareSurveyViewModel: ShareSurveyViewModel = hiltViewModel()
) {
    // Keyed on Unit, so the event is sent once each time the screen enters composition and not on
    // later recompositions.
    LaunchedEffect(Unit) {
        val properties = JSONObject()
        properties.put("surveyId", shareSurveyViewModel.surveyId)
        properties.put("url", shareSurveyViewModel.uniqueURL)
        properties.put("name", shareSurveyViewModel.surveyName)
        AppticsUtil.trackEvent(
            "v2_share_survey",
            "v2_survey_listing",
            properties
        )
    }
    // While this screen is composed, back presses are intercepted here and pop this destination.
    BackHandler(true) {
        navController.popBackStack()
    }
    BoxWithConstraints(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.default_bg))) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center)
                .clickable { },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Remembered so that recompositions keep the running animation values instead of
            // resetting them. offsetX starts at 0 and is never animated in this file; offsetY
            // starts 1000 px below the resting place.
            val offsetX = remember {
                Animatable(0f)
            }
            val offsetY = remember {
                Animatable(1000f)
            }
            // True keeps the published card visible; the animation coroutine sets it to false
            // once, which triggers the card's exit.
            val animate = remember {
                mutableStateOf(true)
            }
            // This is a State read during composition, so a change to it recomposes the column and
            // switches between the two branches below.
            val justPublished = shareSurveyViewModel.isJustPublished
            val surveyName = shareSurveyViewModel.surveyName
            DetailTopBar(surveyName) {
                navController.popBackStack()
            }

            // The published card comes first in the column, so it sits above the link card, and
            // both get the same offset pair.
            if (justPublished.value) {
                PublishButton(offsetX, offsetY, animate = animate.value)

                WebLinkContent(
                    offsetX = offsetX,
                    offsetY = offsetY,
                    shareSurveyViewModel = shareSurveyViewModel
                )

                // Both cards share offsetY, so they move together. With 1000 px as the start, the
                // sequence is: wait 600 ms and slide to 0 over 500 ms, wait 100 ms and rise to -35
                // over 500 ms, drop back to 0 in 150 ms, then slide to -500 in 300 ms. That is
                // about 2150 ms before the collapse. The steps run one after another because each animateTo
                // suspends until it finishes.
                LaunchedEffect(true) {
                    // The effect above is keyed on a constant, so this sequence runs once each
                    // time the branch enters composition. The recomposition caused by animate
                    // changing does not restart it.
                    offsetY.animateTo(
                        targetValue = 0f,
                        animationSpec = tween(500, 600),
                    )
                    offsetY.animateTo(
                        targetValue = -35f,
                        animationSpec = tween(500, 100),
                    )
                    offsetY.animateTo(
                        targetValue = 0f,
                        animationSpec = tween(150),
                    )
                    // Slide the published card up, then hide it
                    offsetY.animateTo(-500f, animationSpec = tween(durationMillis = 300))
                    // Setting this to false starts PublishButton's exit while the coroutine goes
                    // on to its last step.
                    animate.value = !animate.value
                    // Bring the link card back to its resting place while the published card collapses.
                    offsetY.animateTo(0f, animationSpec = tween(durationMillis = 600))
                }

            } else {
                // Without the published state, only the link card is shown and the animation
                // effect is not launched in this branch.
                WebLinkContent(
                    offsetX = offsetX,
                    offsetY = offsetY,
                    shareSurveyViewModel = shareSurveyViewModel
                )
            }
        }
    }
}

/**
 * Share card for the view model's link. isReport swaps the heading, the description and the
 * open-button label between report and survey wording. The share button appears only when
 * canShowShare is true.
 */
@Composable
fun WebLinkContent(
    shareSurveyViewModel: ShareSurveyViewModel,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>
) {

    val clipboardManager = LocalClipboardManager.current
    // Builds a plain-text ACTION_SEND carrying the link, wrapped in a chooser titled from
    // share_intent_text so the user picks the target app. It is rebuilt on each recomposition but
    // started only by the share button.
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_TEXT, shareSurveyViewModel.uniqueURL)
    intent.type = "text/plain"
    val shareIntent = Intent.createChooser(intent, stringResource(id = R.string.share_intent_text))
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .offset {
                // The lambda form of offset reads the Animatables during placement, so each
                // animation frame moves the card without recomposing it. Values are pixels cut
                // toward zero by toInt, so -35.6 becomes -35.
                IntOffset(
                    offsetX.value.toInt(),
                    offsetY.value.toInt()
                )
            }
            .fillMaxWidth()
            .padding(15.dp)
            .background(colorResource(id = R.color.white))
            .layoutId("publishedCard")
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 15.dp,
                    end = 15.dp,
                    top = 25.dp,
                    bottom = 25.dp
                )
                .wrapContentSize(Alignment.Center)
                .clickable { },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // Only the report heading sets an explicit font size from a dimension resource; the
            // survey heading keeps the size from the typography style.
            if (shareSurveyViewModel.isReport) {
                Text(
                    stringResource(id = R.string.share_report_link),
                    style = MaterialTheme.typography.titleMedium,
                    color = colorResource(id = R.color.summary_heading),
                    fontSize = StringUtils.getDimenValInSp(R.dimen.info_main_headings_font)
                )
                Text(
                    stringResource(id = R.string.share_report_link_desc),
                    modifier = Modifier.padding(vertical = 5.dp),
                    style = MaterialTheme.typography.bodyLarge,
                    color = colorResource(id = R.color.info_detail_subheadings)
                )
            } else {
                Text(
                    stringResource(id = R.string.web_link),
                    style = MaterialTheme.typography.titleMedium,
                    color = colorResource(id = R.color.summary_heading)
                )
                Text(
                    stringResource(id = R.string.web_link_desc),
                    modifier = Modifier.padding(vertical = 5.dp),
                    style = MaterialTheme.typography.bodyLarge,
                    color = colorResource(id = R.color.info_detail_subheadings)
                )
            }
            // Tapping the link box copies the link, the same effect as the copy button further
            // down.
            WebUrlButton(shareSurveyViewModel.uniqueURL)
            ActionButton(
                if (shareSurveyViewModel.isReport) R.string.access_report else R.string.access_survey,
                R.color.white,
                R.color.black
            ) {
                // Opens the link through the platform URI handler supplied by composition.
                uriHandler.openUri(shareSurveyViewModel.uniqueURL)
            }
            Spacer(
                modifier = Modifier
                    .padding(top = StringUtils.getDimenValInDp(R.dimen.access_survey_mar_top))
            )
            ActionButton(R.string.copy, R.color.black, R.color.white) {
                // The Compose clipboard manager takes an AnnotatedString, so the plain link is
                // wrapped before copying.
                clipboardManager.setText(AnnotatedString(shareSurveyViewModel.uniqueURL))
            }
            if (shareSurveyViewModel.canShowShare) {
                ActionButton(R.string.share, R.color.black, R.color.white) {
                    // Starts the chooser built above from this composable's context.
                    context.startActivity(shareIntent)
                }
            }
            Spacer(
                modifier = Modifier
                    .padding(top = StringUtils.getDimenValInDp(R.dimen.access_survey_mar_top))
            )
        }
    }
}

/**
 * Report-only variant that takes the link directly and needs no view model. It always shows the
 * report wording and has no share button. Kotlin picks this overload when the first argument is a
 * String rather than the view model.
 */
@Composable
fun WebLinkContent(
    url: String,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
) {

    val clipboardManager = LocalClipboardManager.current
    val uriHandler = LocalUriHandler.current
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .offset {
                // The offset comes before padding in the chain, so the whole padded card moves as
                // one block.
                IntOffset(
                    offsetX.value.toInt(),
                    offsetY.value.toInt()
                )
            }
            .fillMaxWidth()
            .padding(15.dp)
            .background(colorResource(id = R.color.white))
            .layoutId("publishedCard")
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 15.dp,
                    end = 15.dp,
                    top = 25.dp,
                    bottom = 25.dp
                )
                .wrapContentSize(Alignment.Center)
                .clickable { },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(id = R.string.share_report_link),
                style = MaterialTheme.typography.titleMedium,
                color = colorResource(id = R.color.summary_heading)
            )
            Text(
                stringResource(id = R.string.share_report_link_desc),
                modifier = Modifier.padding(vertical = 5.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = colorResource(id = R.color.info_detail_subheadings)
            )
            WebUrlButton(url)
            ActionButton(
                R.string.access_report,
                R.color.white,
                R.color.black
            ) {
                uriHandler.openUri(url)
            }
            Spacer(
                modifier = Modifier
                    .padding(top = StringUtils.getDimenValInDp(R.dimen.access_survey_mar_top))
            )
            ActionButton(R.string.copy, R.color.black, R.color.white) {
                clipboardManager.setText(AnnotatedString(url))
            }
            Spacer(
                modifier = Modifier
                    .padding(top = StringUtils.getDimenValInDp(R.dimen.access_survey_mar_top))
            )
        }
    }
}

/**
 * Full-width outlined box that shows the link text; its click copies the link to the clipboard
 * rather than opening it.
 */
@Composable
fun WebUrlButton(
    surveyLink: String
) {
    val clipboardManager = LocalClipboardManager.current
    val uriHandler = LocalUriHandler.current
    OutlinedButton(
        onClick = {
            clipboardManager.setText(
                AnnotatedString(surveyLink)
            )
        },
        modifier = Modifier
            .layoutId("web_url")
            .fillMaxWidth()
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
            .clickable { },
        shape = RectangleShape,
        border = BorderStroke(0.5.dp, colorResource(id = R.color.default_active_tab_text)),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = colorResource(id = R.color.white)
        )
    ) {
        Text(
            text = surveyLink,
            style = MaterialTheme.typography.bodyMedium,
            color = colorResource(id = R.color.black)
        )
    }
}

/**
 * text, contentColor and backgroundColor are resource ids, not literal values, and are resolved
 * inside. The full-width column centres a fixed-width button taken from a dimension resource.
 */
@Composable
fun ActionButton(text: Int, contentColor: Int, backgroundColor: Int, onclick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OutlinedButton(
            onClick = {
                onclick()
            },
            modifier = Modifier
                .width(StringUtils.getDimenValInDp(R.dimen.info_view_report_width))
                .padding(top = StringUtils.getDimenValInDp(R.dimen.access_survey_mar_top)),
            shape = RectangleShape,
            border = BorderStroke(0.5.dp, colorResource(id = R.color.black)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = backgroundColor),
                contentColor = colorResource(id = contentColor)
            ),
            contentPadding = PaddingValues(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
        ) {
            // Locale.ROOT makes the upper-casing independent of the device locale, so an i is not
            // turned into a dotted capital under Turkish rules.
            Text(
                stringResource(id = text).uppercase(Locale.ROOT),
                fontSize = StringUtils.getDimenValInSp(R.dimen.default_subheading_font)
            )
        }
    }
}

/**
 * Because there is no enter transition, the card appears at once while animate is true. When
 * animate turns false, it shrinks over 600 ms and fades out over the first 400 ms. The screen's
 * final 600 ms slide of the link card back to 0 runs alongside this shrink, so both finish
 * together.
 */
@Composable
fun PublishButton(
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    animate: Boolean
) {
    AnimatedVisibility(
        visible = animate,
        enter = EnterTransition.None,
        exit = shrinkVertically(animationSpec = tween(600)) + fadeOut(
            animationSpec = tween(400)
        )
    ) {
        Surface(
            modifier = Modifier
                .defaultMinSize(minHeight = StringUtils.getDimenValInDp(R.dimen.survey_published_info_height))
                .offset {
                    IntOffset(
                        offsetX.value.toInt(),
                        offsetY.value.toInt()
                    )
                }
                .fillMaxWidth()
                .padding(15.dp)
                .background(colorResource(id = R.color.white))
                .layoutId("publishedCard")
        ) {
            publishedCardContent()
        }
    }
}

/**
 * The published card's body: a done mark and the published label, centred.
 */
@Composable
fun publishedCardContent() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(25.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services skip the image and rely on the
        // published label beside it.
        Image(
            painter = painterResource(id = R.drawable.ic_published_done),
            contentDescription = null
        )
        Text(
            stringResource(id = R.string.published),
            modifier = Modifier.padding(start = 10.dp),
            style = MaterialTheme.typography.titleMedium,
            color = colorResource(id = R.color.summary_heading)
        )
    }
}
