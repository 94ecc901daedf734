/*
 * Shows the onboarding tour: a four-page horizontal pager of image-and-caption pages, a dot
 * indicator that follows the pager, and a pair of sign-in and sign-up buttons. TourScreen stacks
 * the three in a column and shares one pager state between the pager and the indicator. It logs an
 * analytics event once, when it is first composed. Either button passes its action constant up to
 * TourScreen, which pops the navigation back stack and then starts AuthenticationActivity with
 * that constant as the "action" extra. The remaining functions are previews that render each page
 * or the buttons alone.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.zoho.survey.BuildConfig
import com.zoho.survey.R
import com.zoho.survey.activity.login.AuthenticationActivity
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.ConstantUtil

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TourScreen(
    navController:NavHostController
) {
    // The order of this list sets the page order. The pager's count of 4 indexes into it, so the
    // two must agree, or images[position] throws IndexOutOfBoundsException.
    val images = listOf(
        TourPage.First,
        TourPage.Second,
        TourPage.Third,
        TourPage.Fourth
    )

    // The pager and the indicator both read this state, so swiping moves the active dot.
    // Remembering it keeps the current page across recompositions.
    val pagerState = rememberPagerState()
    val context = LocalContext.current
    val constraints = ConstraintSet {
        val pager = createRefFor("pager")
        val pageIndicator = createRefFor("pageIndicator")
        val buttons = createRefFor("buttons")
        constrain(pager) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(pageIndicator.top)
        }

        constrain(pageIndicator) {
            bottom.linkTo(buttons.top)
        }

        constrain(buttons) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }

    }
    // Keyed on Unit, so the event is sent once when the screen enters composition, not on every
    // recomposition. Builds with IS_CHINA_SETUP set send nothing.
    LaunchedEffect(Unit) {
        if (!BuildConfig.IS_CHINA_SETUP) {
            AppticsUtil.trackEvent("v2_on_boarding_tour","v2_Login")
        }
    }
    // navigationBarsPadding keeps the buttons at the bottom clear of the system navigation bar.
    Column(modifier = Modifier
        .fillMaxSize()
        .navigationBarsPadding()) {
        // Buttons has no weight, so it is measured first, and the leftover height is split 10:1
        // between pager and indicator. For example, 550dp left over gives the pager 500dp and the
        // indicator 50dp.
        HorizontalPager(
            count = 4,
            modifier = Modifier
                .weight(10f),
            state = pagerState,
            verticalAlignment = Alignment.Top
        ) { position ->
            PagerScreen(onBoardingPage = images[position])
        }
        // Reads the same pagerState as the pager, so the active colour marks whichever of the four
        // pages is showing.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .weight(1f),
            activeColor = colorResource(id = R.color.active_dot),
            inactiveColor = colorResource(id = R.color.inactive_dot),

            )
        // The tour is popped from this NavHostController's back stack before the activity is
        // started.
        Buttons(
            onClick = { loginAction ->
               navController.popBackStack()
                val intent = Intent(context, AuthenticationActivity::class.java).apply {
                    // loginAction is ConstantUtil.SIGN_IN or SIGN_UP as chosen in Buttons, and it
                    // reaches AuthenticationActivity under the key "action".
                    this.putExtra("action", loginAction)
                }
                context.startActivity(intent)

            }
        )
    }

}

/**
 * Renders the two pill buttons and reports which one was tapped through onClick with a
 * ConstantUtil value. It does no navigation itself.
 */
@Composable
fun Buttons(
    onClick: (String) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 38.dp)
            .layoutId("buttons")
    ) {
        val (leftButton, rightButton) = createRefs()
        // One interaction source is handed to both buttons. Pressing either one sets isPressed, so
        // both backgrounds switch from black to colorPrimary until release.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        val isPressed by interactionSource.collectIsPressedAsState()
        val color = when (isPressed) {
            true -> colorResource(id = R.color.colorPrimary)
            false -> colorResource(id = R.color.black)
        }
        // percent = 50 rounds each corner by half the shorter side, giving a pill shape. This
        // button is placed only relative to the right one, with no horizontal link to the parent.
        Button(
            onClick = { onClick(ConstantUtil.SIGN_IN) },
            interactionSource = interactionSource,
            modifier = Modifier
                .constrainAs(leftButton) {
                    // The right button links back to this one with its own 5dp margin, so the pair
                    // is positioned only against each other.
                    end.linkTo(rightButton.start, margin = 5.dp)
                },
            shape = RoundedCornerShape(percent = 50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = color,
                contentColor = colorResource(id = R.color.white)
            ),
            contentPadding = PaddingValues(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
        ) {
            // The vertical space is 16dp of content padding plus 2dp of text padding, 18dp above
            // and below. The horizontal space comes only from the 28dp text padding, since the
            // content padding is 0 at start and end.
            Text(
                text = stringResource(id = R.string.sign_in),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(
                        start = 28.dp,
                        top = 2.dp,
                        end = 28.dp,
                        bottom = 2.dp
                    ),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // Same shape, colours and padding as the sign-in button; only the constant passed and the
        // label differ.
        Button(
            onClick = { onClick(ConstantUtil.SIGN_UP) },
            interactionSource = interactionSource,
            modifier = Modifier
                .constrainAs(rightButton) {
                    start.linkTo(leftButton.end, margin = 5.dp)
                },
            shape = RoundedCornerShape(percent = 50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = color,
                contentColor = colorResource(id = R.color.white)
            ),
            contentPadding = PaddingValues(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
        ) {
            Text(
                text = stringResource(id = R.string.sign_up),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(start = 28.dp, top = 2.dp, end = 28.dp, bottom = 2.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Draws one tour page: the page's image above one caption string picked from an array resource.
 */
@Composable
fun PagerScreen(onBoardingPage: TourPage) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        // The 70% width and height are taken from the page's constraints first. The padding is
        // then applied inside that box, so it shrinks the image rather than adding space around
        // it.
        Image(
            painter = painterResource(id = onBoardingPage.image),
            contentDescription = "Tour Image",
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .fillMaxHeight(0.7f)
                .padding(start = 0.dp, top = 33.dp, end = 0.dp, bottom = 40.dp),

            )
        // description names a string array and index selects one entry from it, so an index past
        // the array's end throws. The two padding calls add up to 55dp on each side and 40dp
        // below.
        Text(
            text = stringArrayResource(id = onBoardingPage.description)[onBoardingPage.index],
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp)
                .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 40.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )

    }
}

/**
 * Each of the four previews renders a single page outside the pager, so each layout can be checked
 * without swiping.
 */
@Preview
@Composable
fun FirstOnBoardingScreenPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        PagerScreen(onBoardingPage = TourPage.First)
    }
}

@Preview
@Composable
fun SecondOnBoardingScreenPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        PagerScreen(onBoardingPage = TourPage.Second)
    }
}

@Preview
@Composable
fun ThirdOnBoardingScreenPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        PagerScreen(onBoardingPage = TourPage.Third)
    }
}

@Preview
@Composable
fun FourthOnBoardingScreenPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        PagerScreen(onBoardingPage = TourPage.Fourth)
    }
}

/**
 * The click handler is a no-op, so the preview shows only appearance and pressed colour.
 */
@Preview
@Composable
fun previewButton() {
    Buttons(onClick = {})
}
