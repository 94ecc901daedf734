/*
 * Builds the empty-state content for the survey creation screen as one stored composable lambda
 * that picks between two layouts. A boolean resource read through StringUtils decides the branch.
 * On tablets it shows a top-aligned column of heading and description texts, followed by a
 * full-width call-to-action button. On phones it shows a vertically centered image with a caption.
 * Both branches read all their text, colors and dimensions from resources, so their look changes
 * with the resource qualifiers.
 */
package com.zoho.survey.builder.presentation.create_survey.copy_survey

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zoho.survey.builder.R
import com.zoho.survey.resources.utils.StringUtils

/**
 * The lambda is held in an object val, so it is created once and every caller gets the same
 * instance instead of a new lambda on each recomposition.
 */
internal object ComposableSingletons {
    /**
     * The receiver is BoxWithConstraintsScope, so this must be passed as the content of a
     * BoxWithConstraints. The branch comes from a resource flag, not from the measured maxWidth or
     * maxHeight.
     */
    val boxWithConstraintsContent: @Composable BoxWithConstraintsScope.() -> Unit = {
            val isTablet = StringUtils.getBooleanVal(com.zoho.survey.surveylist.R.bool.isTablet)
            // Tablets show the welcome screen, phones show the blank-survey placeholder
            if (isTablet) {
                // The column fills the screen and is inset on all sides by one dimension resource.
                // With Arrangement.Top, the vertical rhythm comes entirely from each child's own
                // top and bottom padding.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = com.zoho.survey.surveylist.R.color.white))
                        .padding(dimensionResource(id = com.zoho.survey.surveylist.R.dimen.create_first_survey_mar_hori)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Gaps between elements, traced from the padding values: 50dp above the title,
                    // 15dp above the first description and 5dp above the second. The gap before
                    // the next heading is 90dp below plus 30dp above, so 120dp in total.
                    androidx.compose.material.Text(
                        text = stringResource(id = R.string.welcome_to_zoho_survey),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 50.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                        style = MaterialTheme.typography.titleLarge,
                        color = colorResource(id = R.color.drawer_item_unselected)
                    )
                    Text(
                        text = stringResource(id = R.string.welcome_desc_1_title),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 15.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                        style = MaterialTheme.typography.titleMedium,
                        color = colorResource(id = R.color.drawer_item_unselected)
                    )
                    // Only this text sets TextAlign.Center, so its wrapped lines stay centered.
                    // The other texts get only the column's horizontal centering, which places
                    // their box but does not align wrapped lines inside it.
                    Text(
                        text = stringResource(id = R.string.welcome_desc_2_title),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 5.dp,
                            end = 0.dp,
                            bottom = 90.dp
                        ),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium,
                        color = colorResource(id = R.color.drawer_item_unselected)
                    )
                    Text(
                        text = stringResource(id = R.string.lets_begin),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 30.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                        style = MaterialTheme.typography.titleLarge,
                        color = colorResource(id = R.color.drawer_item_unselected)
                    )
                    // fillMaxWidth comes before padding, so the button's width is the column width
                    // minus twice the horizontal dimension. The white background is added after
                    // the padding, so it paints only the inner area behind the button, while
                    // containerColor fills the button's own shape.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.create_title_pad_top),
                                vertical = dimensionResource(id = R.dimen.new_user_lets_begin_mar_bot)
                            )
                            .background(
                                colorResource(id = R.color.white),
                                shape = RectangleShape
                            ),
                        onClick = { },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.create_survey_button_bg)
                        )
                    ) {
                        // Kotlin's uppercase() uses invariant-locale rules, so the label's casing
                        // does not depend on the device language. The text fills the button's
                        // width and centers itself inside it.
                        Text(
                            text = stringResource(id = R.string.create_first_survey)
                                .uppercase(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 0.dp,
                                    vertical = dimensionResource(id = R.dimen.create_title_pad_top)
                                ),
                            textAlign = TextAlign.Center,
                            color = colorResource(id = R.color.white),
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            } else {
                // On phones the column has no outer padding. Arrangement.Center places the image
                // and caption together as one group in the vertical middle of the screen.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.white)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription marks the image as decorative, so accessibility
                    // services skip it and read only the caption below.
                    Image(
                        painter = painterResource(id = R.drawable.ic_blank_general),
                        contentDescription = null
                    )
                    // The caption gets 30dp of padding on every side, which also sets the space
                    // between it and the image above.
                    Text(
                        text = stringResource(id = R.string.blank_survey), modifier = Modifier
                            .padding(30.dp),
                        color = colorResource(
                            id = R.color.no_reports_found
                        )
                    )
                }
            }
        }
}
