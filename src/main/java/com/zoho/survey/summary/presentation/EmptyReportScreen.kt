/*
 * Draws full-screen placeholders for empty summary views. NoReportScreen shows a message for an
 * empty report list and a button that opens the matching report-creation screen. EmptyReportScreen
 * shows a message for individual responses and has no action. In NoReportScreen, the same two
 * flags pick the message, the button label and the navigation target, each checked in the same
 * order. isDraft and surveyId are only forwarded to the chosen destination.
 */
package com.zoho.survey.summary.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.SummaryApplication

@Composable
fun NoReportScreen(
    isEmpty: Boolean,
    controller: NavController,
    isDraft: Boolean,
    surveyId: String,
    isTrendReport: Boolean,
    isCrossTabReport: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_blank_no_response),
            contentDescription = stringResource(R.string.new_custom_report)
        )
        Text(
            text = stringResource(
                when {
                    // A `when` takes the first true branch, so cross-tab wins over trend. For
                    // example, isCrossTabReport=true and isTrendReport=true shows
                    // blank_crosstab_report, and only both false falls through to the
                    // custom-report text.
                    isCrossTabReport -> R.string.blank_crosstab_report
                    isTrendReport -> R.string.blank_trend_report
                    else -> R.string.blank_custom_report
                }
            ),
            modifier = Modifier.padding(10.dp),
            color = colorResource(R.color.default_text),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = StringUtils.getDimenValInSp(R.dimen.default_subheading_font)
            )
        )


        // The background is applied before the padding, so the black fill covers the 10dp margin.
        // The clickable is applied after the padding, so taps on that outer margin do not
        // navigate.
        Row(
            Modifier
                .background(Color.Black)
                .padding(10.dp)
                .clickable {
                    // This runs once per tap, so repeated taps call navigate repeatedly. isDraft
                    // and surveyId go unchanged to whichever destination's passId is selected.
                    controller.navigate(
                        when {
                            // The branches keep the same order as the message and label checks, so
                            // the screen that opens matches the text the user saw.
                            isCrossTabReport -> Destinations.NewCrossTabReport.passId(isDraft, surveyId)
                            isTrendReport -> Destinations.NewTrendReport.passId(isDraft, surveyId)
                            else -> Destinations.NewCustomReport.passId(isDraft, surveyId)
                        }
                    )
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_add_white),
                contentDescription = stringResource(R.string.new_custom_report)
            )
            Text(
                text = stringResource(
                    when {
                        // The trend case uses a create_ string while the other two use new_
                        // strings. All three still follow the cross-tab-then-trend order.
                        isCrossTabReport -> R.string.new_crosstab_report
                        isTrendReport -> R.string.create_trend_report
                        else -> R.string.new_custom_report
                    }
                ),
                modifier = Modifier.padding(start = 8.dp),
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = StringUtils.getDimenValInSp(R.dimen.default_subheading_font)
                )
            )
        }
    }
}

/**
 * The preview passes isEmpty=true, isDraft=false, an empty surveyId and both report flags false,
 * so it renders the custom-report message and label. The NavController is built from the
 * application context rather than a host.
 */
@Preview
@Composable
fun NoReportScreenPreview() {
    NoReportScreen(
        true,
        NavController(SummaryApplication.applicationContext),
        false,
        "",
        false,
        false,
    )
}

/**
 * Same centred image-and-text layout as NoReportScreen but without the create button, so nothing
 * on it can be tapped.
 */
@Composable
fun EmptyReportScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_blank_no_response),
            contentDescription = stringResource(R.string.new_custom_report)
        )
        Text(
            text = stringResource(R.string.blank_ind_responses),
            modifier = Modifier.padding(10.dp),
            color = colorResource(R.color.default_text),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = StringUtils.getDimenValInSp(R.dimen.default_subheading_font)
            )
        )
    }
}
